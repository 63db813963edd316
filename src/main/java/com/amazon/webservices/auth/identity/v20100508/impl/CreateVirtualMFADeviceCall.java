/*
 * Sends a virtual MFA device creation request through a Dispatcher held by the call object and
 * translates the outcome for the caller. Typed requests and prebuilt Envelopes are both accepted,
 * and replies come back decoded, as an Envelope, or inside a Future. Every method reads the single
 * dispatcher field and fails when it is null. Only two service errors,
 * EntityAlreadyExistsException and LimitExceededException, pass through the blocking methods
 * unchanged; other checked failures become InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.CreateVirtualMFADeviceRequest;
import com.amazon.webservices.auth.identity.v20100508.CreateVirtualMFADeviceResponse;
import com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100508.LimitExceededException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class CreateVirtualMFADeviceCall extends Call {

  /**
   * Final, so once set it cannot change; the no-argument constructor is the only way it ends up
   * null.
   */
  private final Dispatcher dispatcher;

  /**
   * Produces an unusable call: each method throws before any dispatch.
   */
  public CreateVirtualMFADeviceCall() {
    this.dispatcher = null;
  }

  /**
   * Guarantees a non-null dispatcher for the lifetime of the instance.
   */
  public CreateVirtualMFADeviceCall(Dispatcher dispatcher) {
    if (dispatcher == null) {
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }

  @Operation("CreateVirtualMFADevice")
  public CreateVirtualMFADeviceResponse call(CreateVirtualMFADeviceRequest input) throws EntityAlreadyExistsException, LimitExceededException {
    // Assigned only when dispatch returns normally; any exception leaves the method before the
    // cast.
    Object reply = null;
    try {
      if (dispatcher == null) {
        // This IllegalStateException is caught by the RuntimeException clause and rethrown as is,
        // so the caller sees it directly.
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      // The dispatcher receives this call and a one-element array holding the request.
      reply = dispatcher.dispatch(this, new Object[] { input });
    } catch (ExecutionException e) {
      // Unwraps one level: the cause, not the ExecutionException, becomes the InternalFailure's
      // cause.
      throw new InternalFailure(e.getCause());
    } catch (InterruptedException e) {
      // Re-marks the thread as interrupted before failing, since catching the exception cleared
      // the flag.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (EntityAlreadyExistsException e) {
      throw e;
    } catch (LimitExceededException e) {
      // The two service errors are the only checked exceptions allowed out; they must stay above
      // the broader RuntimeException and Throwable catches.
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      // Any remaining Throwable, checked or Error, is wrapped so it fits the declared throws list.
      throw new InternalFailure(e);
    }
    // A null reply becomes a null response, because the cast accepts null.
    return (CreateVirtualMFADeviceResponse) reply;
  }

  /**
   * Same error handling as the typed overload, but the input is an Envelope that is already built.
   */
  public CreateVirtualMFADeviceResponse call(Envelope input) throws EntityAlreadyExistsException, LimitExceededException {
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      reply = dispatcher.dispatch(this, new Object[] { input });
    } catch (ExecutionException e) {
      throw new InternalFailure(e.getCause());
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (EntityAlreadyExistsException e) {
      throw e;
    } catch (LimitExceededException e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
    return (CreateVirtualMFADeviceResponse) reply;
  }

  /**
   * Returns the undecoded reply Envelope from dispatchEnvelope instead of a typed response.
   */
  public Envelope callEnvelope(CreateVirtualMFADeviceRequest input) throws EntityAlreadyExistsException, LimitExceededException {
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      reply = dispatcher.dispatchEnvelope(this, new Object[] { input });
    } catch (ExecutionException e) {
      throw new InternalFailure(e.getCause());
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (EntityAlreadyExistsException e) {
      throw e;
    } catch (LimitExceededException e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
    return (Envelope) reply;
  }

  public Envelope callEnvelope(Envelope input) throws EntityAlreadyExistsException, LimitExceededException {
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      reply = dispatcher.dispatchEnvelope(this, new Object[] { input });
    } catch (ExecutionException e) {
      throw new InternalFailure(e.getCause());
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (EntityAlreadyExistsException e) {
      throw e;
    } catch (LimitExceededException e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
    return (Envelope) reply;
  }

  /**
   * Returns as soon as the dispatcher accepts the work; the service errors are not caught here at
   * all.
   */
  public Future<CreateVirtualMFADeviceResponse> callAsync(CreateVirtualMFADeviceRequest input) {
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      return dispatcher.dispatchAsync(this, new Object[] { input });
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (Throwable t) {
      // Wraps everything, runtime exceptions included, so a missing dispatcher shows up as
      // InternalFailure here.
      throw new InternalFailure(t);
    }
  }

  public Future<CreateVirtualMFADeviceResponse> callAsync(Envelope input) {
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

  /**
   * Non-blocking and undecoded: its Future completes with the reply Envelope.
   */
  public Future<Envelope> callAsyncEnvelope(CreateVirtualMFADeviceRequest input) {
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      return dispatcher.dispatchEnvelopeAsync(this, new Object[] { input });
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (Throwable t) {
      throw new InternalFailure(t);
    }
  }

  public Future<Envelope> callAsyncEnvelope(Envelope input) {
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      return dispatcher.dispatchEnvelopeAsync(this, new Object[] { input });
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (Throwable t) {
      throw new InternalFailure(t);
    }
  }
}
