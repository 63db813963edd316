/*
 * Exposes one remote create operation as a call object whose methods hand themselves and one
 * argument to the Dispatcher fixed at construction. Blocking methods return either a decoded
 * CreateRoleResponse or the raw reply Envelope, and async methods return the dispatcher's Future
 * untouched. All eight methods read the same dispatcher field and check it first, so an instance
 * built without one fails on every method. The blocking methods pass declared service errors and
 * unchecked exceptions through, restore the interrupt flag on interruption, and wrap anything else
 * in InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.CreateRoleRequest;
import com.amazon.webservices.auth.identity.v20100508.CreateRoleResponse;
import com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100508.LimitExceededException;
import com.amazon.webservices.auth.identity.v20100508.MalformedPolicyDocumentException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Every overload passes this same object to the dispatcher; only the first call method carries an
 * Operation annotation.
 */
@Service("AWSIdentityManagementV20100508")
public class CreateRoleCall extends Call {

  /**
   * Set once by a constructor; it is null only after the no-argument constructor, and every method
   * tests for that before dispatching.
   */
  private final Dispatcher dispatcher;

  /**
   * Builds a call that can never send anything; each method will throw instead.
   */
  public CreateRoleCall() {
    this.dispatcher = null;
  }

  /**
   * A null dispatcher is rejected here with IllegalArgumentException, so instances from this
   * constructor always reach the dispatch line.
   */
  public CreateRoleCall(Dispatcher dispatcher) {
    if (dispatcher == null) {
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }

  @Operation("CreateRole")
  public CreateRoleResponse call(CreateRoleRequest input) throws EntityAlreadyExistsException, LimitExceededException, MalformedPolicyDocumentException {
    Object reply = null;
    try {
      if (dispatcher == null) {
        // Thrown inside the try, so the RuntimeException clause below rethrows it unchanged.
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      // The request travels as a one-element argument array, and the reply comes back as a plain
      // Object.
      reply = dispatcher.dispatch(this, new Object[] { input });
    } catch (ExecutionException e) {
      // Only the cause is kept, so callers see the underlying failure inside InternalFailure
      // rather than the ExecutionException wrapper.
      throw new InternalFailure(e.getCause());
    } catch (InterruptedException e) {
      // Catching the interrupt clears the thread's flag; setting it again lets code higher up
      // still see it.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (EntityAlreadyExistsException e) {
      // Service errors pass through by type; these clauses must stay above RuntimeException and
      // Throwable, because Java rejects a subtype's catch placed after its supertype's.
      throw e;
    } catch (LimitExceededException e) {
      throw e;
    } catch (MalformedPolicyDocumentException e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      // Whatever is left, such as other checked exceptions or Errors, becomes an InternalFailure.
      throw new InternalFailure(e);
    }
    // A null reply casts to null; the cast is outside the try, so a reply of another type raises
    // ClassCastException unwrapped.
    return (CreateRoleResponse) reply;
  }

  public CreateRoleResponse call(Envelope input) throws EntityAlreadyExistsException, LimitExceededException, MalformedPolicyDocumentException {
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
    } catch (MalformedPolicyDocumentException e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
    return (CreateRoleResponse) reply;
  }

  /**
   * Uses dispatchEnvelope, so the caller receives the reply Envelope instead of a decoded
   * response.
   */
  public Envelope callEnvelope(CreateRoleRequest input) throws EntityAlreadyExistsException, LimitExceededException, MalformedPolicyDocumentException {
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
    } catch (MalformedPolicyDocumentException e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
    return (Envelope) reply;
  }

  public Envelope callEnvelope(Envelope input) throws EntityAlreadyExistsException, LimitExceededException, MalformedPolicyDocumentException {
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
    } catch (MalformedPolicyDocumentException e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
    return (Envelope) reply;
  }

  /**
   * Returns without waiting for the operation; only problems while submitting are handled here.
   */
  public Future<CreateRoleResponse> callAsync(CreateRoleRequest input) {
    try {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      return dispatcher.dispatchAsync(this, new Object[] { input });
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (Throwable t) {
      // Unlike the blocking methods, unchecked exceptions are wrapped too, so a missing dispatcher
      // surfaces as InternalFailure.
      throw new InternalFailure(t);
    }
  }

  public Future<CreateRoleResponse> callAsync(Envelope input) {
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

  public Future<Envelope> callAsyncEnvelope(CreateRoleRequest input) {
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
