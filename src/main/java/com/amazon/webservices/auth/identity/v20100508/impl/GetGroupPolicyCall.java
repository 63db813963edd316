/*
 * Client-side entry point for the GetGroupPolicy operation. Every public method checks that a
 * Dispatcher was supplied, puts its single argument into a one-element Object array, and passes
 * that array with this object to the dispatcher. The four methods that return a value directly
 * cast the dispatcher's result to a GetGroupPolicyResponse or an Envelope. They also sort failures
 * so callers see only NoSuchEntityException, unchecked exceptions or InternalFailure. The four
 * async methods return the dispatcher's Future and wrap any exception raised while starting the
 * call in InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.GetGroupPolicyRequest;
import com.amazon.webservices.auth.identity.v20100508.GetGroupPolicyResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class GetGroupPolicyCall extends Call {
  /**
   * Set once by a constructor and read by all eight call methods; it is null only after the
   * no-argument constructor, and then every call method fails instead of dispatching.
   */
  private final Dispatcher dispatcher;

  /**
   * Leaves the dispatcher null, so any later call throws IllegalStateException from the direct
   * methods, or InternalFailure from the async ones.
   */
  public GetGroupPolicyCall() {
    this.dispatcher = null;
  }

  public GetGroupPolicyCall(Dispatcher dispatcher) {
    // A null argument is rejected here, so this constructor never produces the unconfigured state
    // that the no-argument constructor gives.
    if (dispatcher == null) throw new java.lang.IllegalArgumentException();
    this.dispatcher = dispatcher;
  }

  @Operation("GetGroupPolicy")
  public GetGroupPolicyResponse call(GetGroupPolicyRequest input) throws NoSuchEntityException {
    GetGroupPolicyResponse reply = null;
    try {
      // IllegalStateException is a RuntimeException, so the RuntimeException catch below rethrows
      // it unchanged instead of wrapping it.
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      // If the dispatcher returns an object of another type, this cast throws ClassCastException,
      // which also passes through the RuntimeException catch unwrapped.
      reply = (GetGroupPolicyResponse) dispatcher.dispatch(this, new java.lang.Object[] { input });
    }
    catch (ExecutionException e)
    {
      // Unwraps the ExecutionException so InternalFailure carries the underlying cause rather than
      // the wrapper.
      throw new InternalFailure(e.getCause());
    }
    catch (InterruptedException e)
    {
        // The interrupt flag is set again before wrapping, so code further up the stack can still
        // see that the thread was interrupted.
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (NoSuchEntityException _e) {
      // This catch must come before the Throwable handler; otherwise the declared service
      // exception would be wrapped in InternalFailure and callers could no longer catch it by
      // type.
      throw _e;
    }
    catch (RuntimeException _e) {
      throw _e;
    }
    catch (java.lang.Throwable _e) {
      // Any other checked exception or Error becomes InternalFailure. Because it can be thrown
      // here without being declared, InternalFailure is unchecked, and the throws clause stays
      // limited to NoSuchEntityException.
      throw new InternalFailure(_e);
    }

    return reply;
  }

  /**
   * Same flow as the typed overload, except that the array holds a raw Envelope.
   */
  public GetGroupPolicyResponse call(Envelope input) throws NoSuchEntityException {
    GetGroupPolicyResponse reply = null;
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      reply = (GetGroupPolicyResponse) dispatcher.dispatch(this, new java.lang.Object[] { input });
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
   * Calls dispatchEnvelope and casts to Envelope, so the caller gets the reply as an envelope
   * instead of a GetGroupPolicyResponse.
   */
  public Envelope callEnvelope(GetGroupPolicyRequest input) throws NoSuchEntityException {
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
   * The cast to Future<GetGroupPolicyResponse> is unchecked because of erasure, so a wrong element
   * type shows up only when the caller reads the Future's value.
   */
  public Future<GetGroupPolicyResponse> callAsync(GetGroupPolicyRequest input) {
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      return ((Future<GetGroupPolicyResponse>) dispatcher.dispatchAsync(this, new java.lang.Object[] { input }));
    }
    catch (InterruptedException e)
    {
        Thread.currentThread().interrupt();
        throw new InternalFailure(e);
    }
    catch (Throwable t) {
      // Unlike the direct methods, this catch wraps everything, including the
      // IllegalStateException for a missing dispatcher. Exceptions thrown later while reading the
      // returned Future are not handled here.
      throw new InternalFailure(t);
    }

  }

  public Future<GetGroupPolicyResponse> callAsync(Envelope input) {
    try {
      if (dispatcher == null) throw new java.lang.IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      return ((Future<GetGroupPolicyResponse>) dispatcher.dispatchAsync(this, new java.lang.Object[] { input }));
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
   * Async form of callEnvelope: returns the dispatcher's Future of Envelope without waiting on it.
   */
  public Future<Envelope> callAsyncEnvelope(GetGroupPolicyRequest input) {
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
   * Same as the overload above but forwards a ready-made Envelope; its failures are wrapped the
   * same way.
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
