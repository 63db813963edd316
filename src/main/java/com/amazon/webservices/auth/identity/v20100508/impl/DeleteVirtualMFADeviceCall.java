/*
 * Sends a DeleteVirtualMFADevice request through the Dispatcher held by the call object and
 * reports the outcome only by returning normally or throwing. Only the one-argument constructor
 * yields a usable call; after the no-argument constructor every method refuses to dispatch. The
 * blocking call overloads pass DeleteConflictException, NoSuchEntityException and runtime
 * exceptions through unchanged and wrap anything else in InternalFailure. The callAsync overloads
 * hand the same one-element argument array to dispatchAsync and return its Future without waiting.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.DeleteConflictException;
import com.amazon.webservices.auth.identity.v20100508.DeleteVirtualMFADeviceRequest;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class DeleteVirtualMFADeviceCall extends Call {
    /**
     * Null only after the no-argument constructor, and every method checks it before dispatching,
     * so such an instance can never send a request.
     */
    private final Dispatcher dispatcher;

    public DeleteVirtualMFADeviceCall() {
        this.dispatcher = null;
    }

    /**
     * Rejects null with IllegalArgumentException, so an instance built here always has a
     * dispatcher for its final field.
     */
    public DeleteVirtualMFADeviceCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    @Operation("DeleteVirtualMFADevice")
    public void call(DeleteVirtualMFADeviceRequest deleteVirtualMFADeviceRequest)
            throws DeleteConflictException,
                NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Blocks on the dispatcher with the request as the only array element; whatever comes
            // back is not returned, since the method is void.
            result = (Object) dispatcher.dispatch(this,
                new Object[] { deleteVirtualMFADeviceRequest });
            return ;
        } catch (ExecutionException e) {
            // Only the cause is kept, so even a DeleteConflictException carried as the cause of an
            // ExecutionException reaches the caller as InternalFailure, not as its declared type.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, since catching the InterruptedException leaves it
            // cleared, so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
                   } catch (com.amazon.webservices.auth.identity.v20100508.DeleteConflictException e) {
                   // The declared service exceptions are caught ahead of the final Throwable
                   // clause so they leave with their own types rather than being wrapped.
                   throw e;
        } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
                   throw e;
        } catch (RuntimeException e) {
            // Runtime exceptions, including the IllegalStateException from the dispatcher check
            // above, pass through as they are.
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
    }

    /**
     * Same blocking path as the typed overload, but the caller supplies an already built Envelope,
     * which goes into the argument array unchanged.
     */
    public void call(Envelope deleteVirtualMFADeviceRequest)
            throws DeleteConflictException,
                NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = (Object) dispatcher.dispatch(this,
                new Object[] { deleteVirtualMFADeviceRequest });
            return ;
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
                   } catch (com.amazon.webservices.auth.identity.v20100508.DeleteConflictException e) {
                   throw e;
        } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
                   throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
    }

    public Future<?> callAsync(DeleteVirtualMFADeviceRequest deleteVirtualMFADeviceRequest) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return (Future<?>) dispatcher
                    .dispatchAsync(this, new Object[] { deleteVirtualMFADeviceRequest });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // Unlike the blocking overloads this also wraps runtime exceptions: with a null
            // dispatcher callAsync throws an InternalFailure around the IllegalStateException.
            throw new InternalFailure(t);
        }
    }

    public Future<?> callAsync(Envelope deleteVirtualMFADeviceRequest) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return (Future<?>) dispatcher
                    .dispatchAsync(this, new Object[] { deleteVirtualMFADeviceRequest });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
