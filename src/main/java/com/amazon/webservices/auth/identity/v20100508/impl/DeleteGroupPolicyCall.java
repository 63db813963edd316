package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.DeleteGroupPolicyRequest;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Calls DeleteGroupPolicy operation.
 * <p>
            Deletes the specified policy that is associated with the specified 
            group.
 *
 */
@Service("AWSIdentityManagementV20100508")
public class DeleteGroupPolicyCall extends Call {

    /**
     * Shared by every call made through this object and fixed at construction; when null, each
     * method below fails.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a call without a dispatcher; invoking it fails.
     */
    public DeleteGroupPolicyCall() {
        // The public no-argument constructor leaves the dispatcher null, so every call method on
        // this instance throws.
        this.dispatcher = null;
    }

    /**
     * Creates a call that dispatches through the given dispatcher.
     * 
     * @param dispatcher dispatcher used for every call; must not be null.
     */
    public DeleteGroupPolicyCall(Dispatcher dispatcher) {
        // A null dispatcher is rejected here at construction rather than at the first call.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * Delegates to DeleteGroupPolicy operation.
     *
     * @param input Input to DeleteGroupPolicy.
     *
     * @throws NoSuchEntityException If the request is rejected because 
            the given entity does not exist.
     *
     */
    @Operation("DeleteGroupPolicy")
    public void call(DeleteGroupPolicyRequest input) throws NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The result is never read; success is just returning without an exception.
            result = dispatcher.dispatch(this, new Object[] {input});
            return;
        } catch (ExecutionException e) {
            // Only the cause is wrapped, so a NoSuchEntityException inside an ExecutionException
            // arrives as InternalFailure.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by the thrown InterruptedException.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        }  catch (NoSuchEntityException e) {
            // The declared exception must be caught before Throwable so it passes through
            // unwrapped.
            throw e;
        }  catch (final RuntimeException e) {
            throw e;
        }  catch (final Throwable e) {
            // Undeclared checked exceptions and Errors become InternalFailure.
            throw new InternalFailure(e);
        }
    }

    /**
     * Delegates to DeleteGroupPolicy operation.
     *
     * @param input Input to DeleteGroupPolicy.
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
     * Delegates to DeleteGroupPolicy operation asynchronously.
     *
     * @param input Input to DeleteGroupPolicy.
     *
     * @return Future with no result, or exception.
     *
     */
    public Future<?> callAsync(DeleteGroupPolicyRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[] {input});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable e) {
            // This also wraps RuntimeException, including the missing-dispatcher
            // IllegalStateException, unlike the synchronous forms.
            throw new InternalFailure(e);
        }
    }

    /**
     * Delegates to DeleteGroupPolicy operation asynchronously.
     *
     * @param input Input to DeleteGroupPolicy.
     *
     * @return Future with no result, or exception.
     *
     */
    public Future<?> callAsync(Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The future is returned without waiting; failures surface when it is read.
            return dispatcher.dispatchAsync(this, new Object[] {input});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable e) {
            throw new InternalFailure(e);
        }
    }

}
