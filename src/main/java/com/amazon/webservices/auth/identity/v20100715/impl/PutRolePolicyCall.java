package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.LimitExceededException;
import com.amazon.webservices.auth.identity.v20100715.MalformedPolicyDocumentException;
import com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100715.PutRolePolicyRequest;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Unlike the listing call, the blocking methods here declare the service's modeled exceptions and
 * rethrow them unchanged.
 */
@Service("AWSIdentityManagementV20100715")
public class PutRolePolicyCall extends Call {

    private final Dispatcher dispatcher;

    /**
     * Constructor with no Dispatcher argument is for local usage only. It
     * will result in IllegalStateException being thrown at runtime,
     * if one tries to call it.
     */
    public PutRolePolicyCall() {
        this.dispatcher = null;
    }

    /**
     * Instantiates a new PutRolePolicyCall with a Dispatcher which
     * will be used by call(), overloaded call() and callAsync() methods for
     * actual service dispatching.
     *
     * @param dispatcher Service Dispatcher
     */
    public PutRolePolicyCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

	/**
	 * This method returns synchronously after the returned future is completed.
	 *
	 * @param PutRolePolicyRequest
	 * @return This will return void
	 *
	 * @throws NoSuchEntityException , LimitExceededException , MalformedPolicyDocumentException , InternalFailure
	 */
	@Operation("PutRolePolicy")
	public void call(PutRolePolicyRequest PutRolePolicyRequest) throws NoSuchEntityException, LimitExceededException, MalformedPolicyDocumentException {
        Object result = null;

		try {
			// The null check is inside the try, so its IllegalStateException is rethrown as is by
			// the RuntimeException clause.
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			result = dispatcher.dispatch(this, new Object[] { PutRolePolicyRequest });
		} catch (ExecutionException ee) {
			// The cause is unwrapped. If it is one of the declared modeled exceptions, it is still
			// wrapped in InternalFailure, because only direct throws reach the clauses below.
			throw new InternalFailure(ee.getCause());
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new InternalFailure(ie);
		} catch (NoSuchEntityException nse) {
			// The declared service exceptions must come before the Throwable clause, or they would
			// be turned into InternalFailure.
			throw nse;
		} catch (LimitExceededException lee) {
			throw lee;
		} catch (MalformedPolicyDocumentException mpde) {
			throw mpde;
		} catch (RuntimeException re) {
			throw re;
		} catch (Throwable t) {
			throw new InternalFailure(t);
		}

		// The dispatch result is not read. This operation returns nothing on success.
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
	 * @throws NoSuchEntityException , LimitExceededException , MalformedPolicyDocumentException , InternalFailure
	 */
	public void call(Envelope envelope) throws NoSuchEntityException, LimitExceededException, MalformedPolicyDocumentException {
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
		} catch (LimitExceededException lee) {
			throw lee;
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
	 * @param PutRolePolicyRequest
	 * @return This will return Future<?>
	 *
	 * @throws InternalFailure
	 */
	public Future<?> callAsync(PutRolePolicyRequest PutRolePolicyRequest) {
		try {
			if (dispatcher == null) throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
			
			// The future's value type is unspecified. Failures, including modeled ones, show up
			// only when the future is read.
			return this.dispatcher.dispatchAsync(this, new Object[] { PutRolePolicyRequest });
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
