/*
 * Drives the DeleteUser operation through a Dispatcher. A caller picks a typed request or an
 * Envelope, and a blocking or Future-returning method; each one dispatches this call object with a
 * one-element argument array. The dispatcher fixed at construction is the only shared state, and
 * an instance built without one fails on every method. Blocking methods surface
 * DeleteConflictException, NoSuchEntityException and runtime exceptions directly and wrap the rest
 * in InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.DeleteConflictException;
import com.amazon.webservices.auth.identity.v20100508.DeleteUserRequest;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class DeleteUserCall extends Call {

    /**
     * Final, so one instance always dispatches through the same dispatcher.
     */
    private final Dispatcher dispatcher;

    /**
     * Produces an instance whose methods all fail at the dispatcher check, so it never sends a
     * request.
     */
    public DeleteUserCall() {
        this.dispatcher = null;
    }

    public DeleteUserCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * Catch order matters here. The two declared exceptions come before RuntimeException and
     * Throwable, so they are rethrown unchanged rather than wrapped as InternalFailure.
     */
    @Operation("DeleteUser")
    public void call(final DeleteUserRequest input) throws DeleteConflictException, NoSuchEntityException {
        Object output = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            final Object[] inputs = new Object[] { input };
            output = dispatcher.dispatch(this, inputs);
        } catch (final ExecutionException e) {
            // Reports the dispatched operation's own failure, not the ExecutionException that
            // carried it.
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // Restores the interrupt flag so the thread's interrupted status is not lost when
            // converting to InternalFailure.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final DeleteConflictException e) {
            throw e;
        } catch (final NoSuchEntityException e) {
            throw e;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }

    public void call(final Envelope input) throws DeleteConflictException, NoSuchEntityException {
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
        } catch (final DeleteConflictException e) {
            throw e;
        } catch (final NoSuchEntityException e) {
            throw e;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Returns the Future as soon as dispatchAsync does. Only failures raised while submitting are
     * caught here, and each is wrapped in InternalFailure.
     */
    public Future<?> callAsync(final DeleteUserRequest input) {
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

    /**
     * Envelope form of the async call, with the same wrapping.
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
