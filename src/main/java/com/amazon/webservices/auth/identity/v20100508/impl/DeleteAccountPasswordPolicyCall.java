package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Calls DeleteAccountPasswordPolicy operation.
 * Deletes the password policy for the AWS account.
 *
 */
@Service("AWSIdentityManagementV20100508")
public class DeleteAccountPasswordPolicyCall extends Call {

    /**
     * Shared by every call made through this object and fixed at construction; when null, each
     * method below fails.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a call without a dispatcher; invoking it fails.
     */
    public DeleteAccountPasswordPolicyCall() {
        // The public no-argument constructor leaves the dispatcher null, so both call methods on
        // this instance throw.
        this.dispatcher = null;
    }

    /**
     * Creates a call that dispatches through the given dispatcher.
     * 
     * @param dispatcher dispatcher used for every call; must not be null.
     */
    public DeleteAccountPasswordPolicyCall(Dispatcher dispatcher) {
        // A null dispatcher is rejected here at construction rather than at the first call.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * Delegates to DeleteAccountPasswordPolicy operation.
     *
     *
     * @throws NoSuchEntityException If the request is rejected because 
            the given entity does not exist.
     *
     */
    @Operation("DeleteAccountPasswordPolicy")
    public void call() throws NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // This operation takes no input, so a null argument array is passed instead of an
            // empty one; the cast selects the array type for the argument.
            result = dispatcher.dispatch(this, (Object[])null);
            return;
        } catch (ExecutionException e) {
            // Only the cause is wrapped, so a NoSuchEntityException inside it arrives as
            // InternalFailure.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by the thrown InterruptedException.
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
     * Delegates to DeleteAccountPasswordPolicy operation asynchronously.
     *
     *
     * @return Future with no result, or exception.
     *
     */
    public Future<?> callAsync() {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Null argument array as in call(); the future is returned without waiting, and any
            // exception thrown here, runtime included, is wrapped.
            return dispatcher.dispatchAsync(this, (Object[])null);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable e) {
            throw new InternalFailure(e);
        }
    }

}
