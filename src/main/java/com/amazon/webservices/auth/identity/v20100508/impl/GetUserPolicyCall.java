/*
 * Represents one remote operation as an object offering eight calls: typed request or Envelope
 * input, typed response or Envelope result, blocking or returning a Future. Each call checks for a
 * Dispatcher, then forwards this object and a one-element array holding the input to the matching
 * dispatcher method. Blocking calls rethrow NoSuchEntityException and unchecked exceptions as they
 * are and wrap other failures in InternalFailure. Future-returning calls wrap every failure in
 * InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.GetUserPolicyRequest;
import com.amazon.webservices.auth.identity.v20100508.GetUserPolicyResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class GetUserPolicyCall extends Call {
    /**
     * The only state each call method reads; null when the no-argument constructor was used.
     */
    private final Dispatcher dispatcher;
    /**
     * With no dispatcher set, each call method throws at its null check.
     */
    public GetUserPolicyCall() {
        this.dispatcher = null;
    }
    /**
     * Null is refused with IllegalArgumentException, so the dispatcher is always present for these
     * instances.
     */
    public GetUserPolicyCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }
    
    /**
     * Blocking typed call, the only method carrying the operation annotation; the dispatched
     * result is cast to the response type.
     */
    @Operation("GetUserPolicy")
    public GetUserPolicyResponse call(final GetUserPolicyRequest input) throws NoSuchEntityException {
        Object r = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The request is passed as the sole element of the argument array, together with this
            // call object.
            r = dispatcher.dispatch(this, new Object[] {
                input
            });
        } catch (final ExecutionException e) {
            // The cause is unwrapped before wrapping, so InternalFailure carries the real failure
            // rather than the ExecutionException.
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // Restores the interrupt status cleared by catching InterruptedException.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final NoSuchEntityException e) {
            // Precedes the Throwable clause so the declared checked exception reaches the caller
            // unwrapped.
            throw e;
        } catch (final RuntimeException e) {
            // The guard's IllegalStateException and other unchecked exceptions are rethrown
            // unchanged here.
            throw e;
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
        // Cast after the try, so a wrongly typed result propagates as ClassCastException and a
        // null result is returned as null.
        return (GetUserPolicyResponse) r;
    }
    
    /**
     * Same blocking path and error handling as the typed call, with an Envelope argument.
     */
    public GetUserPolicyResponse call(final Envelope input) throws NoSuchEntityException {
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
        return (GetUserPolicyResponse) r;
    }
    
    /**
     * Blocking call through dispatchEnvelope that returns the raw Envelope.
     */
    public Envelope callEnvelope(final GetUserPolicyRequest input) throws NoSuchEntityException {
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
     * Returns the dispatcher's Future without waiting. Unlike the blocking calls, any exception
     * thrown here, including the null-dispatcher IllegalStateException, is wrapped in
     * InternalFailure.
     */
    public Future<GetUserPolicyResponse> callAsync(final GetUserPolicyRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[] {
                input
            });
        } catch (final InterruptedException e) {
            // Sets the interrupt flag again before the exception is wrapped.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }
    
    public Future<GetUserPolicyResponse> callAsync(final Envelope input) {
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
     * Future-returning form of the Envelope-result path, using dispatchEnvelopeAsync.
     */
    public Future<Envelope> callAsyncEnvelope(final GetUserPolicyRequest input) {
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
