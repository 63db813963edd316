/*
 * Carries out the UpdateServerCertificate operation by handing this call object and its input to a
 * Dispatcher, either waiting for completion or returning a Future. A missing dispatcher stops
 * every method before dispatch. On the blocking path EntityAlreadyExistsException,
 * NoSuchEntityException and unchecked exceptions propagate unchanged, and other checked exceptions
 * are wrapped in InternalFailure. On the asynchronous path every failure is wrapped.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.UpdateServerCertificateRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * <b>AWS API:</b> UpdateServerCertificate
 */
@Service("AWSIdentityManagementV20100508")
public class UpdateServerCertificateCall extends Call {

  /**
   * Assigned in each constructor; the null case is tested by every entry point before use.
   */
  private final Dispatcher dispatcher;

  /** Creates a call without a dispatcher; invoking it throws IllegalStateException. */
  public UpdateServerCertificateCall() {
    super();
    // Without a dispatcher, none of the methods can dispatch, since each one checks this field
    // first.
    this.dispatcher = null;
  }

  /** Full constructor. */
  public UpdateServerCertificateCall(Dispatcher dispatcher) {
    super();
    if (dispatcher == null) {
      // Null is refused up front, so this constructor never produces the dispatcherless state.
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }

  @Operation("UpdateServerCertificate")
  public void call(final UpdateServerCertificateRequest input) throws EntityAlreadyExistsException,
      NoSuchEntityException {
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      try {
        // The single input is wrapped as element 0 of an argument array for the dispatcher.
        reply = dispatcher.dispatch(this, new Object[] {input});
      } catch (final ExecutionException e) {
        // The wrapped cause, not the ExecutionException itself, is what InternalFailure receives.
        throw new InternalFailure(e.getCause());
      } catch (final InterruptedException e) {
        // Re-sets the interrupt status, since catching InterruptedException clears it, and then
        // signals the failure.
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
      }
    } catch (final EntityAlreadyExistsException e) {
      throw e;
    } catch (final NoSuchEntityException e) {
      throw e;
    } catch (final RuntimeException e) {
      // Unchecked exceptions pass through here, before the catch-all could wrap them.
      throw e;
    } catch (final Throwable t) {
      // Only checked exceptions other than the two declared service exceptions are left to reach
      // this clause.
      throw new InternalFailure(t);
    }
    return;
  }

  /**
   * Raw Envelope input; it runs the same steps and exception handling as the typed request
   * overload.
   */
  public void call(Envelope input) throws EntityAlreadyExistsException, NoSuchEntityException {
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
    } catch (final EntityAlreadyExistsException e) {
      throw e;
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
   * <b>AWS API:</b> UpdateServerCertificate
   * <p>
   * <i>(Asynchronous Call)</i>
   */
  public Future<?> callAsync(UpdateServerCertificateRequest input) {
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
      // Unlike the blocking path, this wraps every exception, including the IllegalStateException
      // thrown for a missing dispatcher.
      throw new InternalFailure(t);
    }
  }

  /**
   * Envelope input for the asynchronous path.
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
