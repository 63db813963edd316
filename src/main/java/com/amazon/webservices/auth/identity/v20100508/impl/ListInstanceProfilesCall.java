/*
 * Wraps the ListInstanceProfiles operation as a call object bound to one Dispatcher. Its blocking
 * and Future-returning methods each take either a typed request or a prebuilt Envelope and return
 * either a typed response or an Envelope. Each method hands the dispatcher this call and a
 * single-element argument array, so every path depends on the dispatcher supplied at construction.
 * No operation-specific checked exception is declared. Blocking methods let runtime exceptions
 * through and convert every other failure into InternalFailure, while asynchronous methods convert
 * every failure raised during dispatch.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListInstanceProfilesRequest;
import com.amazon.webservices.auth.identity.v20100508.ListInstanceProfilesResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * An operation call for ListInstanceProfiles.
 */
@Service("AWSIdentityManagementV20100508")
public class ListInstanceProfilesCall extends Call {
    /**
     * Holds the dispatcher used by all eight call methods; it is never reassigned after
     * construction.
     */
    private final Dispatcher dispatcher;

    /**
     * Produces an instance without a dispatcher, so every call on it fails with
     * IllegalStateException, which is wrapped in InternalFailure on the asynchronous paths.
     */
    public ListInstanceProfilesCall() {
        this.dispatcher = null;
    }

    /**
     * Null is refused here with IllegalArgumentException, so an instance built through this
     * constructor always has a dispatcher.
     */
    public ListInstanceProfilesCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }
    
    /**
     * Blocking typed call; the request is the only element of the argument array, and the
     * dispatcher's result is cast to the typed response.
     */
    @Operation("ListInstanceProfiles")
    public ListInstanceProfilesResponse call(ListInstanceProfilesRequest input) {
        Object rval = null;
        try {
            if (dispatcher != null) {
                rval = dispatcher.dispatch(this, new Object[] { input });
            } else {
                // Caught by the RuntimeException handler below and rethrown unchanged.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (ExecutionException e) {
            // Only the cause of the ExecutionException is carried into the InternalFailure; the
            // wrapper layer is dropped.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, since throwing InterruptedException clears it, before
            // converting to InternalFailure.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (RuntimeException e) {
            // With no operation-specific error to pass through, runtime exceptions are the only
            // failures that leave unwrapped.
            throw e;
        } catch (Throwable e) {
            // Checked exceptions and Errors alike are wrapped, which lets the method declare no
            // checked exceptions.
            throw new InternalFailure(e);
        }
        // A null result casts to null. A result of the wrong type throws ClassCastException
        // outside the try block, so it is not wrapped.
        return (ListInstanceProfilesResponse)rval;
    }

    /**
     * Typed-response call driven by a prebuilt Envelope, which takes the request's place in the
     * argument array.
     */
    public ListInstanceProfilesResponse call(Envelope input) {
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
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (ListInstanceProfilesResponse)rval;
    }

    /**
     * Dispatches through dispatchEnvelope and hands back the raw Envelope response instead of a
     * typed object.
     */
    public Envelope callEnvelope(ListInstanceProfilesRequest input) {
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
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (Envelope)rval;
    }

    /**
     * Envelope request and Envelope response; error handling matches the other blocking forms.
     */
    public Envelope callEnvelope(Envelope input) {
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
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (Envelope)rval;
    }
    
    /**
     * Hands back the dispatcher's Future immediately; failures of the operation itself show up
     * when the Future is read, not in this method.
     */
    public Future<ListInstanceProfilesResponse> callAsync(ListInstanceProfilesRequest input) {
        try {
            if (dispatcher != null) {
                return dispatcher.dispatchAsync(this, new Object[] { input });
            } else {
                // In the asynchronous forms the missing-dispatcher error is caught by the
                // Throwable handler, so the caller receives InternalFailure rather than
                // IllegalStateException.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (InterruptedException e) {
            // Keeps the thread's interrupted status visible to callers despite the conversion to
            // InternalFailure.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // All other failures raised while dispatching, runtime exceptions included, become
            // InternalFailure.
            throw new InternalFailure(t);
        }
    }    

    /**
     * Asynchronous typed-response form that takes a prebuilt Envelope.
     */
    public Future<ListInstanceProfilesResponse> callAsync(Envelope input) {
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
     * Asynchronous form that yields the raw response Envelope for a typed request.
     */
    public Future<Envelope> callAsyncEnvelope(ListInstanceProfilesRequest input) {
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
     * Asynchronous form that takes an Envelope and yields an Envelope.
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
