/*
 * Issues the DeleteRolePolicy operation through a Dispatcher, either blocking until it completes
 * or returning a Future. All four entry points share one shape: reject a call object that has no
 * dispatcher, put the single argument at index 0 of a new array, and dispatch that array with this
 * object. Only NoSuchEntityException is declared. On the blocking paths it and runtime exceptions
 * propagate as thrown, while anything else becomes InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.DeleteRolePolicyRequest;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class DeleteRolePolicyCall extends Call {

    /**
     * Null only for instances made with the no-arg constructor. Every entry point checks it before
     * dispatching.
     */
    private final Dispatcher dispatcher;

    public DeleteRolePolicyCall() {
        this.dispatcher = null;
    }

    public DeleteRolePolicyCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * NoSuchEntityException has its own catch clause ahead of the broader ones, so it is rethrown
     * unwrapped rather than reaching the generic clauses.
     */
    @Operation("DeleteRolePolicy")
    public void call(final DeleteRolePolicyRequest input) throws NoSuchEntityException {
        Object output = null;
        try {
            if (dispatcher == null) {
                // Thrown inside the try, so the RuntimeException clause below rethrows it
                // unchanged rather than wrapping it.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            final Object[] inputs = new Object[] { input };
            output = dispatcher.dispatch(this, inputs);
        } catch (final ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // Keeps the thread's interrupted status visible to callers after the
            // InterruptedException is converted to InternalFailure.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final NoSuchEntityException e) {
            throw e;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }

    public void call(final Envelope input) throws NoSuchEntityException {
        Object output = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            final Object[] inputs = new Object[] { input };
            output = dispatcher.dispatch(this, inputs);
        } catch (final ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final NoSuchEntityException e) {
            throw e;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Any failure while submitting, including the missing-dispatcher case, comes back as
     * InternalFailure. The Future from dispatchAsync is returned as is.
     */
    public Future<?> callAsync(final DeleteRolePolicyRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            final Object[] inputs = new Object[] { input };
            return dispatcher.dispatchAsync(this, inputs);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }

    public Future<?> callAsync(final Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            final Object[] inputs = new Object[] { input };
            return dispatcher.dispatchAsync(this, inputs);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
