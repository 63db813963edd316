/*
 * Wraps the CreateAccountAlias operation of the AWSIdentityManagementV20100508 service as a call
 * object that hands its input to a Dispatcher, either blocking or returning a Future. Each entry
 * point first checks the dispatcher set by the constructor, so an instance built with the
 * no-argument constructor cannot send anything. The blocking methods return void, let
 * EntityAlreadyExistsException and RuntimeException through unchanged and wrap other failures in
 * InternalFailure, while the asynchronous methods wrap every failure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.CreateAccountAliasRequest;
import com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class CreateAccountAliasCall extends Call {

    /**
     * Null only after the no-argument constructor, because the other constructor refuses null, so
     * the null checks in each method detect exactly that case.
     */
    private final Dispatcher dispatcher;

    /**
     * Leaves the dispatcher unset, so every later call or callAsync on this instance fails instead
     * of dispatching.
     */
    public CreateAccountAliasCall() {
        this.dispatcher = null;
    }

    public CreateAccountAliasCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }

        this.dispatcher = dispatcher;
    }

    /**
     * Create a new AWS Account Alias for the AWS Account.
     */
    @Operation("CreateAccountAlias")
    public void call(final CreateAccountAliasRequest input) throws EntityAlreadyExistsException {
        // The IllegalStateException below is a RuntimeException and so leaves unchanged through
        // that clause. For an ExecutionException only its cause goes into the InternalFailure.
        // Re-setting the interrupt flag before wrapping InterruptedException keeps the
        // interruption visible to code further up the stack.
        Object reply = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            reply = dispatcher.dispatch(this, new Object[] { input });
        } catch (ExecutionException e) {
            throw new com.amazon.coral.service.InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new com.amazon.coral.service.InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }
    }

    /**
     * Same checks and exception translation as the request form, but an already built Envelope is
     * sent as the single argument.
     */
    public void call(Envelope input) throws EntityAlreadyExistsException {
        Object reply = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            reply = dispatcher.dispatch(this, new Object[] { input });
        } catch (ExecutionException e) {
            throw new com.amazon.coral.service.InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new com.amazon.coral.service.InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new com.amazon.coral.service.InternalFailure(e);
        }
    }

    public Future<?> callAsync(CreateAccountAliasRequest input) {
        // The catch-all here also catches the IllegalStateException below, so a missing dispatcher
        // surfaces as InternalFailure; with no throws clause, InternalFailure has to be unchecked.
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            return dispatcher.dispatchAsync(this, new Object[] { input });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new com.amazon.coral.service.InternalFailure(e);
        } catch (Throwable t) {
            throw new com.amazon.coral.service.InternalFailure(t);
        }
    }

    /**
     * Envelope form of the asynchronous send, with every failure turned into InternalFailure.
     */
    public Future<?> callAsync(Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }

            return dispatcher.dispatchAsync(this, new Object[] { input });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new com.amazon.coral.service.InternalFailure(e);
        } catch (Throwable t) {
            throw new com.amazon.coral.service.InternalFailure(t);
        }
    }

}
