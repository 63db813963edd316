/*
 * Sends the ListGroups operation through a Dispatcher fixed at construction, with eight entry
 * points that differ only in argument and result form. The blocking methods call dispatch or
 * dispatchEnvelope, then cast the untyped result to ListGroupsResponse or Envelope. The
 * Future-returning methods call dispatchAsync or dispatchEnvelopeAsync and return their Future
 * unchanged. The blocking methods rethrow unchecked exceptions, while the async methods wrap them
 * in InternalFailure. An instance made without a Dispatcher throws on every call.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListGroupsRequest;
import com.amazon.webservices.auth.identity.v20100508.ListGroupsResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Caller for AWSIdentityManagementV20100508.ListGroups
 * 
 */
@Service("AWSIdentityManagementV20100508")
public class ListGroupsCall extends Call {

    /**
     * The only state in this class. It is shared by all eight methods and is null only when the
     * no-argument constructor was used.
     */
    private final Dispatcher dispatcher;

    /**
     * Leaves the dispatcher null, so any call on this instance hits the guard and throws.
     */
    public ListGroupsCall() {
        this.dispatcher = null;
    }

    public ListGroupsCall(final Dispatcher dispatcher) {
        // Rejects null here, so the null-dispatcher guard in each method can only trip for an
        // instance from the no-argument constructor.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * Sends a ListGroupsRequest request to AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return The service's response.
     */
    @Operation("ListGroups")
    public ListGroupsResponse call(final ListGroupsRequest request) {
        // Set only if dispatch returns. Every catch below throws, so a failed dispatch never
        // reaches the return.
        Object result = null;
        try {
            // Matched by the RuntimeException clause below, so the blocking methods report a
            // missing dispatcher as IllegalStateException.
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Passes this call object and a one-element argument array holding the request, then
            // blocks for the result.
            result = dispatcher.dispatch(this, new Object[] { request });
        } catch (final ExecutionException e) {
            // Reports the cause of the ExecutionException, not the wrapper, so the InternalFailure
            // carries the underlying failure directly.
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // Sets the interrupt flag again, because catching InterruptedException cleared it and
            // callers further up would otherwise lose the interruption.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (RuntimeException e) {
            // Keeps unchecked exceptions unwrapped. Without this clause, the Throwable clause
            // would also catch them.
            throw e;
        } catch (Throwable e) {
            // ListGroups declares no checked exception, so any other checked exception or error is
            // wrapped here.
            throw new InternalFailure(e);
        }
        // A null result is returned as null. A result of another type throws ClassCastException
        // here, outside the try, so it is not wrapped.
        return (ListGroupsResponse) result;
    }

    /**
     * Sends a ListGroupsRequest request to AWSIdentityManagementV20100508.
     * 
     * @param envelope
     *            An Envelope containing a request object.
     * @return The service's response.
     */
    public ListGroupsResponse call(final Envelope envelope) {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = dispatcher.dispatch(this, new Object[] { envelope });
        } catch (final ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (ListGroupsResponse) result;
    }

    /**
     * Sends a ListGroupsRequest request to AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return An envelope with the returned result.
     */
    public Envelope callEnvelope(final ListGroupsRequest request) {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // dispatchEnvelope returns the full Envelope, so the result is cast to Envelope
            // instead of ListGroupsResponse.
            result = dispatcher.dispatchEnvelope(this, new Object[] { request });
        } catch (final ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (Envelope) result;
    }

    /**
     * Sends a ListGroupsRequest request to AWSIdentityManagementV20100508.
     * 
     * @param envelope
     *            An envelope containing a request object.
     * @return An envelope with the returned response.
     */
    public Envelope callEnvelope(final Envelope envelope) {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The envelope is passed as the only argument. Everything else matches the other
            // blocking methods.
            result = dispatcher.dispatchEnvelope(this, new Object[] { envelope });
        } catch (final ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (Envelope) result;
    }

    /**
     * Sends a ListGroupsRequest request to AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return An future for the service's response.
     */
    public Future<ListGroupsResponse> callAsync(final ListGroupsRequest request) {
        // Only failures thrown while dispatchAsync is called are handled here. The request's
        // outcome is read through the returned Future.
        try {
            if (this.dispatcher == null) {
                // The Throwable clause below catches this, so here a missing dispatcher reaches
                // the caller as InternalFailure.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[] { request });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            // Wraps every failure except InterruptedException, unchecked ones included, unlike the
            // blocking methods.
            throw new InternalFailure(t);
        }
    }

    /**
     * Sends a ListGroupsRequest request to AWSIdentityManagementV20100508.
     * 
     * @param envelope
     *            An Envelope containing a request object.
     * @return An future for the service's response.
     */
    public Future<ListGroupsResponse> callAsync(final Envelope envelope) {
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[] { envelope });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Sends a ListGroupsRequest request to AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return An future for the returned envelope.
     */
    public Future<Envelope> callAsyncEnvelope(final ListGroupsRequest request) {
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Returns a Future of the whole Envelope instead of the typed response.
            return dispatcher.dispatchEnvelopeAsync(this, new Object[] { request });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Sends a ListGroupsRequest request to AWSIdentityManagementV20100508.
     * 
     * @param envelope
     *            An Envelope containing a request object.
     * @return An future for the returned envelope.
     */
    public Future<Envelope> callAsyncEnvelope(final Envelope envelope) {
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Exception handling matches the other async methods: the interrupt flag is restored,
            // then any failure is wrapped in InternalFailure.
            return dispatcher.dispatchEnvelopeAsync(this, new Object[] { envelope });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
