/*
 * Exposes the ListVirtualMFADevices operation as eight methods that differ along three choices:
 * blocking or Future, typed request or Envelope input, typed response or Envelope output. Each
 * forwards this call object and a one-element argument array to the Dispatcher stored at
 * construction. Blocking methods pass RuntimeExceptions through, unwrap ExecutionException to its
 * cause, and wrap the rest in InternalFailure. Future methods wrap every exception raised while
 * dispatching. No method works without a dispatcher, and the field holding it never changes.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListVirtualMFADevicesRequest;
import com.amazon.webservices.auth.identity.v20100508.ListVirtualMFADevicesResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class ListVirtualMFADevicesCall extends Call {

    /**
     * The dispatcher. Null when this call was built with the no-argument
     * constructor, in which case every call method fails.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a call without a dispatcher; it cannot be invoked.
     * 
     * @see ListVirtualMFADevicesCall#ListVirtualMFADevicesCall(Dispatcher)
     */
    public ListVirtualMFADevicesCall() {
        // Every method on such an instance reaches its else branch; the blocking ones surface
        // IllegalStateException, the Future ones an InternalFailure around it.
        this.dispatcher = null;
    }

    /**
     * @param dispatcher
     *            Not null.
     * @see ListVirtualMFADevicesCall#ListVirtualMFADevicesCall()
     */
    public ListVirtualMFADevicesCall(Dispatcher dispatcher) {
        // Failing here keeps a null dispatcher from reaching the dispatch calls through this
        // constructor.
        if ( dispatcher == null ) {
            throw new IllegalArgumentException();
        }

        this.dispatcher = dispatcher;
    }

    /**
     * The annotation is on the request-typed blocking overload alone.
     */
    @Operation("ListVirtualMFADevices")
    public ListVirtualMFADevicesResponse call(ListVirtualMFADevicesRequest input) {
        // Holds the dispatch result for the cast at the end; a null result becomes a null return.
        Object result = null;
        try {
            if ( this.dispatcher != null ) {
                // The argument array has length one whatever the input, null included.
                result = this.dispatcher.dispatch(this, new Object[] { input });
            } else {
                // Caught by the RuntimeException clause below and rethrown as is.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch ( ExecutionException e ) {
            // Any cause, even a RuntimeException, is wrapped in InternalFailure here; only
            // exceptions thrown directly by dispatch can reach the RuntimeException clause.
            throw new InternalFailure(e.getCause());
        } catch ( InterruptedException e ) {
            // Re-sets the thread's interrupt status, because the InterruptedException does not
            // propagate.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch ( RuntimeException e ) {
            throw (RuntimeException) e;
        } catch ( Throwable t ) {
            // Covers Errors and any checked exception dispatch may throw other than the two
            // handled above.
            throw new InternalFailure(t);
        }
        // The cast is outside the try block, so a ClassCastException from a mismatched result is
        // not wrapped.
        return (ListVirtualMFADevicesResponse) result;
    }

    /**
     * Same as above with a caller-built Envelope as input; the result is still cast to the typed
     * response.
     */
    public ListVirtualMFADevicesResponse call(Envelope input) {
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
        return (ListVirtualMFADevicesResponse) result;
    }

    /**
     * Same mapping as the call methods, but via dispatchEnvelope with the result cast to Envelope.
     */
    public Envelope callEnvelope(ListVirtualMFADevicesRequest input) {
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
     * Takes and returns Envelopes; otherwise as above.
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
     * No waiting and no ExecutionException handling happen here; the dispatcher's Future is
     * returned as is. Any exception thrown while dispatching, runtime ones included, comes out
     * wrapped in InternalFailure.
     */
    public Future<ListVirtualMFADevicesResponse> callAsync(ListVirtualMFADevicesRequest input) {
        try {
            if ( this.dispatcher != null ) {
                return this.dispatcher.dispatchAsync(this, new Object[] { input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch ( InterruptedException e ) {
            // Interrupt status is restored before wrapping, as in the blocking methods.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
    }

    public Future<ListVirtualMFADevicesResponse> callAsync(Envelope input) {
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
     * Future form of callEnvelope, built on dispatchEnvelopeAsync.
     */
    public Future<Envelope> callAsyncEnvelope(ListVirtualMFADevicesRequest input) {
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
