/*
 * Runs the GetAccountPasswordPolicy operation, which takes no request, through the call's
 * Dispatcher, either returning the typed response or the raw Envelope, blocking or as a Future.
 * Each method first rejects a missing dispatcher, then passes a null argument array. The blocking
 * methods let NoSuchEntityException and runtime exceptions through and wrap other failures in
 * InternalFailure; the asynchronous ones wrap every failure raised while starting the dispatch.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.GetAccountPasswordPolicyResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class GetAccountPasswordPolicyCall extends Call {
    /**
     * Null only after the no-argument constructor; in that case every method fails before anything
     * is dispatched.
     */
    private final Dispatcher dispatcher;

    public GetAccountPasswordPolicyCall() {
        this.dispatcher = null;
    }

    public GetAccountPasswordPolicyCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    @Operation("GetAccountPasswordPolicy")
    public GetAccountPasswordPolicyResponse call() throws NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The operation has no input, so a null argument array is passed; the cast gives the
            // null the Object[] type.
            result = (Object) dispatcher.dispatch(this, (Object[]) null);
        } catch (ExecutionException e) {
            // The cause of an ExecutionException is wrapped as InternalFailure, even when that
            // cause is a NoSuchEntityException.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
         } catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
          // Caught before the Throwable clause so the declared exception is not turned into
          // InternalFailure.
          throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        // The cast sits after the try block, so a null result is returned as null and a result of
        // another type raises ClassCastException directly instead of InternalFailure.
        return (GetAccountPasswordPolicyResponse) result;
    }

    public Envelope callEnvelope() throws NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Uses dispatchEnvelope so the reply comes back as an Envelope rather than a decoded
            // GetAccountPasswordPolicyResponse.
            result = (Object) dispatcher.dispatchEnvelope(this, (Object[]) null);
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

    public Future<GetAccountPasswordPolicyResponse> callAsync() {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // The Future is cast to the response type without a check; a wrong result type would
            // only fail when its value is used.
            return (Future<GetAccountPasswordPolicyResponse>) dispatcher.dispatchAsync(this,
                (Object[]) null);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    public Future<Envelope> callAsyncEnvelope() {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Asynchronous Envelope variant; any failure starting the dispatch, runtime ones
            // included, leaves as InternalFailure.
            return (Future<Envelope>) dispatcher.dispatchEnvelopeAsync(this, (Object[]) null);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
