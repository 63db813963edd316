/*
 * Turns invocations of the ListInstanceProfilesForRole operation into dispatches through a single
 * Dispatcher held by the call object. Eight methods cover every combination of input kind (typed
 * request or Envelope), output kind (typed response or Envelope) and timing (blocking or Future).
 * Each one passes this call and its input, wrapped in a one-element array, to the matching
 * dispatcher method. Blocking methods surface NoSuchEntityException and runtime exceptions
 * directly and wrap everything else in InternalFailure. Asynchronous methods wrap any failure
 * raised while dispatching, and none of them works unless a non-null dispatcher was supplied at
 * construction.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListInstanceProfilesForRoleRequest;
import com.amazon.webservices.auth.identity.v20100508.ListInstanceProfilesForRoleResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * An operation call for ListInstanceProfilesForRole.
 */
@Service("AWSIdentityManagementV20100508")
public class ListInstanceProfilesForRoleCall extends Call {
    /**
     * Shared by every call method and fixed for the life of the instance; a null value means the
     * object came from the no-argument constructor.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a call with no dispatcher; blocking methods on it throw IllegalStateException, and
     * asynchronous ones throw that exception wrapped in InternalFailure.
     */
    public ListInstanceProfilesForRoleCall() {
        this.dispatcher = null;
    }

    /**
     * Null is rejected immediately, so misuse fails at construction instead of on the first call.
     */
    public ListInstanceProfilesForRoleCall(final Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }
    
    /**
     * Blocking call taking a typed request; the dispatcher result is cast to the typed response.
     * This is the overload marked with the operation annotation.
     */
    @Operation("ListInstanceProfilesForRole")
    public ListInstanceProfilesForRoleResponse call(ListInstanceProfilesForRoleRequest input) throws NoSuchEntityException {
        Object rval = null;
        try {
            if (dispatcher != null) {
                rval = dispatcher.dispatch(this, new Object[] { input });
            } else {
                // Because this is thrown inside the try, the RuntimeException handler below
                // rethrows it unchanged.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (ExecutionException e) {
            // Unwraps the ExecutionException so the InternalFailure's cause is the failure that
            // occurred, not the wrapper around it.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Restores the interrupt flag that throwing InterruptedException cleared, so callers
            // can still detect the interruption.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
            // The declared error must keep its type for callers, so it is rethrown before the
            // Throwable handler below could wrap it.
            throw e;
        } catch (RuntimeException e) {
            // Unchecked exceptions, including the missing-dispatcher case, leave without wrapping.
            throw e;
        } catch (Throwable e) {
            // Everything not handled above, including Errors, is wrapped in InternalFailure.
            throw new InternalFailure(e);
        }
        // Outside the try, so a mismatched result type produces a bare ClassCastException; null
        // passes through as null.
        return (ListInstanceProfilesForRoleResponse)rval;
    }

    /**
     * Variant that sends a caller-built Envelope instead of a request object but still returns the
     * typed response.
     */
    public ListInstanceProfilesForRoleResponse call(Envelope input) throws NoSuchEntityException {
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
        return (ListInstanceProfilesForRoleResponse)rval;
    }

    /**
     * Returns the response as an Envelope by routing through dispatchEnvelope; the error handling
     * is unchanged.
     */
    public Envelope callEnvelope(ListInstanceProfilesForRoleRequest input) throws NoSuchEntityException {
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
     * Envelope in and Envelope out, with the same error handling as the other blocking forms.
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
     * Does not wait for completion; the dispatcher's Future is returned as is, and failures of the
     * operation itself come from reading it.
     */
    public Future<ListInstanceProfilesForRoleResponse> callAsync(ListInstanceProfilesForRoleRequest input) {
        try {
            if (dispatcher != null) {
                return dispatcher.dispatchAsync(this, new Object[] { input });
            } else {
                // There is no RuntimeException handler here, so the Throwable handler wraps this
                // in InternalFailure.
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the InterruptedException is wrapped.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // Any other exception or Error thrown while dispatching is wrapped in InternalFailure.
            throw new InternalFailure(t);
        }
    }    

    /**
     * Asynchronous typed-response form that takes a prebuilt Envelope.
     */
    public Future<ListInstanceProfilesForRoleResponse> callAsync(Envelope input) {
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
     * Asynchronous dispatch whose Future produces the raw response Envelope.
     */
    public Future<Envelope> callAsyncEnvelope(ListInstanceProfilesForRoleRequest input) {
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
     * Asynchronous form with an Envelope as both input and output.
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
