/*
 * Issues the CreateRole operation through a Dispatcher, with blocking and asynchronous variants
 * that return either a decoded CreateRoleResponse or the raw response Envelope. Each variant can
 * be called with a CreateRoleRequest or a ready-made Envelope. Every variant first checks that a
 * dispatcher was supplied, then passes its one input as a single-element argument array. Blocking
 * variants let LimitExceededException, EntityAlreadyExistsException,
 * MalformedPolicyDocumentException and any unchecked exception through untouched and convert the
 * rest to InternalFailure. Asynchronous variants convert every synchronous throwable to
 * InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.CreateRoleRequest;
import com.amazon.webservices.auth.identity.v20100715.CreateRoleResponse;
import com.amazon.webservices.auth.identity.v20100715.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100715.LimitExceededException;
import com.amazon.webservices.auth.identity.v20100715.MalformedPolicyDocumentException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100715")
public class CreateRoleCall extends Call {
    /**
     * Never reassigned; null means the instance came from the no-argument constructor and cannot
     * dispatch.
     */
    private final Dispatcher dispatcher;

    public CreateRoleCall() {
        this.dispatcher = null;
    }

    /**
     * Throws IllegalArgumentException on null, so the null check in each method can only trip for
     * instances made by the no-argument constructor.
     */
    public CreateRoleCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * The entry point tagged with the operation name; the dispatcher's return value is cast to
     * CreateRoleResponse.
     */
    @Operation("CreateRole")
    public CreateRoleResponse call(CreateRoleRequest createRoleRequest) throws LimitExceededException, EntityAlreadyExistsException, MalformedPolicyDocumentException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = this.dispatcher.dispatch(this, new Object[]{createRoleRequest});
            // The cast happens inside the try. A wrongly typed result raises ClassCastException,
            // which leaves unchanged through the RuntimeException clause, while a null result is
            // returned as null.
            return (CreateRoleResponse) result;
        } catch (ExecutionException e) {
            // The ExecutionException itself is dropped and only its cause is wrapped. For example,
            // a MalformedPolicyDocumentException arriving as that cause is reported as
            // InternalFailure, because this clause matches first and never inspects the cause.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Restores the interrupt status so that code further up can still react to the
            // interruption.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (MalformedPolicyDocumentException e) {
            throw e;
        } catch (RuntimeException e) {
            // Lets unchecked exceptions through as is, including the IllegalStateException thrown
            // when the dispatcher is null.
            throw e;
        } catch (Throwable t) {
            // Any remaining checked exception or Error is wrapped, which keeps the method's throws
            // clause limited to the three service exceptions.
            throw new InternalFailure(t);
        }
    }

    /**
     * Envelope overload of call: the envelope is the sole dispatched argument, and the outcome is
     * still cast to CreateRoleResponse.
     */
    public CreateRoleResponse call(Envelope envelope) throws LimitExceededException, EntityAlreadyExistsException, MalformedPolicyDocumentException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = this.dispatcher.dispatch(this, new Object[]{envelope});
            return (CreateRoleResponse) result;
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (MalformedPolicyDocumentException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Calls dispatchEnvelope and hands back the response envelope undecoded; the exception mapping
     * is identical to call.
     */
    public Envelope callEnvelope(CreateRoleRequest createRoleRequest) throws LimitExceededException, EntityAlreadyExistsException, MalformedPolicyDocumentException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = this.dispatcher.dispatchEnvelope(this, new Object[]{createRoleRequest});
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
        } catch (MalformedPolicyDocumentException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Both the input and the output are envelopes here, with the same three service exceptions
     * passed through.
     */
    public Envelope callEnvelope(Envelope envelope) throws LimitExceededException, EntityAlreadyExistsException, MalformedPolicyDocumentException {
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
        } catch (MalformedPolicyDocumentException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Returns the dispatcher's Future without waiting. Anything thrown while dispatching,
     * unchecked exceptions included, becomes InternalFailure, so a null dispatcher surfaces as
     * InternalFailure rather than as IllegalStateException.
     */
    public Future<CreateRoleResponse> callAsync(CreateRoleRequest createRoleRequest) {
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return this.dispatcher.dispatchAsync(this, new Object[]{createRoleRequest});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    public Future<CreateRoleResponse> callAsync(Envelope envelope) {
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
     * The Future-returning form of callEnvelope, backed by dispatchEnvelopeAsync.
     */
    public Future<Envelope> callAsyncEnvelope(CreateRoleRequest createRoleRequest) {
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return this.dispatcher.dispatchEnvelopeAsync(this, new Object[]{createRoleRequest});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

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
