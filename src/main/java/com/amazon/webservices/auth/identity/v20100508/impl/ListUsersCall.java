/*
 * Runs the ListUsers operation through a Dispatcher fixed at construction. It has blocking and
 * Future forms that take a typed request or a raw Envelope and return the typed response or the
 * response Envelope. No service-specific exception is declared, so the blocking forms let runtime
 * exceptions through unchanged and turn everything else into the unchecked InternalFailure, using
 * the cause when dispatch reports an ExecutionException. Future forms return the dispatcher's
 * Future and wrap any exception raised while dispatching.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListUsersRequest;
import com.amazon.webservices.auth.identity.v20100508.ListUsersResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class ListUsersCall extends Call {

    /**
     * The dispatcher. Null when this call was built with the no-argument
     * constructor, in which case every call method fails.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a call without a dispatcher; it cannot be invoked.
     * 
     * @see ListUsersCall#ListUsersCall(Dispatcher)
     */
    public ListUsersCall() {
        // A call made this way fails on every method: blocking ones throw IllegalStateException,
        // Future ones wrap it in InternalFailure.
        this.dispatcher = null;
    }

    /**
     * @param dispatcher
     *            Not null.
     * @see ListUsersCall#ListUsersCall()
     */
    public ListUsersCall(Dispatcher dispatcher) {
        // Null is refused here so that an instance built with a dispatcher always has one to
        // dispatch to.
        if ( dispatcher == null ) {
            throw new IllegalArgumentException();
        }

        this.dispatcher = dispatcher;
    }

    /**
     * The operation name sits on this overload only; every method hands the same call object to
     * the dispatcher.
     */
    @Operation("ListUsers")
    public ListUsersResponse call(ListUsersRequest input) {
        Object result = null;
        try {
            if ( this.dispatcher != null ) {
                // Passes this call object first and the request as the array's only element, even
                // when the request is null.
                result = this.dispatcher.dispatch(this, new Object[] { input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch ( ExecutionException e ) {
            // The ExecutionException itself is dropped and its cause wrapped; with no declared
            // exceptions, whatever that cause is ends up as InternalFailure.
            throw new InternalFailure(e.getCause());
        } catch ( InterruptedException e ) {
            // Restores the interrupt status before the InterruptedException is replaced by
            // InternalFailure.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch ( RuntimeException e ) {
            // Lets unchecked exceptions, the IllegalStateException above included, leave
            // unwrapped.
            throw (RuntimeException) e;
        } catch ( Throwable t ) {
            // InternalFailure must be unchecked, since this method declares no throws clause;
            // errors and other checked exceptions end here.
            throw new InternalFailure(t);
        }
        // A null result returns null; a result of another type throws ClassCastException, which
        // escapes unwrapped because the cast is outside the try.
        return (ListUsersResponse) result;
    }

    /**
     * Differs from the request overload only in sending a caller-built Envelope.
     */
    public ListUsersResponse call(Envelope input) {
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
        } catch ( RuntimeException e ) {
            throw (RuntimeException) e;
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
        return (ListUsersResponse) result;
    }

    /**
     * The result comes from dispatchEnvelope and is cast to Envelope; exceptions are mapped as in
     * the call methods.
     */
    public Envelope callEnvelope(ListUsersRequest input) {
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
        } catch ( RuntimeException e ) {
            throw (RuntimeException) e;
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
        return (Envelope) result;
    }

    /**
     * Envelope in, Envelope out.
     */
    public Envelope callEnvelope(Envelope input) {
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
        } catch ( RuntimeException e ) {
            throw (RuntimeException) e;
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
        return (Envelope) result;
    }

    /**
     * Hands back the dispatcher's Future at once. Having no RuntimeException clause, this and the
     * other Future methods wrap every exception from dispatching, the IllegalStateException below
     * included, in InternalFailure.
     */
    public Future<ListUsersResponse> callAsync(ListUsersRequest input) {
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

    public Future<ListUsersResponse> callAsync(Envelope input) {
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
     * dispatchEnvelopeAsync gives a Future whose value is the response Envelope rather than a
     * ListUsersResponse.
     */
    public Future<Envelope> callAsyncEnvelope(ListUsersRequest input) {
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
