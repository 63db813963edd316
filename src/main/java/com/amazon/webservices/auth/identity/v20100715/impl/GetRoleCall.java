package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.GetRoleRequest;
import com.amazon.webservices.auth.identity.v20100715.GetRoleResponse;
import com.amazon.webservices.auth.identity.v20100715.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Coral service method.
 * <p>
 * This class implements the computation done by the AWSIdentityManagementV20100715 service GetRole operation.
 * The <code>call</code>, <code>callAsync</code> methods can be used to send requests of this type respectively
 * in a blocking or non-blocking manner.
 */
@Service("AWSIdentityManagementV20100715")
public class GetRoleCall extends Call {

  /**
   * Dispatcher used to send the call.
   */
  private final Dispatcher dispatcher;

  /**
   * Creates a call without a dispatcher.
   */
  public GetRoleCall() {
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
  public GetRoleCall(final Dispatcher dispatcher) {
    // Rejects a null dispatcher here so that a call built this way can never reach the null check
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
  @Operation("GetRole")
  public GetRoleResponse call(final GetRoleRequest input)
      throws NoSuchEntityException {
    // Stays null only if dispatch itself returns null, since every failure path throws before the
    // return.
    GetRoleResponse output = null;
    try {
      // A call made with the no-argument constructor ends up here; the IllegalStateException is
      // rethrown unchanged by the RuntimeException branch below.
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      output = (GetRoleResponse)this.dispatcher.dispatch(this,
          new Object[] { input });
    } catch (final ExecutionException e) {
      // Wraps the cause rather than the ExecutionException itself, so the InternalFailure carries
      // the underlying error directly.
      throw new InternalFailure(e.getCause());
    } catch (final InterruptedException e) {
      // Restores the interrupt flag before wrapping, so code further up the stack can still see
      // that the thread was interrupted.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final NoSuchEntityException e) {
      // Caught ahead of the RuntimeException and Throwable branches so the declared checked
      // exception reaches the caller as is and is not wrapped as InternalFailure.
      throw e;
    } catch (final RuntimeException e) {
      // Unchecked exceptions, including the IllegalStateException above, pass through unwrapped.
      throw e;
    } catch (final Throwable e) {
      // Any other checked exception or Error is wrapped, since the method may only declare
      // NoSuchEntityException.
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
  public GetRoleResponse call(final Envelope input)
      throws NoSuchEntityException {
    GetRoleResponse output = null;
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      // Passes the untyped envelope to the same typed dispatch path, so the cast to
      // GetRoleResponse applies to this overload too.
      output = (GetRoleResponse)this.dispatcher.dispatch(this,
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
  public Envelope callEnvelope(final GetRoleRequest input)
      throws NoSuchEntityException {
    Envelope output = null;
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      // Uses dispatchEnvelope, which returns an untyped envelope, so this path does no cast to
      // GetRoleResponse.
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
  public Future<GetRoleResponse> callAsync(final GetRoleRequest input) {
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      // Failures of the operation itself arrive through the returned Future; only failures while
      // dispatching are thrown here.
      return this.dispatcher.dispatchAsync(this, new Object[] { input });
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final Throwable t) {
      // Unlike the blocking methods, this wraps every Throwable, including RuntimeExceptions and
      // the IllegalStateException above, in InternalFailure.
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
  public Future<GetRoleResponse> callAsync(final Envelope input) {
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
  public Future<Envelope> callAsyncEnvelope(final GetRoleRequest input) {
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
