/*
 * Sends the ListAccountAliases operation through a Dispatcher that is fixed when the object is
 * built. There are eight entry points. Each accepts either a typed request or an Envelope. The
 * blocking ones call dispatch or dispatchEnvelope and cast the result. The non-blocking ones call
 * dispatchAsync or dispatchEnvelopeAsync and return the Future. No method declares a checked
 * exception, so every checked failure reaches the caller wrapped in InternalFailure. An instance
 * made with the no-argument constructor fails on every call.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListAccessKeysRequest;
import com.amazon.webservices.auth.identity.v20100508.ListAccessKeysResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Caller for AWSIdentityManagementV20100508.ListAccessKeys
 * 
 */
@Service("AWSIdentityManagementV20100508")
public class ListAccessKeysCall extends Call {

    private final Dispatcher dispatcher;

    public ListAccessKeysCall() {
        this.dispatcher = null;
    }

    public ListAccessKeysCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * Sends a ListAccessKeysRequest request to AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return The service's response.
     * @throws NoSuchEntityException
     */
    @Operation("ListAccessKeys")
    public ListAccessKeysResponse call(final ListAccessKeysRequest request) throws NoSuchEntityException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = dispatcher.dispatch(this, new Object[] { request });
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
        return (ListAccessKeysResponse) result;
    }

    /**
     * Sends a ListAccessKeysRequest request to AWSIdentityManagementV20100508.
     * 
     * @param envelope
     *            An Envelope containing a request object.
     * @return The service's response.
     * @throws NoSuchEntityException
     */
    public ListAccessKeysResponse call(final Envelope envelope) throws NoSuchEntityException {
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
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (ListAccessKeysResponse) result;
    }

    /**
     * Sends a ListAccessKeysRequest request to AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return An envelope with the returned result.
     * @throws NoSuchEntityException
     */
    public Envelope callEnvelope(final ListAccessKeysRequest request) throws NoSuchEntityException {
        Object result = null;
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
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
     * Sends a ListAccessKeysRequest request to AWSIdentityManagementV20100508.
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
        return (Envelope) result;
    }

    /**
     * Sends a ListAccessKeysRequest request to AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return An future for the service's response.
     */
    public Future<ListAccessKeysResponse> callAsync(final ListAccessKeysRequest request) {
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[] { request });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Sends a ListAccessKeysRequest request to AWSIdentityManagementV20100508.
     * 
     * @param envelope
     *            An Envelope containing a request object.
     * @return An future for the service's response.
     */
    public Future<ListAccessKeysResponse> callAsync(final Envelope envelope) {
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
     * Sends a ListAccessKeysRequest request to AWSIdentityManagementV20100508.
     * 
     * @param request
     * @return An future for the returned envelope.
     */
    public Future<Envelope> callAsyncEnvelope(final ListAccessKeysRequest request) {
        try {
            if (this.dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchEnvelopeAsync(this, new Object[] { request });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Sends a ListAccessKeysRequest request to AWSIdentityManagementV20100508.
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
            return dispatcher.dispatchEnvelopeAsync(this, new Object[] { envelope });
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (final Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
