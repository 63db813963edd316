/*
 * Runs the UpdateAccountPasswordPolicy operation through an injected Dispatcher, either blocking
 * until it finishes or returning a Future. Each entry point first checks that a dispatcher exists,
 * then hands the dispatcher this call object plus a one-element argument array holding the input.
 * The synchronous paths pass the two declared service exceptions and unchecked exceptions through
 * unchanged and wrap other failures in InternalFailure, while the asynchronous paths wrap every
 * failure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.MalformedPolicyDocumentException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.UpdateAccountPasswordPolicyRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * <b>AWS API:</b> UpdateAccountPasswordPolicy
 */
@Service("AWSIdentityManagementV20100508")
public class UpdateAccountPasswordPolicyCall extends Call {

  /**
   * Set once at construction; it is null only when the no-argument constructor was used, and every
   * entry point tests for that before dispatching.
   */
  private final Dispatcher dispatcher;

  /** Creates a call without a dispatcher; invoking it throws IllegalStateException. */
  public UpdateAccountPasswordPolicyCall() {
    super();
    // Leaves the call unusable, since all four entry points stop on the null before anything is
    // dispatched.
    this.dispatcher = null;
  }

  /** Full constructor. */
  public UpdateAccountPasswordPolicyCall(Dispatcher dispatcher) {
    super();
    // Rejecting null here makes a missing dispatcher fail at construction instead of at the first
    // call.
    if (dispatcher == null) {
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }

  @Operation("UpdateAccountPasswordPolicy")
  public void call(final UpdateAccountPasswordPolicyRequest input) throws NoSuchEntityException,
      MalformedPolicyDocumentException {
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      try {
        // Blocks until the dispatcher returns; this operation hands no result back to the caller.
        reply = dispatcher.dispatch(this, new Object[] {input});
      } catch (final ExecutionException e) {
        // Unwraps the ExecutionException so the InternalFailure carries the underlying cause
        // directly.
        throw new InternalFailure(e.getCause());
      } catch (final InterruptedException e) {
        // Restores the interrupt flag that catching the exception cleared, so code further up the
        // stack can still see the interruption.
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
      }
    } catch (final NoSuchEntityException e) {
      throw e;
    } catch (final MalformedPolicyDocumentException e) {
      throw e;
    } catch (final RuntimeException e) {
      // Keeps the IllegalStateException above and other unchecked exceptions from being rewrapped
      // by the Throwable clause below.
      throw e;
    } catch (final Throwable t) {
      // Wraps any remaining checked exception; the method does not declare InternalFailure, so it
      // must be unchecked.
      throw new InternalFailure(t);
    }
    return;
  }

  public void call(Envelope input) throws NoSuchEntityException, MalformedPolicyDocumentException {
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      try {
        reply = dispatcher.dispatch(this, new Object[] {input});
      } catch (final ExecutionException e) {
        throw new InternalFailure(e.getCause());
      } catch (final InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
      }
    } catch (final NoSuchEntityException e) {
      throw e;
    } catch (final MalformedPolicyDocumentException e) {
      throw e;
    } catch (final RuntimeException e) {
      throw e;
    } catch (final Throwable t) {
      throw new InternalFailure(t);
    }
    return;
  }

  /**
   * <b>AWS API:</b> UpdateAccountPasswordPolicy
   * <p>
   * <i>(Asynchronous Call)</i>
   */
  public Future<?> callAsync(UpdateAccountPasswordPolicyRequest input) {
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      final Future<?> future = dispatcher.dispatchAsync(this, new Object[] {input});
      return future;
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final Throwable t) {
      // Unlike the synchronous overloads, this clause catches everything else, so even the
      // missing-dispatcher IllegalStateException reaches the caller wrapped in InternalFailure.
      throw new InternalFailure(t);
    }
  }

  /**
   * Envelope form of the asynchronous call, with the same checks and the same wrapping of every
   * failure.
   */
  public Future<?> callAsync(Envelope input) {
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      final Future<?> future = dispatcher.dispatchAsync(this, new Object[] {input});
      return future;
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final Throwable t) {
      throw new InternalFailure(t);
    }
  }
}
