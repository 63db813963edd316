/*
 * Sends the DeleteRole operation through a Dispatcher. Each entry point checks that a dispatcher
 * exists, wraps its single argument in a one-element array, and passes that array with this call
 * object to dispatch or dispatchAsync. The dispatcher fixed at construction is the only state. The
 * blocking paths let the declared service exceptions and runtime exceptions through unchanged and
 * wrap any other failure in InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.DeleteConflictException;
import com.amazon.webservices.auth.identity.v20100508.DeleteRoleRequest;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class DeleteRoleCall extends Call {

    /**
     * Final and set once. It is null only when the no-arg constructor was used.
     */
    private final Dispatcher dispatcher;

    /**
     * Leaves the dispatcher null, so every later call or callAsync on this instance fails instead
     * of dispatching.
     */
    public DeleteRoleCall() {
        this.dispatcher = null;
    }

    /**
     * Fails fast on null, so instances built here always pass the dispatcher check in each method.
     */
    public DeleteRoleCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * DeleteConflictException and NoSuchEntityException are caught before the RuntimeException and
     * Throwable clauses. They therefore reach the caller as themselves instead of falling through
     * to the Throwable clause and being wrapped in InternalFailure.
     */
    @Operation("DeleteRole")
    public void call(final DeleteRoleRequest input) throws DeleteConflictException, NoSuchEntityException {
        Object output = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            final Object[] inputs = new Object[] { input };
            output = dispatcher.dispatch(this, inputs);
        } catch (final ExecutionException e) {
            // Unwraps one level so the InternalFailure carries the operation's own failure rather
            // than the ExecutionException around it.
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // Sets the interrupt flag again before wrapping, so callers further up can still see
            // that the thread was interrupted.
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
     * Returns the dispatcher's Future without waiting. The Throwable clause here also wraps the
     * missing-dispatcher IllegalStateException, so async callers get InternalFailure where
     * synchronous callers get the IllegalStateException itself.
     */
    public Future<?> callAsync(final DeleteRoleRequest input) {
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
     * Envelope form of the async call, with the same wrapping of every failure raised while
     * submitting.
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
