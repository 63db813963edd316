/*
 * Wraps a user-creation operation as a call object that forwards itself and a single request or
 * Envelope to a stored Dispatcher. Four blocking methods wait for the reply and cast it to either
 * a CreateUserResponse or an Envelope, while four async methods hand back the dispatcher's Future.
 * Each method first checks that a dispatcher was supplied. The blocking methods also map failures
 * the same way: the three declared service errors and any RuntimeException pass through,
 * ExecutionException is unwrapped, and every other Throwable is wrapped in InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.CreateUserRequest;
import com.amazon.webservices.auth.identity.v20100508.CreateUserResponse;
import com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100508.LimitExceededException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class CreateUserCall extends Call {

  /**
   * Shared by all eight methods and never reassigned; null marks an instance that cannot dispatch.
   */
  private final Dispatcher dispatcher;

  /**
   * With no dispatcher, the blocking methods end in IllegalStateException and the async ones in
   * InternalFailure.
   */
  public CreateUserCall() {
    this.dispatcher = null;
  }

  /**
   * Fails fast on null so a misbuilt call is caught here rather than at its first use.
   */
  public CreateUserCall(Dispatcher dispatcher) {
    if (dispatcher == null) {
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }

  @Operation("CreateUser")
  public CreateUserResponse call(CreateUserRequest input) throws EntityAlreadyExistsException, LimitExceededException, NoSuchEntityException {
    // Stays null if the dispatcher returns null, and the method then returns null.
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      // The call object itself goes along with the argument array, so the dispatcher can tell
      // which operation to run.
      reply = dispatcher.dispatch(this, new Object[] { input });
    } catch (ExecutionException e) {
      // e.getCause() may be any Throwable; it is wrapped rather than rethrown, even when it is one
      // of the declared service errors.
      throw new InternalFailure(e.getCause());
    } catch (InterruptedException e) {
      // Restores the interrupt status that catching InterruptedException cleared.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (EntityAlreadyExistsException e) {
      throw e;
    } catch (LimitExceededException e) {
      throw e;
    } catch (NoSuchEntityException e) {
      // NoSuchEntityException is rethrown as is, like the other two declared errors, so callers
      // can handle each by type.
      throw e;
    } catch (RuntimeException e) {
      // Keeps unchecked exceptions unwrapped, including the IllegalStateException for a missing
      // dispatcher.
      throw e;
    } catch (Throwable e) {
      // Any other checked exception or Error is turned into an unchecked InternalFailure, which
      // keeps the throws clause limited to the service errors.
      throw new InternalFailure(e);
    }
    return (CreateUserResponse) reply;
  }

  /**
   * Accepts a prebuilt Envelope instead of a typed request but still decodes the reply into a
   * CreateUserResponse.
   */
  public CreateUserResponse call(Envelope input) throws EntityAlreadyExistsException, LimitExceededException, NoSuchEntityException {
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
    } catch (NoSuchEntityException e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
    return (CreateUserResponse) reply;
  }

  public Envelope callEnvelope(CreateUserRequest input) throws EntityAlreadyExistsException, LimitExceededException, NoSuchEntityException {
    Object reply = null;
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      // dispatchEnvelope leaves the reply undecoded, so the caller gets the Envelope itself.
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
    } catch (NoSuchEntityException e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
    return (Envelope) reply;
  }

  public Envelope callEnvelope(Envelope input) throws EntityAlreadyExistsException, LimitExceededException, NoSuchEntityException {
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
    } catch (NoSuchEntityException e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
    return (Envelope) reply;
  }

  /**
   * The returned Future delivers the response later; failures of the operation itself are not
   * mapped here.
   */
  public Future<CreateUserResponse> callAsync(CreateUserRequest input) {
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      return dispatcher.dispatchAsync(this, new Object[] { input });
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (Throwable t) {
      // Every throwable at submission, runtime or not, is wrapped in InternalFailure.
      throw new InternalFailure(t);
    }
  }

  public Future<CreateUserResponse> callAsync(Envelope input) {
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
   * Combines both variations: it does not wait, and its Future yields the raw Envelope rather than
   * a decoded response.
   */
  public Future<Envelope> callAsyncEnvelope(CreateUserRequest input) {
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
