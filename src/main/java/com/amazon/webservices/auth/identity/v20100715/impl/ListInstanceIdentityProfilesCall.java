package com.amazon.webservices.auth.identity.v20100715.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identity.v20100715.ListInstanceIdentityProfilesRequest;
import com.amazon.webservices.auth.identity.v20100715.ListInstanceIdentityProfilesResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Coral service method.
 * <p>
 * This class implements the computation done by the AWSIdentityManagementV20100715 service ListInstanceIdentityProfiles operation.
 * The <code>call</code>, <code>callAsync</code> methods can be used to send requests of this type respectively
 * in a blocking or non-blocking manner.
 */
@Service("AWSIdentityManagementV20100715")
public class ListInstanceIdentityProfilesCall extends Call {

  /**
   * Dispatcher used to send the call.
   */
  private final Dispatcher dispatcher;

  /**
   * Creates a call without a dispatcher.
   */
  public ListInstanceIdentityProfilesCall() {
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
  public ListInstanceIdentityProfilesCall(final Dispatcher dispatcher) {
    // Fails at construction rather than later at dispatch time when no dispatcher is given.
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
  @Operation("ListInstanceIdentityProfiles")
  public ListInstanceIdentityProfilesResponse call(final ListInstanceIdentityProfilesRequest input) {
    ListInstanceIdentityProfilesResponse output = null;
    try {
      // Instances made with the no-argument constructor stop here, and the exception passes out
      // through the RuntimeException branch.
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      output = (ListInstanceIdentityProfilesResponse)this.dispatcher.dispatch(this,
          new Object[] { input });
    } catch (final ExecutionException e) {
      // Rethrows the cause of the ExecutionException wrapped in InternalFailure, rather than the
      // ExecutionException itself.
      throw new InternalFailure(e.getCause());
    } catch (final InterruptedException e) {
      // Sets the interrupt flag again before wrapping, so the interruption is not lost for
      // callers.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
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
  public ListInstanceIdentityProfilesResponse call(final Envelope input) {
    ListInstanceIdentityProfilesResponse output = null;
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      // Typed dispatch of an untyped envelope; the cast to ListInstanceIdentityProfilesResponse
      // applies just as for the typed request.
      output = (ListInstanceIdentityProfilesResponse)this.dispatcher.dispatch(this,
          new Object[] { input });
    } catch (final ExecutionException e) {
      throw new InternalFailure(e.getCause());
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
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
  public Envelope callEnvelope(final ListInstanceIdentityProfilesRequest input) {
    Envelope output = null;
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      // Returns the raw envelope from dispatchEnvelope without a cast to the typed response.
      output = (Envelope)this.dispatcher.dispatchEnvelope(this,
          new Object[] { input });
    } catch (final ExecutionException e) {
      throw new InternalFailure(e.getCause());
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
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
  public Envelope callEnvelope(final Envelope input) {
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
  public Future<ListInstanceIdentityProfilesResponse> callAsync(
      final ListInstanceIdentityProfilesRequest input) {
    try {
      if (this.dispatcher == null) {
        throw new IllegalStateException(
            "Calls must be instantiated via client.newXXXCall()");
      }
      // The operation's result and errors come back through the returned Future, while dispatch
      // failures are thrown right away.
      return this.dispatcher.dispatchAsync(this, new Object[] { input });
    } catch (final InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    } catch (final Throwable t) {
      // Every Throwable, even a RuntimeException, is wrapped here, unlike in the blocking methods.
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
  public Future<ListInstanceIdentityProfilesResponse> callAsync(final Envelope input) {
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
      final ListInstanceIdentityProfilesRequest input) {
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
