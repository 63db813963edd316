package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.DeleteAccessKeyRequest;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Calls DeleteAccessKey operation.
 * Deletes the access key associated with the specified user.
 *
 */
@Service("AWSIdentityManagementV20100508")
public class DeleteAccessKeyCall extends Call {

    /**
     * Shared by every call made through this object and fixed at construction; when null, each
     * method below fails before dispatching.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a call without a dispatcher; invoking it fails.
     */
    public DeleteAccessKeyCall() {
        // The public no-argument constructor leaves the dispatcher null, so every call method on
        // this instance throws IllegalStateException, wrapped as InternalFailure.
        this.dispatcher = null;
    }

    /**
     * Creates a call that dispatches through the given dispatcher.
     * 
     * @param dispatcher dispatcher used for every call; must not be null.
     */
    public DeleteAccessKeyCall(Dispatcher dispatcher) {
        // A null dispatcher is rejected here at construction rather than at the first call.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * Delegates to DeleteAccessKey operation.
     *
     * @param input Input to DeleteAccessKey.
     *
     * @throws NoSuchEntityException If the request is rejected because 
            the given entity does not exist.
     *
     */
    @Operation("DeleteAccessKey")
    public void call(DeleteAccessKeyRequest input) throws NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null) {
                // RuntimeException is rethrown unchanged by the catch below, so the caller sees
                // this IllegalStateException as is.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The result is never read; the operation returns nothing, so success is just
            // returning without an exception.
            result = dispatcher.dispatch(this, new Object[] {input});
            return;
        } catch (ExecutionException e) {
            // Only the cause is wrapped, so a declared exception carried inside an
            // ExecutionException reaches the caller as InternalFailure, not as
            // NoSuchEntityException.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Restores the interrupt flag that throwing InterruptedException cleared, so callers
            // further up can still see the interruption.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        }  catch (NoSuchEntityException e) {
            // The declared service exception passes through unwrapped; this catch must stay before
            // the Throwable catch to keep it that way.
            throw e;
        }  catch (final RuntimeException e) {
            throw e;
        }  catch (final Throwable e) {
            // Any other checked exception or Error becomes InternalFailure, since only
            // NoSuchEntityException is declared.
            throw new InternalFailure(e);
        }
    }

    /**
     * Delegates to DeleteAccessKey operation.
     *
     * @param input Input to DeleteAccessKey.
     *
     * @throws NoSuchEntityException If the request is rejected because 
            the given entity does not exist.
     *
     */
    public void call(Envelope input) throws NoSuchEntityException {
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
        }  catch (final RuntimeException e) {
            throw e;
        }  catch (final Throwable e) {
            throw new InternalFailure(e);
        }
    }


    /**
     * Delegates to DeleteAccessKey operation asynchronously.
     *
     * @param input Input to DeleteAccessKey.
     *
     * @return Future with no result, or exception.
     *
     */
    public Future<?> callAsync(DeleteAccessKeyRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The future is returned without waiting; operation failures show up only when the
            // future is read.
            return dispatcher.dispatchAsync(this, new Object[] {input});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable e) {
            // Unlike the synchronous forms, this also wraps RuntimeException, including the
            // missing-dispatcher IllegalStateException, in InternalFailure.
            throw new InternalFailure(e);
        }
    }

    /**
     * Delegates to DeleteAccessKey operation asynchronously.
     *
     * @param input Input to DeleteAccessKey.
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
