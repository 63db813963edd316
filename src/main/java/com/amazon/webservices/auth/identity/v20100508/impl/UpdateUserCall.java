package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100508.EntityTemporarilyUnmodifiableException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.UpdateUserRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * \n Updates the name and/or the path of the specified user.\nYou should understand 
 *the implications of changing a user's path or name. For more information about updating a user, see  
 *<a href=\"UpdatingAWSIdentities.html\">Modifying a User or Group</a>.\n
 */
@Service("AWSIdentityManagementV20100508")
public class UpdateUserCall extends Call {
	
	/**
	 * Null only when the no-argument constructor was used. Every call method checks it first and
	 * will not dispatch without it.
	 */
	private final Dispatcher dispatcher;
	
	/**
     * SEI - For internal use only
     *
     */
    public UpdateUserCall() {
        // An instance built here cannot send anything. Any call or callAsync on it fails with
        // IllegalStateException.
        this.dispatcher = null;
    }
	
	/**
     * SEI - For internal use only
     *
     * @param dispatcher the dispatcher to use when invoked
     */
    public UpdateUserCall(Dispatcher dispatcher) {
        // Rejecting null here means an instance built with a dispatcher can always reach the
        // dispatch step.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }
    
    /**
     * This operation invokes the client-server interchange. It abstracts the application 
     * from the internal buffer and threading argument and throws service and service API 
     * usage exceptions as desirable to prevent disruption communication flow.
     * 
     * @param input  The input's contents capture fields for this interface to perform
     * its various tasks
	 *
     * @throws com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException 
     * The &lt;request&gt; failed because the specified object already exists.
     * @throws com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException 
     * The &lt;request&gt; was rejected because it referenced an object that 
     * doesn't exist. The error message describes the object.
     * @throws com.amazon.webservices.auth.identity.v20100508.EntityTemporarilyUnmodifiableException 
     * The &lt;request&gt; was rejected because it referenced an entity that is 
     * temporarily unmodifiable. The error message describes the entity.
	 *
     */
    @Operation("UpdateUser")
    public void call(
        final UpdateUserRequest input)
            throws EntityAlreadyExistsException, NoSuchEntityException, 
            EntityTemporarilyUnmodifiableException {
        Object reply = null;
        
        try {
            // This check sits inside the try, so its IllegalStateException leaves through the
            // RuntimeException clause below unchanged rather than being wrapped.
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            }
            // The request is passed as the only element of the argument array. UpdateUser has no
            // response type, so whatever comes back is not returned to the caller.
            reply = dispatcher.dispatch(
                    this,
                    new Object [] {input});
        } catch (ExecutionException e) {
            // an exception was thrown
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // thread interruption
            Thread.currentThread().interrupt();
            // The interrupt flag is restored before wrapping, so code further up the stack can
            // still see that the thread was interrupted.
            throw new InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            // The declared service exceptions must be caught before Throwable. If they were not,
            // they would be wrapped in InternalFailure and a caller's catch for them would never
            // match.
            throw e;
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (EntityTemporarilyUnmodifiableException e) {
            throw e;
        } catch (RuntimeException e) {
            // Unchecked exceptions, including the missing-dispatcher error above, are rethrown as
            // they are. Only checked exceptions outside the throws clause reach the Throwable
            // clause and get wrapped.
            throw e;
        } catch (Throwable t) {
            // unknown (checked) exception - wrap it
            throw new InternalFailure(t);
        }
        	
    }	
	

	 /**
     * This operation invokes the client-server interchange. It abstracts the application 
     * from the internal buffer and threading argument and throws service and service API 
     * usage exceptions as desirable to prevent disruption communication flow.
     * 
     * @param input  The input's contents capture fields for this interface to perform
     * its various tasks
	 *
     * @throws com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException 
     * The &lt;request&gt; failed because the specified object already exists.
     * @throws com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException 
     * The &lt;request&gt; was rejected because it referenced an object that 
     * doesn't exist. The error message describes the object.
     * @throws com.amazon.webservices.auth.identity.v20100508.EntityTemporarilyUnmodifiableException 
     * The &lt;request&gt; was rejected because it referenced an entity that is 
     * temporarily unmodifiable. The error message describes the entity.
	 *
     */
    public void call(final Envelope input)
            throws EntityAlreadyExistsException, NoSuchEntityException, 
            EntityTemporarilyUnmodifiableException {
        Object reply = null;
        
        try {
            // This takes a prebuilt Envelope instead of a request object. Dispatch receives it in
            // the same one-element array, and exceptions are handled exactly as in the request
            // overload.
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            }
            reply = dispatcher.dispatch(
                    this,
                    new Object [] {input});
        } catch (ExecutionException e) {
            // an exception was thrown
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // thread interruption
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (EntityTemporarilyUnmodifiableException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            // unknown (checked) exception - wrap it
            throw new InternalFailure(t);
        }
        
    }
	
		
    /**
	   * This operation invokes the client-server interchange asynchronously.
       * 
 	   * @param input The input's contents capture fields for this interface to 
       *         perform its various tasks
       * @return the response future
       */
    public Future<?> callAsync(final UpdateUserRequest input) {
        try {
            // Unlike call, this check is covered by the Throwable clause, so misuse reaches the
            // caller as InternalFailure wrapping the IllegalStateException.
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            } 
            // Only failures raised while handing off the request are caught here. Once the Future
            // is returned, the outcome of the operation is read from it, not from this method.
            return dispatcher.dispatchAsync(
                this,
                new Object [] {input});
        } catch (InterruptedException e) {
            // thread interruption
            Thread.currentThread().interrupt();
            // The method with which this statement is associated is supposed 
            // to throw an asynchronous exception.
            // If a synchrounous exception is thrown, it is thrown
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // RuntimeExceptions here will be thrown synchronously
            throw new InternalFailure(t);
        }
    }
	

	/**
      * This operation invokes the client-server interchange asynchronously.
      * 
      * @param input The input's contents capture fields for this interface to 
      *        perform its various tasks
       * 
      * @return the response future
      */
    public Future<?> callAsync(final Envelope input) {
        try {
            // Envelope form of the async call. Misuse and hand-off failures are wrapped the same
            // way as in the request overload.
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            } 
            return dispatcher.dispatchAsync(
                this,
                new Object [] {input});
        } catch (InterruptedException e) {
            // thread interruption
            Thread.currentThread().interrupt();
            // The method with which this statement is associated is supposed 
            // to throw an asynchronous exception.
            // If a synchrounous exception is thrown, it is thrown
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // RuntimeExceptions here will be thrown synchronously
            throw new InternalFailure(t);
        }
        
    }
}
