package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.RemoveUserFromGroupRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Uses the same service name as the other calls in this package.
 */
@Service("AWSIdentityManagementV20100508")
public class RemoveUserFromGroupCall extends Call {
  /**
   * Null only when the no-argument constructor was used; checked before each dispatch.
   */
  private final Dispatcher dispatcher;
  
  /**
   * Creates a call without a dispatcher; invoking it throws IllegalStateException.
   */
  public RemoveUserFromGroupCall() {
    dispatcher = null;
  }
  
  /**
   * Creates a call that dispatches through the given dispatcher.
   */
  public RemoveUserFromGroupCall(Dispatcher dispatcher) {
    // Rejects null so a call built this way can always dispatch.
    if(dispatcher == null) throw new IllegalArgumentException();
    this.dispatcher = dispatcher;
  }
  
  /**
   * Makes a synchronous call to the RemoveUserFromGroup operation.
   *
   * @throws com.amazon.coral.service.InternalFailure if an unmodeled exception is thrown
   */
  @Operation("RemoveUserFromGroup")
  public void call(RemoveUserFromGroupRequest input) throws NoSuchEntityException {
    Object reply = null;
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      
      // The reply is ignored because the operation returns nothing.
      reply = dispatcher.dispatch(this, input);
  
      return;
    } catch(ExecutionException e) {
      // Rethrows the underlying cause wrapped in InternalFailure, without the ExecutionException
      // around it.
      throw new InternalFailure(e.getCause());
    } catch(InterruptedException e) {
      // Keeps the thread's interrupt status before converting to InternalFailure.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch(NoSuchEntityException e) {
      throw e;
    } catch(RuntimeException e) {
      // Unchecked exceptions escape unwrapped; the order of this clause before Throwable matters.
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
  }

  /*
   * Makes a synchronous call to the RemoveUserFromGroup operation with an envelope.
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
   * Makes an asynchronous call to the RemoveUserFromGroup operation.
   */
  public Future<?> callAsync(RemoveUserFromGroupRequest input) {
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      
      // Returns the pending future; failures appear only when it is read.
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
   * Makes an asynchronous call to the RemoveUserFromGroup operation with an envelope.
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
