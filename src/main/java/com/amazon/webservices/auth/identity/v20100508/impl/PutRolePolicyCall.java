/*
 * Sends one PutRolePolicy request, typed or wrapped in an Envelope, through a Dispatcher and maps
 * failures onto exceptions callers can catch. Each of the four entry points checks the single
 * shared field, the dispatcher fixed at construction, then hands this call object and the input to
 * it. The synchronous pair returns nothing on success, and the asynchronous pair returns the
 * dispatcher's Future.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.LimitExceededException;
import com.amazon.webservices.auth.identity.v20100508.MalformedPolicyDocumentException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.PutRolePolicyRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class PutRolePolicyCall extends Call {
  /**
   * Null only after the no-argument constructor; every call method checks it before dispatching.
   */
  private final Dispatcher dispatcher;
  
  /**
   * Creates a call without a dispatcher; invoking it throws IllegalStateException.
   */
  public PutRolePolicyCall() {
    dispatcher = null;
  }
  
  /**
   * Creates a call that dispatches through the given dispatcher.
   */
  public PutRolePolicyCall(Dispatcher dispatcher) {
    // Rejecting null keeps the dispatcher-less state reachable only through the no-argument
    // constructor.
    if(dispatcher == null) throw new IllegalArgumentException();
    this.dispatcher = dispatcher;
  }
  
  /**
   * Makes a synchronous call to the PutRolePolicy operation.
   *
   * @throws com.amazon.coral.service.InternalFailure if an unmodeled exception is thrown
   */
  @Operation("PutRolePolicy")
  public void call(PutRolePolicyRequest input) throws LimitExceededException, NoSuchEntityException, MalformedPolicyDocumentException {
    Object reply = null;
    try {
      // In this synchronous path the IllegalStateException is a RuntimeException, so the
      // RuntimeException handler below rethrows it unwrapped.
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      
      reply = dispatcher.dispatch(this, input);
  
      return;
    } catch(ExecutionException e) {
      // The cause is wrapped, so a modeled exception arriving inside an ExecutionException still
      // surfaces as InternalFailure rather than as itself.
      throw new InternalFailure(e.getCause());
    } catch(InterruptedException e) {
      // Restores the interrupt flag that was cleared when InterruptedException was thrown, so code
      // further up the thread still sees the interruption.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch(LimitExceededException e) {
      // Modeled exceptions are caught ahead of the broad handlers and rethrown as they are, so
      // callers can catch them by type.
      throw e;
    } catch(NoSuchEntityException e) {
      throw e;
    } catch(MalformedPolicyDocumentException e) {
      throw e;
    } catch(RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      // Any other checked exception or Error becomes the unchecked InternalFailure, which keeps
      // the throws clause limited to the modeled exceptions.
      throw new InternalFailure(e);
    }
  }

  /*
   * Makes a synchronous call to the PutRolePolicy operation with an envelope.
   *
   * @throws com.amazon.coral.service.InternalFailure if an unmodeled exception is thrown
   */
  public void call(Envelope input) throws LimitExceededException, NoSuchEntityException, MalformedPolicyDocumentException {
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
    } catch(LimitExceededException e) {
      throw e;
    } catch(NoSuchEntityException e) {
      throw e;
    } catch(MalformedPolicyDocumentException e) {
      throw e;
    } catch(RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new InternalFailure(e);
    }
  }

  /**
   * Makes an asynchronous call to the PutRolePolicy operation.
   */
  public Future<?> callAsync(PutRolePolicyRequest input) {
    try {
      // Here the IllegalStateException is caught by the Throwable handler and reaches the caller
      // wrapped in InternalFailure.
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      
      Future<?> future = dispatcher.dispatchAsync(this, input);

      return future;
    } catch(InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (Throwable t) {
      // Every dispatch failure, unchecked ones included, is wrapped, so callers see failures
      // raised inside callAsync only as InternalFailure.
      throw new InternalFailure(t);
    }
  }
  
  /**
   * Makes an asynchronous call to the PutRolePolicy operation with an envelope.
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
