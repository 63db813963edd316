/*
 * Runs the GetGroup operation through the call's Dispatcher in eight forms: the request can be a
 * typed GetGroupRequest or an Envelope, the reply a GetGroupResponse or an Envelope, and the call
 * blocking or Future-returning. Every form checks for a dispatcher, then puts the request in a
 * one-element argument array; the Envelope-reply forms use dispatchEnvelope or
 * dispatchEnvelopeAsync. The blocking forms let NoSuchEntityException and runtime exceptions
 * through and wrap the rest in InternalFailure, while the asynchronous forms wrap every failure
 * raised when starting the dispatch. The no-argument constructor leaves no dispatcher, so all
 * forms then fail.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.GetGroupRequest;
import com.amazon.webservices.auth.identity.v20100508.GetGroupResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class GetGroupCall extends Call {
    /**
     * Fixed at construction; null means the instance cannot dispatch, and each of the eight
     * methods checks for that first.
     */
    private final Dispatcher dispatcher;

    public GetGroupCall() {
        this.dispatcher = null;
    }

    /**
     * Guards the field against null, so only the no-argument constructor can leave the call
     * without a dispatcher.
     */
    public GetGroupCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    @Operation("GetGroup")
    public GetGroupResponse call(GetGroupRequest getGroupRequest)
            throws NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Blocks for the result; the request is sent unchanged as the only argument.
            result = (Object) dispatcher.dispatch(this, new Object[] { getGroupRequest });
        } catch (ExecutionException e) {
            // Only the cause is kept, and it is always wrapped, so a NoSuchEntityException
            // delivered this way is not seen by type.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Re-asserts the interrupt flag that was cleared when InterruptedException was thrown.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
         } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
          // Rethrown ahead of the Throwable clause so callers can catch the declared exception by
          // type.
          throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        // The unchecked cast happens after the try, so a result of the wrong type throws
        // ClassCastException, not InternalFailure, and null comes back as null.
        return (GetGroupResponse) result;
    }

    /**
     * Takes the request as a prebuilt Envelope but still returns a decoded GetGroupResponse, with
     * the same exception mapping.
     */
    public GetGroupResponse call(Envelope getGroupRequest)
            throws NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = (Object) dispatcher.dispatch(this, new Object[] { getGroupRequest });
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
        // Same cast as the typed overload; the caller gets a GetGroupResponse even though the
        // input was an Envelope.
        return (GetGroupResponse) result;
    }

    public Envelope callEnvelope(GetGroupRequest getGroupRequest)
            throws NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // dispatchEnvelope is used so the reply is handed back as an Envelope instead of a
            // GetGroupResponse.
            result = (Object) dispatcher
                    .dispatchEnvelope(this, new Object[] { getGroupRequest });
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
        // Returned as the dispatcher produced it; null passes through unchanged.
        return (Envelope) result;
    }

    /**
     * Envelope in and Envelope out, with blocking dispatch and NoSuchEntityException passed
     * through like the other blocking forms.
     */
    public Envelope callEnvelope(Envelope getGroupRequest)
            throws NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            result = (Object) dispatcher
                    .dispatchEnvelope(this, new Object[] { getGroupRequest });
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
        return (Envelope) result;
    }

    public Future<GetGroupResponse> callAsync(GetGroupRequest getGroupRequest) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Returns the dispatcher's Future without waiting; the Future's type is asserted by an
            // unchecked cast.
            return (Future<GetGroupResponse>) dispatcher
                    .dispatchAsync(this, new Object[] { getGroupRequest });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // Every failure starting the dispatch becomes InternalFailure, so a missing dispatcher
            // is reported here as InternalFailure wrapping IllegalStateException.
            throw new InternalFailure(t);
        }
    }

    public Future<GetGroupResponse> callAsync(Envelope getGroupRequest) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Same as the typed asynchronous form but the request arrives already as an Envelope.
            return (Future<GetGroupResponse>) dispatcher
                    .dispatchAsync(this, new Object[] { getGroupRequest });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    public Future<Envelope> callAsyncEnvelope(GetGroupRequest getGroupRequest) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Asynchronous form that asks for the reply as an Envelope through
            // dispatchEnvelopeAsync.
            return (Future<Envelope>) dispatcher
                    .dispatchEnvelopeAsync(this, new Object[] { getGroupRequest });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    public Future<Envelope> callAsyncEnvelope(Envelope getGroupRequest) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Envelope in and a Future of Envelope out, with the same null check and wrapping of
            // every failure.
            return (Future<Envelope>) dispatcher
                    .dispatchEnvelopeAsync(this, new Object[] { getGroupRequest });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
