/*
 * Exposes the ListGroupsForUser operation as a call object that forwards every invocation to one
 * Dispatcher. There are four forms: blocking with a typed response, blocking with a raw Envelope
 * response, and asynchronous versions of both that return a Future. Each form accepts either a
 * typed request or an already built Envelope and hands the dispatcher this call plus a one-element
 * argument array. The dispatcher is fixed at construction, so the call must be built with a
 * non-null dispatcher before any method is used. Blocking forms let NoSuchEntityException and
 * runtime exceptions through unchanged and wrap other failures in InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListGroupsForUserRequest;
import com.amazon.webservices.auth.identity.v20100508.ListGroupsForUserResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * An operation call for ListGroupsForUser.
 */
@Service("AWSIdentityManagementV20100508")
public class ListGroupsForUserCall extends Call {
    /**
     * Set once per instance and never reassigned; it is null only when the no-argument constructor
     * was used, and every call method treats that as misuse.
     */
    private final Dispatcher dispatcher;

    /**
     * Leaves the dispatcher null, so any later invocation ends in IllegalStateException, raised
     * directly by the blocking methods and wrapped in InternalFailure by the asynchronous ones.
     */
    public ListGroupsForUserCall() {
        this.dispatcher = null;
    }

    /**
     * Rejects null up front, so the only way to get an instance without a dispatcher is the
     * no-argument constructor.
     */
    public ListGroupsForUserCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }
    
    /**
     * Blocking call with a typed request; the dispatcher's result is returned as the typed
     * response. Only this overload carries the operation annotation.
     */
    @Operation("ListGroupsForUser")
    public ListGroupsForUserResponse call(ListGroupsForUserRequest input) throws NoSuchEntityException {
        Object rval = null;
        try {
            if (dispatcher != null) {
                rval = dispatcher.dispatch(this, new Object[] { input });
            } else {
                // Thrown inside the try, so it reaches the RuntimeException handler below and
                // leaves the method unchanged.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (ExecutionException e) {
            // The ExecutionException is unwrapped, and its cause rather than the wrapper becomes
            // the cause of the InternalFailure.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Throwing InterruptedException clears the thread's interrupt flag, so it is set again
            // here to let code further up the stack see the interruption.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
            // The declared service error is rethrown as is, because it is caught ahead of the
            // Throwable handler, which would otherwise turn it into an InternalFailure.
            throw e;
        } catch (RuntimeException e) {
            // Runtime exceptions, including the IllegalStateException above, propagate without
            // wrapping.
            throw e;
        } catch (Throwable e) {
            // Any remaining checked exception or Error is wrapped, so NoSuchEntityException is the
            // only checked exception callers must handle.
            throw new InternalFailure(e);
        }
        // The cast sits outside the try, so a result of another type raises ClassCastException
        // directly rather than InternalFailure. A null result is returned as null.
        return (ListGroupsForUserResponse)rval;
    }

    /**
     * Same error handling as the typed overload, but the caller supplies a ready Envelope, which
     * goes to the dispatcher in place of a request object.
     */
    public ListGroupsForUserResponse call(Envelope input) throws NoSuchEntityException {
        Object rval = null;
        try {
            if (dispatcher != null) {
                rval = dispatcher.dispatch(this, new Object[]{ input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (ListGroupsForUserResponse)rval;
    }

    /**
     * Uses dispatchEnvelope instead of dispatch and returns the response as an Envelope rather
     * than a typed object.
     */
    public Envelope callEnvelope(ListGroupsForUserRequest input) throws NoSuchEntityException {
        Object rval = null;
        try {
            if (dispatcher != null) {
                rval = dispatcher.dispatchEnvelope(this, new Object[]{ input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (Envelope)rval;
    }

    /**
     * Envelope in and Envelope out; otherwise identical to the overload above.
     */
    public Envelope callEnvelope(Envelope input) throws NoSuchEntityException {
        Object rval = null;
        try {
            if (dispatcher != null) {
                rval = dispatcher.dispatchEnvelope(this, new Object[]{ input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (Envelope)rval;
    }
    
    /**
     * Returns the dispatcher's Future without waiting on it, so any failure of the operation
     * itself is reported through the Future rather than thrown here.
     */
    public Future<ListGroupsForUserResponse> callAsync(ListGroupsForUserRequest input) {
        try {
            if (dispatcher != null) {
                return dispatcher.dispatchAsync(this, new Object[] { input });
            } else {
                // Unlike the blocking forms, there is no RuntimeException pass-through, so this
                // exception is caught by the Throwable handler below and reaches the caller as
                // InternalFailure.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // The interrupt flag is restored before wrapping, just as in the blocking forms.
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // Every other failure raised while dispatching, checked or unchecked, is converted to
            // InternalFailure.
            throw new InternalFailure(t);
        }
    }    

    /**
     * Asynchronous form for a prebuilt Envelope; error handling matches the typed asynchronous
     * overload.
     */
    public Future<ListGroupsForUserResponse> callAsync(Envelope input) {
        try {
            if (dispatcher != null) {
                return dispatcher.dispatchAsync(this, new Object[] { input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }    

    /**
     * Starts the Envelope-level dispatch asynchronously; the Future yields the raw response
     * Envelope.
     */
    public Future<Envelope> callAsyncEnvelope(ListGroupsForUserRequest input) {
        try {
            if (dispatcher != null) {
                return dispatcher.dispatchEnvelopeAsync(this, new Object[]{ input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }    

    /**
     * Asynchronous form that takes an Envelope and yields an Envelope.
     */
    public Future<Envelope> callAsyncEnvelope(Envelope input) {
        try {
            if (dispatcher != null) {
                return dispatcher.dispatchEnvelopeAsync(this, new Object[]{ input });
            } else {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }    
}
