package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.DeleteConflictException;
import com.amazon.webservices.auth.identity.v20100508.DeleteInstanceProfileRequest;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Calls DeleteInstanceProfile operation.
 * <p>
            Deletes the specified instance profile. The instance profile 
            must not have an associated role.
 *
 */
@Service("AWSIdentityManagementV20100508")
public class DeleteInstanceProfileCall extends Call {

    /**
     * Shared by every call made through this object and fixed at construction; when null, each
     * method below fails.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a call without a dispatcher; invoking it fails.
     */
    public DeleteInstanceProfileCall() {
        // The public no-argument constructor leaves the dispatcher null, so every call method on
        // this instance throws.
        this.dispatcher = null;
    }

    /**
     * Creates a call that dispatches through the given dispatcher.
     * 
     * @param dispatcher dispatcher used for every call; must not be null.
     */
    public DeleteInstanceProfileCall(Dispatcher dispatcher) {
        // A null dispatcher is rejected here at construction rather than at the first call.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * Delegates to DeleteInstanceProfile operation.
     *
     * @param input Input to DeleteInstanceProfile.
     *
     * @throws DeleteConflictException The request was rejected because it 
            attempted to delete a resource that has attached subordinate 
            entities. The error message describes these entities.
     * @throws NoSuchEntityException If the request is rejected because 
            the given entity does not exist.
     *
     */
    @Operation("DeleteInstanceProfile")
    public void call(DeleteInstanceProfileRequest input) throws DeleteConflictException, NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The result is never read; success is just returning without an exception.
            result = dispatcher.dispatch(this, new Object[] {input});
            return;
        } catch (ExecutionException e) {
            // Only the cause is wrapped, so DeleteConflictException or NoSuchEntityException
            // inside an ExecutionException arrive as InternalFailure.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by the thrown InterruptedException.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        }  catch (DeleteConflictException e) {
            // Both declared exceptions are rethrown as is; these catches must precede Throwable or
            // they would be wrapped.
            throw e;
        }  catch (NoSuchEntityException e) {
            throw e;
        }  catch (final RuntimeException e) {
            throw e;
        }  catch (final Throwable e) {
            // Undeclared checked exceptions and Errors become InternalFailure.
            throw new InternalFailure(e);
        }
    }

    /**
     * Delegates to DeleteInstanceProfile operation.
     *
     * @param input Input to DeleteInstanceProfile.
     *
     * @throws DeleteConflictException The request was rejected because it 
            attempted to delete a resource that has attached subordinate 
            entities. The error message describes these entities.
     * @throws NoSuchEntityException If the request is rejected because 
            the given entity does not exist.
     *
     */
    public void call(Envelope input) throws DeleteConflictException, NoSuchEntityException {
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
        }  catch (DeleteConflictException e) {
            throw e;
        }  catch (NoSuchEntityException e) {
            throw e;
        }  catch (final RuntimeException e) {
            throw e;
        }  catch (final Throwable e) {
            throw new InternalFailure(e);
        }
    }


    /**
     * Delegates to DeleteInstanceProfile operation asynchronously.
     *
     * @param input Input to DeleteInstanceProfile.
     *
     * @return Future with no result, or exception.
     *
     */
    public Future<?> callAsync(DeleteInstanceProfileRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The future is returned without waiting; a conflict or missing entity surfaces only
            // when it is read.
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
     * Delegates to DeleteInstanceProfile operation asynchronously.
     *
     * @param input Input to DeleteInstanceProfile.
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
