/*
 * Invokes the UpdateLoginProfile operation through a Dispatcher, either blocking or returning a
 * Future. All four entry points require the dispatcher from the one-argument constructor and pass
 * this call object with the input as the single element of an argument array. The blocking forms
 * let three declared service exceptions, NoSuchEntityException, PasswordPolicyViolationException
 * and EntityTemporarilyUnmodifiableException, escape unchanged along with unchecked exceptions.
 * Other checked failures, and every failure in the asynchronous forms, are wrapped in
 * InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.EntityTemporarilyUnmodifiableException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.PasswordPolicyViolationException;
import com.amazon.webservices.auth.identity.v20100508.UpdateLoginProfileRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * <b>AWS API:</b> UpdateLoginProfile
 */
@Service("AWSIdentityManagementV20100508")
public class UpdateLoginProfileCall extends Call {

  /**
   * Final reference shared by all entry points; null means the object came from the no-argument
   * constructor.
   */
  private final Dispatcher dispatcher;

  /** Creates a call without a dispatcher; invoking it throws IllegalStateException. */
  public UpdateLoginProfileCall() {
    super();
    this.dispatcher = null;
  }

  /** Full constructor. */
  public UpdateLoginProfileCall(Dispatcher dispatcher) {
    super();
    if (dispatcher == null) {
      // Throws before assigning, so a successfully constructed call from this constructor always
      // holds a dispatcher.
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }

  /**
   * Declares three service exceptions, each matched by its own catch clause below that rethrows it
   * untouched.
   */
  @Operation("UpdateLoginProfile")
  public void call(final UpdateLoginProfileRequest input) throws NoSuchEntityException,
      PasswordPolicyViolationException, EntityTemporarilyUnmodifiableException {
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      try {
        // The dispatcher receives this call object, which carries the operation annotation, plus
        // the input array.
        reply = dispatcher.dispatch(this, new Object[] {input});
      } catch (final ExecutionException e) {
        // Uses the ExecutionException's cause so the InternalFailure reports the original failure.
        throw new InternalFailure(e.getCause());
      } catch (final InterruptedException e) {
        // Catching InterruptedException clears the interrupt flag, so it is set again before
        // wrapping.
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
      }
    } catch (final NoSuchEntityException e) {
      throw e;
    } catch (final PasswordPolicyViolationException e) {
      throw e;
    } catch (final EntityTemporarilyUnmodifiableException e) {
      throw e;
    } catch (final RuntimeException e) {
      // Rethrows unchecked exceptions directly, ahead of the catch-all below.
      throw e;
    } catch (final Throwable t) {
      // Wraps anything else, meaning checked exceptions outside the declared three.
      throw new InternalFailure(t);
    }
    return;
  }

  /**
   * Envelope variant of the blocking call, with the same three pass-through service exceptions.
   */
  public void call(Envelope input) throws NoSuchEntityException, PasswordPolicyViolationException,
      EntityTemporarilyUnmodifiableException {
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
    } catch (final PasswordPolicyViolationException e) {
      throw e;
    } catch (final EntityTemporarilyUnmodifiableException e) {
      throw e;
    } catch (final RuntimeException e) {
      throw e;
    } catch (final Throwable t) {
      throw new InternalFailure(t);
    }
    return;
  }

  /**
   * <b>AWS API:</b> UpdateLoginProfile
   * <p>
   * <i>(Asynchronous Call)</i>
   */
  public Future<?> callAsync(UpdateLoginProfileRequest input) {
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      // Does not wait; the caller receives the Future returned by the dispatcher.
      final Future<?> future = dispatcher.dispatchAsync(this, new Object[] {input});
      return future;
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final Throwable t) {
      // This catch-all also captures the IllegalStateException for a missing dispatcher, so async
      // callers always see InternalFailure.
      throw new InternalFailure(t);
    }
  }

  /**
   * Envelope variant of the asynchronous call.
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
