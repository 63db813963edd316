package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.ListServerCertificatesRequest;
import com.amazon.webservices.auth.identity.v20100715.ListServerCertificatesResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Each call method picks one of four dispatcher entry points: dispatch or dispatchEnvelope for
 * blocking calls, dispatchAsync or dispatchEnvelopeAsync for futures. It always passes the request
 * or envelope as the only argument.
 */
@Service("AWSIdentityManagementV20100715")
public class ListServerCertificatesCall extends Call {

    /**
     * Null only when the no-argument constructor was used. Every call method checks for null first
     * and throws IllegalStateException, so an unbound instance fails on use rather than at
     * construction.
     */
    private final Dispatcher dispatcher;

    /**
     * Constructor with no Dispatcher argument is for local usage only. It
     * will result in IllegalStateException being thrown at runtime,
     * if one tries to call it.
     */
    public ListServerCertificatesCall() {
        this.dispatcher = null;
    }

    /**
     * Instantiates a new ListServerCertificatesCall with a Dispatcher which
     * will be used by call(), overloaded call() and callAsync() methods for
     * actual service dispatching.
     *
     * @param dispatcher Service Dispatcher
     */
    public ListServerCertificatesCall(Dispatcher dispatcher) {
        // Rejecting null here keeps the no-argument constructor as the only way to get an unbound
        // call, so the IllegalStateException message stays accurate.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

	/**
	 * This method returns synchronously after the returned future is completed.
	 *
	 * @param ListServerCertificatesRequest
	 * @return This will return ListServerCertificatesResponse
	 *
	 * @throws InternalFailure
	 */
	@Operation("ListServerCertificates")
	public ListServerCertificatesResponse call(ListServerCertificatesRequest ListServerCertificatesRequest) {
        Object result = null;

		try {
			// The check sits inside the try so that the IllegalStateException leaves through the
			// RuntimeException clause unchanged instead of being wrapped in InternalFailure.
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			result = dispatcher.dispatch(this, new Object[] { ListServerCertificatesRequest });
		} catch (ExecutionException ee) {
			// The cause is unwrapped, so the caller sees the failure raised during dispatch rather
			// than the executor wrapper.
			throw new InternalFailure(ee.getCause());
		} catch (InterruptedException ie) {
			// Restoring the interrupt flag before rethrowing lets callers further up still see
			// that the thread was interrupted.
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (RuntimeException re) {
			// This clause must stay ahead of the Throwable clause, or unchecked exceptions,
			// including the one from the null check, would be wrapped in InternalFailure.
			throw re;
		} catch (Throwable t) {
			throw new InternalFailure(t);
		}

		// The cast trusts the dispatcher to return a ListServerCertificatesResponse for this
		// operation. Any other type fails here with ClassCastException.
		return (ListServerCertificatesResponse) result;
	}
	
	/**
	 * This method returns synchronously after the returned future is completed.
	 *
	 * This method can be used for low level custom API.  
	 * If you are not fluent on Coral service call please use
	 * default call() method listed above.
	 *
	 * @param envelope
	 * @return This will return ListServerCertificatesResponse
	 *
	 * @throws InternalFailure
	 */
	public ListServerCertificatesResponse call(Envelope envelope) {
        Object result = null;

		try {
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			result = dispatcher.dispatch(this, new Object[] { envelope });
		} catch (ExecutionException ee) {
			throw new InternalFailure(ee.getCause());
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (RuntimeException re) {
			throw re;
		} catch (Throwable t) {
			throw new InternalFailure(t);
		}

		return (ListServerCertificatesResponse) result;
	}
	
	/**
	 * This method returns synchronously after the returned future is completed.
	 *
	 * This method can be used for low level custom API.  
	 * If you are not fluent on Coral service call please use
	 * default call() method listed above.
	 *
	 * @param ListServerCertificatesRequest
	 * @return This will return Envelope
	 *
	 * @throws InternalFailure
	 */
	public Envelope callEnvelope(ListServerCertificatesRequest ListServerCertificatesRequest) {
        Object result = null;

		try {
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			// dispatchEnvelope returns the raw response envelope instead of the decoded response
			// object.
			result = dispatcher.dispatchEnvelope(this, new Object[] { ListServerCertificatesRequest });
		} catch (ExecutionException ee) {
			throw new InternalFailure(ee.getCause());
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (RuntimeException re) {
			throw re;
		} catch (Throwable t) {
			throw new InternalFailure(t);
		}

		return (Envelope) result;
	}
	
	/**
	 * This method returns synchronously after the returned future is completed.
	 *
	 * This method can be used for low level custom API.  
	 * If you are not fluent on Coral service call please use
	 * default call() method listed above.
	 *
	 * @param envelope
	 * @return This will return Envelope
	 *
	 * @throws InternalFailure
	 */
	public Envelope callEnvelope(Envelope envelope) {
        Object result = null;

		try {
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			result = dispatcher.dispatchEnvelope(this, new Object[] { envelope });
		} catch (ExecutionException ee) {
			throw new InternalFailure(ee.getCause());
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (RuntimeException re) {
			throw re;
		} catch (Throwable t) {
			throw new InternalFailure(t);
		}

		return (Envelope) result;
	}
	
	/**
	 * This method returns a future which should be waited for the result.
	 *
	 * @param ListServerCertificatesRequest
	 * @return This will return Future<ListServerCertificatesResponse>
	 *
	 * @throws InternalFailure
	 */
	public Future<ListServerCertificatesResponse> callAsync(ListServerCertificatesRequest ListServerCertificatesRequest) {
		try {
			// In the async methods the IllegalStateException is caught by the Throwable clause and
			// wrapped in InternalFailure. The blocking methods rethrow it unwrapped.
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			
			// Only failures while submitting are handled here. Errors in the call itself surface
			// later, when the returned future is read.
			return this.dispatcher.dispatchAsync(this, new Object[] { ListServerCertificatesRequest });
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (Throwable t) {
			throw new InternalFailure(t);
		}
	}

	/**
	 * This method returns a future which should be waited for the result.
	 *
	 * This method can be used for low level custom API.  
	 * If you are not fluent on Coral service call please use
	 * default call() method listed above.
	 *
	 * @param envelope
	 * @return This will return Future<ListServerCertificatesResponse>
	 *
	 * @throws InternalFailure
	 */
	public Future<ListServerCertificatesResponse> callAsync(Envelope envelope) {
		try {
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			
			return this.dispatcher.dispatchAsync(this, new Object[] { envelope });
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (Throwable t) {
			throw new InternalFailure(t);
		}
	}
	
	/**
	 * This method returns a future which should be waited for the result.
	 *
	 * This method can be used for low level custom API.  
	 * If you are not fluent on Coral service call please use
	 * default call() method listed above.
	 *
	 * @param ListServerCertificatesRequest
	 * @return This will return Future<Envelope>
	 *
	 * @throws InternalFailure
	 */
	public Future<Envelope> callAsyncEnvelope(ListServerCertificatesRequest ListServerCertificatesRequest) {
		try {
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			
			return this.dispatcher.dispatchEnvelopeAsync(this, new Object[] { ListServerCertificatesRequest });
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (Throwable t) {
			throw new InternalFailure(t);
		}
	}

	/**
	 * This method returns a future which should be waited for the result.
	 *
	 * This method can be used for low level custom API.  
	 * If you are not fluent on Coral service call please use
	 * default call() method listed above.
	 *
	 * @param envelope
	 * @return This will return Future<Envelope>
	 *
	 * @throws InternalFailure
	 */
	public Future<Envelope> callAsyncEnvelope(Envelope envelope) {
		try {
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			
			return this.dispatcher.dispatchEnvelopeAsync(this, new Object[] { envelope });
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (Throwable t) {
			throw new InternalFailure(t);
		}
	}
	
}
