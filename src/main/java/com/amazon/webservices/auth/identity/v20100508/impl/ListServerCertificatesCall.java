package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListServerCertificatesRequest;
import com.amazon.webservices.auth.identity.v20100508.ListServerCertificatesResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Client-side call object for ListServerCertificates; blocking variants rethrow runtime exceptions
 * unchanged and wrap everything else in InternalFailure.
 */
@Service("AWSIdentityManagementV20100508")
public class ListServerCertificatesCall extends Call {
    /**
     * Null only for instances made by the no-argument constructor; all call methods check it
     * first.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a Call directly
     */
    public ListServerCertificatesCall() {
        // This constructor leaves the call unable to execute; each call method then throws
        // IllegalStateException.
        this.dispatcher = null;
    }

    /**
     * Creates a Call
     *
     * @param dispatcher Dispatcher of this Call
     * @throws IllegalArgumentException When dispatcher is {@code null}
     */
    public ListServerCertificatesCall(Dispatcher dispatcher) {
        // Fails fast on a null dispatcher so the failure appears at construction rather than at
        // the first call.
        if (dispatcher == null)
            throw new IllegalArgumentException();

        this.dispatcher = dispatcher;
    }


    /**
     * Execute the operation represented by this call, and blocks the current
     * thread until it has a response.
     * <p>
     * When the current thread is interrupted while waiting, the interrupt flag
     * is restored and an {@link InternalFailure} wrapping the
     * {@link InterruptedException} is thrown.
     * </p>
     *
     * @param input
     *            to execute the operation. This should not be {@code null}.
     * @return response of the operation
     */
    @Operation("ListServerCertificates")
    
    public ListServerCertificatesResponse call(ListServerCertificatesRequest input) {
            Object result = null;
            try {
                if (dispatcher == null)
                    throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

                // The dispatcher receives this call plus a single-element array holding the input.
                result = dispatcher.dispatch(this, new Object[]{ input });
            } catch ( ExecutionException e ) {
                // unwrap the wrapper
                throw new InternalFailure(e.getCause());
            } catch ( InterruptedException e ) {
                // Keeps the thread's interrupted status visible to callers after the exception is
                // converted.
                Thread.currentThread().interrupt();
                throw new InternalFailure(e);
            } catch (RuntimeException e) {
                // The null-dispatcher IllegalStateException leaves here unwrapped in blocking
                // variants.
                throw e;
            } catch ( Throwable t ) {
                // Wraps checked throwables and Errors, since no checked exception is declared.
                throw new InternalFailure(t);
            }
            // A dispatcher result of any other type than ListServerCertificatesResponse produces a
            // ClassCastException here.
            return (ListServerCertificatesResponse) result;
    }
    
    public ListServerCertificatesResponse call(Envelope input) {
            Object result = null;
            try {
                if (dispatcher == null)
                    throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

                result = dispatcher.dispatch(this, new Object[]{ input });
            } catch ( ExecutionException e ) {
                // unwrap the wrapper
                throw new InternalFailure(e.getCause());
            } catch ( InterruptedException e ) {
                Thread.currentThread().interrupt();
                throw new InternalFailure(e);
            } catch (RuntimeException e) {
                throw e;
            } catch ( Throwable t ) {
                throw new InternalFailure(t);
            }
            return (ListServerCertificatesResponse) result;
    }
    
    /**
     * Execute the operation represented by this call, and blocks the current
     * thread until it has a response.
     * <p>
     * When the current thread is interrupted while waiting, the interrupt flag
     * is restored and an {@link InternalFailure} wrapping the
     * {@link InterruptedException} is thrown.
     * </p>
     *
     * @param input to execute the operation. This should not be {@code null}.
     * @return the envelope response
     */
    public Envelope callEnvelope(ListServerCertificatesRequest input) {
        Object result = null;
        try {
            if (dispatcher == null)
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

            // Returns the undecoded response envelope instead of a typed response.
            result = dispatcher.dispatchEnvelope(this, new Object[]{ input });
        } catch ( ExecutionException e ) {
            // unwrap the wrapper
            throw new InternalFailure(e.getCause());
        } catch ( InterruptedException e ) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (RuntimeException e) {
            throw e;
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
        return (Envelope) result;
    }
    
    public Envelope callEnvelope(Envelope input) {
        Object result = null;
        try {
            if (dispatcher == null)
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

            result = dispatcher.dispatchEnvelope(this, new Object[]{ input });
        } catch ( ExecutionException e ) {
            // unwrap the wrapper
            throw new InternalFailure(e.getCause());
        } catch ( InterruptedException e ) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (RuntimeException e) {
            throw e;
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
        return (Envelope) result;
    }

    /**
     * Execute the operation represented by this call asynchronously,
     * returns a Future representing the result.
     *
     * @param input to execute the operation. This should not be {@code null}.
     * @return Future representing the result.
     */
    public Future<ListServerCertificatesResponse> callAsync(ListServerCertificatesRequest input) {
            try {
                if (dispatcher == null)
                    throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

                // Only submission failures are handled; execution failures surface through the
                // returned Future.
                return dispatcher.dispatchAsync(this, new Object[]{ input });
            } catch ( InterruptedException e ) {
                Thread.currentThread().interrupt();
                throw new InternalFailure(e);
            } catch ( Throwable t ) {
                // In async variants even runtime exceptions, including the null-dispatcher
                // IllegalStateException, come back wrapped in InternalFailure.
                throw new InternalFailure(t);
            }
    }
    
    public Future<ListServerCertificatesResponse> callAsync(Envelope input) {
            try {
                if (dispatcher == null)
                    throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

                return dispatcher.dispatchAsync(this, new Object[]{ input });
            } catch ( InterruptedException e ) {
                Thread.currentThread().interrupt();
                throw new InternalFailure(e);
            } catch ( Throwable t ) {
                throw new InternalFailure(t);
            }
    }
    
    /**
     * Execute the operation represented by this call asynchronously,
     * returns a Future representing the result.
     *
     * @param input to execute the operation. This should not be {@code null}.
     * @return Future with envelope response.
     */
    public Future<Envelope> callAsyncEnvelope(ListServerCertificatesRequest input) {
        try {
            if (dispatcher == null)
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

            return dispatcher.dispatchEnvelopeAsync(this, new Object[]{ input });
        } catch ( InterruptedException e ) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
    }
    
    public Future<Envelope> callAsyncEnvelope(Envelope input) {
        try {
            if (dispatcher == null)
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

            return dispatcher.dispatchEnvelopeAsync(this, new Object[]{ input });
        } catch ( InterruptedException e ) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
    }
        }
