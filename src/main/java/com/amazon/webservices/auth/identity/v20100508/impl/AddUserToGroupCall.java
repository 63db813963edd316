/*
 * Runs the AddUserToGroup operation through a Dispatcher, with blocking and Future-returning
 * variants for a typed request or an Envelope. A dispatcher given at construction is required for
 * any call. The no-argument constructor leaves it null, and the call methods then throw
 * IllegalStateException. The blocking variants ignore the result and let LimitExceededException,
 * NoSuchEntityException and runtime exceptions pass through unchanged. Other failures are turned
 * into InternalFailure.
 */
package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementV20100508")
public class AddUserToGroupCall extends Call {
    /**
     * Set once by the constructors and never reassigned. It is null only after the no-argument
     * constructor.
     */
    private final Dispatcher dispatcher;

    public AddUserToGroupCall() {
        this.dispatcher = null;
    }

    public AddUserToGroupCall(Dispatcher dispatcher) {
        // A null dispatcher is refused at once, rather than left to fail later on the first call.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    @Operation("AddUserToGroup")
    public void call(
            com.amazon.webservices.auth.identity.v20100508.AddUserToGroupRequest request)
            throws
                com.amazon.webservices.auth.identity.v20100508.LimitExceededException,
                com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException {
        Object response = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }
            // Dispatches this call object with the request as the single argument and waits for
            // the outcome.
            response = dispatcher.dispatch(this, new Object[] { request });
            return;
        } catch (ExecutionException e) {
            // The ExecutionException is dropped and only its cause is wrapped. A service exception
            // carried as that cause is therefore not rethrown by the matching catch below.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // The interrupt status is set again before wrapping, so an interrupt is not lost to
            // outer code.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        }// passthrough
        catch (com.amazon.webservices.auth.identity.v20100508.LimitExceededException e) {
            throw e;
        }// passthrough
        catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
            throw e;
        }// passthrough
        catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Envelope form of the blocking call, with the same checks and the same exception handling as
     * the typed form.
     */
    public void call(Envelope request)
            throws
                com.amazon.webservices.auth.identity.v20100508.LimitExceededException,
                com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException {
        Object response = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }
            response = dispatcher.dispatch(this, new Object[] { request });
            return;
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        }// passthrough
        catch (com.amazon.webservices.auth.identity.v20100508.LimitExceededException e) {
            throw e;
        }// passthrough
        catch (com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException e) {
            throw e;
        }// passthrough
        catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    public Future<?> callAsync(
            com.amazon.webservices.auth.identity.v20100508.AddUserToGroupRequest request) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }
            // Returns immediately with the dispatcher's Future. Anything thrown while submitting,
            // even a runtime exception, is wrapped in InternalFailure.
            return dispatcher.dispatchAsync(this, new Object[] { request });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    public Future<?> callAsync(Envelope request) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[] { request });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
