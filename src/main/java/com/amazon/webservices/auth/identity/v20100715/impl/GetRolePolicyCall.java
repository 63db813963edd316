package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.GetRolePolicyRequest;
import com.amazon.webservices.auth.identity.v20100715.GetRolePolicyResponse;
import com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Coral service method.
 * <p>
 * This class implements the computation done by the AWSIdentityManagementV20100715 service GetRolePolicy operation.
 * The <code>call</code>, <code>callAsync</code> methods can be used to send requests of this type respectively
 * in a blocking or non-blocking manner.
 */
@Service("AWSIdentityManagementV20100715")
public class GetRolePolicyCall extends Call {

  /**
   * Dispatcher used to send the call.
   */
  private final Dispatcher dispatcher;

  /**
   * Creates a call without a dispatcher.
   */
  public GetRolePolicyCall() {
    // Leaves the dispatcher null, so every call method on this instance fails with
    // IllegalStateException before anything is sent.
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
  public GetRolePolicyCall(final Dispatcher dispatcher) {
    // Rejects a null dispatcher so that a call built this way can never fail the dispatcher check
    // in the call methods.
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
  @Operation("GetRolePolicy")
  public GetRolePolicyResponse call(final GetRolePolicyRequest input)
      throws NoSuchEntityException {
    GetRolePolicyResponse output = null;
    try {
      // A call made with the no-argument constructor ends up here; the exception passes out
      // unchanged through the RuntimeException branch.
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      output = (GetRolePolicyResponse)this.dispatcher.dispatch(this,
          new Object[] { input });
    } catch (final ExecutionException e) {
      // Wraps the cause rather than the ExecutionException, so the InternalFailure holds the error
      // raised by the dispatch.
      throw new InternalFailure(e.getCause());
    } catch (final InterruptedException e) {
      // Restores the interrupt flag before wrapping, so callers further up can still see that the
      // thread was interrupted.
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
  public GetRolePolicyResponse call(final Envelope input)
      throws NoSuchEntityException {
    GetRolePolicyResponse output = null;
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      // The untyped input goes through the same dispatch as the typed request, and the result is
      // cast to GetRolePolicyResponse.
      output = (GetRolePolicyResponse)this.dispatcher.dispatch(this,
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
  public Envelope callEnvelope(final GetRolePolicyRequest input)
      throws NoSuchEntityException {
    Envelope output = null;
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      // Returns the raw envelope from dispatchEnvelope, so there is no cast to the typed response
      // on this path.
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
  public Future<GetRolePolicyResponse> callAsync(
      final GetRolePolicyRequest input) {
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      // Errors of the operation come back through the Future; this method throws only for failures
      // that happen while dispatching.
      return this.dispatcher.dispatchAsync(this, new Object[] { input });
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final Throwable t) {
      // Wraps every Throwable, RuntimeExceptions included, so this method's only exception type is
      // InternalFailure, unlike the blocking methods.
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
  public Future<GetRolePolicyResponse> callAsync(final Envelope input) {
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
  public Future<Envelope> callAsyncEnvelope(final GetRolePolicyRequest input) {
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
