/*
 * Submits the DeleteSigningCertificate operation to a Dispatcher for either a typed request or an
 * Envelope, in blocking or Future-returning form. Each method verifies the dispatcher set at
 * construction, wraps its argument in a one-element array, and dispatches this call object with
 * it. On the blocking paths NoSuchEntityException and runtime exceptions escape as thrown, and
 * every other failure becomes InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.DeleteSigningCertificateRequest;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class DeleteSigningCertificateCall extends Call {

    /**
     * Shared by all four entry points and never reassigned. Null means the instance cannot
     * dispatch.
     */
    private final Dispatcher dispatcher;

    public DeleteSigningCertificateCall() {
        this.dispatcher = null;
    }

    public DeleteSigningCertificateCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * Returns nothing; success means dispatch returned without throwing. A missing dispatcher
     * surfaces as the IllegalStateException itself, rethrown by the RuntimeException clause.
     */
    @Operation("DeleteSigningCertificate")
    public void call(final DeleteSigningCertificateRequest input) throws NoSuchEntityException {
        Object output = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            final Object[] inputs = new Object[] { input };
            output = dispatcher.dispatch(this, inputs);
        } catch (final ExecutionException e) {
            // Only the cause is kept, so callers see the operation's failure without the
            // ExecutionException layer.
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // Sets the interrupt status again, since the flag is normally cleared when
            // InterruptedException is thrown.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final NoSuchEntityException e) {
            // The one declared service error passes through unwrapped. This clause must stay ahead
            // of the Throwable clause.
            throw e;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Blocking call for an already-built Envelope, with the same checks and exception mapping as
     * the typed overload.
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

    /**
     * Does not wait for the result. Unlike the blocking path, the Throwable clause here also wraps
     * runtime exceptions, including the missing-dispatcher case.
     */
    public Future<?> callAsync(final DeleteSigningCertificateRequest input) {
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
