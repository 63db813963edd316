/*
 * Performs a ResyncMFADevice request through a Dispatcher, accepting either a typed request or an
 * Envelope, synchronously or as a Future. The only state is the dispatcher passed at construction;
 * every method checks it first and then hands the dispatcher this call plus the input. Synchronous
 * calls pass NoSuchEntityException, InvalidAuthenticationCodeException and unchecked exceptions
 * straight through and wrap all other failures in InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.InvalidAuthenticationCodeException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.ResyncMFADeviceRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class ResyncMFADeviceCall extends Call {
  /**
   * Final, so the dispatcher chosen at construction serves every call made on this instance.
   */
  private final Dispatcher dispatcher;
  
  /**
   * Creates a call without a dispatcher; invoking it throws IllegalStateException.
   */
  public ResyncMFADeviceCall() {
    dispatcher = null;
  }
  
  /**
   * Creates a call that dispatches through the given dispatcher.
   */
  public ResyncMFADeviceCall(Dispatcher dispatcher) {
    // Null is refused, so only the no-argument constructor leaves the field empty.
    if(dispatcher == null) throw new IllegalArgumentException();
    this.dispatcher = dispatcher;
  }
  
  /**
   * Makes a synchronous call to the ResyncMFADevice operation.
   *
   * @throws com.amazon.coral.service.InternalFailure if an unmodeled exception is thrown
   */
  @Operation("ResyncMFADevice")
  public void call(ResyncMFADeviceRequest input) throws NoSuchEntityException, InvalidAuthenticationCodeException {
    Object reply = null;
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      
      reply = dispatcher.dispatch(this, input);
  
      return;
    } catch(ExecutionException e) {
      // The result of getCause() is what gets wrapped, so even a declared exception delivered this
      // way ends up inside InternalFailure.
      throw new InternalFailure(e.getCause());
    } catch(InterruptedException e) {
      // Catching InterruptedException clears the thread's interrupt flag; setting it again lets
      // later code on the thread notice the interruption.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch(NoSuchEntityException e) {
      // Both declared exceptions are caught before RuntimeException and Throwable and rethrown
      // unchanged, so callers can catch each by type.
      throw e;
    } catch(InvalidAuthenticationCodeException e) {
      throw e;
    } catch(RuntimeException e) {
      // Unchecked exceptions, such as the IllegalStateException from a missing dispatcher, leave
      // this method without an extra wrapper.
      throw e;
    } catch (Throwable e) {
      // Remaining checked exceptions and Errors are wrapped, so the throws clause can stay limited
      // to the two declared types.
      throw new InternalFailure(e);
    }
  }

  /*
   * Makes a synchronous call to the ResyncMFADevice operation with an envelope.
   *
   * @throws com.amazon.coral.service.InternalFailure if an unmodeled exception is thrown
   */
  public void call(Envelope input) throws NoSuchEntityException, InvalidAuthenticationCodeException {
    Object reply = null;
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
        
      // The Envelope travels the same path and gets the same exception mapping as the typed
      // request.
      reply = dispatcher.dispatch(this, input);
    
      return;
    } catch(ExecutionException e) {
      throw new InternalFailure(e.getCause());
    } catch(InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch(NoSuchEntityException e) {
      throw e;
    } catch(InvalidAuthenticationCodeException e) {
      throw e;
    } catch(RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
  }

  /**
   * Makes an asynchronous call to the ResyncMFADevice operation.
   */
  public Future<?> callAsync(ResyncMFADeviceRequest input) {
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      
      Future<?> future = dispatcher.dispatchAsync(this, input);

      return future;
    } catch(InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (Throwable t) {
      // This handler also catches the IllegalStateException from the null check, so unlike the
      // synchronous methods, callAsync reports a missing dispatcher as InternalFailure.
      throw new InternalFailure(t);
    }
  }
  
  /**
   * Makes an asynchronous call to the ResyncMFADevice operation with an envelope.
   */
  public Future<?> callAsync(Envelope input) {
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      
      Future<?> future = dispatcher.dispatchAsync(this, input);

      return future;
    } catch(InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (Throwable t) {
      throw new InternalFailure(t);
    }
  }
}
