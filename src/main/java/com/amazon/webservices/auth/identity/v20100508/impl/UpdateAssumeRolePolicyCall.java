/*
 * Dispatches the UpdateAssumeRolePolicy operation, synchronously or as a Future, through a
 * Dispatcher fixed at construction. A call object built without a dispatcher fails on every entry
 * point. Each entry point wraps its single input in an argument array and passes it to the
 * dispatcher together with this call object. NoSuchEntityException,
 * MalformedPolicyDocumentException and unchecked exceptions leave the blocking methods as they
 * are, and any other checked failure becomes InternalFailure.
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
import com.amazon.webservices.auth.identity.v20100508.UpdateAssumeRolePolicyRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * <b>AWS API:</b> UpdateAssumeRolePolicy
 */
@Service("AWSIdentityManagementV20100508")
public class UpdateAssumeRolePolicyCall extends Call {

  /**
   * Final and never reassigned, so the null check in each method gives the same answer for the
   * whole life of the object.
   */
  private final Dispatcher dispatcher;

  /** Creates a call without a dispatcher; invoking it throws IllegalStateException. */
  public UpdateAssumeRolePolicyCall() {
    super();
    this.dispatcher = null;
  }

  /** Full constructor. */
  public UpdateAssumeRolePolicyCall(Dispatcher dispatcher) {
    super();
    if (dispatcher == null) {
      // Fails fast, so a call made with this constructor always has a dispatcher to use.
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }

  /**
   * Typed entry point tagged with the operation name; it declares the two service exceptions the
   * outer catch clauses pass through.
   */
  @Operation("UpdateAssumeRolePolicy")
  public void call(final UpdateAssumeRolePolicyRequest input) throws NoSuchEntityException,
      MalformedPolicyDocumentException {
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      try {
        // The input becomes element 0 of a one-element array, the argument form the dispatcher
        // receives.
        reply = dispatcher.dispatch(this, new Object[] {input});
      } catch (final ExecutionException e) {
        throw new InternalFailure(e.getCause());
      } catch (final InterruptedException e) {
        // Re-sets the thread's interrupt status before turning the interruption into
        // InternalFailure.
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
      }
    } catch (final NoSuchEntityException e) {
      throw e;
    } catch (final MalformedPolicyDocumentException e) {
      throw e;
    } catch (final RuntimeException e) {
      // Unchecked exceptions, such as the IllegalStateException for a missing dispatcher,
      // propagate unchanged.
      throw e;
    } catch (final Throwable t) {
      throw new InternalFailure(t);
    }
    return;
  }

  /**
   * Same flow as the typed overload, but for a raw Envelope input.
   */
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
   * <b>AWS API:</b> UpdateAssumeRolePolicy
   * <p>
   * <i>(Asynchronous Call)</i>
   */
  public Future<?> callAsync(UpdateAssumeRolePolicyRequest input) {
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      // Returns as soon as the work is queued; the outcome is read from the Future.
      final Future<?> future = dispatcher.dispatchAsync(this, new Object[] {input});
      return future;
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final Throwable t) {
      // Every other failure, the missing-dispatcher IllegalStateException included, is wrapped in
      // InternalFailure here.
      throw new InternalFailure(t);
    }
  }

  /**
   * Asynchronous Envelope variant, with the same wrapping as the typed one above.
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
