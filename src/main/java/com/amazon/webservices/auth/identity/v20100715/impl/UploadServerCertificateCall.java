/*
 * Handles one upload-server-certificate operation through eight entry points that vary by input
 * type (typed request or Envelope), result type (typed response or Envelope) and blocking versus
 * Future-returning form. Every entry point checks the final dispatcher field, then hands this call
 * object and a one-element array holding the input to the matching dispatcher method. In the
 * blocking methods, the four declared service exceptions and any runtime exception propagate as
 * thrown, an ExecutionException is replaced by InternalFailure around its cause, and other
 * throwables become InternalFailure. The Future-returning methods wrap every throwable, runtime
 * ones included. Without a dispatcher, no method here can succeed.
 */
package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100715.KeyPairMismatchException;
import com.amazon.webservices.auth.identity.v20100715.LimitExceededException;
import com.amazon.webservices.auth.identity.v20100715.MalformedCertificateException;
import com.amazon.webservices.auth.identity.v20100715.UploadServerCertificateRequest;
import com.amazon.webservices.auth.identity.v20100715.UploadServerCertificateResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * This object is itself the first argument of each dispatcher call, so it travels with the input
 * it carries.
 */
@Service("AWSIdentityManagementV20100715")
public class UploadServerCertificateCall extends Call {
    /**
     * Final and assigned once per constructor. The guard in each method treats null as a call
     * object that was built incorrectly.
     */
    private final Dispatcher dispatcher;
    
    /**
     * Leaves dispatcher null, so every method later throws IllegalStateException. The blocking
     * methods throw it as is; the Future-returning ones throw it wrapped in InternalFailure.
     */
    public UploadServerCertificateCall() {
        this.dispatcher = null;
    }
    
    public UploadServerCertificateCall(final Dispatcher dispatcher) {
        // A null dispatcher is refused at construction with IllegalArgumentException. That keeps
        // the later null check meaningful only for the no-argument constructor.
        if (dispatcher == null) throw new IllegalArgumentException();
        this.dispatcher = dispatcher;
    }
    
    /**
     * The request-typed blocking method is the one carrying the operation tag. It returns the
     * dispatcher's result cast to the typed response.
     */
    @Operation("UploadServerCertificate")
    public UploadServerCertificateResponse call(UploadServerCertificateRequest input)
            throws KeyPairMismatchException,
                   LimitExceededException,
                   EntityAlreadyExistsException,
                   MalformedCertificateException {
        final Object output;
        try {
            // Because this sits inside the try, the RuntimeException clause rethrows it unchanged.
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            // dispatch is the blocking, typed-result path. The envelope methods below use
            // dispatchEnvelope instead.
            output = dispatcher.dispatch(this, new Object[]{input});
        } catch (ExecutionException e) {
            // Replacing the ExecutionException with its cause, inside InternalFailure, keeps the
            // real failure one level closer to the caller.
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // The interruption is recorded on the thread again so later blocking code or callers
            // can still react to it.
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (KeyPairMismatchException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (MalformedCertificateException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            // Whatever is left, such as a checked exception not declared here or an Error, is
            // converted to the unchecked InternalFailure.
            throw new InternalFailure(t);
        }
        // The cast runs after the try, so a mismatched result type surfaces as ClassCastException
        // rather than InternalFailure. A null result returns null.
        return (UploadServerCertificateResponse)output;
    }
    
    /**
     * Accepts an Envelope instead of the typed request but still returns the typed response. It
     * follows the same guard and error sorting.
     */
    public UploadServerCertificateResponse call(Envelope input)
            throws KeyPairMismatchException,
                   LimitExceededException,
                   EntityAlreadyExistsException,
                   MalformedCertificateException {
        final Object output;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            output = dispatcher.dispatch(this, new Object[]{input});
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (KeyPairMismatchException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (MalformedCertificateException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
        return (UploadServerCertificateResponse)output;
    }
    
    /**
     * Sends the typed request through dispatchEnvelope and returns the result as an Envelope.
     */
    public Envelope callEnvelope(UploadServerCertificateRequest input)
            throws KeyPairMismatchException,
                   LimitExceededException,
                   EntityAlreadyExistsException,
                   MalformedCertificateException {
        final Object output;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            output = dispatcher.dispatchEnvelope(this, new Object[]{input});
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (KeyPairMismatchException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (MalformedCertificateException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
        return (Envelope)output;
    }
    
    /**
     * Envelope to Envelope through dispatchEnvelope. The only differences from the typed variants
     * are the dispatcher method and the cast.
     */
    public Envelope callEnvelope(Envelope input)
            throws KeyPairMismatchException,
                   LimitExceededException,
                   EntityAlreadyExistsException,
                   MalformedCertificateException {
        final Object output;
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            output = dispatcher.dispatchEnvelope(this, new Object[]{input});
        } catch (ExecutionException e) {
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (KeyPairMismatchException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (MalformedCertificateException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
        return (Envelope)output;
    }
    
    /**
     * Hands back the dispatcher's Future without waiting on it. Only errors raised while starting
     * the dispatch are handled here.
     */
    public Future<UploadServerCertificateResponse> callAsync(UploadServerCertificateRequest input) {
        try {
            // With no RuntimeException clause in this method, the Throwable clause wraps this
            // exception in InternalFailure.
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[]{input});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
    
    /**
     * Envelope input with a Future typed to the response class. The Future's content is not
     * checked in this method.
     */
    public Future<UploadServerCertificateResponse> callAsync(Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchAsync(this, new Object[]{input});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
    
    /**
     * Typed request in, Future of Envelope out, through dispatchEnvelopeAsync.
     */
    public Future<Envelope> callAsyncEnvelope(UploadServerCertificateRequest input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchEnvelopeAsync(this, new Object[]{input});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
    
    /**
     * Envelope in and Future of Envelope out. Every exception thrown while dispatching, including
     * the guard's, reaches the caller as InternalFailure.
     */
    public Future<Envelope> callAsyncEnvelope(Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
            }
            return dispatcher.dispatchEnvelopeAsync(this, new Object[]{input});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (Throwable t) {
            throw new InternalFailure(t);
        }
    }
}
