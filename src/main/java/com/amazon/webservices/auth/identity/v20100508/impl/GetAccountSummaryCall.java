/*
 * Runs the GetAccountSummary operation, which takes no request and declares no service exceptions,
 * through the call's Dispatcher. It offers blocking and Future-returning forms, each for either
 * the typed response or the raw Envelope, and every method checks for a dispatcher before
 * dispatching with a null argument array. In the blocking forms only runtime exceptions pass
 * through unchanged and other failures become InternalFailure; the asynchronous forms wrap every
 * failure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.GetAccountSummaryResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class GetAccountSummaryCall extends Call {
    /**
     * Null after the no-argument constructor, which makes every method throw instead of
     * dispatching.
     */
    private final Dispatcher dispatcher;

    public GetAccountSummaryCall() {
        this.dispatcher = null;
    }

    public GetAccountSummaryCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    @Operation("GetAccountSummary")
    public GetAccountSummaryResponse call() {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Blocks until the dispatcher returns; a null array is sent because there is nothing
            // to send.
            result = (Object) dispatcher.dispatch(this, (Object[]) null);
        } catch (ExecutionException e) {
            // With no declared exceptions, every failure the dispatcher reports as an
            // ExecutionException cause reaches the caller as InternalFailure.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (RuntimeException e) {
            // The only exceptions passed through as they are; this includes the
            // IllegalStateException thrown when no dispatcher was given.
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        // Cast outside the try, so a mismatched result type surfaces as ClassCastException and a
        // null result is returned as null.
        return (GetAccountSummaryResponse) result;
    }

    public Envelope callEnvelope() {
        Object result = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Same flow as call, but dispatchEnvelope returns the reply as an Envelope.
            result = (Object) dispatcher.dispatchEnvelope(this, (Object[]) null);
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new InternalFailure(e);
        }
        return (Envelope) result;
    }

    public Future<GetAccountSummaryResponse> callAsync() {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return (Future<GetAccountSummaryResponse>) dispatcher.dispatchAsync(this,
                (Object[]) null);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // Wraps every failure, so a missing dispatcher surfaces here as InternalFailure rather
            // than IllegalStateException.
            throw new InternalFailure(t);
        }
    }

    public Future<Envelope> callAsyncEnvelope() {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // Returns a Future of the raw Envelope; the operation's outcome is seen only when that
            // Future is read.
            return (Future<Envelope>) dispatcher.dispatchEnvelopeAsync(this, (Object[]) null);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
