/*
 * Exposes the CreateLoginProfile operation as a call object that forwards a
 * CreateLoginProfileRequest or a prebuilt Envelope to a Dispatcher. Callers choose blocking or
 * asynchronous sending and a decoded CreateLoginProfileResponse or a raw Envelope reply. Each
 * method first confirms the constructor supplied a dispatcher, then passes this call object and
 * the input as a one-element argument array. Blocking methods rethrow
 * EntityAlreadyExistsException, NoSuchEntityException, PasswordPolicyViolationException and
 * RuntimeException as they are and wrap anything else in InternalFailure; asynchronous methods
 * wrap all failures.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.CreateLoginProfileRequest;
import com.amazon.webservices.auth.identity.v20100508.CreateLoginProfileResponse;
import com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.PasswordPolicyViolationException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class CreateLoginProfileCall extends Call {

    /**
     * Fixed at construction and null only via the no-argument constructor, the case the guard at
     * the top of each method catches.
     */
    private final Dispatcher dispatcher;

    /**
     * With no dispatcher, each blocking method throws IllegalStateException and each asynchronous
     * one throws InternalFailure.
     */
    public CreateLoginProfileCall() {
        this.dispatcher = null;
    }

    /**
     * Enforces a non-null dispatcher, so instances built here always pass the state checks.
     */
    public CreateLoginProfileCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }

        this.dispatcher = dispatcher;
    }

    /**
     * Creates a login profile for the specified IAM user.
     */
    @Operation("CreateLoginProfile")
    public CreateLoginProfileResponse call(final CreateLoginProfileRequest input) throws EntityAlreadyExistsException,
            NoSuchEntityException, PasswordPolicyViolationException {
        // A PasswordPolicyViolationException thrown directly by dispatch keeps its type. One that
        // arrives as the cause of an ExecutionException is unwrapped one level and delivered
        // inside an InternalFailure instead.
        Object reply = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            reply = dispatcher.dispatch(this, new Object[] { input });
        } catch (ExecutionException e) {
            throw new com.amazon.coral.service.InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Restores the interrupt status that catching InterruptedException cleared, before the
            // exception is replaced by InternalFailure.
            Thread.currentThread().interrupt();
            throw new com.amazon.coral.service.InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (PasswordPolicyViolationException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }

        // Reached only on normal return from dispatch; the cast is unchecked and outside the try,
        // so a mismatched reply throws ClassCastException rather than InternalFailure.
        return (CreateLoginProfileResponse) reply;
    }

    /**
     * Same steps as the request form, sending an already built Envelope and decoding the reply to
     * CreateLoginProfileResponse.
     */
    public CreateLoginProfileResponse call(Envelope input) throws EntityAlreadyExistsException, NoSuchEntityException,
            PasswordPolicyViolationException {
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
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (PasswordPolicyViolationException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }

        return (CreateLoginProfileResponse) reply;
    }

    /**
     * Uses dispatchEnvelope, so the raw reply Envelope is returned and the response is never
     * decoded.
     */
    public Envelope callEnvelope(final CreateLoginProfileRequest input) throws EntityAlreadyExistsException,
            NoSuchEntityException, PasswordPolicyViolationException {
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
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (PasswordPolicyViolationException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }

        return (Envelope) reply;
    }

    /**
     * Envelope request and Envelope reply, with the same rethrow and wrap rules as the blocking
     * call.
     */
    public Envelope callEnvelope(Envelope input) throws EntityAlreadyExistsException, NoSuchEntityException,
            PasswordPolicyViolationException {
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
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (PasswordPolicyViolationException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }

        return (Envelope) reply;
    }

    /**
     * Returns the dispatcher's Future without waiting. Only failures raised while starting the
     * send are thrown here, and all of them as InternalFailure, including the missing-dispatcher
     * case.
     */
    public Future<CreateLoginProfileResponse> callAsync(CreateLoginProfileRequest input) {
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
    public Future<CreateLoginProfileResponse> callAsync(Envelope input) {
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
     * Asynchronous counterpart of callEnvelope through dispatchEnvelopeAsync, whose Future yields
     * the reply Envelope.
     */
    public Future<Envelope> callAsyncEnvelope(CreateLoginProfileRequest input) {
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
     * Envelope input and Envelope Future; as in the other async methods, any Throwable while
     * starting becomes InternalFailure.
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
