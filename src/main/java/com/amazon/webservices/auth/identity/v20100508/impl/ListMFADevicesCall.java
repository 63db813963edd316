/*
 * Provides the ListMFADevices operation as a call object whose every method delegates to one
 * Dispatcher chosen at construction. Synchronous methods return either the typed response or the
 * raw Envelope, and asynchronous ones return a Future of either. Each accepts a typed request or
 * an Envelope, sent as the sole element of the argument array along with this call. Synchronous
 * methods let NoSuchEntityException and runtime exceptions through and wrap other failures in
 * InternalFailure. Asynchronous methods wrap every failure raised while dispatching, including the
 * IllegalStateException for a missing dispatcher.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListMFADevicesRequest;
import com.amazon.webservices.auth.identity.v20100508.ListMFADevicesResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * An operation call for ListMFADevices.
 */
@Service("AWSIdentityManagementV20100508")
public class ListMFADevicesCall extends Call {
    /**
     * Never reassigned; when null, every method refuses to run.
     */
    private final Dispatcher dispatcher;

    /**
     * Leaves the call without a dispatcher, so it can be constructed but not invoked successfully.
     */
    public ListMFADevicesCall() {
        this.dispatcher = null;
    }

    /**
     * Throws IllegalArgumentException for null, so a dispatcher-less call can only come from the
     * no-argument constructor.
     */
    public ListMFADevicesCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }
    
    /**
     * Synchronous typed call that returns the dispatcher's result as the typed response. Only this
     * overload is annotated with the operation name.
     */
    @Operation("ListMFADevices")
    public ListMFADevicesResponse call(ListMFADevicesRequest input) throws NoSuchEntityException {
        Object rval = null;
        try {
            if (dispatcher != null) {
                rval = dispatcher.dispatch(this, new Object[] { input });
            } else {
                // Raised inside the try, this is passed through unchanged by the RuntimeException
                // handler.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (ExecutionException e) {
            // The InternalFailure carries the ExecutionException's cause rather than the
            // ExecutionException itself.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Re-establishes the interrupted status, which throwing InterruptedException cleared,
            // before the failure is wrapped.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
            // Kept ahead of the Throwable handler so callers receive the declared exception with
            // its own type.
            throw e;
        } catch (RuntimeException e) {
            // Runtime exceptions are rethrown unwrapped.
            throw e;
        } catch (Throwable e) {
            // Remaining checked exceptions and Errors become InternalFailure, leaving
            // NoSuchEntityException as the only checked exception thrown.
            throw new InternalFailure(e);
        }
        // A wrong result type fails with ClassCastException outside the try, so it is not wrapped;
        // a null result comes back as null.
        return (ListMFADevicesResponse)rval;
    }

    /**
     * Accepts a ready Envelope in place of a request but still returns the typed response.
     */
    public ListMFADevicesResponse call(Envelope input) throws NoSuchEntityException {
        Object rval = null;
        try {
            if (dispatcher != null) {
                rval = dispatcher.dispatch(this, new Object[]{ input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (ListMFADevicesResponse)rval;
    }

    /**
     * Uses dispatchEnvelope so the response arrives as an Envelope instead of a typed object.
     */
    public Envelope callEnvelope(ListMFADevicesRequest input) throws NoSuchEntityException {
        Object rval = null;
        try {
            if (dispatcher != null) {
                rval = dispatcher.dispatchEnvelope(this, new Object[]{ input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (Envelope)rval;
    }

    /**
     * Envelope request and Envelope response, handled like the other synchronous forms.
     */
    public Envelope callEnvelope(Envelope input) throws NoSuchEntityException {
        Object rval = null;
        try {
            if (dispatcher != null) {
                rval = dispatcher.dispatchEnvelope(this, new Object[]{ input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (Envelope)rval;
    }
    
    /**
     * Returns the dispatcher's Future at once; the outcome of the operation is obtained by reading
     * the Future.
     */
    public Future<ListMFADevicesResponse> callAsync(ListMFADevicesRequest input) {
        try {
            if (dispatcher != null) {
                return dispatcher.dispatchAsync(this, new Object[] { input });
            } else {
                // Here the Throwable handler catches this, so the caller receives InternalFailure
                // instead of IllegalStateException.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (InterruptedException e) {
            // Interrupt status is restored before wrapping.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // All other failures raised while dispatching, runtime exceptions included, are
            // wrapped in InternalFailure.
            throw new InternalFailure(t);
        }
    }    

    /**
     * Asynchronous typed-response form that takes a prebuilt Envelope.
     */
    public Future<ListMFADevicesResponse> callAsync(Envelope input) {
        try {
            if (dispatcher != null) {
                return dispatcher.dispatchAsync(this, new Object[] { input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }    

    /**
     * Asynchronous form whose Future produces the raw response Envelope for a typed request.
     */
    public Future<Envelope> callAsyncEnvelope(ListMFADevicesRequest input) {
        try {
            if (dispatcher != null) {
                return dispatcher.dispatchEnvelopeAsync(this, new Object[]{ input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }    

    /**
     * Asynchronous form with an Envelope as both input and output.
     */
    public Future<Envelope> callAsyncEnvelope(Envelope input) {
        try {
            if (dispatcher != null) {
                return dispatcher.dispatchEnvelopeAsync(this, new Object[]{ input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }    
}
