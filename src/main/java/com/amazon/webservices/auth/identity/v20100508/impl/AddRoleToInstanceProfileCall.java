/*
 * Runs the AddRoleToInstanceProfile operation through a Dispatcher, either blocking or as a
 * Future, from a typed request or an Envelope. The dispatcher is fixed at construction. With the
 * no-argument constructor it stays null, and every method then refuses to dispatch. The blocking
 * forms ignore the dispatcher's result: they return normally on success and sort failures into
 * rethrown or wrapped exceptions.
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
public class AddRoleToInstanceProfileCall extends Call {
    /**
     * Null only for instances made by the no-argument constructor. Every call method checks it
     * first.
     */
    private final Dispatcher dispatcher;

    public AddRoleToInstanceProfileCall() {
        this.dispatcher = null;
    }

    /**
     * Rejecting null here ensures an instance built with a dispatcher never hits the
     * IllegalStateException path.
     */
    public AddRoleToInstanceProfileCall(Dispatcher dispatcher) {
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    @Operation("AddRoleToInstanceProfile")
    public void call(
            com.amazon.webservices.auth.identity.v20100508.AddRoleToInstanceProfileRequest request)
            throws
                com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException,
                com.amazon.webservices.auth.identity.v20100508.LimitExceededException,
                com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException {
        Object response = null;
        try {
            // IllegalStateException is a RuntimeException, so in this blocking method the
            // RuntimeException catch below rethrows it unchanged.
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }
            // The request travels as the only element of the argument array, together with this
            // call object.
            response = dispatcher.dispatch(this, new Object[] { request });
            return;
        } catch (ExecutionException e) {
            // Only the cause is kept. A declared service exception that arrives wrapped this way
            // becomes an InternalFailure, because the passthrough catches below see only
            // exceptions thrown directly by dispatch.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Sets the thread's interrupt flag again before wrapping the exception, so callers
            // further up can still detect the interrupt.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        }// passthrough
        catch (com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException e) {
            throw e;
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
     * Same flow as the typed overload, for a request that is already an Envelope.
     */
    public void call(Envelope request)
            throws
                com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException,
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
        catch (com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException e) {
            throw e;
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
            com.amazon.webservices.auth.identity.v20100508.AddRoleToInstanceProfileRequest request) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }
            // Hands back the dispatcher's Future without waiting on it. This method has no
            // RuntimeException passthrough, so any failure while submitting becomes an
            // InternalFailure, including the missing-dispatcher IllegalStateException.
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
