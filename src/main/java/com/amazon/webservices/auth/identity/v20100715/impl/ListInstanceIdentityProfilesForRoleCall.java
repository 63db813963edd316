package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.ListInstanceIdentityProfilesForRoleRequest;
import com.amazon.webservices.auth.identity.v20100715.ListInstanceIdentityProfilesForRoleResponse;
import com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Pipleline Call implementation for ListInstanceIdentityProfilesForRole
 * operation on Service AWSIdentityManagementV20100715.
 * 
 */
@Service("AWSIdentityManagementV20100715")
public class ListInstanceIdentityProfilesForRoleCall extends Call {

    /**
     * Null only when the no-argument constructor was used; every call method checks for that
     * before dispatching.
     */
    private final Dispatcher dispatcher;

    /**
     * Default constructor; a call built this way has no dispatcher and
     * will not work.
     */
    public ListInstanceIdentityProfilesForRoleCall() {
        this.dispatcher = null;
    }

    /**
     * Constructor.
     * 
     * @param dispatcher
     *            required non null
     */
    public ListInstanceIdentityProfilesForRoleCall(
            final Dispatcher dispatcher) {
        // A missing dispatcher is rejected here, at construction, rather than later on the first
        // call.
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
     * @throws NoSuchEntityException
     *             the specified entity does not exist
     * @throws InternalFailure
     *             if the dispatch fails
     */
    @Operation("ListInstanceIdentityProfilesForRole")
    public ListInstanceIdentityProfilesForRoleResponse call(
    		final ListInstanceIdentityProfilesForRoleRequest request
    		) throws NoSuchEntityException {
        Object ret = null;
        try {

            // The check sits inside the try, so the IllegalStateException leaves through the
            // RuntimeException clause unchanged, not wrapped in InternalFailure.
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }

            ret = dispatcher.dispatch(this, new Object[] { request });

        } catch (final ExecutionException e) {
            // The ExecutionException itself is dropped; only its cause is kept as the failure
            // cause. If the cause is a NoSuchEntityException, it still reaches the caller wrapped,
            // not as the declared exception.
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            // The interrupt flag is restored before wrapping, so code further up the stack can
            // still see that the thread was interrupted.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
		} catch (final com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException e) {
			// This clause must stay ahead of the Throwable clause; otherwise the declared service
			// exception would be wrapped in InternalFailure.
			throw e;
		} catch (final RuntimeException e) {
			// Unchecked exceptions, including any InternalFailure raised by the dispatcher, pass
			// through unchanged.
			throw e;
		} catch (final Throwable t) {
			// Any other checked exception or Error is wrapped, so callers only handle
			// NoSuchEntityException and unchecked exceptions.
			throw new InternalFailure(t);
		}

        // The cast relies on the dispatcher returning a response object for this operation; a null
        // result is returned as null.
        return (ListInstanceIdentityProfilesForRoleResponse) ret;
    }

	/**
	 * Invoke the service using {@link Envelope}.
	 * 
	 * @param request
	 * @return the service response object
	 */
    public ListInstanceIdentityProfilesForRoleResponse call(final Envelope request
    		) throws NoSuchEntityException {
        Object ret = null;
        try {

            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }

            // The Envelope overload sends the envelope through the same dispatch path as the typed
            // request, so the rules for exceptions and the result are the same.
            ret = dispatcher.dispatch(this, new Object[] { request });

        } catch (final ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
		} catch (final com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException e) {
			throw e;
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Throwable t) {
			throw new InternalFailure(t);
		}

        return (ListInstanceIdentityProfilesForRoleResponse) ret;
    }

	/**
	 * Invoke the pipeline calls for the current request. Pipeline client side
	 * handlers alter the data passed to them and then support passing it to the
	 * next handler.
	 * 
	 * @param request
	 * @return the service response as an {@link Envelope}
	 * @throws NoSuchEntityException
	 *             the specified entity does not exist
	 * @throws InternalFailure
	 *             if the dispatch fails
	 */
	public Envelope callEnvelope(final ListInstanceIdentityProfilesForRoleRequest request
	) throws NoSuchEntityException {
		Object ret = null;
		try {

			if (dispatcher == null) {
				throw new IllegalStateException(
						"Calls must be instantiated via client.newXXXCall()");
			}

			// Uses dispatchEnvelope, so the result is cast to Envelope rather than to the response
			// type.
			ret = dispatcher.dispatchEnvelope(this, new Object[] { request });

		} catch (final ExecutionException e) {
			throw new InternalFailure(e.getCause());
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(e);
		} catch (final com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException e) {
			throw e;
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
	 * @throws NoSuchEntityException
	 *             the specified entity does not exist
	 * @throws InternalFailure
	 *             if the dispatch fails
	 */
	public Envelope callEnvelope(final Envelope request)
			throws NoSuchEntityException {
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
		} catch (final com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException e) {
			throw e;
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
	public Future<ListInstanceIdentityProfilesForRoleResponse> callAsync(final ListInstanceIdentityProfilesForRoleRequest request) {
		try {

			if (dispatcher == null) {
				throw new IllegalStateException(
						"Calls must be instantiated via client.newXXXCall()");
			}

			// Only failures while submitting are handled here. Failures of the operation itself
			// surface later, from Future.get.
			return dispatcher.dispatchAsync(this, new Object[] { request });
			
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(e);
		} catch (final Throwable t) {
			// Unlike the synchronous methods, RuntimeExceptions are also wrapped here, including
			// the IllegalStateException for a missing dispatcher.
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
	public Future<ListInstanceIdentityProfilesForRoleResponse> callAsync(final Envelope request) {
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
	public Future<Envelope> callAsyncEnvelope(final ListInstanceIdentityProfilesForRoleRequest request) {
		try {

			if (dispatcher == null) {
				throw new IllegalStateException(
						"Calls must be instantiated via client.newXXXCall()");
			}

			// The future yields the raw Envelope rather than a typed response.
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
