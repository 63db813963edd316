/*
 * Exposes one remote operation as an object with eight entry points. Each pairs a typed request or
 * an Envelope input with a typed response or an Envelope result, and either blocks or returns a
 * Future. Every entry point puts its single input into a one-element array and passes it, with
 * this object, to the Dispatcher chosen at construction. Blocking and Future-returning methods
 * differ in which failures they pass through unchanged and which they turn into InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.GetRolePolicyRequest;
import com.amazon.webservices.auth.identity.v20100508.GetRolePolicyResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class GetRolePolicyCall extends Call {
    /**
     * Final and set once; null only after the no-argument constructor, which is why every entry
     * point checks it before dispatching.
     */
    private final Dispatcher dispatcher;
    /**
     * Builds an instance with no dispatcher, so each call method fails at its guard instead of
     * running the operation.
     */
    public GetRolePolicyCall() {
        this.dispatcher = null;
    }
    /**
     * A null dispatcher is refused here with IllegalArgumentException, so an instance built this
     * way always gets past the guards.
     */
    public GetRolePolicyCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }
    
    /**
     * Blocking typed call, and the only method carrying the operation annotation; the dispatcher's
     * result is cast to the response type.
     */
    @Operation("GetRolePolicy")
    public GetRolePolicyResponse call(final GetRolePolicyRequest input) throws NoSuchEntityException {
        Object r = null;
        try {
            // IllegalStateException is unchecked, so in this blocking method the RuntimeException
            // clause rethrows it as is.
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            r = dispatcher.dispatch(this, new Object[] {
                input
            });
        } catch (final ExecutionException e) {
            // The wrapper is dropped and its cause is kept: if the dispatch fails with an
            // ExecutionException whose cause is a NoSuchEntityException, the caller gets an
            // InternalFailure holding that exception, not the checked exception itself.
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // before wrapping.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final NoSuchEntityException e) {
            // Must come before the Throwable clause so the declared checked exception reaches the
            // caller unwrapped.
            throw e;
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Throwable t) {
            // Any other checked exception or Error becomes InternalFailure, which keeps the throws
            // clause down to NoSuchEntityException.
            throw new InternalFailure(t);
        }
        // The cast runs after the try, so a result of another type escapes as ClassCastException
        // rather than InternalFailure.
        return (GetRolePolicyResponse) r;
    }
    
    public GetRolePolicyResponse call(final Envelope input) throws NoSuchEntityException {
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
        return (GetRolePolicyResponse) r;
    }
    
    /**
     * Goes through dispatchEnvelope and hands back the raw Envelope instead of a typed response;
     * failures are handled as in the typed call.
     */
    public Envelope callEnvelope(final GetRolePolicyRequest input) throws NoSuchEntityException {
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
     * The dispatcher's Future is returned as is. A single Throwable clause here wraps everything,
     * so even the null-dispatcher IllegalStateException and any unchecked exception reach the
     * caller as InternalFailure.
     */
    public Future<GetRolePolicyResponse> callAsync(final GetRolePolicyRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[] {
                input
            });
        } catch (final InterruptedException e) {
            // Restores the interrupt flag before the exception is wrapped.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }
    
    public Future<GetRolePolicyResponse> callAsync(final Envelope input) {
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
     * Future-returning form of the Envelope result path, using dispatchEnvelopeAsync.
     */
    public Future<Envelope> callAsyncEnvelope(final GetRolePolicyRequest input) {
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
