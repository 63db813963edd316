/*
 * Submits the UpdateSigningCertificate operation to a Dispatcher, blocking or through a Future.
 * Each method checks for the dispatcher set by the one-argument constructor, then passes this call
 * object and a one-element array holding the input. The blocking methods let NoSuchEntityException
 * and unchecked exceptions pass unchanged and wrap other checked exceptions in InternalFailure.
 * The Future-returning methods wrap all failures.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.UpdateSigningCertificateRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * <b>AWS API:</b> UpdateSigningCertificate
 */
@Service("AWSIdentityManagementV20100508")
public class UpdateSigningCertificateCall extends Call {

  /**
   * Null only for objects built with the no-argument constructor; the check at the top of each
   * method depends on this.
   */
  private final Dispatcher dispatcher;

  /** Creates a call without a dispatcher; invoking it throws IllegalStateException. */
  public UpdateSigningCertificateCall() {
    super();
    this.dispatcher = null;
  }

  /** Full constructor. */
  public UpdateSigningCertificateCall(Dispatcher dispatcher) {
    super();
    if (dispatcher == null) {
      // Guarantees a usable dispatcher for calls created through this constructor.
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }

  /**
   * Typed blocking entry point; only one service exception is declared and passed through for this
   * operation.
   */
  @Operation("UpdateSigningCertificate")
  public void call(final UpdateSigningCertificateRequest input) throws NoSuchEntityException {
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      try {
        // Blocks on the dispatcher and ignores any reply, since the method is void.
        reply = dispatcher.dispatch(this, new Object[] {input});
      } catch (final ExecutionException e) {
        // Takes the exception's cause so the original failure is what gets reported.
        throw new InternalFailure(e.getCause());
      } catch (final InterruptedException e) {
        // Puts back the interrupt flag that the catch cleared before raising InternalFailure.
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
      }
    } catch (final NoSuchEntityException e) {
      throw e;
    } catch (final RuntimeException e) {
      // Unchecked exceptions, including the null-dispatcher IllegalStateException, are rethrown
      // unchanged.
      throw e;
    } catch (final Throwable t) {
      // Catches the remaining checked exceptions, which the method signature does not allow to
      // escape directly.
      throw new InternalFailure(t);
    }
    return;
  }

  /**
   * Envelope overload, sharing the typed overload's checks and exception handling.
   */
  public void call(Envelope input) throws NoSuchEntityException {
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
    } catch (final RuntimeException e) {
      throw e;
    } catch (final Throwable t) {
      throw new InternalFailure(t);
    }
    return;
  }

  /**
   * <b>AWS API:</b> UpdateSigningCertificate
   * <p>
   * <i>(Asynchronous Call)</i>
   */
  public Future<?> callAsync(UpdateSigningCertificateRequest input) {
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
      // Wraps every remaining failure, so even the missing-dispatcher case arrives as
      // InternalFailure.
      throw new InternalFailure(t);
    }
  }

  /**
   * Envelope form of the Future-returning call.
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
