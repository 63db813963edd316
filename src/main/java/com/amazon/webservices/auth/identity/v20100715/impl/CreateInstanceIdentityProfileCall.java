/*
 * Sends the CreateInstanceIdentityProfile operation through a Dispatcher in four shapes: blocking
 * with a typed response, blocking with the raw response Envelope, asynchronous with a Future of
 * the response, and asynchronous with a Future of the Envelope. Each shape has one overload taking
 * a typed request and one taking a prebuilt Envelope. Every method wraps its single input in a
 * one-element argument array for the dispatcher. The blocking methods rethrow
 * LimitExceededException, EntityAlreadyExistsException and unchecked exceptions as they are and
 * turn everything else into InternalFailure. The asynchronous methods turn every synchronous
 * throwable into InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.CreateInstanceIdentityProfileRequest;
import com.amazon.webservices.auth.identity.v20100715.CreateInstanceIdentityProfileResponse;
import com.amazon.webservices.auth.identity.v20100715.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100715.LimitExceededException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100715")
public class CreateInstanceIdentityProfileCall extends Call {
    /**
     * Fixed at construction and null only when the no-argument constructor is used; then every
     * method throws before dispatching.
     */
    private final Dispatcher dispatcher;

    public CreateInstanceIdentityProfileCall() {
        this.dispatcher = null;
    }

    /**
     * Null is refused here, so only the no-argument constructor can produce an instance that
     * cannot send.
     */
    public CreateInstanceIdentityProfileCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * This is the only method tagged with the operation name; it dispatches the typed request and
     * casts whatever the dispatcher returns.
     */
    @Operation("CreateInstanceIdentityProfile")
    public CreateInstanceIdentityProfileResponse call(CreateInstanceIdentityProfileRequest createInstanceIdentityProfileRequest) throws LimitExceededException, EntityAlreadyExistsException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = this.dispatcher.dispatch(this, new Object[]{createInstanceIdentityProfileRequest});
            // A null result casts to null and is returned as is. A result of another type raises
            // ClassCastException, which the RuntimeException clause below rethrows unchanged.
            return (CreateInstanceIdentityProfileResponse) result;
        } catch (ExecutionException e) {
            // Only the cause is wrapped, so a declared exception delivered as the cause of an
            // ExecutionException leaves as InternalFailure, not as itself.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Sets the interrupted flag again, since it was cleared when InterruptedException was
            // thrown, before reporting the failure.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (LimitExceededException e) {
            // The declared service exceptions must stay ahead of the RuntimeException and
            // Throwable clauses, because Java rejects a catch that an earlier, broader clause
            // already covers.
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Dispatches a prebuilt envelope instead of a request object but still casts the outcome to
     * the typed response.
     */
    public CreateInstanceIdentityProfileResponse call(Envelope envelope) throws LimitExceededException, EntityAlreadyExistsException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = this.dispatcher.dispatch(this, new Object[]{envelope});
            return (CreateInstanceIdentityProfileResponse) result;
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Uses dispatchEnvelope, so the caller receives the response still in envelope form rather
     * than as the decoded response object; exception mapping matches call.
     */
    public Envelope callEnvelope(CreateInstanceIdentityProfileRequest createInstanceIdentityProfileRequest) throws LimitExceededException, EntityAlreadyExistsException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = this.dispatcher.dispatchEnvelope(this, new Object[]{createInstanceIdentityProfileRequest});
            return (Envelope) result;
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    public Envelope callEnvelope(Envelope envelope) throws LimitExceededException, EntityAlreadyExistsException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = this.dispatcher.dispatchEnvelope(this, new Object[]{envelope});
            return (Envelope) result;
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Returns the dispatcher's Future directly. Here the IllegalStateException for a missing
     * dispatcher, and any other throwable raised while dispatching, is wrapped in InternalFailure,
     * whereas the blocking methods let unchecked exceptions pass through.
     */
    public Future<CreateInstanceIdentityProfileResponse> callAsync(CreateInstanceIdentityProfileRequest createInstanceIdentityProfileRequest) {
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return this.dispatcher.dispatchAsync(this, new Object[]{createInstanceIdentityProfileRequest});
        } catch (InterruptedException e) {
            // Keeps the interrupt visible on the caller's thread even though the exception itself
            // is converted.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    public Future<CreateInstanceIdentityProfileResponse> callAsync(Envelope envelope) {
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return this.dispatcher.dispatchAsync(this, new Object[]{envelope});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * The asynchronous counterpart of callEnvelope: dispatchEnvelopeAsync produces the Future,
     * which yields the envelope.
     */
    public Future<Envelope> callAsyncEnvelope(CreateInstanceIdentityProfileRequest createInstanceIdentityProfileRequest) {
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return this.dispatcher.dispatchEnvelopeAsync(this, new Object[]{createInstanceIdentityProfileRequest});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Takes an envelope and returns a Future of an envelope, with the same
     * everything-to-InternalFailure mapping as the other asynchronous methods.
     */
    public Future<Envelope> callAsyncEnvelope(Envelope envelope) {
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return this.dispatcher.dispatchEnvelopeAsync(this, new Object[]{envelope});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
