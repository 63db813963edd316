/*
 * Sends a deactivation request that has no response body through the call object's Dispatcher. The
 * two blocking methods return nothing on success and let NoSuchEntityException,
 * EntityTemporarilyUnmodifiableException and unchecked exceptions out; they wrap every other
 * failure in InternalFailure. The two async methods return a Future<?> because there is no typed
 * result to deliver. All four check the shared dispatcher field first.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.DeactivateMFADeviceRequest;
import com.amazon.webservices.auth.identity.v20100508.EntityTemporarilyUnmodifiableException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class DeactivateMFADeviceCall extends Call {

  /**
   * Null only for instances built with the no-argument constructor, and each method checks it
   * before use.
   */
  private final Dispatcher dispatcher;

  public DeactivateMFADeviceCall() {
    this.dispatcher = null;
  }

  /**
   * Rejects null so that every instance created this way can dispatch.
   */
  public DeactivateMFADeviceCall(Dispatcher dispatcher) {
    if (dispatcher == null) {
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }

  @Operation("DeactivateMFADevice")
  public void call(DeactivateMFADeviceRequest input) throws NoSuchEntityException, EntityTemporarilyUnmodifiableException {
    // The dispatcher's reply is stored here but never returned, since the operation yields no
    // result.
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      // The request travels with this call object in a one-element array.
      reply = dispatcher.dispatch(this, new Object[] { input });
      // Returning inside the try ends the method on success; every other path leaves by a throw.
      return;
    } catch (ExecutionException e) {
      // The cause of the ExecutionException is wrapped, not the ExecutionException itself.
      throw new InternalFailure(e.getCause());
    } catch (InterruptedException e) {
      // Puts back the interrupt flag that catching cleared.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (NoSuchEntityException e) {
      throw e;
    } catch (EntityTemporarilyUnmodifiableException e) {
      // Both declared errors are rethrown unchanged and must stay above the RuntimeException and
      // Throwable catches.
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
  }

  public void call(Envelope input) throws NoSuchEntityException, EntityTemporarilyUnmodifiableException {
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      reply = dispatcher.dispatch(this, new Object[] { input });
      return;
    } catch (ExecutionException e) {
      throw new InternalFailure(e.getCause());
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (NoSuchEntityException e) {
      throw e;
    } catch (EntityTemporarilyUnmodifiableException e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
  }

  /**
   * Future<?> reflects the empty result; callers can wait on it but get no response object.
   */
  public Future<?> callAsync(DeactivateMFADeviceRequest input) {
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      return dispatcher.dispatchAsync(this, new Object[] { input });
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (Throwable t) {
      // Every submission failure, runtime exceptions included, is wrapped in InternalFailure.
      throw new InternalFailure(t);
    }
  }

  public Future<?> callAsync(Envelope input) {
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      return dispatcher.dispatchAsync(this, new Object[] { input });
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (Throwable t) {
      throw new InternalFailure(t);
    }
  }
}
