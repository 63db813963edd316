/*
 * Runs the CreateAccessKey operation through a Dispatcher and, unlike a void operation, gives the
 * response back to the caller. There are three pairs of entry points, each taking a typed request
 * or an Envelope. call blocks and casts the result to CreateAccessKeyResponse. callEnvelope blocks
 * and returns the response as an Envelope. The async pair returns Futures of either kind. All of
 * them require the dispatcher passed to the one-argument constructor; without it they throw
 * IllegalStateException. In the blocking forms, LimitExceededException, NoSuchEntityException and
 * runtime exceptions pass through and other failures are wrapped in InternalFailure.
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
public class CreateAccessKeyCall extends Call {
    /**
     * Null only after the no-argument constructor. Each of the eight call methods checks it before
     * dispatching.
     */
    private final Dispatcher dispatcher;

    public CreateAccessKeyCall() {
        this.dispatcher = null;
    }

    public CreateAccessKeyCall(Dispatcher dispatcher) {
        // Refusing null here means a dispatcher-backed instance can always dispatch.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }

    @Operation("CreateAccessKey")
    public com.amazon.webservices.auth.identity.v20100508.CreateAccessKeyResponse call(
            com.amazon.webservices.auth.identity.v20100508.CreateAccessKeyRequest request)
            throws
                com.amazon.webservices.auth.identity.v20100508.LimitExceededException,
                com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException {
        Object response = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }
            // Blocks on dispatch, passing this call object and the request as the only argument.
            response = dispatcher.dispatch(this, new Object[] { request });
            // The cast happens inside the try block. A null response is returned as null. A result
            // of another type raises ClassCastException, which the RuntimeException catch rethrows
            // unchanged.
            return (com.amazon.webservices.auth.identity.v20100508.CreateAccessKeyResponse) response;
        } catch (ExecutionException e) {
            // Keeps only the cause. A declared exception delivered as that cause ends up inside
            // InternalFailure, since the passthrough catches see only exceptions that dispatch
            // throws itself.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // Sets the interrupt flag again before wrapping, so the thread's interrupted state
            // survives for outer code.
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
     * Same as the typed call, but the request is already an Envelope. The response is still cast
     * to CreateAccessKeyResponse.
     */
    public com.amazon.webservices.auth.identity.v20100508.CreateAccessKeyResponse call(
            Envelope request)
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
            return (com.amazon.webservices.auth.identity.v20100508.CreateAccessKeyResponse) response;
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

    /**
     * Uses dispatchEnvelope instead of dispatch, so the caller gets the response as an Envelope
     * rather than a CreateAccessKeyResponse. The exception handling is the same as in call.
     */
    public Envelope callEnvelope(
            com.amazon.webservices.auth.identity.v20100508.CreateAccessKeyRequest request)
            throws
                com.amazon.webservices.auth.identity.v20100508.LimitExceededException,
                com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException {
        Object response = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }
            // A non-Envelope result fails the cast below with ClassCastException, which is
            // rethrown as a runtime exception.
            response = dispatcher.dispatchEnvelope(this,
                    new Object[] { request });
            return (Envelope) response;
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

    /**
     * Envelope in and Envelope out, for callers that deal only in envelopes.
     */
    public Envelope callEnvelope(Envelope request)
            throws
                com.amazon.webservices.auth.identity.v20100508.LimitExceededException,
                com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException {
        Object response = null;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }
            response = dispatcher.dispatchEnvelope(this,
                    new Object[] { request });
            return (Envelope) response;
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

    public Future<com.amazon.webservices.auth.identity.v20100508.CreateAccessKeyResponse> callAsync(
            com.amazon.webservices.auth.identity.v20100508.CreateAccessKeyRequest request) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }
            // Returns the dispatcher's Future without blocking. This method has no runtime
            // passthrough, so anything thrown while submitting, the missing-dispatcher
            // IllegalStateException included, becomes InternalFailure.
            return dispatcher.dispatchAsync(this, new Object[] { request });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    public Future<com.amazon.webservices.auth.identity.v20100508.CreateAccessKeyResponse> callAsync(
            Envelope request) {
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

    /**
     * Asynchronous counterpart of callEnvelope. It uses dispatchEnvelopeAsync, so the Future
     * yields an Envelope rather than a typed response.
     */
    public Future<Envelope> callAsyncEnvelope(
            com.amazon.webservices.auth.identity.v20100508.CreateAccessKeyRequest request) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }
            // As in callAsync, only exceptions thrown while submitting are handled here, and they
            // are all wrapped in InternalFailure.
            return dispatcher.dispatchEnvelopeAsync(this,
                    new Object[] { request });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }

    /**
     * Envelope request with an Envelope-valued Future, using the same submission path and wrapping
     * as the typed overload.
     */
    public Future<Envelope> callAsyncEnvelope(Envelope request) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                        "Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchEnvelopeAsync(this,
                    new Object[] { request });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
