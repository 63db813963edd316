/*
 * Issues a PutUserPolicy request, either as a typed request or an Envelope, via a Dispatcher, and
 * converts whatever goes wrong into a fixed set of exceptions. All four methods read the one final
 * dispatcher field, fail if it is null, and otherwise pass this call and the input to it. call
 * returns nothing once dispatch completes, while callAsync hands back the dispatcher's Future
 * without inspecting it.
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
import com.amazon.webservices.auth.identity.v20100508.PutUserPolicyRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class PutUserPolicyCall extends Call {
  /**
   * Set once per instance and left null by the no-argument constructor, so instances built that
   * way fail on every call.
   */
  private final Dispatcher dispatcher;
  
  /**
   * Creates a call without a dispatcher; invoking it throws IllegalStateException.
   */
  public PutUserPolicyCall() {
    dispatcher = null;
  }
  
  /**
   * Creates a call that dispatches through the given dispatcher.
   */
  public PutUserPolicyCall(Dispatcher dispatcher) {
    if(dispatcher == null) throw new IllegalArgumentException();
    this.dispatcher = dispatcher;
  }
  
  /**
   * Makes a synchronous call to the PutUserPolicy operation.
   *
   * @throws com.amazon.coral.service.InternalFailure if an unmodeled exception is thrown
   */
  @Operation("PutUserPolicy")
  public void call(PutUserPolicyRequest input) throws LimitExceededException, NoSuchEntityException, MalformedPolicyDocumentException {
    Object reply = null;
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      
      reply = dispatcher.dispatch(this, input);
  
      return;
    } catch(ExecutionException e) {
      // Only the cause is kept and wrapped, even when that cause is one of the declared
      // exceptions.
      throw new InternalFailure(e.getCause());
    } catch(InterruptedException e) {
      // Re-sets the thread's interrupt status before wrapping, so an interruption is not lost
      // behind InternalFailure.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch(LimitExceededException e) {
      // Declared exceptions pass through untouched; their handlers sit before the RuntimeException
      // and Throwable ones, so those broader catches never see them.
      throw e;
    } catch(NoSuchEntityException e) {
      throw e;
    } catch(MalformedPolicyDocumentException e) {
      throw e;
    } catch(RuntimeException e) {
      // Unchecked exceptions, including the IllegalStateException from the null check, are
      // rethrown without an extra wrapper.
      throw e;
    } catch (Throwable e) {
      // Catch-all for checked exceptions and Errors, which are wrapped in InternalFailure.
      throw new InternalFailure(e);
    }
  }

  /*
   * Makes a synchronous call to the PutUserPolicy operation with an envelope.
   *
   * @throws com.amazon.coral.service.InternalFailure if an unmodeled exception is thrown
   */
  public void call(Envelope input) throws LimitExceededException, NoSuchEntityException, MalformedPolicyDocumentException {
    Object reply = null;
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
        
      // Envelope input follows the same dispatch and exception mapping as the typed request; only
      // the typed overload carries @Operation.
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
   * Makes an asynchronous call to the PutUserPolicy operation.
   */
  public Future<?> callAsync(PutUserPolicyRequest input) {
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      
      Future<?> future = dispatcher.dispatchAsync(this, input);

      return future;
    } catch(InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (Throwable t) {
      // Catching Throwable also wraps the IllegalStateException from the null check above, so an
      // unconfigured call fails here with InternalFailure.
      throw new InternalFailure(t);
    }
  }
  
  /**
   * Makes an asynchronous call to the PutUserPolicy operation with an envelope.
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
