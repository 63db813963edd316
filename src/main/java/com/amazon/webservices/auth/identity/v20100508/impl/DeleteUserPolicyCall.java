/*
 * Calls the DeleteUserPolicy operation via a Dispatcher in four forms: typed request or Envelope,
 * each either blocking or returning a Future. Every form checks for a dispatcher, places its
 * argument at index 0 of a new array, and dispatches that array with this call object.
 * NoSuchEntityException is the only declared error. Blocking forms rethrow it and runtime
 * exceptions unchanged and wrap other failures in InternalFailure, while async forms wrap all
 * failures.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.DeleteUserPolicyRequest;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class DeleteUserPolicyCall extends Call {

    /**
     * Fixed at construction. The null case comes only from the no-arg constructor.
     */
    private final Dispatcher dispatcher;

    public DeleteUserPolicyCall() {
        this.dispatcher = null;
    }

    /**
     * Refuses null, so an instance built this way can always dispatch.
     */
    public DeleteUserPolicyCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * Control returns only after dispatch returns. A missing dispatcher throws
     * IllegalStateException, which the RuntimeException clause lets through unwrapped.
     */
    @Operation("DeleteUserPolicy")
    public void call(final DeleteUserPolicyRequest input) throws NoSuchEntityException {
        Object output = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            final Object[] inputs = new Object[] { input };
            output = dispatcher.dispatch(this, inputs);
        } catch (final ExecutionException e) {
            // Unwraps the ExecutionException so the InternalFailure points at the operation's
            // actual failure.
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
     * Envelope overload of the blocking call. Its checks, dispatch and exception mapping match the
     * typed version.
     */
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

    public Future<?> callAsync(final DeleteUserPolicyRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            final Object[] inputs = new Object[] { input };
            return dispatcher.dispatchAsync(this, inputs);
        } catch (final InterruptedException e) {
            // Preserves the interrupted status before converting, as the blocking methods do.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Async Envelope form. Every submission failure, runtime or not, is wrapped in
     * InternalFailure.
     */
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
