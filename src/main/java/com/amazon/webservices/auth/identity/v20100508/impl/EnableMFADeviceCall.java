/*
 * Sends an EnableMFADevice request through the call's Dispatcher and yields no response value, so
 * success is a normal return and failure an exception. The blocking call overloads, one taking the
 * typed request and one an Envelope, let five declared service exceptions and any runtime
 * exception through unchanged and turn every other failure into InternalFailure. The two callAsync
 * overloads return the Future from dispatchAsync and wrap every failure raised while starting the
 * dispatch. Instances from the no-argument constructor hold no dispatcher and fail in every
 * method.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.EnableMFADeviceRequest;
import com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100508.EntityTemporarilyUnmodifiableException;
import com.amazon.webservices.auth.identity.v20100508.InvalidAuthenticationCodeException;
import com.amazon.webservices.auth.identity.v20100508.LimitExceededException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class EnableMFADeviceCall extends Call {
    /**
     * Set once by a constructor and never changed; null here is the marker that the instance was
     * not created with a dispatcher.
     */
    private final Dispatcher dispatcher;

    public EnableMFADeviceCall() {
        this.dispatcher = null;
    }

    /**
     * A null argument is refused immediately instead of surfacing later as the
     * IllegalStateException each method would throw.
     */
    public EnableMFADeviceCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    @Operation("EnableMFADevice")
    public void call(EnableMFADeviceRequest enableMFADeviceRequest)
            throws EntityAlreadyExistsException,
                LimitExceededException,
                NoSuchEntityException,
                InvalidAuthenticationCodeException,
                EntityTemporarilyUnmodifiableException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The request is wrapped as the single element of an Object array; the dispatcher's
            // return value is held in result but not handed back.
            result = (Object) dispatcher.dispatch(this, new Object[] { enableMFADeviceRequest });
            return ;
        } catch (ExecutionException e) {
            // A failure delivered inside an ExecutionException is unwrapped to its cause and
            // rewrapped, so a service exception reaching this clause loses its declared type and
            // becomes InternalFailure.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Restores the thread's interrupt status, which catching the exception clears, before
            // reporting the interruption as InternalFailure.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
                   } catch (com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException e) {
                   // Each of the five declared exceptions gets its own rethrowing clause placed
                   // before the Throwable catch-all, which would otherwise turn it into
                   // InternalFailure.
                   throw e;
        } catch (com.amazon.webservices.auth.identity.v20100508.LimitExceededException e) {
                   throw e;
        } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
                   throw e;
        } catch (com.amazon.webservices.auth.identity.v20100508.InvalidAuthenticationCodeException e) {
                   throw e;
        } catch (com.amazon.webservices.auth.identity.v20100508.EntityTemporarilyUnmodifiableException e) {
                   throw e;
        } catch (RuntimeException e) {
            // Lets unchecked exceptions, such as the IllegalStateException for a missing
            // dispatcher, reach the caller unchanged.
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
    }

    /**
     * Accepts a prebuilt Envelope instead of the typed request and otherwise follows the same
     * dispatch and exception mapping as the overload above.
     */
    public void call(Envelope enableMFADeviceRequest)
            throws EntityAlreadyExistsException,
                LimitExceededException,
                NoSuchEntityException,
                InvalidAuthenticationCodeException,
                EntityTemporarilyUnmodifiableException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = (Object) dispatcher.dispatch(this, new Object[] { enableMFADeviceRequest });
            return ;
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
                   } catch (com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException e) {
                   throw e;
        } catch (com.amazon.webservices.auth.identity.v20100508.LimitExceededException e) {
                   throw e;
        } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
                   throw e;
        } catch (com.amazon.webservices.auth.identity.v20100508.InvalidAuthenticationCodeException e) {
                   throw e;
        } catch (com.amazon.webservices.auth.identity.v20100508.EntityTemporarilyUnmodifiableException e) {
                   throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
    }

    public Future<?> callAsync(EnableMFADeviceRequest enableMFADeviceRequest) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Returns the dispatcher's Future directly; any failure of the operation itself shows
            // up only when that Future is consumed, not here.
            return (Future<?>) dispatcher.dispatchAsync(this,
                new Object[] { enableMFADeviceRequest });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // Every failure raised while starting the dispatch, including a runtime exception or
            // the missing-dispatcher IllegalStateException, is rethrown as InternalFailure.
            throw new InternalFailure(t);
        }
    }

    /**
     * Envelope form of callAsync with the same null check, dispatch and exception wrapping.
     */
    public Future<?> callAsync(Envelope enableMFADeviceRequest) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return (Future<?>) dispatcher
                    .dispatchAsync(this, new Object[] { enableMFADeviceRequest });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
