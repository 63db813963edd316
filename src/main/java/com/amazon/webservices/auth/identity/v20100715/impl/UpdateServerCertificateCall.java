package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100715.UpdateServerCertificateRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * The blocking methods pass NoSuchEntityException and EntityAlreadyExistsException through
 * unchanged. Other checked failures become InternalFailure.
 */
@Service("AWSIdentityManagementV20100715")
public class UpdateServerCertificateCall extends Call {

    private final Dispatcher dispatcher;

    /**
     * Constructor with no Dispatcher argument is for local usage only. It
     * will result in IllegalStateException being thrown at runtime,
     * if one tries to call it.
     */
    public UpdateServerCertificateCall() {
        this.dispatcher = null;
    }

    /**
     * Instantiates a new UpdateServerCertificateCall with a Dispatcher which
     * will be used by call(), overloaded call() and callAsync() methods for
     * actual service dispatching.
     *
     * @param dispatcher Service Dispatcher
     */
    public UpdateServerCertificateCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

	/**
	 * This method returns synchronously after the returned future is completed.
	 *
	 * @param UpdateServerCertificateRequest
	 * @return This will return void
	 *
	 * @throws NoSuchEntityException , EntityAlreadyExistsException , InternalFailure
	 */
	@Operation("UpdateServerCertificate")
	public void call(UpdateServerCertificateRequest UpdateServerCertificateRequest) throws NoSuchEntityException, EntityAlreadyExistsException {
        Object result = null;

		try {
			// The null check is inside the try, so its IllegalStateException is rethrown as is by
			// the RuntimeException clause.
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			result = dispatcher.dispatch(this, new Object[] { UpdateServerCertificateRequest });
		} catch (ExecutionException ee) {
			// The unwrapped cause is always wrapped in InternalFailure, even when it is one of the
			// modeled exceptions.
			throw new InternalFailure(ee.getCause());
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (NoSuchEntityException nse) {
			// Both modeled exceptions are caught before Throwable so that callers receive them
			// directly.
			throw nse;
		} catch (EntityAlreadyExistsException eaee) {
			throw eaee;
		} catch (RuntimeException re) {
			throw re;
		} catch (Throwable t) {
			throw new InternalFailure(t);
		}

		return;
	}
	
	/**
	 * This method returns synchronously after the returned future is completed.
	 *
	 * This method can be used for low level custom API.  
	 * If you are not fluent on Coral service call please use
	 * default call() method listed above.
	 *
	 * @param envelope
	 * @return This will return void
	 *
	 * @throws NoSuchEntityException , EntityAlreadyExistsException , InternalFailure
	 */
	public void call(Envelope envelope) throws NoSuchEntityException, EntityAlreadyExistsException {
        Object result = null;

		try {
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			result = dispatcher.dispatch(this, new Object[] { envelope });
		} catch (ExecutionException ee) {
			throw new InternalFailure(ee.getCause());
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (NoSuchEntityException nse) {
			throw nse;
		} catch (EntityAlreadyExistsException eaee) {
			throw eaee;
		} catch (RuntimeException re) {
			throw re;
		} catch (Throwable t) {
			throw new InternalFailure(t);
		}

		return;
	}
	
	
	/**
	 * This method returns a future which should be waited for the result.
	 *
	 * @param UpdateServerCertificateRequest
	 * @return This will return Future<?>
	 *
	 * @throws InternalFailure
	 */
	public Future<?> callAsync(UpdateServerCertificateRequest UpdateServerCertificateRequest) {
		try {
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			
			// Only submission errors are handled here. Results and modeled failures arrive through
			// the returned future.
			return this.dispatcher.dispatchAsync(this, new Object[] { UpdateServerCertificateRequest });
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
	 * @return This will return Future<?>
	 *
	 * @throws InternalFailure
	 */
	public Future<?> callAsync(Envelope envelope) {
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
	
}
