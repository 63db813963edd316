package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.MalformedPolicyDocumentException;
import com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100715.UpdateAssumeRolePolicyRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * The blocking methods pass NoSuchEntityException and MalformedPolicyDocumentException through
 * unchanged. Any other checked failure becomes InternalFailure.
 */
@Service("AWSIdentityManagementV20100715")
public class UpdateAssumeRolePolicyCall extends Call {

    private final Dispatcher dispatcher;

    /**
     * Constructor with no Dispatcher argument is for local usage only. It
     * will result in IllegalStateException being thrown at runtime,
     * if one tries to call it.
     */
    public UpdateAssumeRolePolicyCall() {
        this.dispatcher = null;
    }

    /**
     * Instantiates a new UpdateAssumeRolePolicyCall with a Dispatcher which
     * will be used by call(), overloaded call() and callAsync() methods for
     * actual service dispatching.
     *
     * @param dispatcher Service Dispatcher
     */
    public UpdateAssumeRolePolicyCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

	/**
	 * This method returns synchronously after the returned future is completed.
	 *
	 * @param UpdateAssumeRolePolicyRequest
	 * @return This will return void
	 *
	 * @throws NoSuchEntityException , MalformedPolicyDocumentException , InternalFailure
	 */
	@Operation("UpdateAssumeRolePolicy")
	public void call(UpdateAssumeRolePolicyRequest UpdateAssumeRolePolicyRequest) throws NoSuchEntityException, MalformedPolicyDocumentException {
        Object result = null;

		try {
			// The check is placed inside the try, so the RuntimeException clause rethrows its
			// IllegalStateException unwrapped.
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			result = dispatcher.dispatch(this, new Object[] { UpdateAssumeRolePolicyRequest });
		} catch (ExecutionException ee) {
			// The unwrapped cause is always wrapped in InternalFailure, even when it is one of the
			// two modeled exceptions.
			throw new InternalFailure(ee.getCause());
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (NoSuchEntityException nse) {
			// Both modeled exceptions need to stay above the Throwable clause so that they reach
			// the caller unwrapped.
			throw nse;
		} catch (MalformedPolicyDocumentException mpde) {
			throw mpde;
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
	 * @throws NoSuchEntityException , MalformedPolicyDocumentException , InternalFailure
	 */
	public void call(Envelope envelope) throws NoSuchEntityException, MalformedPolicyDocumentException {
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
		} catch (MalformedPolicyDocumentException mpde) {
			throw mpde;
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
	 * @param UpdateAssumeRolePolicyRequest
	 * @return This will return Future<?>
	 *
	 * @throws InternalFailure
	 */
	public Future<?> callAsync(UpdateAssumeRolePolicyRequest UpdateAssumeRolePolicyRequest) {
		try {
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			
			// Only submission errors are caught. The returned future carries the call's own result
			// or failure.
			return this.dispatcher.dispatchAsync(this, new Object[] { UpdateAssumeRolePolicyRequest });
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
