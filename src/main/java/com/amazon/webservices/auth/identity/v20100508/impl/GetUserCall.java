/*
 * Turns a single service operation into a callable object with eight variants: typed request or
 * Envelope in, typed response or Envelope out, blocking or Future-returning. Each variant checks
 * that a Dispatcher was given, then passes this object and a one-element argument array to
 * dispatch, dispatchEnvelope, dispatchAsync or dispatchEnvelopeAsync. Blocking variants pass
 * NoSuchEntityException and unchecked exceptions through and wrap everything else in
 * InternalFailure. Future-returning variants wrap every failure in InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.GetUserRequest;
import com.amazon.webservices.auth.identity.v20100508.GetUserResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class GetUserCall extends Call {
    /**
     * Fixed at construction and shared by all call methods; null means the instance cannot
     * dispatch.
     */
    private final Dispatcher dispatcher;
    /**
     * Leaves the dispatcher unset, so every call method on an instance built this way throws at
     * its guard.
     */
    public GetUserCall() {
        this.dispatcher = null;
    }
    /**
     * Throws IllegalArgumentException on null, so the dispatcher field is always set for instances
     * made this way.
     */
    public GetUserCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }
    
    /**
     * Blocking typed call, the only method bearing the operation annotation; it returns the
     * dispatched result cast to the response type.
     */
    @Operation("GetUser")
    public GetUserResponse call(final GetUserRequest input) throws NoSuchEntityException {
        Object r = null;
        try {
            // Thrown inside the try; being a RuntimeException, it is rethrown unchanged by the
            // clause below.
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            r = dispatcher.dispatch(this, new Object[] {
                input
            });
        } catch (final ExecutionException e) {
            // Only the cause is kept: a NoSuchEntityException inside an ExecutionException reaches
            // the caller as the cause of an InternalFailure, not as the checked exception itself.
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // before wrapping.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final NoSuchEntityException e) {
            // Placed before the Throwable clause so the declared checked exception is not wrapped.
            throw e;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Throwable t) {
            // Any other checked exception or Error becomes InternalFailure, matching the single
            // checked exception declared.
            throw new InternalFailure(t);
        }
        // The cast is outside the try, so a wrongly typed result escapes as ClassCastException.
        return (GetUserResponse) r;
    }
    
    /**
     * Same blocking path and error handling as the typed call, with an Envelope argument.
     */
    public GetUserResponse call(final Envelope input) throws NoSuchEntityException {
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
        return (GetUserResponse) r;
    }
    
    /**
     * Returns the raw Envelope from dispatchEnvelope instead of a typed response.
     */
    public Envelope callEnvelope(final GetUserRequest input) throws NoSuchEntityException {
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
     * Returns the dispatcher's Future directly. The catch-all here also wraps unchecked
     * exceptions, so the missing-dispatcher IllegalStateException surfaces as InternalFailure.
     */
    public Future<GetUserResponse> callAsync(final GetUserRequest input) {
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
    
    public Future<GetUserResponse> callAsync(final Envelope input) {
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
     * Asynchronous form of the Envelope-result path, through dispatchEnvelopeAsync.
     */
    public Future<Envelope> callAsyncEnvelope(final GetUserRequest input) {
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
