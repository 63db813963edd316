/*
 * Handles one upload-SSH-public-key operation through eight entry points that differ in input
 * (typed request or Envelope), result (typed response or Envelope) and whether they block or
 * return a Future. Each entry point checks the final dispatcher field, then passes this call
 * object and a one-element array holding the input to dispatch, dispatchEnvelope, dispatchAsync or
 * dispatchEnvelopeAsync. The four blocking methods sort errors the same way: the five declared
 * service exceptions and runtime exceptions propagate unchanged, an ExecutionException becomes
 * InternalFailure around its cause, interruption restores the thread flag, and anything else is
 * wrapped. The Future-returning methods wrap every throwable in InternalFailure. An instance built
 * without a dispatcher can never complete a call.
 */
package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.DuplicatePublicKeyException;
import com.amazon.webservices.auth.identity.v20100715.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100715.InvalidPublicKeyException;
import com.amazon.webservices.auth.identity.v20100715.LimitExceededException;
import com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100715.UploadSSHPublicKeyRequest;
import com.amazon.webservices.auth.identity.v20100715.UploadSSHPublicKeyResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Every public method passes this instance as the first dispatcher argument, so the dispatcher
 * receives the call object along with its input.
 */
@Service("AWSIdentityManagementV20100715")
public class UploadSSHPublicKeyCall extends Call {
    /**
     * Set only by the constructors and never reassigned. It is null exactly when the no-argument
     * constructor was used, which is the case each method's guard tests.
     */
    private final Dispatcher dispatcher;
    
    /**
     * Leaves the dispatcher null. The object can exist, but every call, callEnvelope, callAsync
     * and callAsyncEnvelope variant fails at its guard.
     */
    public UploadSSHPublicKeyCall() {
        this.dispatcher = null;
    }
    
    public UploadSSHPublicKeyCall(final Dispatcher dispatcher) {
        // Rejecting null here means this constructor always yields a usable instance. The null
        // state is reachable only through the no-argument constructor.
        if (dispatcher == null) throw new IllegalArgumentException();
        this.dispatcher = dispatcher;
    }
    
    /**
     * This is the only method tagged with the operation name. It sends the typed request and casts
     * whatever the dispatcher returns to the typed response.
     */
    @Operation("UploadSSHPublicKey")
    public UploadSSHPublicKeyResponse call(UploadSSHPublicKeyRequest input)
            throws NoSuchEntityException,
                   InvalidPublicKeyException,
                   LimitExceededException,
                   EntityAlreadyExistsException,
                   DuplicatePublicKeyException {
        final Object output;
        try {
            // This is thrown inside the try, so it reaches the RuntimeException clause below and
            // leaves the method as IllegalStateException rather than wrapped in InternalFailure.
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The input goes in a one-element Object array. All eight methods use the same array
            // shape, whatever the input type.
            output = dispatcher.dispatch(this, new Object[]{input});
        } catch (ExecutionException e) {
            // Only the cause is wrapped, so callers see the underlying error instead of the
            // ExecutionException around it.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // The interrupt flag is set again before throwing so code further up the stack can
            // still see the interruption. The flag is normally cleared when InterruptedException
            // is thrown.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            // The declared service exceptions are rethrown untouched so callers can catch each one
            // by type. Without these clauses, any of them that are checked would fall to the
            // Throwable clause and be wrapped.
            throw e;
        } catch (InvalidPublicKeyException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (DuplicatePublicKeyException e) {
            throw e;
        } catch (RuntimeException e) {
            // Unchecked exceptions, including the guard's IllegalStateException, pass through as
            // they are.
            throw e;
        } catch (Throwable t) {
            // Any other checked exception or Error becomes InternalFailure. That type must be
            // unchecked, since no method here declares it.
            throw new InternalFailure(t);
        }
        // A null output passes the cast and is returned as null. Any other wrong type raises
        // ClassCastException here; this line is outside the try, so that exception is not
        // converted.
        return (UploadSSHPublicKeyResponse)output;
    }
    
    /**
     * Same flow as the typed call, but the dispatcher receives the Envelope in place of a request
     * object. The result is still cast to the typed response.
     */
    public UploadSSHPublicKeyResponse call(Envelope input)
            throws NoSuchEntityException,
                   InvalidPublicKeyException,
                   LimitExceededException,
                   EntityAlreadyExistsException,
                   DuplicatePublicKeyException {
        final Object output;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            output = dispatcher.dispatch(this, new Object[]{input});
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (InvalidPublicKeyException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (DuplicatePublicKeyException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
        return (UploadSSHPublicKeyResponse)output;
    }
    
    /**
     * Takes the typed request but routes it through dispatchEnvelope, and casts the result to
     * Envelope instead of the typed response.
     */
    public Envelope callEnvelope(UploadSSHPublicKeyRequest input)
            throws NoSuchEntityException,
                   InvalidPublicKeyException,
                   LimitExceededException,
                   EntityAlreadyExistsException,
                   DuplicatePublicKeyException {
        final Object output;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            output = dispatcher.dispatchEnvelope(this, new Object[]{input});
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (InvalidPublicKeyException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (DuplicatePublicKeyException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
        return (Envelope)output;
    }
    
    /**
     * Envelope in and Envelope out through dispatchEnvelope, with the same error sorting as the
     * other blocking methods.
     */
    public Envelope callEnvelope(Envelope input)
            throws NoSuchEntityException,
                   InvalidPublicKeyException,
                   LimitExceededException,
                   EntityAlreadyExistsException,
                   DuplicatePublicKeyException {
        final Object output;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            output = dispatcher.dispatchEnvelope(this, new Object[]{input});
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (InvalidPublicKeyException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (DuplicatePublicKeyException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
        return (Envelope)output;
    }
    
    /**
     * Returns the dispatcher's Future directly. Failures while obtaining it are wrapped here; any
     * failure the Future itself carries is not handled in this method.
     */
    public Future<UploadSSHPublicKeyResponse> callAsync(UploadSSHPublicKeyRequest input) {
        try {
            // There is no RuntimeException clause in the async methods, so this
            // IllegalStateException reaches the caller wrapped in InternalFailure.
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[]{input});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
    
    /**
     * Asynchronous form for Envelope input. The returned Future is typed to the response class,
     * but this method does not check what it actually yields.
     */
    public Future<UploadSSHPublicKeyResponse> callAsync(Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[]{input});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
    
    /**
     * Typed request in, Future of Envelope out, through dispatchEnvelopeAsync.
     */
    public Future<Envelope> callAsyncEnvelope(UploadSSHPublicKeyRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchEnvelopeAsync(this, new Object[]{input});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
    
    /**
     * Envelope in and Future of Envelope out. As with every async variant, even the dispatcher
     * guard's exception is wrapped.
     */
    public Future<Envelope> callAsyncEnvelope(Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchEnvelopeAsync(this, new Object[]{input});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
