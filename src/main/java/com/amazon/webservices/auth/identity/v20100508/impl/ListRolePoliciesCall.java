package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.ListRolePoliciesRequest;
import com.amazon.webservices.auth.identity.v20100508.ListRolePoliciesResponse;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Client-side call object for the ListRolePolicies operation; every variant forwards its one input
 * to the dispatcher as a single-element argument array and maps failures onto InternalFailure,
 * NoSuchEntityException or the original RuntimeException.
 */
@Service("AWSIdentityManagementV20100508")
public class ListRolePoliciesCall extends Call {
    /**
     * Stays null when the no-argument constructor is used, and every call method checks it before
     * dispatching.
     */
    private final Dispatcher dispatcher;

    /**
     * Creates a Call directly
     */
    public ListRolePoliciesCall() {
        // A Call built this way cannot execute: each call method throws IllegalStateException
        // before reaching the dispatcher.
        this.dispatcher = null;
    }

    /**
     * Creates a Call
     *
     * @param dispatcher Dispatcher of this Call
     * @throws IllegalArgumentException When dispatcher is {@code null}
     */
    public ListRolePoliciesCall(Dispatcher dispatcher) {
        // Rejecting null here means an instance from this constructor never fails the later
        // null-dispatcher check.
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
    @Operation("ListRolePolicies")
    
    public ListRolePoliciesResponse call(ListRolePoliciesRequest input) throws NoSuchEntityException {
            // Holds the untyped dispatcher result until the cast below; it stays null only if an
            // exception leaves the method first.
            Object result = null;
            try {
                if (dispatcher == null)
                    throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

                // The IllegalStateException thrown above is a RuntimeException, so the
                // RuntimeException clause below rethrows it unwrapped.
                result = dispatcher.dispatch(this, new Object[]{ input });
            } catch ( ExecutionException e ) {
                // unwrap the wrapper
                throw new InternalFailure(e.getCause());
            } catch ( InterruptedException e ) {
                // Restores the interrupt flag cleared by the InterruptedException so code further
                // up the stack can still see the interruption.
                Thread.currentThread().interrupt();
                throw new InternalFailure(e);
            } catch (NoSuchEntityException e) {
                // Declared service fault; it must be caught before the Throwable clause so callers
                // receive it as is rather than wrapped.
                throw e;
            } catch (RuntimeException e) {
                // Unchecked exceptions pass through unchanged; only remaining checked throwables
                // and errors get wrapped below.
                throw e;
            } catch ( Throwable t ) {
                // Any other checked exception or Error is wrapped so the method signature only has
                // to declare NoSuchEntityException.
                throw new InternalFailure(t);
            }
            // The cast assumes the dispatcher returns a ListRolePoliciesResponse for this
            // operation; any other type gives a ClassCastException.
            return (ListRolePoliciesResponse) result;
    }
    
    /**
     * Same as the request variant, but the input is an Envelope passed through to the dispatcher
     * unchanged.
     */
    public ListRolePoliciesResponse call(Envelope input) throws NoSuchEntityException {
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
            return (ListRolePoliciesResponse) result;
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
    public Envelope callEnvelope(ListRolePoliciesRequest input) throws NoSuchEntityException {
        Object result = null;
        try {
            if (dispatcher == null)
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

            // Uses dispatchEnvelope, so the result is the response envelope rather than a decoded
            // response object.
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
    public Future<ListRolePoliciesResponse> callAsync(ListRolePoliciesRequest input) {
            try {
                if (dispatcher == null)
                    throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");

                // Only failures while submitting are caught here; failures during execution
                // surface later from Future.get, which wraps them in ExecutionException.
                return dispatcher.dispatchAsync(this, new Object[]{ input });
            } catch ( InterruptedException e ) {
                Thread.currentThread().interrupt();
                throw new InternalFailure(e);
            } catch ( Throwable t ) {
                // The Throwable clause also catches the IllegalStateException from the null check,
                // so async variants report it wrapped in InternalFailure rather than thrown
                // directly.
                throw new InternalFailure(t);
            }
    }
    
    public Future<ListRolePoliciesResponse> callAsync(Envelope input) {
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
    public Future<Envelope> callAsyncEnvelope(ListRolePoliciesRequest input) {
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
