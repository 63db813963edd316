package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.GetServerCertificateRequest;
import com.amazon.webservices.auth.identity.v20100715.GetServerCertificateResponse;
import com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Coral service method.
 * <p>
 * This class implements the computation done by the AWSIdentityManagementV20100715 service GetServerCertificate operation.
 * The <code>call</code>, <code>callAsync</code> methods can be used to send requests of this type respectively
 * in a blocking or non-blocking manner.
 */
@Service("AWSIdentityManagementV20100715")
public class GetServerCertificateCall extends Call {

  /**
   * Dispatcher used to send the call.
   */
  private final Dispatcher dispatcher;

  /**
   * Creates a call without a dispatcher.
   */
  public GetServerCertificateCall() {
    // Leaves the dispatcher null, so every call method on this instance throws
    // IllegalStateException when used.
    this.dispatcher = null;
  }

  /**
   * Builds a new call from a dispatcher.
   * <p>
   * <strong>It should be constructed only from the client.</strong>
   *
   * @param dispatcher
   *            the dispatcher which is used to dispatch the call.
   */
  public GetServerCertificateCall(final Dispatcher dispatcher) {
    // Rejecting null here guarantees that calls made with this constructor always get past the
    // dispatcher check.
    if (dispatcher == null) {
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }

  /**
   * Makes a blocking request to invoke the operation.
   *
   * @param input
   *            Coral input for the operation.
   *
   * @return Coral output from the operation invocation.
   */
  @Operation("GetServerCertificate")
  public GetServerCertificateResponse call(final GetServerCertificateRequest input)
      throws NoSuchEntityException {
    GetServerCertificateResponse output = null;
    try {
      // Reached only by instances made with the no-argument constructor; the RuntimeException
      // branch rethrows this unwrapped.
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      output = (GetServerCertificateResponse)this.dispatcher.dispatch(this,
          new Object[] { input });
    } catch (final ExecutionException e) {
      // Unwraps the ExecutionException one level, so the InternalFailure holds the real cause.
      throw new InternalFailure(e.getCause());
    } catch (final InterruptedException e) {
      // Restores the interrupt status that catching InterruptedException clears, then reports the
      // interruption as InternalFailure.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final NoSuchEntityException e) {
      throw e;
    } catch (final RuntimeException e) {
      throw e;
    } catch (final Throwable e) {
      throw new InternalFailure(e);
    }
    return output;
  }

  /**
   * Makes a blocking request to invoke the operation.
   *
   * @param input
   *            Untyped Coral input for the operation.
   *
   * @return Coral output from the operation invocation.
   */
  public GetServerCertificateResponse call(final Envelope input)
      throws NoSuchEntityException {
    GetServerCertificateResponse output = null;
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      // The envelope overload shares the typed dispatch, and the result is cast to
      // GetServerCertificateResponse in the same way.
      output = (GetServerCertificateResponse)this.dispatcher.dispatch(this,
          new Object[] { input });
    } catch (final ExecutionException e) {
      throw new InternalFailure(e.getCause());
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final NoSuchEntityException e) {
      throw e;
    } catch (final RuntimeException e) {
      throw e;
    } catch (final Throwable e) {
      throw new InternalFailure(e);
    }
    return output;
  }

  /**
   * Makes a blocking request to invoke the operation.
   *
   * @param input
   *            Coral input for the operation.
   *
   * @return Untyped Coral output from the operation invocation.
   */
  public Envelope callEnvelope(final GetServerCertificateRequest input)
      throws NoSuchEntityException {
    Envelope output = null;
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      // dispatchEnvelope returns the untyped envelope, so no response cast happens here.
      output = (Envelope)this.dispatcher.dispatchEnvelope(this,
          new Object[] { input });
    } catch (final ExecutionException e) {
      throw new InternalFailure(e.getCause());
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final NoSuchEntityException e) {
      throw e;
    } catch (final RuntimeException e) {
      throw e;
    } catch (final Throwable e) {
      throw new InternalFailure(e);
    }
    return output;
  }

  /**
   * Makes a blocking request to invoke the operation.
   *
   * @param input
   *            Untyped Coral input for the operation.
   *
   * @return Untyped Coral output from the operation invocation.
   */
  public Envelope callEnvelope(final Envelope input)
      throws NoSuchEntityException {
    Envelope output = null;
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      output = (Envelope)this.dispatcher.dispatchEnvelope(this,
          new Object[] { input });
    } catch (final ExecutionException e) {
      throw new InternalFailure(e.getCause());
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final NoSuchEntityException e) {
      throw e;
    } catch (final RuntimeException e) {
      throw e;
    } catch (final Throwable e) {
      throw new InternalFailure(e);
    }
    return output;
  }

  /**
   * Makes a non-blocking request to invoke the operation.
   *
   * @param input
   *            Coral input for the operation.
   *
   * @return Future instance referring to the computation of this operation.
   *         This object can be used to get the result or errors.
   */
  public Future<GetServerCertificateResponse> callAsync(
      final GetServerCertificateRequest input) {
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      // Only failures while dispatching are thrown here; the outcome of the operation is read from
      // the returned Future.
      return this.dispatcher.dispatchAsync(this, new Object[] { input });
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final Throwable t) {
      // Wraps RuntimeExceptions too, unlike the blocking methods, so the missing-dispatcher case
      // reaches the caller as InternalFailure.
      throw new InternalFailure(t);
    }
  }

  /**
   * Makes a non-blocking request to invoke the operation.
   *
   * @param input
   *            Untyped Coral input for the operation.
   *
   * @return Future instance referring to the computation of this operation.
   *         This object can be used to get the result or errors.
   */
  public Future<GetServerCertificateResponse> callAsync(final Envelope input) {
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      return this.dispatcher.dispatchAsync(this, new Object[] { input });
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final Throwable t) {
      throw new InternalFailure(t);
    }
  }

  /**
   * Makes a non-blocking request to invoke the operation.
   *
   * @param input
   *            Coral input for the operation.
   *
   * @return Future instance referring to the computation of this operation.
   *         This object can be used to get the result or errors.
   */
  public Future<Envelope> callAsyncEnvelope(
      final GetServerCertificateRequest input) {
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      return this.dispatcher.dispatchEnvelopeAsync(this,
          new Object[] { input });
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final Throwable t) {
      throw new InternalFailure(t);
    }
  }

  /**
   * Makes a non-blocking request to invoke the operation.
   *
   * @param input
   *            Untyped Coral input for the operation.
   *
   * @return Future instance referring to the computation of this operation.
   *         This object can be used to get the result or errors.
   */
  public Future<Envelope> callAsyncEnvelope(final Envelope input) {
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      return this.dispatcher.dispatchEnvelopeAsync(this,
          new Object[] { input });
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final Throwable t) {
      throw new InternalFailure(t);
    }
  }

}
