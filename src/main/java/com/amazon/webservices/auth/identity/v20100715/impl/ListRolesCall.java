package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.ListRolesRequest;
import com.amazon.webservices.auth.identity.v20100715.ListRolesResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Pipleline Call implementation for ListRoles operation on Service
 * AWSIdentityManagementV20100715.
 * 
 */
@Service("AWSIdentityManagementV20100715")
public class ListRolesCall extends Call {

    /**
     * Null only when the no-argument constructor was used; every call method checks for that
     * before dispatching.
     */
    private final Dispatcher dispatcher;

    /**
     * Default constructor; a call built this way has no dispatcher and
     * will not work.
     */
    public ListRolesCall() {
        this.dispatcher = null;
    }

    /**
     * Constructor.
     * 
     * @param dispatcher
     *            required non null
     */
    public ListRolesCall(
            final Dispatcher dispatcher) {
        // A missing dispatcher is rejected here, at construction, rather than on the first call.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    /**
     * Invoke the pipeline calls for the current request. Pipeline client side
     * handlers alter the data passed to them and then support passing it to the
     * next handler.
     * 
     * @param request
     * @return the service response object
     * @throws InternalFailure
     *             if the dispatch fails
     */
    @Operation("ListRoles")
    public ListRolesResponse call(
    		final ListRolesRequest request
    		) {
        Object ret = null;
        try {

            // The check sits inside the try, so the IllegalStateException is rethrown unchanged by
            // the RuntimeException clause.
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }

            ret = dispatcher.dispatch(this, new Object[] { request });

        } catch (final ExecutionException e) {
            // ListRoles declares no service exception, so every cause of an ExecutionException
            // reaches the caller as InternalFailure.
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // The interrupt flag is restored before wrapping, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Throwable t) {
			// With no declared exception, only unchecked exceptions and InternalFailure can leave
			// this method.
			throw new InternalFailure(t);
		}

        // The cast relies on the dispatcher returning a ListRolesResponse; a null result is
        // returned as null.
        return (ListRolesResponse) ret;
    }

	/**
	 * Invoke the service using {@link Envelope}.
	 * 
	 * @param request
	 * @return the service response object
	 */
    public ListRolesResponse call(final Envelope request
    		) {
        Object ret = null;
        try {

            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }

            ret = dispatcher.dispatch(this, new Object[] { request });

        } catch (final ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Throwable t) {
			throw new InternalFailure(t);
		}

        return (ListRolesResponse) ret;
    }

	/**
	 * Invoke the pipeline calls for the current request. Pipeline client side
	 * handlers alter the data passed to them and then support passing it to the
	 * next handler.
	 * 
	 * @param request
	 * @return the service response as an {@link Envelope}
	 * @throws InternalFailure
	 *             if the dispatch fails
	 */
	public Envelope callEnvelope(final ListRolesRequest request
	) {
		Object ret = null;
		try {

			if (dispatcher == null) {
				throw new IllegalStateException(
						"Calls must be instantiated via client.newXXXCall()");
			}

			// Uses dispatchEnvelope, so the result is an Envelope.
			ret = dispatcher.dispatchEnvelope(this, new Object[] { request });

		} catch (final ExecutionException e) {
			throw new InternalFailure(e.getCause());
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(e);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Throwable t) {
			throw new InternalFailure(t);
		}

		return (Envelope) ret;
	}

	/**
	 * Invoke the pipeline calls for the current request. Pipeline client side
	 * handlers alter the data passed to them and then support passing it to the
	 * next handler.
	 * 
	 * @param request
	 * @return the service response as an {@link Envelope}
	 * @throws InternalFailure
	 *             if the dispatch fails
	 */
	public Envelope callEnvelope(final Envelope request)
			 {
		Object ret = null;
		try {

			if (dispatcher == null) {
				throw new IllegalStateException(
						"Calls must be instantiated via client.newXXXCall()");
			}

			ret = dispatcher.dispatchEnvelope(this, new Object[] { request });

		} catch (final ExecutionException e) {
			throw new InternalFailure(e.getCause());
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(e);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Throwable t) {
			throw new InternalFailure(t);
		}

		return (Envelope) ret;
	}

	    
	/**
	 * Invoke the pipeline calls for the current request asynchronously. Pipeline
	 * client side handlers alter the data passed to them and then support passing
	 * it to the next handler.
	 * 
	 * @param request
	 * @return a future for the service response object
	 * @throws InternalFailure
	 *             if the dispatch fails
	 */
	public Future<ListRolesResponse> callAsync(final ListRolesRequest request) {
		try {

			if (dispatcher == null) {
				throw new IllegalStateException(
						"Calls must be instantiated via client.newXXXCall()");
			}

			// Only failures while submitting are handled here; failures of the operation itself
			// surface from Future.get.
			return dispatcher.dispatchAsync(this, new Object[] { request });
			
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(e);
		} catch (final Throwable t) {
			// RuntimeExceptions are wrapped here too, unlike in the synchronous methods.
			throw new InternalFailure(t);
		}
	}
	
	/**
	 * Invoke the pipeline calls for the current request asynchronously. Pipeline
	 * client side handlers alter the data passed to them and then support passing
	 * it to the next handler.
	 * 
	 * @param request
	 * @return a future for the service response object
	 * @throws InternalFailure
	 *             if the dispatch fails
	 */
	public Future<ListRolesResponse> callAsync(final Envelope request) {
		try {

			if (dispatcher == null) {
				throw new IllegalStateException(
						"Calls must be instantiated via client.newXXXCall()");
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
	 * Invoke the service using {@link Envelope} asynchronously.
	 * 
	 * @param request
	 * @return a future for the operation response as {@link Envelope}.
	 */
	public Future<Envelope> callAsyncEnvelope(final ListRolesRequest request) {
		try {

			if (dispatcher == null) {
				throw new IllegalStateException(
						"Calls must be instantiated via client.newXXXCall()");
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
	 * Invoke the pipeline calls for the current request asynchronously. Pipeline
	 * client side handlers alter the data passed to them and then support passing
	 * it to the next handler.
	 * 
	 * @param request
	 * @return a future for the service response as an {@link Envelope}
	 * @throws InternalFailure
	 *             if the dispatch fails
	 */
	public Future<Envelope> callAsyncEnvelope(final Envelope request) {
		try {

			if (dispatcher == null) {
				throw new IllegalStateException(
						"Calls must be instantiated via client.newXXXCall()");
			}

			return dispatcher.dispatchEnvelopeAsync(this, new Object[] { request });
			
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(e);
		} catch (final Throwable t) {
			throw new InternalFailure(t);
		}
	}	    
	
	       
}
