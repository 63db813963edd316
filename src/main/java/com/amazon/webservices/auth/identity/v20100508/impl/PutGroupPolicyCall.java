/*
 * Sends the PutGroupPolicy operation, which returns nothing, through a Dispatcher fixed at
 * construction. It offers two blocking methods and two Future methods taking either a typed
 * request or a caller-built Envelope. Blocking methods rethrow LimitExceededException,
 * NoSuchEntityException, MalformedPolicyDocumentException and any RuntimeException unchanged,
 * unwrap an ExecutionException to its cause, and wrap that cause and anything else in
 * InternalFailure. Future methods wrap every exception raised while dispatching.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.LimitExceededException;
import com.amazon.webservices.auth.identity.v20100508.MalformedPolicyDocumentException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.PutGroupPolicyRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class PutGroupPolicyCall extends Call {

    /**
     * The dispatcher. Null when this call was built with the no-argument
     * constructor, in which case every call method fails.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a call without a dispatcher; it cannot be invoked.
     * 
     * @see PutGroupPolicyCall#PutGroupPolicyCall(Dispatcher)
     */
    public PutGroupPolicyCall() {
        // Without a dispatcher each method fails: the blocking ones with IllegalStateException,
        // the Future ones with InternalFailure around it.
        this.dispatcher = null;
    }

    /**
     * @param dispatcher
     *            Not null.
     * @see PutGroupPolicyCall#PutGroupPolicyCall()
     */
    public PutGroupPolicyCall(Dispatcher dispatcher) {
        // Null is rejected so that this constructor always yields an instance whose methods can
        // dispatch.
        if ( dispatcher == null ) {
            throw new IllegalArgumentException();
        }

        this.dispatcher = dispatcher;
    }

    /**
     * Only this overload is annotated with the operation name.
     */
    @Operation("PutGroupPolicy")
    public void call(PutGroupPolicyRequest input) throws LimitExceededException, NoSuchEntityException, MalformedPolicyDocumentException {
        Object result = null;
        try {
            if ( this.dispatcher != null ) {
                // This call object goes first, and the array holds the request as its single
                // element.
                result = this.dispatcher.dispatch(this, new Object[] { input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch ( ExecutionException e ) {
            // A declared exception arriving as the cause is wrapped too; the clauses below see
            // only exceptions thrown directly by dispatch.
            throw new InternalFailure(e.getCause());
        } catch ( InterruptedException e ) {
            // Keeps the interrupt visible to callers after the exception is replaced by
            // InternalFailure.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch ( LimitExceededException e ) {
            // The three declared exceptions are each rethrown as themselves so callers can catch
            // them by type; each must stay ahead of the Throwable clause, which would otherwise
            // make them unreachable.
            throw (LimitExceededException) e;
        } catch ( NoSuchEntityException e ) {
            throw (NoSuchEntityException) e;
        } catch ( MalformedPolicyDocumentException e ) {
            throw (MalformedPolicyDocumentException) e;
        } catch ( RuntimeException e ) {
            // Unchecked exceptions, the IllegalStateException above included, leave unwrapped.
            throw (RuntimeException) e;
        } catch ( Throwable t ) {
            // Errors and other checked exceptions end up in InternalFailure.
            throw new InternalFailure(t);
        }
        return;
    }

    /**
     * Same as the request overload, with a caller-built Envelope as the one argument.
     */
    public void call(Envelope input) throws LimitExceededException, NoSuchEntityException, MalformedPolicyDocumentException {
        Object result = null;
        try {
            if ( this.dispatcher != null ) {
                result = this.dispatcher.dispatch(this, new Object[] { input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch ( ExecutionException e ) {
            throw new InternalFailure(e.getCause());
        } catch ( InterruptedException e ) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch ( LimitExceededException e ) {
            throw (LimitExceededException) e;
        } catch ( NoSuchEntityException e ) {
            throw (NoSuchEntityException) e;
        } catch ( MalformedPolicyDocumentException e ) {
            throw (MalformedPolicyDocumentException) e;
        } catch ( RuntimeException e ) {
            throw (RuntimeException) e;
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
        return;
    }

    /**
     * The wildcard Future carries no typed result; it serves to wait for completion or to see a
     * failure. Exceptions while dispatching, runtime ones included, are wrapped in
     * InternalFailure.
     */
    public Future<?> callAsync(PutGroupPolicyRequest input) {
        try {
            if ( this.dispatcher != null ) {
                return this.dispatcher.dispatchAsync(this, new Object[] { input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch ( InterruptedException e ) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Future form taking a caller-built Envelope.
     */
    public Future<?> callAsync(Envelope input) {
        try {
            if ( this.dispatcher != null ) {
                return this.dispatcher.dispatchAsync(this, new Object[] { input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch ( InterruptedException e ) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
    }
}
