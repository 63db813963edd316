package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100508.KeyPairMismatchException;
import com.amazon.webservices.auth.identity.v20100508.LimitExceededException;
import com.amazon.webservices.auth.identity.v20100508.MalformedCertificateException;
import com.amazon.webservices.auth.identity.v20100508.UploadServerCertificateRequest;
import com.amazon.webservices.auth.identity.v20100508.UploadServerCertificateResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * \n Uploads a server certificate entity for the AWS Account. AWS uses the 
 *certificate to verify that you are the owner of the private key.\nFor information 
 *about creating a certificate using OpenSSL, go to <a 
 *href=\"http://docs.aws.amazon.com/IAM/latest/UserGuide/ManagingServerCerts.html#ManagingServerCertsPrereq\">
 *Creating a Self-signed Certificate using OpenSSL</a> in Managing Server Certificates 
 *in <i>Using IAM</i>. For information about the number of server certificates you can 
 *upload, go to <a 
 *href=\"http://docs.aws.amazon.com/IAM/latest/UserGuide/LimitationsOnEntities.html\">
 *Limitations on IAM Entities</a> in <i>Using IAM</i>.\n<b>NoteBecause this call works 
 *for both server certificates and certificates for use 
 *withAmazonCloudFront</a>distributions, the term certificate appears without 
 *identifying the type of 
 *certificate whenever the type of certificate is relevant. For information about how 
 *to obtain an SSL certificate, see <a 
 *href=\"http://docs.aws.amazon.com/IAM/latest/UserGuide/ManagingServerCerts.html\">
 *Managing Server Certificates</a> in <i>Using IAM</i>.</b>\n
 */
@Service("AWSIdentityManagementV20100508")
public class UploadServerCertificateCall extends Call {
	
	/**
	 * Null only when the no-argument constructor was used. Every call, callEnvelope and async
	 * method checks it first and refuses to dispatch without it.
	 */
	private final Dispatcher dispatcher;
	
	/**
     * SEI - For internal use only
     *
     */
    public UploadServerCertificateCall() {
        // An instance built here cannot send anything. Each of its eight call methods fails on the
        // null-dispatcher check.
        this.dispatcher = null;
    }
	
	/**
     * SEI - For internal use only
     *
     * @param dispatcher the dispatcher to use when invoked
     */
    public UploadServerCertificateCall(Dispatcher dispatcher) {
        // Rejecting null here means an instance built with a dispatcher always gets past the
        // dispatch check.
        if (dispatcher == null) {
            throw new IllegalArgumentException();
        }
        this.dispatcher = dispatcher;
    }
    
    /**
     * This operation invokes the client-server interchange. It abstracts the application 
     * from the internal buffer and threading argument and throws service and service API 
     * usage exceptions as desirable to prevent disruption communication flow.
     * 
     * @param input  The input's contents capture fields for this interface to perform
     * its various tasks
	 *
     * @return UploadServerCertificateResponse The returned contents cover whether 
     * <i>this</i> operation type - or more generally, a usage - was executed successfully 
     * and, if successful, returns an entity as specified with the applicable details.
	 *
     * @throws com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException 
     * The <request> failed because the specified object already exists.
     * @throws com.amazon.webservices.auth.identity.v20100508.LimitExceededException 
     * The <request> was rejected because it attempted to create resources beyond 
     * the current AWS account limits. The error message describes the limit exceeded.
     * @throws com.amazon.webservices.auth.identity.v20100508.MalformedCertificateException 
     * The <request> was rejected because the certificate was malformed or expired. 
     *The error message describes the error.
     * @throws com.amazon.webservices.auth.identity.v20100508.KeyPairMismatchException 
     * The <request> was rejected because the public key certificate and the private 
     *key do not match.
	 *
     */
    @Operation("UploadServerCertificate")
    public UploadServerCertificateResponse call(
        final UploadServerCertificateRequest input)
            throws EntityAlreadyExistsException, LimitExceededException, 
            MalformedCertificateException, KeyPairMismatchException {
        Object reply = null;
        
        try {
            // This check sits inside the try, so the IllegalStateException passes out through the
            // RuntimeException clause unchanged.
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            }
            // The request travels as the only element of the argument array. An ExecutionException
            // from this call is unwrapped, so the InternalFailure carries the underlying cause
            // rather than the wrapper.
            reply = dispatcher.dispatch(
                    this,
                    new Object [] {input});
        } catch (ExecutionException e) {
            // an exception was thrown
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // thread interruption
            Thread.currentThread().interrupt();
            // The interrupt flag is set again before wrapping, so callers further up can still
            // tell the thread was interrupted.
            throw new InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            // The four declared exceptions must stay ahead of RuntimeException and Throwable, or
            // they would be caught there. Their order among themselves only matters if one
            // subclasses another.
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (MalformedCertificateException e) {
            throw e;
        } catch (KeyPairMismatchException e) {
            throw e;
        } catch (RuntimeException e) {
            // Unchecked exceptions, including the missing-dispatcher error, are rethrown
            // unwrapped. Only checked exceptions outside the throws clause reach the Throwable
            // clause.
            throw e;
        } catch (Throwable t) {
            // unknown (checked) exception - wrap it
            throw new InternalFailure(t);
        }
        	
		
		// The cast runs after the try, so a reply of another type surfaces as ClassCastException
		// rather than InternalFailure. A null reply is returned as null.
		return (UploadServerCertificateResponse)reply;
    }	
	

	 /**
     * This operation invokes the client-server interchange. It abstracts the application 
     * from the internal buffer and threading argument and throws service and service API 
     * usage exceptions as desirable to prevent disruption communication flow.
     * 
     * @param input  The input's contents capture fields for this interface to perform
     * its various tasks
	 *
     * @return UploadServerCertificateResponse The returned contents cover whether 
     * <i>this</i> operation type - or more generally, a usage - was executed successfully 
     * and, if successful, returns an entity as specified with the applicable details.
	 *
     * @throws com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException 
     * The &lt;request&gt; failed because the specified object already exists.
     * @throws com.amazon.webservices.auth.identity.v20100508.LimitExceededException 
     * The &lt;request&gt; was rejected because it attempted to create resources beyond 
     * the current AWS account limits. The error message describes the limit exceeded.
     * @throws com.amazon.webservices.auth.identity.v20100508.MalformedCertificateException 
     * The &lt;request&gt; was rejected because the certificate was malformed or expired. 
     *The error message describes the error.
     * @throws com.amazon.webservices.auth.identity.v20100508.KeyPairMismatchException 
     * The &lt;request&gt; was rejected because the public key certificate and the private 
     *key do not match.
	 *
     */
    public UploadServerCertificateResponse call(final Envelope input)
            throws EntityAlreadyExistsException, LimitExceededException, 
            MalformedCertificateException, KeyPairMismatchException {
        Object reply = null;
        
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            }
            // The Envelope overload uses the same dispatch and the same exception rules as the
            // request form above.
            reply = dispatcher.dispatch(
                    this,
                    new Object [] {input});
        } catch (ExecutionException e) {
            // an exception was thrown
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // thread interruption
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (MalformedCertificateException e) {
            throw e;
        } catch (KeyPairMismatchException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            // unknown (checked) exception - wrap it
            throw new InternalFailure(t);
        }
        
		// As in the request form, the cast is outside the try and is not wrapped in
		// InternalFailure.
		return (UploadServerCertificateResponse)reply;
    }
	

    /**
     * This operation invokes the client-server interchange. It abstracts the application 
     * from the internal buffer and threading argument and throws service and service API 
     * usage exceptions as desirable to prevent disruption communication flow.
     * 
     * @param input  The input's contents capture fields for this interface to perform
     * its various tasks
	 *
     * @return Envelope
	 * @throws com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException 
     * The &lt;request&gt; failed because the specified object already exists.
     * @throws com.amazon.webservices.auth.identity.v20100508.LimitExceededException 
     * The &lt;request&gt; was rejected because it attempted to create resources beyond 
     * the current AWS account limits. The error message describes the limit exceeded.
     * @throws com.amazon.webservices.auth.identity.v20100508.MalformedCertificateException 
     * The &lt;request&gt; was rejected because the certificate was malformed or expired. 
     *The error message describes the error.
     * @throws com.amazon.webservices.auth.identity.v20100508.KeyPairMismatchException 
     * The &lt;request&gt; was rejected because the public key certificate and the private 
     *key do not match.
	 */
    public Envelope callEnvelope(
        final UploadServerCertificateRequest input)
            throws EntityAlreadyExistsException, LimitExceededException, 
            MalformedCertificateException, KeyPairMismatchException {
        Object reply = null;
        
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            }
            // dispatchEnvelope is used here instead of dispatch, so the reply is an Envelope
            // rather than an UploadServerCertificateResponse. The cast below expects that type.
            reply = dispatcher.dispatchEnvelope(
                    this,
                    new Object [] {input});
        } catch (ExecutionException e) {
            // an exception was thrown
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // thread interruption
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (MalformedCertificateException e) {
            throw e;
        } catch (KeyPairMismatchException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            // unknown (checked) exception - wrap it
            throw new InternalFailure(t);
        }
		
		// A reply that is not an Envelope fails here with ClassCastException, outside the
		// exception mapping above.
		return (Envelope)reply;
    }
    
    /**
     * This operation invokes the client-server interchange. It abstracts the application 
     * from the internal buffer and threading argument and throws service and service API 
     * usage exceptions as desirable to prevent disruption communication flow.
     * 
     * @param input  The input's contents capture fields for this interface to perform
     * its various tasks
	 *
     * @return Envelope
	 * @throws com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException 
     * The &lt;request&gt; failed because the specified object already exists.
     * @throws com.amazon.webservices.auth.identity.v20100508.LimitExceededException 
     * The &lt;request&gt; was rejected because it attempted to create resources beyond 
     * the current AWS account limits. The error message describes the limit exceeded.
     * @throws com.amazon.webservices.auth.identity.v20100508.MalformedCertificateException 
     * The &lt;request&gt; was rejected because the certificate was malformed or expired. 
     *The error message describes the error.
     * @throws com.amazon.webservices.auth.identity.v20100508.KeyPairMismatchException 
     * The &lt;request&gt; was rejected because the public key certificate and the private 
     *key do not match.
	 */
    public Envelope callEnvelope(final Envelope input)
            throws EntityAlreadyExistsException, LimitExceededException, 
            MalformedCertificateException, KeyPairMismatchException {
        Object reply = null;
        
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            }
            // This takes an Envelope and returns an Envelope. The exception mapping matches the
            // other synchronous forms.
            reply = dispatcher.dispatchEnvelope(
                    this,
                    new Object [] {input});
        } catch (ExecutionException e) {
            // an exception was thrown
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // thread interruption
            Thread.currentThread().interrupt();
            throw new InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (MalformedCertificateException e) {
            throw e;
        } catch (KeyPairMismatchException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            // unknown (checked) exception - wrap it
            throw new InternalFailure(t);
        }
        
        // The cast is outside the try, so a wrong reply type is not wrapped in InternalFailure.
        return (Envelope)reply;
    } 
	
	/**
    
	   * This operation invokes the client-server interchange asynchronously.
       * 
 	   * @param input The input's contents capture fields for this interface to 
       *         perform its various tasks
       * @return the response future
       */
    public Future<UploadServerCertificateResponse> callAsync(
        final UploadServerCertificateRequest input) {
        try {
            // Unlike the synchronous forms, the Throwable clause below also covers this check, so
            // misuse reaches the caller as InternalFailure wrapping the IllegalStateException.
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            } 
            // Only failures raised while handing off the request are caught here. The declared
            // service exceptions are not listed because the operation's outcome is read from the
            // returned Future.
            return dispatcher.dispatchAsync(
                this,
                new Object [] {input});
        } catch (InterruptedException e) {
            // thread interruption
            Thread.currentThread().interrupt();
            // The method with which this statement is associated is supposed 
            // to throw an asynchronous exception.
            // If a synchrounous exception is thrown, it is thrown
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // RuntimeExceptions here will be thrown synchronously
            throw new InternalFailure(t);
        }
    }
	

	/**
      * This operation invokes the client-server interchange asynchronously.
      * 
      * @param input The input's contents capture fields for this interface to 
      *        perform its various tasks
       * 
      * @return the response future
      */
    public Future<UploadServerCertificateResponse> callAsync(final Envelope input) {
        try {
            // Envelope form of callAsync. It uses the same hand-off and wraps every synchronous
            // failure in InternalFailure.
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            } 
            return dispatcher.dispatchAsync(
                this,
                new Object [] {input});
        } catch (InterruptedException e) {
            // thread interruption
            Thread.currentThread().interrupt();
            // The method with which this statement is associated is supposed 
            // to throw an asynchronous exception.
            // If a synchrounous exception is thrown, it is thrown
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // RuntimeExceptions here will be thrown synchronously
            throw new InternalFailure(t);
        }
        
    }
	
	
	/**
	  * This operation invokes the client-server interchange asynchronously.
      * 
      * @param input The input's contents capture fields for this interface to 
      *        perform its various tasks
       * 
      * @return the response future
      */
    public Future<Envelope> callAsyncEnvelope(
        final UploadServerCertificateRequest input) {
        // The missing-dispatcher check is wrapped in InternalFailure here as well, since the
        // Throwable clause covers it.
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            } 
            // dispatchEnvelopeAsync yields a Future of the reply Envelope rather than of the
            // decoded response type.
            return dispatcher.dispatchEnvelopeAsync(
                this,
                new Object [] {input});
        } catch (InterruptedException e) {
            // thread interruption
            Thread.currentThread().interrupt();
            // The method with which this statement is associated is supposed 
            // to throw an asynchronous exception.
            // If a synchrounous exception is thrown, it is thrown
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // RuntimeExceptions here will be thrown synchronously
            throw new InternalFailure(t);
        }
    }
	

	/**
     * This operation invokes the client-server interchange asynchronously.
     * 
     * @param input The input's contents capture fields for this interface to 
     *        perform its various tasks
     * 
     * @return the response future of type Envelope
     */
    public Future<Envelope> callAsyncEnvelope(
        final Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            } 
            // This takes an Envelope and yields an Envelope Future. Any exception thrown before
            // the Future exists, including interruption, is wrapped in InternalFailure.
            return dispatcher.dispatchEnvelopeAsync(
                this,
                new Object [] {input});
        } catch (InterruptedException e) {
            // thread interruption
            Thread.currentThread().interrupt();
            // The method with which this statement is associated is supposed 
            // to throw an asynchronous exception.
            // If a synchrounous exception is thrown, it is thrown
            throw new InternalFailure(e);
        } catch (Throwable t) {
            // RuntimeExceptions here will be thrown synchronously
            throw new InternalFailure(t);
        } 
    }
}
