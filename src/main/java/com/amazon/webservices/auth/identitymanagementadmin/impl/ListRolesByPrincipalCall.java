/*
 * Client-side call object for the ListRolesByPrincipal operation of
 * AWSIdentityManagementAdminService, whose reply is a ListRolesResponse. Each method puts its one
 * input, a ListRolesByPrincipalRequest or an Envelope, into a single-element array and dispatches
 * it with this object through the Dispatcher fixed at construction. The sync methods block for a
 * typed or Envelope reply, and the async methods return the Dispatcher's Future. No checked
 * exceptions are declared, so callers see only unchecked exceptions, mostly InternalFailure.
 */
package com.amazon.webservices.auth.identitymanagementadmin.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identitymanagementadmin.ListRolesByPrincipalRequest;
import com.amazon.webservices.auth.identitymanagementadmin.ListRolesResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementAdminService")
public class ListRolesByPrincipalCall
  extends Call
{
  /**
   * Null only for instances built with the no-argument constructor; each method tests it before
   * dispatching.
   */
  private final Dispatcher dispatcher;
  
  /**
   * Leaves dispatcher null, so every call method on this instance throws.
   */
  public ListRolesByPrincipalCall()
  {
    dispatcher = null;
  }
  
  public ListRolesByPrincipalCall(Dispatcher dispatcher)
  {
    // Null is refused here, so a null dispatcher can come only from the no-argument constructor.
    if (dispatcher == null) {
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }
  
  /**
   * The request type names the principal variant, but the reply type ListRolesResponse is the one
   * used in the cast below.
   */
  @Operation("ListRolesByPrincipal")
  public ListRolesResponse call(ListRolesByPrincipalRequest input)
  {
    Object reply = null;
    try
    {
      // The IllegalStateException is caught by the RuntimeException clause and reaches the caller
      // unchanged.
      if (dispatcher == null) {
        throw new IllegalStateException("Calls must be instantiated via client.newXXXCall()");
      }
      reply = dispatcher.dispatch(this, new Object[] { input });
    }
    catch (ExecutionException e)
    {
      // Unwraps the ExecutionException so InternalFailure carries the real cause instead of the
      // wrapper.
      throw new InternalFailure(e.getCause());
    }
    catch (InterruptedException e)
    {
      // Re-asserts the interrupt status that catching InterruptedException cleared, before
      // converting it to InternalFailure.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    }
    catch (RuntimeException e)
    {
      // Unchecked exceptions, including InternalFailure and the null-dispatcher check, pass
      // through as they are.
      throw e;
    }
    catch (Throwable e)
    {
      // With no checked exceptions declared, any other Throwable must be wrapped to leave this
      // method.
      throw new InternalFailure(e);
    }
    // The cast yields null for a null reply and throws ClassCastException for any
    // non-ListRolesResponse.
    return (ListRolesResponse)reply;
  }
  
  /**
   * Accepts a caller-built Envelope and returns the decoded response, using the same dispatch path
   * as the typed overload.
   */
  public ListRolesResponse call(Envelope input)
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
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      throw new InternalFailure(e);
    }
    return (ListRolesResponse)reply;
  }
  
  /**
   * dispatchEnvelope returns the reply still in its Envelope form, undecoded.
   */
  public Envelope callEnvelope(ListRolesByPrincipalRequest input)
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
  
  public Envelope callEnvelope(Envelope input)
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
   * Does not wait for the reply; the caller obtains the ListRolesResponse from the returned
   * Future.
   */
  public Future<ListRolesResponse> callAsync(ListRolesByPrincipalRequest input)
  {
    try
    {
      if (dispatcher == null) {
        // Here the catch-all turns this IllegalStateException into InternalFailure, unlike in the
        // sync methods.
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
  
  public Future<ListRolesResponse> callAsync(Envelope input)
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
   * Async counterpart of callEnvelope; the Future yields the raw reply Envelope.
   */
  public Future<Envelope> callAsyncEnvelope(ListRolesByPrincipalRequest input)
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
