package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100715.RemoveInstanceSessionRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Only NoSuchEntityException is passed through unchanged by the blocking methods. Other checked
 * exceptions become InternalFailure.
 */
@Service("AWSIdentityManagementV20100715")
public class RemoveInstanceSessionCall extends Call {

    private final Dispatcher dispatcher;

    /**
     * Constructor with no Dispatcher argument is for local usage only. It
     * will result in IllegalStateException being thrown at runtime,
     * if one tries to call it.
     */
    public RemoveInstanceSessionCall() {
        this.dispatcher = null;
    }

    /**
     * Instantiates a new RemoveInstanceSessionCall with a Dispatcher which
     * will be used by call(), overloaded call() and callAsync() methods for
     * actual service dispatching.
     *
     * @param dispatcher Service Dispatcher
     */
    public RemoveInstanceSessionCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

	/**
	 * This method returns synchronously after the returned future is completed.
	 *
	 * @param RemoveInstanceSessionRequest
	 * @return This will return void
	 *
	 * @throws NoSuchEntityException , InternalFailure
	 */
	@Operation("RemoveInstanceSession")
	public void call(RemoveInstanceSessionRequest RemoveInstanceSessionRequest) throws NoSuchEntityException {
        Object result = null;

		try {
			// The null check lives inside the try, so its IllegalStateException goes out through
			// the RuntimeException clause untouched.
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			result = dispatcher.dispatch(this, new Object[] { RemoveInstanceSessionRequest });
		} catch (ExecutionException ee) {
			// Only the cause is thrown on, wrapped, even when that cause is a
			// NoSuchEntityException.
			throw new InternalFailure(ee.getCause());
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (NoSuchEntityException nse) {
			// This clause sits ahead of Throwable so that callers can catch the modeled exception
			// directly.
			throw nse;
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
	 * @throws NoSuchEntityException , InternalFailure
	 */
	public void call(Envelope envelope) throws NoSuchEntityException {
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
	 * @param RemoveInstanceSessionRequest
	 * @return This will return Future<?>
	 *
	 * @throws InternalFailure
	 */
	public Future<?> callAsync(RemoveInstanceSessionRequest RemoveInstanceSessionRequest) {
		try {
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			
			// A Throwable while submitting, including the missing-dispatcher case, becomes
			// InternalFailure. Outcomes of the call itself are read from the future.
			return this.dispatcher.dispatchAsync(this, new Object[] { RemoveInstanceSessionRequest });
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
