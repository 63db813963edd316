/*
 * Dispatches a RemoveRoleFromInstanceProfile request, typed or as an Envelope, through the
 * Dispatcher supplied at construction, and normalizes failures. Each method checks that dispatcher
 * before passing this call and the input along. The synchronous call lets NoSuchEntityException
 * and unchecked exceptions through and wraps the rest in InternalFailure. callAsync returns the
 * dispatcher's Future and wraps any failure raised while dispatching.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.RemoveRoleFromInstanceProfileRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class RemoveRoleFromInstanceProfileCall extends Call {
  private final Dispatcher dispatcher;
  
  /**
   * Creates a call without a dispatcher; invoking it throws IllegalStateException.
   */
  public RemoveRoleFromInstanceProfileCall() {
    // A call built here has no dispatcher, so every method fails at its null check.
    dispatcher = null;
  }
  
  /**
   * Creates a call that dispatches through the given dispatcher.
   */
  public RemoveRoleFromInstanceProfileCall(Dispatcher dispatcher) {
    // Throws IllegalArgumentException for null, so this constructor always yields a call with a
    // dispatcher.
    if(dispatcher == null) throw new IllegalArgumentException();
    this.dispatcher = dispatcher;
  }
  
  /**
   * Makes a synchronous call to the RemoveRoleFromInstanceProfile operation.
   *
   * @throws com.amazon.coral.service.InternalFailure if an unmodeled exception is thrown
   */
  @Operation("RemoveRoleFromInstanceProfile")
  public void call(RemoveRoleFromInstanceProfileRequest input) throws NoSuchEntityException {
    Object reply = null;
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      
      reply = dispatcher.dispatch(this, input);
  
      return;
    } catch(ExecutionException e) {
      // Unwraps one level: the cause is wrapped, so a NoSuchEntityException carried inside an
      // ExecutionException reaches the caller as InternalFailure.
      throw new InternalFailure(e.getCause());
    } catch(InterruptedException e) {
      // Keeps the interruption visible to later code on this thread, since catching
      // InterruptedException cleared the flag.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch(NoSuchEntityException e) {
      // NoSuchEntityException is the only modeled exception here and is rethrown as is, ahead of
      // the broader handlers.
      throw e;
    } catch(RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      // Whatever is neither a RuntimeException nor a NoSuchEntityException ends up wrapped in the
      // unchecked InternalFailure.
      throw new InternalFailure(e);
    }
  }

  /*
   * Makes a synchronous call to the RemoveRoleFromInstanceProfile operation with an envelope.
   *
   * @throws com.amazon.coral.service.InternalFailure if an unmodeled exception is thrown
   */
  public void call(Envelope input) throws NoSuchEntityException {
    Object reply = null;
    try {
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
        
      // Same mapping as the typed overload, with the Envelope passed to dispatch unchanged.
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
   * Makes an asynchronous call to the RemoveRoleFromInstanceProfile operation.
   */
  public Future<?> callAsync(RemoveRoleFromInstanceProfileRequest input) {
    try {
      // A missing dispatcher surfaces from callAsync as InternalFailure wrapping this
      // IllegalStateException, because the Throwable handler below catches it.
      if (dispatcher == null)
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      
      // The Future is returned exactly as the dispatcher produced it.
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
   * Makes an asynchronous call to the RemoveRoleFromInstanceProfile operation with an envelope.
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
