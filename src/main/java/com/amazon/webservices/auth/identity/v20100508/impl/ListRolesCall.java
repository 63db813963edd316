package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListRolesRequest;
import com.amazon.webservices.auth.identity.v20100508.ListRolesResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Client-side call object for ListRoles; no service-specific fault is declared, so only
 * InternalFailure and runtime exceptions reach callers.
 */
@Service("AWSIdentityManagementV20100508")
public class ListRolesCall extends Call {
    /**
     * Null only when the no-argument constructor was used; every call method then fails with
     * IllegalStateException.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a Call directly
     */
    public ListRolesCall() {
        // An instance built this way is unusable for execution, since no dispatcher is ever set
        // later.
        this.dispatcher = null;
    }

    /**
     * Creates a Call
     *
     * @param dispatcher Dispatcher of this Call
     * @throws IllegalArgumentException When dispatcher is {@code null}
     */
    public ListRolesCall(Dispatcher dispatcher) {
        // Guarantees that dispatcher-backed instances never hit the null-dispatcher check.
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
    @Operation("ListRoles")
    
    public ListRolesResponse call(ListRolesRequest input) {
            // Remains null only when an exception exits first, so the cast below never sees an
            // unassigned result on normal return.
            Object result = null;
            try {
                if (dispatcher == null)
                    throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

                // The input is sent as the sole element of the argument array; a null input is
                // passed through unchecked.
                result = dispatcher.dispatch(this, new Object[]{ input });
            } catch ( ExecutionException e ) {
                // unwrap the wrapper
                throw new InternalFailure(e.getCause());
            } catch ( InterruptedException e ) {
                // Re-sets the interrupt status cleared by catching InterruptedException, before
                // wrapping it.
                Thread.currentThread().interrupt();
                throw new InternalFailure(e);
            } catch (RuntimeException e) {
                // Also rethrows the IllegalStateException from the null-dispatcher check
                // unwrapped.
                throw e;
            } catch ( Throwable t ) {
                // Checked throwables and Errors are wrapped because the method declares no checked
                // exceptions.
                throw new InternalFailure(t);
            }
            // Relies on the dispatcher returning a ListRolesResponse; a different type fails with
            // ClassCastException.
            return (ListRolesResponse) result;
    }
    
    public ListRolesResponse call(Envelope input) {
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
            return (ListRolesResponse) result;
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
    public Envelope callEnvelope(ListRolesRequest input) {
        Object result = null;
        try {
            if (dispatcher == null)
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

            // dispatchEnvelope returns the raw response envelope, which is then cast to Envelope.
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
    public Future<ListRolesResponse> callAsync(ListRolesRequest input) {
            try {
                if (dispatcher == null)
                    throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

                // Catches only failures during submission; errors during execution surface from
                // Future.get.
                return dispatcher.dispatchAsync(this, new Object[]{ input });
            } catch ( InterruptedException e ) {
                Thread.currentThread().interrupt();
                throw new InternalFailure(e);
            } catch ( Throwable t ) {
                // Unlike the blocking variants, this wraps every exception, including the
                // IllegalStateException from the null check.
                throw new InternalFailure(t);
            }
    }
    
    public Future<ListRolesResponse> callAsync(Envelope input) {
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
    public Future<Envelope> callAsyncEnvelope(ListRolesRequest input) {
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
