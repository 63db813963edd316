package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListSigningCertificatesRequest;
import com.amazon.webservices.auth.identity.v20100508.ListSigningCertificatesResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Client-side call object for ListSigningCertificates; NoSuchEntityException reaches callers of
 * the blocking variants as a declared fault.
 */
@Service("AWSIdentityManagementV20100508")
public class ListSigningCertificatesCall extends Call {
    /**
     * Null only after the no-argument constructor; each call method checks it before dispatching.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a Call directly
     */
    public ListSigningCertificatesCall() {
        // Such an instance can exist, but any call on it fails with IllegalStateException.
        this.dispatcher = null;
    }

    /**
     * Creates a Call
     *
     * @param dispatcher Dispatcher of this Call
     * @throws IllegalArgumentException When dispatcher is {@code null}
     */
    public ListSigningCertificatesCall(Dispatcher dispatcher) {
        // Ensures every dispatcher-backed instance holds a non-null dispatcher.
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
     * @throws NoSuchEntityException
     */
    @Operation("ListSigningCertificates")
    
    public ListSigningCertificatesResponse call(ListSigningCertificatesRequest input) throws NoSuchEntityException {
            Object result = null;
            try {
                if (dispatcher == null)
                    throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

                // A null input is not checked here and goes to the dispatcher as the array's sole
                // element.
                result = dispatcher.dispatch(this, new Object[]{ input });
            } catch ( ExecutionException e ) {
                // unwrap the wrapper
                throw new InternalFailure(e.getCause());
            } catch ( InterruptedException e ) {
                // Restores the interrupt flag so the interruption is not lost once it is converted
                // to InternalFailure.
                Thread.currentThread().interrupt();
                throw new InternalFailure(e);
            } catch (NoSuchEntityException e) {
                // Must stay before the Throwable clause; otherwise the declared fault would be
                // wrapped in InternalFailure.
                throw e;
            } catch (RuntimeException e) {
                // Runtime exceptions, including the null-dispatcher IllegalStateException,
                // propagate unchanged.
                throw e;
            } catch ( Throwable t ) {
                // Remaining checked throwables and Errors are wrapped, keeping the throws clause
                // to NoSuchEntityException.
                throw new InternalFailure(t);
            }
            // The cast expects a ListSigningCertificatesResponse from the dispatcher; anything
            // else gives a ClassCastException.
            return (ListSigningCertificatesResponse) result;
    }
    
    public ListSigningCertificatesResponse call(Envelope input) throws NoSuchEntityException {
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
            } catch (NoSuchEntityException e) {
                throw e;
            } catch (RuntimeException e) {
                throw e;
            } catch ( Throwable t ) {
                throw new InternalFailure(t);
            }
            return (ListSigningCertificatesResponse) result;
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
     * @throws NoSuchEntityException 
     */
    public Envelope callEnvelope(ListSigningCertificatesRequest input) throws NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null)
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

            // Yields the response envelope; failures are mapped exactly as in the typed variant.
            result = dispatcher.dispatchEnvelope(this, new Object[]{ input });
        } catch ( ExecutionException e ) {
            // unwrap the wrapper
            throw new InternalFailure(e.getCause());
        } catch ( InterruptedException e ) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch ( Throwable t ) {
            throw new InternalFailure(t);
        }
        return (Envelope) result;
    }
    
    public Envelope callEnvelope(Envelope input) throws NoSuchEntityException {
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
        } catch (NoSuchEntityException e) {
            throw e;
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
    public Future<ListSigningCertificatesResponse> callAsync(ListSigningCertificatesRequest input) {
            try {
                if (dispatcher == null)
                    throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

                // Execution failures, including NoSuchEntityException, are not thrown here; they
                // surface from Future.get inside an ExecutionException.
                return dispatcher.dispatchAsync(this, new Object[]{ input });
            } catch ( InterruptedException e ) {
                Thread.currentThread().interrupt();
                throw new InternalFailure(e);
            } catch ( Throwable t ) {
                // Everything thrown during submission is wrapped, so NoSuchEntityException is not
                // declared on the async variants.
                throw new InternalFailure(t);
            }
    }
    
    public Future<ListSigningCertificatesResponse> callAsync(Envelope input) {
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
    public Future<Envelope> callAsyncEnvelope(ListSigningCertificatesRequest input) {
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
