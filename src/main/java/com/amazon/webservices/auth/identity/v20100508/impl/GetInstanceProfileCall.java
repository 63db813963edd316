/*
 * Client-side entry point for the GetInstanceProfile operation. The class holds one Dispatcher and
 * hands each request to it as a one-element Object array, together with this object. There are
 * eight public methods: a typed request or a raw Envelope goes in, and a typed response, an
 * Envelope, or a Future of either comes out. The four direct methods rethrow NoSuchEntityException
 * and runtime exceptions as they are and turn other failures into InternalFailure. The four async
 * methods wrap every exception raised while starting the call.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.GetInstanceProfileRequest;
import com.amazon.webservices.auth.identity.v20100508.GetInstanceProfileResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class GetInstanceProfileCall extends Call {
  /**
   * The only state, final and shared by every call method. It stays null when the no-argument
   * constructor was used.
   */
  private final Dispatcher dispatcher;

  /**
   * An instance built this way cannot dispatch: each call method reaches the null check and
   * throws.
   */
  public GetInstanceProfileCall() {
    this.dispatcher = null;
  }

  public GetInstanceProfileCall(Dispatcher dispatcher) {
    // Refuses a null dispatcher immediately, so the problem surfaces at construction instead of at
    // the first call.
    if (dispatcher == null) throw new java.lang.IllegalArgumentException();
    this.dispatcher = dispatcher;
  }

  @Operation("GetInstanceProfile")
  public GetInstanceProfileResponse call(GetInstanceProfileRequest input) throws NoSuchEntityException {
    GetInstanceProfileResponse reply = null;
    try {
      // This check runs inside the try, but because the exception is a RuntimeException it leaves
      // the method unchanged through the RuntimeException catch.
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      // The input is wrapped in a fresh one-element array on each call. The returned Object is
      // cast to GetInstanceProfileResponse, and a mismatch throws ClassCastException.
      reply = (GetInstanceProfileResponse) dispatcher.dispatch(this, new java.lang.Object[] { input });
    }
    catch (ExecutionException e)
    {
      // Only the cause is kept. For example, an ExecutionException wrapping an IOException becomes
      // an InternalFailure wrapping that IOException.
      throw new InternalFailure(e.getCause());
    }
    catch (InterruptedException e)
    {
        // Restoring the interrupt status matters because catching InterruptedException clears it.
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (NoSuchEntityException _e) {
      // Rethrown as is so callers can catch a missing entity by type; it must precede the
      // Throwable catch to avoid being wrapped.
      throw _e;
    }
    catch (RuntimeException _e) {
      throw _e;
    }
    catch (java.lang.Throwable _e) {
      // Any remaining checked Throwable or Error is turned into InternalFailure, so nothing
      // undeclared escapes except unchecked exceptions.
      throw new InternalFailure(_e);
    }

    return reply;
  }

  /**
   * Same sequence as the typed overload, with an Envelope as the single dispatched argument; the
   * result is still cast to GetInstanceProfileResponse.
   */
  public GetInstanceProfileResponse call(Envelope input) throws NoSuchEntityException {
    GetInstanceProfileResponse reply = null;
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      reply = (GetInstanceProfileResponse) dispatcher.dispatch(this, new java.lang.Object[] { input });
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
   * Uses dispatchEnvelope rather than dispatch, and the result is cast to Envelope rather than to
   * the typed response.
   */
  public Envelope callEnvelope(GetInstanceProfileRequest input) throws NoSuchEntityException {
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
   * Envelope in and Envelope out, with the same exception handling as the other direct methods.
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
   * Returns the dispatcher's Future without waiting on it; the generic cast is unchecked, so the
   * element type is not verified here.
   */
  public Future<GetInstanceProfileResponse> callAsync(GetInstanceProfileRequest input) {
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      return ((Future<GetInstanceProfileResponse>) dispatcher.dispatchAsync(this, new java.lang.Object[] { input }));
    }
    catch (InterruptedException e)
    {
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (Throwable t) {
      // This broad catch also wraps the missing-dispatcher IllegalStateException, unlike the
      // direct methods, which let it through unwrapped.
      throw new InternalFailure(t);
    }

  }

  /**
   * Async variant taking an Envelope; its Future is still cast to the typed response.
   */
  public Future<GetInstanceProfileResponse> callAsync(Envelope input) {
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      return ((Future<GetInstanceProfileResponse>) dispatcher.dispatchAsync(this, new java.lang.Object[] { input }));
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
   * Async counterpart of callEnvelope, built on dispatchEnvelopeAsync.
   */
  public Future<Envelope> callAsyncEnvelope(GetInstanceProfileRequest input) {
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
   * Envelope-in, Future-of-Envelope-out; any exception raised while starting the call ends up as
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
