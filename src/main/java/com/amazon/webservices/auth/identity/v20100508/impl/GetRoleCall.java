/*
 * Client-side call object for the GetRole operation. Each public method validates the stored
 * Dispatcher, then forwards this object and its one argument, wrapped in an Object array, to one
 * of four dispatcher methods. Which dispatcher method is used depends on whether the caller wants
 * a typed response or an Envelope, directly or as a Future. The direct methods keep
 * NoSuchEntityException and runtime exceptions, unwrap ExecutionException to its cause, and turn
 * other throwables into InternalFailure. The async methods wrap everything raised while starting
 * the call.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.GetRoleRequest;
import com.amazon.webservices.auth.identity.v20100508.GetRoleResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class GetRoleCall extends Call {
  /**
   * Final and assigned once; every call method depends on it being non-null.
   */
  private final Dispatcher dispatcher;

  /**
   * Leaves the instance unable to dispatch; each method throws at its dispatcher check.
   */
  public GetRoleCall() {
    this.dispatcher = null;
  }

  public GetRoleCall(Dispatcher dispatcher) {
    // Null is refused at construction, so instances built this way always reach the dispatcher.
    if (dispatcher == null) throw new java.lang.IllegalArgumentException();
    this.dispatcher = dispatcher;
  }

  /**
   * The only annotated operation method, mapping the name GetRole to the typed request.
   */
  @Operation("GetRole")
  public GetRoleResponse call(GetRoleRequest input) throws NoSuchEntityException {
    GetRoleResponse reply = null;
    try {
      // Thrown inside the try, but as a RuntimeException it propagates unchanged past the wrapping
      // catches.
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      // The unchecked cast to GetRoleResponse fails with ClassCastException when the dispatcher
      // returns another type, and that exception reaches the caller as is.
      reply = (GetRoleResponse) dispatcher.dispatch(this, new java.lang.Object[] { input });
    }
    catch (ExecutionException e)
    {
      // The cause, not the ExecutionException, becomes the InternalFailure's cause.
      throw new InternalFailure(e.getCause());
    }
    catch (InterruptedException e)
    {
        // Restores the interrupt status that catching InterruptedException clears, so callers can
        // still detect the interruption.
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (NoSuchEntityException _e) {
      // Must stay above the Throwable catch; otherwise the declared exception would be wrapped.
      throw _e;
    }
    catch (RuntimeException _e) {
      throw _e;
    }
    catch (java.lang.Throwable _e) {
      // Catch-all for checked throwables and Errors, reported as InternalFailure.
      throw new InternalFailure(_e);
    }

    return reply;
  }

  /**
   * Envelope-input overload with the same checks, cast and exception mapping as above.
   */
  public GetRoleResponse call(Envelope input) throws NoSuchEntityException {
    GetRoleResponse reply = null;
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      reply = (GetRoleResponse) dispatcher.dispatch(this, new java.lang.Object[] { input });
    }
    catch (ExecutionException e)
    {
      throw new InternalFailure(e.getCause());
    }
    catch (InterruptedException e)
    {
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (NoSuchEntityException _e) {
      throw _e;
    }
    catch (RuntimeException _e) {
      throw _e;
    }
    catch (java.lang.Throwable _e) {
      throw new InternalFailure(_e);
    }

    return reply;
  }

  /**
   * Returns the reply as an Envelope by way of dispatchEnvelope rather than as a GetRoleResponse.
   */
  public Envelope callEnvelope(GetRoleRequest input) throws NoSuchEntityException {
    Envelope reply = null;
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      reply = (Envelope) dispatcher.dispatchEnvelope(this, new java.lang.Object[] { input });
    }
    catch (ExecutionException e)
    {
      throw new InternalFailure(e.getCause());
    }
    catch (InterruptedException e)
    {
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (NoSuchEntityException _e) {
      throw _e;
    }
    catch (RuntimeException _e) {
      throw _e;
    }
    catch (java.lang.Throwable _e) {
      throw new InternalFailure(_e);
    }

    return reply;
  }

  /**
   * Both argument and result are Envelopes.
   */
  public Envelope callEnvelope(Envelope input) throws NoSuchEntityException {
    Envelope reply = null;
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      reply = (Envelope) dispatcher.dispatchEnvelope(this, new java.lang.Object[] { input });
    }
    catch (ExecutionException e)
    {
      throw new InternalFailure(e.getCause());
    }
    catch (InterruptedException e)
    {
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (NoSuchEntityException _e) {
      throw _e;
    }
    catch (RuntimeException _e) {
      throw _e;
    }
    catch (java.lang.Throwable _e) {
      throw new InternalFailure(_e);
    }

    return reply;
  }

  /**
   * Hands back the dispatcher's Future immediately; the generic cast is unchecked under erasure.
   */
  public Future<GetRoleResponse> callAsync(GetRoleRequest input) {
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      return ((Future<GetRoleResponse>) dispatcher.dispatchAsync(this, new java.lang.Object[] { input }));
    }
    catch (InterruptedException e)
    {
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (Throwable t) {
      // Broader than the direct methods: even IllegalStateException and other runtime exceptions
      // are wrapped here.
      throw new InternalFailure(t);
    }

  }

  /**
   * Async typed-result form that dispatches an Envelope.
   */
  public Future<GetRoleResponse> callAsync(Envelope input) {
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      return ((Future<GetRoleResponse>) dispatcher.dispatchAsync(this, new java.lang.Object[] { input }));
    }
    catch (InterruptedException e)
    {
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (Throwable t) {
      throw new InternalFailure(t);
    }

  }

  /**
   * Async Envelope result from a typed request, using dispatchEnvelopeAsync.
   */
  public Future<Envelope> callAsyncEnvelope(GetRoleRequest input) {
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      return ((Future<Envelope>) dispatcher.dispatchEnvelopeAsync(this, new java.lang.Object[] { input }));
    }
    catch (InterruptedException e)
    {
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (Throwable t) {
      throw new InternalFailure(t);
    }

  }

  /**
   * Async Envelope in and Envelope out; any exception raised while starting the call becomes
   * InternalFailure.
   */
  public Future<Envelope> callAsyncEnvelope(Envelope input) {
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      return ((Future<Envelope>) dispatcher.dispatchEnvelopeAsync(this, new java.lang.Object[] { input }));
    }
    catch (InterruptedException e)
    {
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (Throwable t) {
      throw new InternalFailure(t);
    }

  }
}
