package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100715.UpdateSSHPublicKeyRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * The blocking methods rethrow only NoSuchEntityException unchanged. Other checked failures become
 * InternalFailure.
 */
@Service("AWSIdentityManagementV20100715")
public class UpdateSSHPublicKeyCall extends Call {

    private final Dispatcher dispatcher;

    /**
     * Constructor with no Dispatcher argument is for local usage only. It
     * will result in IllegalStateException being thrown at runtime,
     * if one tries to call it.
     */
    public UpdateSSHPublicKeyCall() {
        this.dispatcher = null;
    }

    /**
     * Instantiates a new UpdateSSHPublicKeyCall with a Dispatcher which
     * will be used by call(), overloaded call() and callAsync() methods for
     * actual service dispatching.
     *
     * @param dispatcher Service Dispatcher
     */
    public UpdateSSHPublicKeyCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

	/**
	 * This method returns synchronously after the returned future is completed.
	 *
	 * @param UpdateSSHPublicKeyRequest
	 * @return This will return void
	 *
	 * @throws NoSuchEntityException , InternalFailure
	 */
	@Operation("UpdateSSHPublicKey")
	public void call(UpdateSSHPublicKeyRequest UpdateSSHPublicKeyRequest) throws NoSuchEntityException {
        Object result = null;

		try {
			// The null check is inside the try, so its IllegalStateException passes out unchanged
			// via the RuntimeException clause.
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			result = dispatcher.dispatch(this, new Object[] { UpdateSSHPublicKeyRequest });
		} catch (ExecutionException ee) {
			// The cause is wrapped in InternalFailure even if it is a NoSuchEntityException.
			throw new InternalFailure(ee.getCause());
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (NoSuchEntityException nse) {
			// This clause must come before Throwable, or the modeled exception would be wrapped.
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
	 * @param UpdateSSHPublicKeyRequest
	 * @return This will return Future<?>
	 *
	 * @throws InternalFailure
	 */
	public Future<?> callAsync(UpdateSSHPublicKeyRequest UpdateSSHPublicKeyRequest) {
		try {
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			
			// Missing-dispatcher and submission errors become InternalFailure. Call failures
			// appear only through the future.
			return this.dispatcher.dispatchAsync(this, new Object[] { UpdateSSHPublicKeyRequest });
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
