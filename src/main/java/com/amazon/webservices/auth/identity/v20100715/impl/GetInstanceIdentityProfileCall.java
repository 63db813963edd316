/*
 * Sends an instance identity profile lookup through an injected dispatcher and returns its result.
 * There are eight entry points: a typed request or an envelope as input, a typed response or an
 * envelope as output, each synchronous or as a Future. The synchronous methods call dispatch or
 * dispatchEnvelope and cast the reply. They pass NoSuchEntityException and unchecked exceptions
 * through and wrap other failures in InternalFailure. The async methods return the dispatcher's
 * Future and wrap every failure. Only instances given a dispatcher through the one-argument
 * constructor can complete a call.
 */
package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.GetInstanceIdentityProfileRequest;
import com.amazon.webservices.auth.identity.v20100715.GetInstanceIdentityProfileResponse;
import com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100715")
public class GetInstanceIdentityProfileCall extends Call {

    /**
     * Final; null only when the no-arg constructor built the instance, which every method checks
     * before dispatching.
     */
    private final Dispatcher dispatcher;

    /**
     * Leaves the dispatcher unset; any call on such an instance throws IllegalStateException.
     */
    public GetInstanceIdentityProfileCall() {
        this.dispatcher = null;
    }

    /**
     * Refuses null up front, so instances from this constructor always have a dispatcher to send
     * through.
     */
    public GetInstanceIdentityProfileCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }

        this.dispatcher = dispatcher;
    }

    @Operation("GetInstanceIdentityProfile")
    public GetInstanceIdentityProfileResponse call(final GetInstanceIdentityProfileRequest input) throws com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException {
        // Read only after the try block completes normally, because every catch clause below exits
        // by throwing.
        Object reply = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The input, not null-checked here, becomes the single element of the argument array.
            reply = dispatcher.dispatch(this, new Object[] {input});
        } catch (final ExecutionException e) {
            // Only the cause is wrapped. For example, a NoSuchEntityException delivered as an
            // ExecutionException's cause arrives as InternalFailure, because later clauses never
            // see throws from this handler.
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // further up can still observe it.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            // Placed before the Throwable clause so the declared exception reaches the caller as
            // itself.
            throw e;
        } catch (RuntimeException e) {
            // Rethrows unchecked exceptions unchanged, including the IllegalStateException for a
            // null dispatcher.
            throw e;
        } catch (Throwable t) {
            // Wraps remaining checked exceptions and Errors; InternalFailure is unchecked, as it
            // is thrown without being declared.
            throw new InternalFailure(t);
        }
        // The cast sits outside the try. A reply of another type raises ClassCastException
        // straight to the caller, unwrapped, and a null reply is returned as null.
        return (GetInstanceIdentityProfileResponse)reply;
    }

    /**
     * Envelope input with a typed response out; otherwise the same steps as the typed overload.
     */
    @SuppressWarnings("unchecked")
    public GetInstanceIdentityProfileResponse call(final Envelope input) throws com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException {
        Object reply = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            reply = dispatcher.dispatch(this, new Object[] {input});
        } catch (final ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
        return (GetInstanceIdentityProfileResponse)reply;
    }

    /**
     * Uses dispatchEnvelope and returns the reply as an envelope instead of a typed response; the
     * guard and exception mapping are unchanged.
     */
    @SuppressWarnings("unchecked")
    public Envelope callEnvelope(final GetInstanceIdentityProfileRequest input) throws com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException {
        Object reply = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            reply = dispatcher.dispatchEnvelope(this, new Object[] {input});
        } catch (final ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
        // Like the typed cast above, this is outside the try, so a non-Envelope reply fails with
        // an unwrapped ClassCastException.
        return (Envelope)reply;
    }

    /**
     * Envelope in, envelope out, through dispatchEnvelope.
     */
    @SuppressWarnings("unchecked")
    public Envelope callEnvelope(final Envelope input) throws com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException {
        Object reply = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            reply = dispatcher.dispatchEnvelope(this, new Object[] {input});
        } catch (final ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
        return (Envelope)reply;
    }

    /**
     * Returns without waiting for the lookup. There is no RuntimeException clause, so the
     * null-dispatcher IllegalStateException reaches the caller wrapped in InternalFailure.
     */
    @SuppressWarnings("unchecked")
    public Future<GetInstanceIdentityProfileResponse> callAsync(final GetInstanceIdentityProfileRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Raw cast. Nothing here checks that the Future actually yields a
            // GetInstanceIdentityProfileResponse, so a mismatch shows up only when its value is
            // read as one.
            return (Future) dispatcher.dispatchAsync(this, new Object[] {input});
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    @SuppressWarnings("unchecked")
    public Future<GetInstanceIdentityProfileResponse> callAsync(final Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return (Future) dispatcher.dispatchAsync(this, new Object[] {input});
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Future-returning form of callEnvelope, using dispatchEnvelopeAsync; every failure, unchecked
     * ones included, is wrapped in InternalFailure.
     */
    @SuppressWarnings("unchecked")
    public Future<Envelope> callAsyncEnvelope(final GetInstanceIdentityProfileRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return (Future) dispatcher.dispatchEnvelopeAsync(this, new Object[] {input});
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Envelope in, Future of envelope out; same guard and wrapping as the other async methods.
     */
    @SuppressWarnings("unchecked")
    public Future<Envelope> callAsyncEnvelope(final Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return (Future) dispatcher.dispatchEnvelopeAsync(this, new Object[] {input});
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

}
