/*
 * Runs the DeleteServerCertificate operation by handing this call object and its one argument to a
 * Dispatcher. It either blocks on dispatch or returns the Future from dispatchAsync. A usable
 * instance needs a dispatcher from the one-argument constructor; the no-arg one leaves it null,
 * and every method then refuses to run. Blocking methods keep DeleteConflictException,
 * NoSuchEntityException and runtime exceptions as thrown and wrap all else in InternalFailure,
 * while async methods wrap every failure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.DeleteConflictException;
import com.amazon.webservices.auth.identity.v20100508.DeleteServerCertificateRequest;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class DeleteServerCertificateCall extends Call {

    private final Dispatcher dispatcher;

    /**
     * Builds an instance with no dispatcher. Any method called on it throws rather than sending a
     * request.
     */
    public DeleteServerCertificateCall() {
        this.dispatcher = null;
    }

    /**
     * The only way to get a working instance. A null dispatcher is refused with
     * IllegalArgumentException.
     */
    public DeleteServerCertificateCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    @Operation("DeleteServerCertificate")
    public void call(final DeleteServerCertificateRequest input) throws DeleteConflictException, NoSuchEntityException {
        Object output = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The dispatcher takes its arguments positionally; here the single request sits at
            // index 0 of a one-element array.
            final Object[] inputs = new Object[] { input };
            output = dispatcher.dispatch(this, inputs);
        } catch (final ExecutionException e) {
            // getCause() strips the ExecutionException wrapper so the InternalFailure reports the
            // underlying error. If the wrapper has no cause, InternalFailure receives null.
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

    public Future<?> callAsync(final DeleteServerCertificateRequest input) {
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
     * Async counterpart for Envelope input. As in the blocking paths, an interrupt restores the
     * thread flag before it is wrapped.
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
