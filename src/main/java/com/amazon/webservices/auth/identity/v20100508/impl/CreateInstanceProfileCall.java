/*
 * Exposes the CreateInstanceProfile operation as a call object that sends a
 * CreateInstanceProfileRequest or a prebuilt Envelope through a Dispatcher, blocking or
 * asynchronously, with the reply either decoded to a CreateInstanceProfileResponse or kept as an
 * Envelope. Every method checks the dispatcher from the constructor first, then passes this call
 * object and the input as a one-element argument array. Blocking methods let
 * EntityAlreadyExistsException, LimitExceededException and RuntimeException through unchanged and
 * wrap the rest in InternalFailure; asynchronous methods wrap every failure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.CreateInstanceProfileRequest;
import com.amazon.webservices.auth.identity.v20100508.CreateInstanceProfileResponse;
import com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100508.LimitExceededException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class CreateInstanceProfileCall extends Call {

    /**
     * Null only when the no-argument constructor built the instance; the one-argument constructor
     * guarantees a non-null value.
     */
    private final Dispatcher dispatcher;

    /**
     * Produces an instance on which every send fails, blocking forms with IllegalStateException
     * and asynchronous forms with InternalFailure.
     */
    public CreateInstanceProfileCall() {
        this.dispatcher = null;
    }

    /**
     * A null argument is rejected immediately with IllegalArgumentException instead of failing
     * later at send time.
     */
    public CreateInstanceProfileCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }

        this.dispatcher = dispatcher;
    }

    /**
     * Creates a new instance profile.
     */
    @Operation("CreateInstanceProfile")
    public CreateInstanceProfileResponse call(final CreateInstanceProfileRequest input)
            throws EntityAlreadyExistsException, LimitExceededException {
        // The catch order matters: ExecutionException and InterruptedException are handled before
        // the declared service exceptions, RuntimeException before the Throwable catch-all. So an
        // ExecutionException caused by an EntityAlreadyExistsException reaches the caller as an
        // InternalFailure holding it, while an EntityAlreadyExistsException thrown directly keeps
        // its own type.
        Object reply = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            reply = dispatcher.dispatch(this, new Object[] { input });
        } catch (ExecutionException e) {
            throw new com.amazon.coral.service.InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Re-setting the interrupt flag lets callers up the stack still see that the thread
            // was interrupted after InternalFailure replaces the exception.
            Thread.currentThread().interrupt();
            throw new com.amazon.coral.service.InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }

        // Runs only when dispatch returned normally; the unchecked cast is outside the try, so a
        // reply of the wrong type escapes as ClassCastException.
        return (CreateInstanceProfileResponse) reply;
    }

    /**
     * Prebuilt Envelope input with the reply still decoded to CreateInstanceProfileResponse and
     * the same failure handling.
     */
    public CreateInstanceProfileResponse call(Envelope input) throws EntityAlreadyExistsException,
            LimitExceededException {
        Object reply = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            reply = dispatcher.dispatch(this, new Object[] { input });
        } catch (ExecutionException e) {
            throw new com.amazon.coral.service.InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new com.amazon.coral.service.InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }

        return (CreateInstanceProfileResponse) reply;
    }

    /**
     * Routes through dispatchEnvelope so the caller gets the reply Envelope instead of a response
     * object.
     */
    public Envelope callEnvelope(final CreateInstanceProfileRequest input) throws EntityAlreadyExistsException,
            LimitExceededException {
        Object reply = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            reply = dispatcher.dispatchEnvelope(this, new Object[] { input });
        } catch (ExecutionException e) {
            throw new com.amazon.coral.service.InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new com.amazon.coral.service.InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }

        return (Envelope) reply;
    }

    /**
     * Keeps both input and reply as Envelopes, using the same exception translation as the
     * blocking call.
     */
    public Envelope callEnvelope(Envelope input) throws EntityAlreadyExistsException, LimitExceededException {
        Object reply = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            reply = dispatcher.dispatchEnvelope(this, new Object[] { input });
        } catch (ExecutionException e) {
            throw new com.amazon.coral.service.InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new com.amazon.coral.service.InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }

        return (Envelope) reply;
    }

    /**
     * Every Throwable, including the IllegalStateException below, becomes InternalFailure, so no
     * exception type from this operation reaches the caller unwrapped.
     */
    public Future<CreateInstanceProfileResponse> callAsync(CreateInstanceProfileRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            return dispatcher.dispatchAsync(this, new Object[] { input });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new com.amazon.coral.service.InternalFailure(e);
        } catch (Throwable t) {
            throw new com.amazon.coral.service.InternalFailure(t);
        }
    }

    /**
     * Asynchronous send of a prebuilt Envelope, typed as a Future of the decoded response.
     */
    public Future<CreateInstanceProfileResponse> callAsync(Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            return dispatcher.dispatchAsync(this, new Object[] { input });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new com.amazon.coral.service.InternalFailure(e);
        } catch (Throwable t) {
            throw new com.amazon.coral.service.InternalFailure(t);
        }
    }

    /**
     * Asynchronous form of callEnvelope, built on dispatchEnvelopeAsync.
     */
    public Future<Envelope> callAsyncEnvelope(CreateInstanceProfileRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            return dispatcher.dispatchEnvelopeAsync(this, new Object[] { input });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new com.amazon.coral.service.InternalFailure(e);
        } catch (Throwable t) {
            throw new com.amazon.coral.service.InternalFailure(t);
        }
    }

    /**
     * Envelope in, Future of Envelope out; failures while starting the send arrive as
     * InternalFailure.
     */
    public Future<Envelope> callAsyncEnvelope(Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            return dispatcher.dispatchEnvelopeAsync(this, new Object[] { input });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new com.amazon.coral.service.InternalFailure(e);
        } catch (Throwable t) {
            throw new com.amazon.coral.service.InternalFailure(t);
        }
    }

}
