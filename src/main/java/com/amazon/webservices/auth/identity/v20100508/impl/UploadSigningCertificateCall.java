package com.amazon.webservices.auth.identity.v20100508.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100508.DuplicateCertificateException;
import com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException;
import com.amazon.webservices.auth.identity.v20100508.InvalidCertificateException;
import com.amazon.webservices.auth.identity.v20100508.LimitExceededException;
import com.amazon.webservices.auth.identity.v20100508.MalformedCertificateException;
import com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException;
import com.amazon.webservices.auth.identity.v20100508.UploadSigningCertificateRequest;
import com.amazon.webservices.auth.identity.v20100508.UploadSigningCertificateResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * \n Uploads a signing certificate for the specified user. Uploads can be permitted 
 *if an organization has not reached the limit of signing certificates it can 
 *maintain. See the listed exception for the limits. \nSigning certificates are an 
 *alternative credential to Web site-type credentials. You can have both Web site 
 *(password) credentials and signing certificates associated with an AWS account, 
 *allowing you to have multiple user certificates associated with a single user.\n
 */
@Service("AWSIdentityManagementV20100508")
public class UploadSigningCertificateCall extends Call {
	
	/**
	 * Null only when the no-argument constructor was used. Every call method checks it before
	 * dispatching and refuses to run without it.
	 */
	private final Dispatcher dispatcher;
	
	/**
     * SEI - For internal use only
     *
     */
    public UploadSigningCertificateCall() {
        // An instance built here cannot send anything. Any call, callEnvelope, callAsync or
        // callAsyncEnvelope on it fails at the null-dispatcher check.
        this.dispatcher = null;
    }
	
	/**
     * SEI - For internal use only
     *
     * @param dispatcher the dispatcher to use when invoked
     */
    public UploadSigningCertificateCall(Dispatcher dispatcher) {
        // Rejecting null here means a dispatcher-built instance always passes the check in the
        // call methods.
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
     * @return UploadSigningCertificateResponse The returned contents cover whether 
     * <i>this</i> operation type - or more generally, a usage - was executed successfully 
     * and, if successful, returns an entity as specified with the applicable details.
	 *
     * @throws com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException 
     * The &lt;request&gt; failed because the specified object already exists.
     * @throws com.amazon.webservices.auth.identity.v20100508.LimitExceededException 
     * The &lt;request&gt; was rejected because it attempted to create resources beyond 
     * the current AWS account limits. The error message describes the limit exceeded.
     * @throws com.amazon.webservices.auth.identity.v20100508.InvalidCertificateException 
     * The &lt;request&gt; was rejected because the certificate is invalid.
     * @throws com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException 
     * The &lt;request&gt; was rejected because it referenced an object that 
     * doesn't exist. The error message describes the object.
     * @throws com.amazon.webservices.auth.identity.v20100508.DuplicateCertificateException 
     * The &lt;request&gt; was rejected because the same certificate is associated 
     * with an IAM user in the account.
     * @throws com.amazon.webservices.auth.identity.v20100508.MalformedCertificateException 
     * The &lt;request&gt; was rejected because the certificate was malformed or expired. 
     *The error message describes the error.
	 *
     */
    @Operation("UploadSigningCertificate")
    public UploadSigningCertificateResponse call(
        final UploadSigningCertificateRequest input)
            throws EntityAlreadyExistsException, InvalidCertificateException, 
            LimitExceededException, NoSuchEntityException, 
            MalformedCertificateException, DuplicateCertificateException {
        Object reply = null;
        
        try {
            // This check is inside the try, so the IllegalStateException leaves through the
            // RuntimeException clause unchanged.
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            }
            // The request is the only element of the argument array. An ExecutionException from
            // this call is unwrapped, so the InternalFailure carries the underlying cause instead
            // of the wrapper.
            reply = dispatcher.dispatch(
                    this,
                    new Object [] {input});
        } catch (ExecutionException e) {
            // an exception was thrown
            throw new InternalFailure(e.getCause());
        } catch (InterruptedException e) {
            // thread interruption
            Thread.currentThread().interrupt();
            // The interrupt flag is set again before wrapping, so code further up the stack still
            // sees the interruption.
            throw new InternalFailure(e);
        } catch (EntityAlreadyExistsException e) {
            // The six declared exceptions are rethrown as they are. They must stay ahead of
            // RuntimeException and Throwable, or they would be caught there and a caller's catch
            // for them would never match. Their order among themselves only matters if one
            // subclasses another.
            throw e;
        } catch (InvalidCertificateException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (MalformedCertificateException e) {
            throw e;
        } catch (DuplicateCertificateException e) {
            throw e;
        } catch (RuntimeException e) {
            // Unchecked exceptions, including the missing-dispatcher error, pass through
            // unwrapped. Only checked exceptions outside the throws clause are wrapped by the
            // Throwable clause.
            throw e;
        } catch (Throwable t) {
            // unknown (checked) exception - wrap it
            throw new InternalFailure(t);
        }
        	
		
		// The cast runs after the try, so a reply of another type surfaces as ClassCastException,
		// not InternalFailure. A null reply is returned as null.
		return (UploadSigningCertificateResponse)reply;
    }	
	

	 /**
     * This operation invokes the client-server interchange. It abstracts the application 
     * from the internal buffer and threading argument and throws service and service API 
     * usage exceptions as desirable to prevent disruption communication flow.
     * 
     * @param input  The input's contents capture fields for this interface to perform
     * its various tasks
	 *
     * @return UploadSigningCertificateResponse The returned contents cover whether 
     * <i>this</i> operation type - or more generally, a usage - was executed successfully 
     * and, if successful, returns an entity as specified with the applicable details.
	 *
     * @throws com.amazon.webservices.auth.identity.v20100508.EntityAlreadyExistsException 
     * The &lt;request&gt; failed because the specified object already exists.
     * @throws com.amazon.webservices.auth.identity.v20100508.LimitExceededException 
     * The &lt;request&gt; was rejected because it attempted to create resources beyond 
     * the current AWS account limits. The error message describes the limit exceeded.
     * @throws com.amazon.webservices.auth.identity.v20100508.InvalidCertificateException 
     * The &lt;request&gt; was rejected because the certificate is invalid.
     * @throws com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException 
     * The &lt;request&gt; was rejected because it referenced an object that 
     * doesn't exist. The error message describes the object.
     * @throws com.amazon.webservices.auth.identity.v20100508.DuplicateCertificateException 
     * The &lt;request&gt; was rejected because the same certificate is associated 
     * with an IAM user in the account.
     * @throws com.amazon.webservices.auth.identity.v20100508.MalformedCertificateException 
     * The &lt;request&gt; was rejected because the certificate was malformed or expired. 
     *The error message describes the error.
	 *
     */
    public UploadSigningCertificateResponse call(final Envelope input)
            throws EntityAlreadyExistsException, InvalidCertificateException, 
            LimitExceededException, NoSuchEntityException, 
            MalformedCertificateException, DuplicateCertificateException {
        Object reply = null;
        
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            }
            // The Envelope overload sends its argument through the same dispatch with the same
            // exception mapping as the request form.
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
        } catch (InvalidCertificateException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (MalformedCertificateException e) {
            throw e;
        } catch (DuplicateCertificateException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            // unknown (checked) exception - wrap it
            throw new InternalFailure(t);
        }
        
		// As above, a wrong reply type fails at this cast, outside the exception mapping.
		return (UploadSigningCertificateResponse)reply;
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
     * @throws com.amazon.webservices.auth.identity.v20100508.InvalidCertificateException 
     * The &lt;request&gt; was rejected because the certificate is invalid.
     * @throws com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException 
     * The &lt;request&gt; was rejected because it referenced an object that 
     * doesn't exist. The error message describes the object.
     * @throws com.amazon.webservices.auth.identity.v20100508.DuplicateCertificateException 
     * The &lt;request&gt; was rejected because the same certificate is associated 
     * with an IAM user in the account.
     * @throws com.amazon.webservices.auth.identity.v20100508.MalformedCertificateException 
     * The &lt;request&gt; was rejected because the certificate was malformed or expired. 
     *The error message describes the error.
	 */
    public Envelope callEnvelope(
        final UploadSigningCertificateRequest input)
            throws EntityAlreadyExistsException, InvalidCertificateException, 
            LimitExceededException, NoSuchEntityException, 
            MalformedCertificateException, DuplicateCertificateException {
        Object reply = null;
        
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            }
            // dispatchEnvelope is used instead of dispatch, so the reply is expected to be an
            // Envelope rather than an UploadSigningCertificateResponse.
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
            // The same six service exceptions are passed through unchanged here as in the
            // response-returning forms.
            throw e;
        } catch (InvalidCertificateException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (MalformedCertificateException e) {
            throw e;
        } catch (DuplicateCertificateException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            // unknown (checked) exception - wrap it
            throw new InternalFailure(t);
        }
		
		// The cast is outside the try, so a reply that is not an Envelope raises
		// ClassCastException unwrapped.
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
     * @throws com.amazon.webservices.auth.identity.v20100508.InvalidCertificateException 
     * The &lt;request&gt; was rejected because the certificate is invalid.
     * @throws com.amazon.webservices.auth.identity.v20100508.NoSuchEntityException 
     * The &lt;request&gt; was rejected because it referenced an object that 
     * doesn't exist. The error message describes the object.
     * @throws com.amazon.webservices.auth.identity.v20100508.DuplicateCertificateException 
     * The &lt;request&gt; was rejected because the same certificate is associated 
     * with an IAM user in the account.
     * @throws com.amazon.webservices.auth.identity.v20100508.MalformedCertificateException 
     * The &lt;request&gt; was rejected because the certificate was malformed or expired. 
     *The error message describes the error.
	 */
    public Envelope callEnvelope(final Envelope input)
            throws EntityAlreadyExistsException, InvalidCertificateException, 
            LimitExceededException, NoSuchEntityException, 
            MalformedCertificateException, DuplicateCertificateException {
        Object reply = null;
        
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            }
            // This takes an Envelope and returns an Envelope, with the same exception mapping as
            // the other synchronous forms.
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
        } catch (InvalidCertificateException e) {
            throw e;
        } catch (LimitExceededException e) {
            throw e;
        } catch (NoSuchEntityException e) {
            throw e;
        } catch (MalformedCertificateException e) {
            throw e;
        } catch (DuplicateCertificateException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            // unknown (checked) exception - wrap it
            throw new InternalFailure(t);
        }
        
        // A non-Envelope reply fails here, after the exception mapping.
        return (Envelope)reply;
    } 
	
	/**
    
	   * This operation invokes the client-server interchange asynchronously.
       * 
 	   * @param input The input's contents capture fields for this interface to 
       *         perform its various tasks
       * @return the response future
       */
    public Future<UploadSigningCertificateResponse> callAsync(
        final UploadSigningCertificateRequest input) {
        try {
            // Unlike the synchronous forms, this check is covered by the Throwable clause, so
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
    public Future<UploadSigningCertificateResponse> callAsync(final Envelope input) {
        try {
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            } 
            // Envelope form of callAsync. It uses the same hand-off and wraps every synchronous
            // failure in InternalFailure.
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
        final UploadSigningCertificateRequest input) {
        try {
            // The missing-dispatcher check is wrapped in InternalFailure here too, since the
            // Throwable clause covers it.
            if (dispatcher == null) {
                throw new IllegalStateException(
                    "Calls must be instantiated via client.newXXXCall()");
            } 
            // dispatchEnvelopeAsync yields a Future of the reply Envelope rather than of
            // UploadSigningCertificateResponse.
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
            // This takes an Envelope and yields an Envelope Future. Anything thrown before the
            // Future exists, including interruption, reaches the caller as InternalFailure.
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
