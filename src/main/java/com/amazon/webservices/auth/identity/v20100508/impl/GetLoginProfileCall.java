/*
 * Wraps the GetLoginProfile operation for client code. One Dispatcher, fixed at construction,
 * receives this object and a one-element argument array from every public method. The direct
 * methods wait for a result and cast it. They let NoSuchEntityException and unchecked exceptions
 * through, unwrap ExecutionException to its cause, and turn other throwables into InternalFailure.
 * The async methods return the dispatcher's Future and wrap whatever goes wrong while submitting.
 * In every method, a null dispatcher is caught before dispatch.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.GetLoginProfileRequest;
import com.amazon.webservices.auth.identity.v20100508.GetLoginProfileResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class GetLoginProfileCall extends Call {
  /**
   * Null only after the no-argument constructor; all eight methods read it and refuse to proceed
   * when it is null.
   */
  private final Dispatcher dispatcher;

  /**
   * Produces an instance whose call methods all fail at the dispatcher check.
   */
  public GetLoginProfileCall() {
    this.dispatcher = null;
  }

  public GetLoginProfileCall(Dispatcher dispatcher) {
    // IllegalArgumentException here separates a bad argument from the IllegalStateException raised
    // later by an unconfigured instance.
    if (dispatcher == null) throw new java.lang.IllegalArgumentException();
    this.dispatcher = dispatcher;
  }

  /**
   * Carries the operation name for the typed request overload; no other method in the class is
   * annotated.
   */
  @Operation("GetLoginProfile")
  public GetLoginProfileResponse call(GetLoginProfileRequest input) throws NoSuchEntityException {
    GetLoginProfileResponse reply = null;
    try {
      // Because the exception is unchecked, the RuntimeException catch passes it to the caller
      // unchanged.
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      // Casts the dispatcher's Object result to GetLoginProfileResponse; a result of another type
      // raises ClassCastException, which also escapes unchanged.
      reply = (GetLoginProfileResponse) dispatcher.dispatch(this, new java.lang.Object[] { input });
    }
    catch (ExecutionException e)
    {
      // Reports the real failure by wrapping getCause() instead of the ExecutionException itself.
      throw new InternalFailure(e.getCause());
    }
    catch (InterruptedException e)
    {
        // Set the interrupt flag again before wrapping, since catching the exception cleared it.
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (NoSuchEntityException _e) {
      // Listed before the RuntimeException and Throwable catches so that the declared exception is
      // never converted to InternalFailure.
      throw _e;
    }
    catch (RuntimeException _e) {
      throw _e;
    }
    catch (java.lang.Throwable _e) {
      // Anything left, whether a checked exception or an Error, leaves the method as
      // InternalFailure.
      throw new InternalFailure(_e);
    }

    return reply;
  }

  /**
   * Takes a prebuilt Envelope in place of a typed request; dispatch and error handling match the
   * overload above.
   */
  public GetLoginProfileResponse call(Envelope input) throws NoSuchEntityException {
    GetLoginProfileResponse reply = null;
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      reply = (GetLoginProfileResponse) dispatcher.dispatch(this, new java.lang.Object[] { input });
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
   * Sends the typed request through dispatchEnvelope and returns an Envelope instead of a decoded
   * response.
   */
  public Envelope callEnvelope(GetLoginProfileRequest input) throws NoSuchEntityException {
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
   * Envelope on both sides; otherwise identical to the typed callEnvelope.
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
   * The Future is returned right away without being waited on, so ExecutionException needs no
   * handler here.
   */
  public Future<GetLoginProfileResponse> callAsync(GetLoginProfileRequest input) {
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      return ((Future<GetLoginProfileResponse>) dispatcher.dispatchAsync(this, new java.lang.Object[] { input }));
    }
    catch (InterruptedException e)
    {
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (Throwable t) {
      // Wraps every throwable, including runtime ones and the missing-dispatcher
      // IllegalStateException, which the direct methods would rethrow unchanged.
      throw new InternalFailure(t);
    }

  }

  /**
   * Same as callAsync above, with an Envelope as the dispatched argument.
   */
  public Future<GetLoginProfileResponse> callAsync(Envelope input) {
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      return ((Future<GetLoginProfileResponse>) dispatcher.dispatchAsync(this, new java.lang.Object[] { input }));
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
   * Asynchronous envelope form, using dispatchEnvelopeAsync.
   */
  public Future<Envelope> callAsyncEnvelope(GetLoginProfileRequest input) {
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
   * Envelope input with a Future of Envelope returned; exceptions raised while starting the call
   * are wrapped in InternalFailure.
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
