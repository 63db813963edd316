/*
 * Sends the AddInstanceSession operation through a Dispatcher and maps each failure to a declared
 * service exception, an unchecked exception passed through as is, or InternalFailure. The blocking
 * call overloads return nothing once dispatch completes, while the callAsync overloads hand back
 * the dispatcher's Future. Each overload accepts either a typed request or a prebuilt Envelope.
 * Only an instance built with a non-null Dispatcher can send anything, because all four methods
 * check the field first.
 */
package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.AddInstanceSessionRequest;
import com.amazon.webservices.auth.identity.v20100715.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100715.LimitExceededException;
import com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100715")
public class AddInstanceSessionCall extends Call {
    /**
     * Set once at construction and null only through the no-argument constructor; in that case
     * every send method throws instead of dispatching.
     */
    private final Dispatcher dispatcher;

    public AddInstanceSessionCall() {
        this.dispatcher = null;
    }

    /**
     * Null is refused here, so an instance built by this constructor always passes the per-call
     * dispatcher check.
     */
    public AddInstanceSessionCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    @Operation("AddInstanceSession")
    public void call(AddInstanceSessionRequest addInstanceSessionRequest) throws NoSuchEntityException, LimitExceededException, EntityAlreadyExistsException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = this.dispatcher.dispatch(this, new Object[]{addInstanceSessionRequest});
            return;
        } catch (ExecutionException e) {
            // Only the cause is kept. A declared service exception that arrives as the cause, say
            // NoSuchEntityException, therefore leaves as InternalFailure rather than as itself,
            // because this clause matches first and never inspects the cause.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupted flag, so it is set
            // again here so that code further up the stack can still see the interruption.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (RuntimeException e) {
            // Unchecked exceptions pass through unchanged, including the IllegalStateException
            // raised when no dispatcher is set.
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Uses the same exception mapping as the request overload, but dispatches the prebuilt
     * envelope as the sole argument.
     */
    public void call(Envelope envelope) throws NoSuchEntityException, LimitExceededException, EntityAlreadyExistsException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = this.dispatcher.dispatch(this, new Object[]{envelope});
            return;
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            throw e;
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

    public Future<?> callAsync(AddInstanceSessionRequest addInstanceSessionRequest) {
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return this.dispatcher.dispatchAsync(this, new Object[]{addInstanceSessionRequest});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // Unlike the blocking call, this wraps any throwable raised while dispatching in
            // InternalFailure, including the IllegalStateException for a missing dispatcher.
            throw new InternalFailure(t);
        }
    }

    public Future<?> callAsync(Envelope envelope) {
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
}
