package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListAccountAliasesRequest;
import com.amazon.webservices.auth.identity.v20100508.ListAccountAliasesResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Caller for AWSIdentityManagementV20100508.ListAccountAliases
 * 
 */
@Service("AWSIdentityManagementV20100508")
public class ListAccountAliasesCall extends Call {

    /**
     * Holds the Dispatcher that all eight methods use. It is set once and is null only after the
     * no-argument constructor, which each method checks before dispatching.
     */
    private final Dispatcher dispatcher;

    /**
     * The instance built here can never send a request, because every method's null-dispatcher
     * guard will throw.
     */
    public ListAccountAliasesCall() {
        this.dispatcher = null;
    }

    public ListAccountAliasesCall(final Dispatcher dispatcher) {
        // Fails at construction instead of on the first call, so a null dispatcher can only come
        // from the no-argument constructor.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * Sends a ListAccountAliasesRequest request to
     * AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return The service's response.
     */
    @Operation("ListAccountAliases")
    public ListAccountAliasesResponse call(final ListAccountAliasesRequest request) {
        // Stays null unless dispatch returns normally. Every catch clause throws, so the return
        // below runs only after a successful dispatch.
        Object result = null;
        try {
            // Thrown inside the try but matched by the RuntimeException clause, so the caller
            // receives this IllegalStateException unchanged.
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Passes this call object and a one-element argument array holding the request, then
            // blocks until the dispatcher returns.
            result = dispatcher.dispatch(this, new Object[] { request });
        } catch (final ExecutionException e) {
            // Uses the cause instead of the ExecutionException, so the InternalFailure points
            // straight at the failure raised while the request was handled.
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag. Setting it again
            // keeps the interruption visible to callers after the InternalFailure propagates.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (RuntimeException e) {
            // Lets unchecked exceptions through unwrapped. Without this clause, the Throwable
            // clause below would wrap them as well.
            throw e;
        } catch (Throwable e) {
            // This operation declares no checked exception, so any remaining checked exception or
            // error is wrapped here.
            throw new InternalFailure(e);
        }
        // A null result is returned as null. A result of another type throws ClassCastException
        // here, outside the try, so it is not wrapped.
        return (ListAccountAliasesResponse) result;
    }

    /**
     * Sends a ListAccountAliasesRequest request to
     * AWSIdentityManagementV20100508.
     * 
     * @param envelope
     *            An Envelope containing a request object.
     * @return The service's response.
     */
    public ListAccountAliasesResponse call(final Envelope envelope) {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The envelope is passed to the dispatcher as the only argument. Exception handling is
            // identical to the request form above.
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
        return (ListAccountAliasesResponse) result;
    }

    /**
     * Sends a ListAccountAliasesRequest request to
     * AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return An envelope with the returned result.
     */
    public Envelope callEnvelope(final ListAccountAliasesRequest request) {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // dispatchEnvelope returns an Envelope instead of a bare response, so the cast below
            // is to Envelope.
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
     * Sends a ListAccountAliasesRequest request to
     * AWSIdentityManagementV20100508.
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
        // A null result from the dispatcher is returned as null. A non-Envelope result fails with
        // ClassCastException.
        return (Envelope) result;
    }

    /**
     * Sends a ListAccountAliasesRequest request to
     * AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return An future for the service's response.
     */
    public Future<ListAccountAliasesResponse> callAsync(final ListAccountAliasesRequest request) {
        // Only failures thrown while dispatchAsync itself runs are handled here. The result of the
        // request is read through the returned Future.
        try {
            if (this.dispatcher == null) {
                // Here the Throwable clause catches this IllegalStateException, so the async
                // methods report a missing dispatcher as InternalFailure, not as
                // IllegalStateException.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[] { request });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            // Wraps everything except InterruptedException in the same way, including unchecked
            // exceptions that the blocking methods would rethrow unchanged.
            throw new InternalFailure(t);
        }
    }

    /**
     * Sends a ListAccountAliasesRequest request to
     * AWSIdentityManagementV20100508.
     * 
     * @param envelope
     *            An Envelope containing a request object.
     * @return An future for the service's response.
     */
    public Future<ListAccountAliasesResponse> callAsync(final Envelope envelope) {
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
     * Sends a ListAccountAliasesRequest request to
     * AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return An future for the returned envelope.
     */
    public Future<Envelope> callAsyncEnvelope(final ListAccountAliasesRequest request) {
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
     * Sends a ListAccountAliasesRequest request to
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
            // This path handles exceptions the same way as the other async methods: the interrupt
            // flag is restored, then everything is wrapped in InternalFailure.
            return dispatcher.dispatchEnvelopeAsync(this, new Object[] { envelope });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
