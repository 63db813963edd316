/*
 * Sends the UpdateGroup operation to a Dispatcher supplied at construction, either waiting for it
 * or returning a Future. Every method refuses to run when no dispatcher was given, then forwards
 * this call object and the input, wrapped in a one-element array. The blocking methods let
 * EntityAlreadyExistsException, NoSuchEntityException and unchecked exceptions escape unchanged
 * and turn other checked failures into InternalFailure. The asynchronous methods convert every
 * failure into InternalFailure.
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
import com.amazon.webservices.auth.identity.v20100508.UpdateGroupRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * <b>AWS API:</b> UpdateGroup
 */
@Service("AWSIdentityManagementV20100508")
public class UpdateGroupCall extends Call {

  /**
   * Null only after the no-argument constructor; read by every method before any dispatch.
   */
  private final Dispatcher dispatcher;

  /** Creates a call without a dispatcher; invoking it throws IllegalStateException. */
  public UpdateGroupCall() {
    super();
    this.dispatcher = null;
  }

  /** Full constructor. */
  public UpdateGroupCall(Dispatcher dispatcher) {
    super();
    if (dispatcher == null) {
      // A null dispatcher is rejected here so the object never reaches the IllegalStateException
      // path through this constructor.
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }

  @Operation("UpdateGroup")
  public void call(final UpdateGroupRequest input) throws EntityAlreadyExistsException,
      NoSuchEntityException {
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      try {
        // Waits for the dispatcher; any reply is not passed back because the method returns
        // nothing.
        reply = dispatcher.dispatch(this, new Object[] {input});
      } catch (final ExecutionException e) {
        // Passes the cause, not the ExecutionException wrapper, into InternalFailure.
        throw new InternalFailure(e.getCause());
      } catch (final InterruptedException e) {
        // Keeps the interrupt visible to callers, because catching InterruptedException clears the
        // thread's flag.
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
      }
    } catch (final EntityAlreadyExistsException e) {
      throw e;
    } catch (final NoSuchEntityException e) {
      throw e;
    } catch (final RuntimeException e) {
      // Placed before the Throwable clause so unchecked exceptions are rethrown as they are and
      // not rewrapped.
      throw e;
    } catch (final Throwable t) {
      // Checked exceptions other than the two declared ones end up here.
      throw new InternalFailure(t);
    }
    return;
  }

  /**
   * Envelope overload of the blocking call; identical checks and exception handling.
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
   * <b>AWS API:</b> UpdateGroup
   * <p>
   * <i>(Asynchronous Call)</i>
   */
  public Future<?> callAsync(UpdateGroupRequest input) {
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
      // Catches everything not already handled, so here a missing dispatcher surfaces as
      // InternalFailure rather than IllegalStateException.
      throw new InternalFailure(t);
    }
  }

  /**
   * Envelope overload of the non-blocking call.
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
