/*
 * Exposes the CreateGroup operation as a call object that forwards a CreateGroupRequest or a
 * prebuilt Envelope to a Dispatcher in four ways: blocking for a CreateGroupResponse, blocking for
 * the raw reply Envelope, and asynchronous Futures of either. Every method checks that the
 * constructor supplied a dispatcher, passes this call object plus the input as a one-element
 * argument array, then translates failures. Blocking methods rethrow EntityAlreadyExistsException,
 * LimitExceededException, NoSuchEntityException and RuntimeException unchanged and wrap anything
 * else in InternalFailure; asynchronous methods wrap everything.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.CreateGroupRequest;
import com.amazon.webservices.auth.identity.v20100508.CreateGroupResponse;
import com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100508.LimitExceededException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class CreateGroupCall extends Call {

    /**
     * Set once at construction; null only when the no-argument constructor was used, which every
     * method below checks before dispatching.
     */
    private final Dispatcher dispatcher;

    /**
     * An instance made this way cannot send: each call method throws IllegalStateException, and
     * each async method throws InternalFailure wrapping it.
     */
    public CreateGroupCall() {
        this.dispatcher = null;
    }

    /**
     * Refusing null here means a dispatcher-backed instance never trips the state checks in the
     * call methods.
     */
    public CreateGroupCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }

        this.dispatcher = dispatcher;
    }

    /**
     * Creates a new group.
     */
    @Operation("CreateGroup")
    public CreateGroupResponse call(final CreateGroupRequest input) throws EntityAlreadyExistsException,
            LimitExceededException, NoSuchEntityException {
        // Only exceptions thrown directly by dispatch reach the specific clauses. For example, an
        // ExecutionException whose cause is a NoSuchEntityException reaches the caller as an
        // InternalFailure carrying that NoSuchEntityException, not as NoSuchEntityException
        // itself.
        Object reply = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            // The dispatcher receives the call object itself alongside the input, packed as a
            // one-element argument array.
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
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }

        // The cast sits outside the try block, so a reply of another type raises
        // ClassCastException directly rather than InternalFailure; a null reply is returned as
        // null.
        return (CreateGroupResponse) reply;
    }

    /**
     * Takes an already built Envelope instead of a request object but decodes the reply into a
     * CreateGroupResponse the same way.
     */
    public CreateGroupResponse call(Envelope input) throws EntityAlreadyExistsException, LimitExceededException,
            NoSuchEntityException {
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
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }

        return (CreateGroupResponse) reply;
    }

    /**
     * Uses dispatchEnvelope and hands back the reply as an Envelope rather than a decoded
     * response, with the same exception translation as call.
     */
    public Envelope callEnvelope(final CreateGroupRequest input) throws EntityAlreadyExistsException,
            LimitExceededException, NoSuchEntityException {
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
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }

        return (Envelope) reply;
    }

    /**
     * Envelope in, Envelope out: both request and reply stay in envelope form.
     */
    public Envelope callEnvelope(Envelope input) throws EntityAlreadyExistsException, LimitExceededException,
            NoSuchEntityException {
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
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }

        return (Envelope) reply;
    }

    /**
     * Returns as soon as dispatchAsync hands back its Future; failures that happen while starting
     * the send, including a missing dispatcher, are thrown here as InternalFailure.
     */
    public Future<CreateGroupResponse> callAsync(CreateGroupRequest input) {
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
    public Future<CreateGroupResponse> callAsync(Envelope input) {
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
     * Asynchronous counterpart of callEnvelope, whose Future yields the reply Envelope.
     */
    public Future<Envelope> callAsyncEnvelope(CreateGroupRequest input) {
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
     * Both input and the eventual reply are Envelopes; any failure while starting the send becomes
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
