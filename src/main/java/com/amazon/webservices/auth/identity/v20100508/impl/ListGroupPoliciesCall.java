/*
 * Sends the ListGroupPolicies operation through one Dispatcher held in a final field. Both
 * blocking and Future-returning methods are offered, and each comes in a typed-request form and an
 * Envelope form. The blocking methods let NoSuchEntityException and unchecked exceptions through.
 * They unwrap an ExecutionException to its cause and wrap any other failure in InternalFailure.
 * The async methods wrap every failure other than the interrupt case, so they declare nothing.
 * Only an instance built with a non-null Dispatcher can dispatch.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListGroupPoliciesRequest;
import com.amazon.webservices.auth.identity.v20100508.ListGroupPoliciesResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Caller for AWSIdentityManagementV20100508.ListGroupPolicies
 * 
 */
@Service("AWSIdentityManagementV20100508")
public class ListGroupPoliciesCall extends Call {

    /**
     * Used by every method and never reassigned. It is null only for an instance from the
     * no-argument constructor, which each method rejects before dispatching.
     */
    private final Dispatcher dispatcher;

    /**
     * Produces an instance whose every call fails at the null-dispatcher guard.
     */
    public ListGroupPoliciesCall() {
        this.dispatcher = null;
    }

    public ListGroupPoliciesCall(final Dispatcher dispatcher) {
        // Rejecting null here guarantees that an instance built through this constructor always
        // passes the guards in the methods below.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * Sends a ListGroupPoliciesRequest request to
     * AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return The service's response.
     * @throws NoSuchEntityException
     */
    @Operation("ListGroupPolicies")
    public ListGroupPoliciesResponse call(final ListGroupPoliciesRequest request) throws NoSuchEntityException {
        // Assigned only by a dispatch that returns normally. Every catch clause throws, so the
        // return is reached only after success.
        Object result = null;
        try {
            // Because this is thrown inside the try, the RuntimeException clause rethrows it, so
            // the caller sees IllegalStateException.
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Hands the dispatcher this call object and a one-element argument array holding the
            // request, then waits for the untyped result.
            result = dispatcher.dispatch(this, new Object[] { request });
        } catch (final ExecutionException e) {
            // Only the cause is kept. If that cause is a NoSuchEntityException, it still arrives
            // wrapped as InternalFailure, because the clause that rethrows it only sees exceptions
            // thrown directly.
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // Puts back the interrupt flag that catching InterruptedException cleared. Code higher
            // on this thread can then still react to the interruption.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            // This clause sits ahead of the Throwable clause, so the declared service error
            // reaches the caller as itself and not wrapped in InternalFailure.
            throw e;
        } catch (RuntimeException e) {
            // Unchecked exceptions, such as the guard's IllegalStateException, leave the method
            // unchanged.
            throw e;
        } catch (Throwable e) {
            // Whatever is left, whether another checked exception or an error, is wrapped so that
            // the throws clause only has to list NoSuchEntityException.
            throw new InternalFailure(e);
        }
        // A null result is returned as null. A result of the wrong type throws ClassCastException
        // here, outside the try, so it is not wrapped.
        return (ListGroupPoliciesResponse) result;
    }

    /**
     * Sends a ListGroupPoliciesRequest request to
     * AWSIdentityManagementV20100508.
     * 
     * @param envelope
     *            An Envelope containing a request object.
     * @return The service's response.
     * @throws NoSuchEntityException
     */
    public ListGroupPoliciesResponse call(final Envelope envelope) throws NoSuchEntityException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The envelope is passed as the only argument. Exception handling matches the
            // typed-request form, including passing NoSuchEntityException through.
            result = dispatcher.dispatch(this, new Object[] { envelope });
        } catch (final ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (ListGroupPoliciesResponse) result;
    }

    /**
     * Sends a ListGroupPoliciesRequest request to
     * AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return An envelope with the returned result.
     * @throws NoSuchEntityException
     */
    public Envelope callEnvelope(final ListGroupPoliciesRequest request) throws NoSuchEntityException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Uses dispatchEnvelope, so the caller gets the Envelope instead of the bare
            // ListGroupPoliciesResponse.
            result = dispatcher.dispatchEnvelope(this, new Object[] { request });
        } catch (final ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (Envelope) result;
    }

    /**
     * Sends a ListGroupPoliciesRequest request to
     * AWSIdentityManagementV20100508.
     * 
     * @param envelope
     *            An envelope containing a request object.
     * @return An envelope with the returned response.
     * @throws NoSuchEntityException
     */
    public Envelope callEnvelope(final Envelope envelope) throws NoSuchEntityException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = dispatcher.dispatchEnvelope(this, new Object[] { envelope });
        } catch (final ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        // Cast to Envelope. A null from the dispatcher is returned as null.
        return (Envelope) result;
    }

    /**
     * Sends a ListGroupPoliciesRequest request to
     * AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return An future for the service's response.
     */
    public Future<ListGroupPoliciesResponse> callAsync(final ListGroupPoliciesRequest request) {
        // Handles only failures that occur while dispatchAsync is called. The request's own
        // outcome is read later through the returned Future.
        try {
            if (this.dispatcher == null) {
                // The Throwable clause below catches this, so a missing dispatcher surfaces as
                // InternalFailure here rather than as IllegalStateException.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[] { request });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            // Wraps every failure other than InterruptedException, unchecked ones included, which
            // is why NoSuchEntityException is not declared on the async methods.
            throw new InternalFailure(t);
        }
    }

    /**
     * Sends a ListGroupPoliciesRequest request to
     * AWSIdentityManagementV20100508.
     * 
     * @param envelope
     *            An Envelope containing a request object.
     * @return An future for the service's response.
     */
    public Future<ListGroupPoliciesResponse> callAsync(final Envelope envelope) {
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
     * Sends a ListGroupPoliciesRequest request to
     * AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return An future for the returned envelope.
     */
    public Future<Envelope> callAsyncEnvelope(final ListGroupPoliciesRequest request) {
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
     * Sends a ListGroupPoliciesRequest request to
     * AWSIdentityManagementV20100508.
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
