/*
 * Sends the ListUserPolicies operation through a Dispatcher fixed at construction. It offers
 * blocking and Future forms that take a typed request or a prebuilt Envelope and give back the
 * typed response or the response Envelope. Every method checks for a dispatcher, then passes this
 * call object and a one-element argument array. Blocking forms rethrow RuntimeExceptions and
 * NoSuchEntityException as they are, unwrap an ExecutionException to its cause, and wrap that
 * cause and anything else in InternalFailure. Future forms wrap every exception raised while
 * dispatching.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListUserPoliciesRequest;
import com.amazon.webservices.auth.identity.v20100508.ListUserPoliciesResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class ListUserPoliciesCall extends Call {

    /**
     * The dispatcher. Null when this call was built with the no-argument
     * constructor, in which case every call method fails.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a call without a dispatcher; it cannot be invoked.
     * 
     * @see ListUserPoliciesCall#ListUserPoliciesCall(Dispatcher)
     */
    public ListUserPoliciesCall() {
        // With a null dispatcher the blocking methods throw IllegalStateException as is, while the
        // Future methods wrap that same exception in InternalFailure.
        this.dispatcher = null;
    }

    /**
     * @param dispatcher
     *            Not null.
     * @see ListUserPoliciesCall#ListUserPoliciesCall()
     */
    public ListUserPoliciesCall(Dispatcher dispatcher) {
        // This check keeps null out of the one constructor that takes a dispatcher, so only the
        // no-argument constructor yields an instance that cannot dispatch.
        if ( dispatcher == null ) {
            throw new IllegalArgumentException();
        }

        this.dispatcher = dispatcher;
    }

    /**
     * Only this overload carries the operation name; the other seven methods pass the same call
     * object to the dispatcher.
     */
    @Operation("ListUserPolicies")
    public ListUserPoliciesResponse call(ListUserPoliciesRequest input) throws NoSuchEntityException {
        // If dispatch returns null, the cast at the end passes it through and the caller receives
        // null.
        Object result = null;
        try {
            if ( this.dispatcher != null ) {
                // The argument array always has one slot, so a null request is still sent, as a
                // null entry.
                result = this.dispatcher.dispatch(this, new Object[] { input });
            } else {
                // Being a RuntimeException, this is caught by the RuntimeException clause below
                // and rethrown unchanged, not wrapped.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch ( ExecutionException e ) {
            // Only the cause is kept. A NoSuchEntityException arriving as that cause is therefore
            // wrapped in InternalFailure; the NoSuchEntityException clause below matches only one
            // thrown directly by dispatch.
            throw new InternalFailure(e.getCause());
        } catch ( InterruptedException e ) {
            // Setting the interrupt flag again lets code higher up the stack still see that the
            // thread was interrupted, since the exception itself is replaced by InternalFailure.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch ( NoSuchEntityException e ) {
            // Rethrown as itself so callers can catch the declared type; it must stay ahead of the
            // Throwable clause, which would otherwise wrap it.
            throw (NoSuchEntityException) e;
        } catch ( RuntimeException e ) {
            throw (RuntimeException) e;
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
        // A non-null result of another type throws ClassCastException here, outside the try block,
        // so it is not turned into InternalFailure.
        return (ListUserPoliciesResponse) result;
    }

    /**
     * Same steps as the request overload, but the single argument is a caller-built Envelope; the
     * result is still cast to ListUserPoliciesResponse.
     */
    public ListUserPoliciesResponse call(Envelope input) throws NoSuchEntityException {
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
        } catch ( NoSuchEntityException e ) {
            throw (NoSuchEntityException) e;
        } catch ( RuntimeException e ) {
            throw (RuntimeException) e;
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
        return (ListUserPoliciesResponse) result;
    }

    /**
     * Uses dispatchEnvelope and casts the result to Envelope rather than to the response type; the
     * exception mapping matches the blocking call methods.
     */
    public Envelope callEnvelope(ListUserPoliciesRequest input) throws NoSuchEntityException {
        Object result = null;
        try {
            if ( this.dispatcher != null ) {
                result = this.dispatcher.dispatchEnvelope(this, new Object[] { input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch ( ExecutionException e ) {
            throw new InternalFailure(e.getCause());
        } catch ( InterruptedException e ) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch ( NoSuchEntityException e ) {
            throw (NoSuchEntityException) e;
        } catch ( RuntimeException e ) {
            throw (RuntimeException) e;
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
        return (Envelope) result;
    }

    public Envelope callEnvelope(Envelope input) throws NoSuchEntityException {
        Object result = null;
        try {
            if ( this.dispatcher != null ) {
                result = this.dispatcher.dispatchEnvelope(this, new Object[] { input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch ( ExecutionException e ) {
            throw new InternalFailure(e.getCause());
        } catch ( InterruptedException e ) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch ( NoSuchEntityException e ) {
            throw (NoSuchEntityException) e;
        } catch ( RuntimeException e ) {
            throw (RuntimeException) e;
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
        return (Envelope) result;
    }

    /**
     * Returns the dispatcher's Future without waiting. With no RuntimeException or
     * NoSuchEntityException clause, any exception thrown while dispatching, the
     * IllegalStateException below included, is wrapped in InternalFailure.
     */
    public Future<ListUserPoliciesResponse> callAsync(ListUserPoliciesRequest input) {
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

    public Future<ListUserPoliciesResponse> callAsync(Envelope input) {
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
     * Uses dispatchEnvelopeAsync, so the Future is typed to the response Envelope.
     */
    public Future<Envelope> callAsyncEnvelope(ListUserPoliciesRequest input) {
        try {
            if ( this.dispatcher != null ) {
                return this.dispatcher.dispatchEnvelopeAsync(this, new Object[] { input });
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

    public Future<Envelope> callAsyncEnvelope(Envelope input) {
        try {
            if ( this.dispatcher != null ) {
                return this.dispatcher.dispatchEnvelopeAsync(this, new Object[] { input });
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
