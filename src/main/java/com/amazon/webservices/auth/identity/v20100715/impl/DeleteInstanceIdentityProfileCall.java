/*
 * Sends the DeleteInstanceIdentityProfile operation through a Dispatcher, either blocking with no
 * result or asynchronously with the dispatcher's Future. Each form accepts a typed request or a
 * prebuilt Envelope. All four methods require the dispatcher supplied at construction and wrap
 * their single input in a one-element argument array. Blocking calls rethrow
 * NoSuchEntityException, DeleteConflictException and unchecked exceptions unchanged and wrap
 * everything else in InternalFailure. Asynchronous calls wrap every synchronous throwable.
 */
package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.DeleteConflictException;
import com.amazon.webservices.auth.identity.v20100715.DeleteInstanceIdentityProfileRequest;
import com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100715")
public class DeleteInstanceIdentityProfileCall extends Call {
    /**
     * Null only after the no-argument constructor; each method checks it before dispatching.
     */
    private final Dispatcher dispatcher;

    public DeleteInstanceIdentityProfileCall() {
        this.dispatcher = null;
    }

    /**
     * Refuses null, so instances built by this constructor always get past that check.
     */
    public DeleteInstanceIdentityProfileCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    @Operation("DeleteInstanceIdentityProfile")
    public void call(DeleteInstanceIdentityProfileRequest deleteInstanceIdentityProfileRequest) throws NoSuchEntityException, DeleteConflictException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = this.dispatcher.dispatch(this, new Object[]{deleteInstanceIdentityProfileRequest});
            // The dispatcher's return value is not passed on; the method completes normally once
            // dispatch returns.
            return;
        } catch (ExecutionException e) {
            // Wraps only the cause, so a NoSuchEntityException carried inside an
            // ExecutionException comes out as InternalFailure.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Sets the interrupted flag again before converting the exception, because catching it
            // cleared the flag.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (DeleteConflictException e) {
            throw e;
        } catch (RuntimeException e) {
            // Unchecked exceptions, including the IllegalStateException for a missing dispatcher,
            // leave as they are.
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    public void call(Envelope envelope) throws NoSuchEntityException, DeleteConflictException {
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
        } catch (DeleteConflictException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Returns the Future without waiting. Failures thrown while dispatching, including the
     * IllegalStateException for a missing dispatcher, become InternalFailure.
     */
    public Future<?> callAsync(DeleteInstanceIdentityProfileRequest deleteInstanceIdentityProfileRequest) {
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return this.dispatcher.dispatchAsync(this, new Object[]{deleteInstanceIdentityProfileRequest});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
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
