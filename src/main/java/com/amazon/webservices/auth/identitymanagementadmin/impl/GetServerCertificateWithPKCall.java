/*
 * Client-side call object for the GetServerCertificateWithPK operation of
 * AWSIdentityManagementAdminService. Each method wraps its single input, a typed request or an
 * Envelope, in a one-element array and passes it with this object to the Dispatcher given at
 * construction. The call methods return the typed response, callEnvelope returns the raw Envelope
 * reply, and the async methods hand back the Dispatcher's Future without waiting. The only state
 * is the final dispatcher field, so nothing can be sent until a Dispatcher is supplied.
 */
package com.amazon.webservices.auth.identitymanagementadmin.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identitymanagementadmin.GetServerCertificateWithPKRequest;
import com.amazon.webservices.auth.identitymanagementadmin.GetServerCertificateWithPKResponse;
import com.amazon.webservices.auth.identitymanagementadmin.NoSuchEntityException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementAdminService")
public class GetServerCertificateWithPKCall
  extends Call
{
  /**
   * Assigned once; it is null only when the no-argument constructor was used, and every method
   * checks it before dispatching.
   */
  private final Dispatcher dispatcher;
  
  /**
   * An instance built this way cannot dispatch: the sync methods throw IllegalStateException and
   * the async ones throw InternalFailure.
   */
  public GetServerCertificateWithPKCall()
  {
    dispatcher = null;
  }
  
  public GetServerCertificateWithPKCall(Dispatcher dispatcher)
  {
    // Rejecting null here means the unusable null state can come only from the no-argument
    // constructor.
    if (dispatcher == null) {
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }
  
  @Operation("GetServerCertificateWithPK")
  public GetServerCertificateWithPKResponse call(GetServerCertificateWithPKRequest input) throws NoSuchEntityException
  {
    Object reply = null;
    try
    {
      // Thrown inside the try, so the RuntimeException catch rethrows it unchanged instead of
      // wrapping it in InternalFailure.
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      // The input travels as the sole element of the argument array, and this object identifies
      // the call to the Dispatcher.
      reply = dispatcher.dispatch(this, new Object[] { input });
    }
    catch (ExecutionException e)
    {
      // Passes the cause rather than the ExecutionException itself, so InternalFailure reports the
      // underlying error instead of its wrapper.
      throw new InternalFailure(e.getCause());
    }
    catch (InterruptedException e)
    {
      // Restores the interrupt flag cleared by the InterruptedException, so code further up can
      // still see that the thread was interrupted.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    }
    catch (NoSuchEntityException e)
    {
      // This catch comes before the Throwable catch, so the declared checked exception reaches the
      // caller as itself rather than as InternalFailure.
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      // Any other checked exception or Error becomes InternalFailure, which keeps the throws
      // clause limited to NoSuchEntityException.
      throw new InternalFailure(e);
    }
    // A null reply casts to null, and a reply of any other type throws ClassCastException.
    return (GetServerCertificateWithPKResponse)reply;
  }
  
  /**
   * Same path as the typed overload, but the caller supplies a prebuilt Envelope instead of a
   * request object.
   */
  public GetServerCertificateWithPKResponse call(Envelope input) throws NoSuchEntityException
  {
    Object reply = null;
    try
    {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      reply = dispatcher.dispatch(this, new Object[] { input });
    }
    catch (ExecutionException e)
    {
      throw new InternalFailure(e.getCause());
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    }
    catch (NoSuchEntityException e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new InternalFailure(e);
    }
    return (GetServerCertificateWithPKResponse)reply;
  }
  
  /**
   * Uses dispatchEnvelope, so the caller gets the raw Envelope reply rather than a decoded
   * response.
   */
  public Envelope callEnvelope(GetServerCertificateWithPKRequest input) throws NoSuchEntityException
  {
    Object reply = null;
    try
    {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      reply = dispatcher.dispatchEnvelope(this, new Object[] { input });
    }
    catch (ExecutionException e)
    {
      throw new InternalFailure(e.getCause());
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    }
    catch (NoSuchEntityException e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new InternalFailure(e);
    }
    return (Envelope)reply;
  }
  
  public Envelope callEnvelope(Envelope input) throws NoSuchEntityException
  {
    Object reply = null;
    try
    {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      reply = dispatcher.dispatchEnvelope(this, new Object[] { input });
    }
    catch (ExecutionException e)
    {
      throw new InternalFailure(e.getCause());
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    }
    catch (NoSuchEntityException e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new InternalFailure(e);
    }
    return (Envelope)reply;
  }
  
  /**
   * Returns as soon as the Dispatcher hands back a Future; nothing here waits for the result.
   */
  public Future<GetServerCertificateWithPKResponse> callAsync(GetServerCertificateWithPKRequest input)
  {
    try
    {
      if (dispatcher == null) {
        // Unlike in the sync methods, this exception falls through to the Throwable catch and
        // leaves as InternalFailure.
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      return dispatcher.dispatchAsync(this, new Object[] { input });
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    }
    catch (Throwable t)
    {
      // With no throws clause, every failure here, the null-dispatcher check included, surfaces as
      // the unchecked InternalFailure.
      throw new InternalFailure(t);
    }
  }
  
  public Future<GetServerCertificateWithPKResponse> callAsync(Envelope input)
  {
    try
    {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      return dispatcher.dispatchAsync(this, new Object[] { input });
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    }
    catch (Throwable t)
    {
      throw new InternalFailure(t);
    }
  }
  
  /**
   * Combines both variants: an Envelope reply, delivered through the Future.
   */
  public Future<Envelope> callAsyncEnvelope(GetServerCertificateWithPKRequest input)
  {
    try
    {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      return dispatcher.dispatchEnvelopeAsync(this, new Object[] { input });
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    }
    catch (Throwable t)
    {
      throw new InternalFailure(t);
    }
  }
  
  public Future<Envelope> callAsyncEnvelope(Envelope input)
  {
    try
    {
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      return dispatcher.dispatchEnvelopeAsync(this, new Object[] { input });
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    }
    catch (Throwable t)
    {
      throw new InternalFailure(t);
    }
  }
}
