/*
 * Wraps one remote operation in an object whose eight public methods cover every combination of
 * typed-request or Envelope input, typed-response or Envelope output, and blocking or Future-based
 * execution. All of them share one path: check that a Dispatcher was supplied, then hand this
 * object and a one-element argument array to one of four dispatcher methods. The blocking methods
 * let NoSuchEntityException and unchecked exceptions escape unchanged and wrap the rest in
 * InternalFailure. The Future-returning methods wrap every failure in InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.GetServerCertificateRequest;
import com.amazon.webservices.auth.identity.v20100508.GetServerCertificateResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class GetServerCertificateCall extends Call {
    /**
     * Holds the dispatcher that carries out every call; it stays null when the no-argument
     * constructor was used.
     */
    private final Dispatcher dispatcher;
    /**
     * An instance from this constructor has no dispatcher, so any call method throws at its null
     * check.
     */
    public GetServerCertificateCall() {
        this.dispatcher = null;
    }
    /**
     * Enforces a non-null dispatcher, so instances created here never trip the guard inside the
     * call methods.
     */
    public GetServerCertificateCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }
    
    /**
     * Typed blocking call, the only method marked with the operation annotation; it dispatches the
     * request and casts the returned object to the response type.
     */
    @Operation("GetServerCertificate")
    public GetServerCertificateResponse call(final GetServerCertificateRequest input) throws NoSuchEntityException {
        Object r = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The input travels as the sole element of the argument array passed along with this
            // call object.
            r = dispatcher.dispatch(this, new Object[] {
                input
            });
        } catch (final ExecutionException e) {
            // The ExecutionException itself is discarded and its cause wrapped, so InternalFailure
            // reports the underlying failure.
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // Re-sets the interrupt status that catching InterruptedException cleared, so callers
            // can still see the interruption.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final NoSuchEntityException e) {
            // Listed ahead of the Throwable clause so the declared NoSuchEntityException is
            // rethrown unchanged.
            throw e;
        } catch (final RuntimeException e) {
            // Unchecked exceptions, including the guard's IllegalStateException, leave without
            // wrapping.
            throw e;
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
        // Because the cast is outside the try, a result of the wrong type propagates as
        // ClassCastException; a null result is returned as null.
        return (GetServerCertificateResponse) r;
    }
    
    /**
     * Same blocking path and error handling as the typed call, but with an Envelope as the
     * argument.
     */
    public GetServerCertificateResponse call(final Envelope input) throws NoSuchEntityException {
        Object r = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            r = dispatcher.dispatch(this, new Object[] {
                input
            });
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
        return (GetServerCertificateResponse) r;
    }
    
    /**
     * Blocking call through dispatchEnvelope that returns the raw Envelope rather than a typed
     * response.
     */
    public Envelope callEnvelope(final GetServerCertificateRequest input) throws NoSuchEntityException {
        Object r = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            r = dispatcher.dispatchEnvelope(this, new Object[] {
                input
            });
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
        return (Envelope) r;
    }
    
    public Envelope callEnvelope(final Envelope input) throws NoSuchEntityException {
        Object r = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            r = dispatcher.dispatchEnvelope(this, new Object[] {
                input
            });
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
        return (Envelope) r;
    }
    
    /**
     * Returns the dispatcher's Future without waiting. Everything thrown here is wrapped in
     * InternalFailure, including the IllegalStateException from the null check and any unchecked
     * exception from dispatchAsync.
     */
    public Future<GetServerCertificateResponse> callAsync(final GetServerCertificateRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[] {
                input
            });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }
    
    public Future<GetServerCertificateResponse> callAsync(final Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[] {
                input
            });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }
    
    /**
     * Future-returning form of the Envelope-result path.
     */
    public Future<Envelope> callAsyncEnvelope(final GetServerCertificateRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchEnvelopeAsync(this, new Object[] {
                input
            });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }
    
    public Future<Envelope> callAsyncEnvelope(final Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchEnvelopeAsync(this, new Object[] {
                input
            });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }
    
}
