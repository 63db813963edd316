package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.DeleteLoginProfileRequest;
import com.amazon.webservices.auth.identity.v20100508.EntityTemporarilyUnmodifiableException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Calls DeleteLoginProfile operation.
 * <p>
            Deletes the password for the specified user, which terminates 
            the user's ability to access AWS services through the AWS Management 
            Console.
 *
 */
@Service("AWSIdentityManagementV20100508")
public class DeleteLoginProfileCall extends Call {

    /**
     * Shared by every call made through this object and fixed at construction; when null, each
     * method below fails.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a call without a dispatcher; invoking it fails.
     */
    public DeleteLoginProfileCall() {
        // The public no-argument constructor leaves the dispatcher null, so every call method on
        // this instance throws.
        this.dispatcher = null;
    }

    /**
     * Creates a call that dispatches through the given dispatcher.
     * 
     * @param dispatcher dispatcher used for every call; must not be null.
     */
    public DeleteLoginProfileCall(Dispatcher dispatcher) {
        // A null dispatcher is rejected here at construction rather than at the first call.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * Delegates to DeleteLoginProfile operation.
     *
     * @param input Input to DeleteLoginProfile.
     *
     * @throws NoSuchEntityException If the request is rejected because 
            the given entity does not exist.
     * @throws EntityTemporarilyUnmodifiableException The request was rejected 
            because it referenced an entity that is temporarily unmodifiable. 
            The error message describes the referenced entity.
     *
     */
    @Operation("DeleteLoginProfile")
    public void call(DeleteLoginProfileRequest input) throws NoSuchEntityException, EntityTemporarilyUnmodifiableException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The result is never read; success is just returning without an exception.
            result = dispatcher.dispatch(this, new Object[] {input});
            return;
        } catch (ExecutionException e) {
            // Only the cause is wrapped, so NoSuchEntityException or
            // EntityTemporarilyUnmodifiableException inside an ExecutionException arrive as
            // InternalFailure.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by the thrown InterruptedException.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        }  catch (NoSuchEntityException e) {
            // Both declared exceptions are rethrown as is; these catches must precede Throwable or
            // they would be wrapped.
            throw e;
        }  catch (EntityTemporarilyUnmodifiableException e) {
            throw e;
        }  catch (final RuntimeException e) {
            throw e;
        }  catch (final Throwable e) {
            // Undeclared checked exceptions and Errors become InternalFailure.
            throw new InternalFailure(e);
        }
    }

    /**
     * Delegates to DeleteLoginProfile operation.
     *
     * @param input Input to DeleteLoginProfile.
     *
     * @throws NoSuchEntityException If the request is rejected because 
            the given entity does not exist.
     * @throws EntityTemporarilyUnmodifiableException The request was rejected 
            because it referenced an entity that is temporarily unmodifiable. 
            The error message describes the referenced entity.
     *
     */
    public void call(Envelope input) throws NoSuchEntityException, EntityTemporarilyUnmodifiableException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Same dispatch as the typed overload, but passes the raw envelope as the only
            // argument.
            result = dispatcher.dispatch(this, new Object[] {input});
            return;
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        }  catch (NoSuchEntityException e) {
            throw e;
        }  catch (EntityTemporarilyUnmodifiableException e) {
            throw e;
        }  catch (final RuntimeException e) {
            throw e;
        }  catch (final Throwable e) {
            throw new InternalFailure(e);
        }
    }


    /**
     * Delegates to DeleteLoginProfile operation asynchronously.
     *
     * @param input Input to DeleteLoginProfile.
     *
     * @return Future with no result, or exception.
     *
     */
    public Future<?> callAsync(DeleteLoginProfileRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The future is returned without waiting; a missing or temporarily unmodifiable entity
            // surfaces only when it is read.
            return dispatcher.dispatchAsync(this, new Object[] {input});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable e) {
            // This also wraps RuntimeException, including the missing-dispatcher
            // IllegalStateException.
            throw new InternalFailure(e);
        }
    }

    /**
     * Delegates to DeleteLoginProfile operation asynchronously.
     *
     * @param input Input to DeleteLoginProfile.
     *
     * @return Future with no result, or exception.
     *
     */
    public Future<?> callAsync(Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The future is returned without waiting for the envelope call to complete.
            return dispatcher.dispatchAsync(this, new Object[] {input});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable e) {
            throw new InternalFailure(e);
        }
    }

}
