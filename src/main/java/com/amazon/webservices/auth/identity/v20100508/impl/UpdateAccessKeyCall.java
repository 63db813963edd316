package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.UpdateAccessKeyRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Uses the same service name as the other calls in this package.
 */
@Service("AWSIdentityManagementV20100508")
public class UpdateAccessKeyCall extends Call {
  /**
   * Null only when the no-argument constructor was used; checked before any dispatch.
   */
  private final Dispatcher dispatcher;
  
  /**
   * Creates a call without a dispatcher; invoking it throws IllegalStateException.
   */
  public UpdateAccessKeyCall() {
    dispatcher = null;
  }
  
  /**
   * Creates a call that dispatches through the given dispatcher.
   */
  public UpdateAccessKeyCall(Dispatcher dispatcher) {
    // Fails fast on null so this constructor always gives a usable call.
    if(dispatcher == null) throw new IllegalArgumentException();
    this.dispatcher = dispatcher;
  }
  
  /**
   * Makes a synchronous call to the UpdateAccessKey operation.
   *
   * @throws com.amazon.coral.service.InternalFailure if an unmodeled exception is thrown
   */
  @Operation("UpdateAccessKey")
  public void call(UpdateAccessKeyRequest input) throws NoSuchEntityException {
    Object reply = null;
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      
      // The reply is unused because the operation returns nothing.
      reply = dispatcher.dispatch(this, input);
  
      return;
    } catch(ExecutionException e) {
      // Wraps the real cause rather than the ExecutionException.
      throw new InternalFailure(e.getCause());
    } catch(InterruptedException e) {
      // Re-sets the interrupt flag before wrapping.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch(NoSuchEntityException e) {
      throw e;
    } catch(RuntimeException e) {
      // Unchecked exceptions are not wrapped; keep this clause ahead of the Throwable clause.
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
  }

  /*
   * Makes a synchronous call to the UpdateAccessKey operation with an envelope.
   *
   * @throws com.amazon.coral.service.InternalFailure if an unmodeled exception is thrown
   */
  public void call(Envelope input) throws NoSuchEntityException {
    Object reply = null;
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
        
      reply = dispatcher.dispatch(this, input);
    
      return;
    } catch(ExecutionException e) {
      throw new InternalFailure(e.getCause());
    } catch(InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch(NoSuchEntityException e) {
      throw e;
    } catch(RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
  }

  /**
   * Makes an asynchronous call to the UpdateAccessKey operation.
   */
  public Future<?> callAsync(UpdateAccessKeyRequest input) {
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      
      // Does not wait for completion; failures arrive only through the future.
      Future<?> future = dispatcher.dispatchAsync(this, input);

      return future;
    } catch(InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (Throwable t) {
      throw new InternalFailure(t);
    }
  }
  
  /**
   * Makes an asynchronous call to the UpdateAccessKey operation with an envelope.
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
