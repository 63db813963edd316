/*
 * Client-side call object for the PutUserQuota operation of AWSIdentityManagementAdminService,
 * which takes a PutQuotaRequest and returns nothing. Each method places its input, a request or an
 * Envelope, in a one-element array and dispatches it with this object through the
 * constructor-supplied Dispatcher. The sync methods rethrow the three declared checked exceptions
 * and unchecked ones unchanged and wrap everything else in InternalFailure. The async methods
 * return an untyped Future and convert every failure into InternalFailure.
 */
package com.amazon.webservices.auth.identitymanagementadmin.impl;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.client.Dispatcher;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.InternalFailure;
import com.amazon.webservices.auth.identitymanagementadmin.InvalidPrincipalIdException;
import com.amazon.webservices.auth.identitymanagementadmin.InvalidQuotaTypeException;
import com.amazon.webservices.auth.identitymanagementadmin.PutQuotaRequest;
import com.amazon.webservices.auth.identitymanagementadmin.QuotaValueDecreaseException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Service("AWSIdentityManagementAdminService")
public class PutUserQuotaCall
  extends Call
{
  /**
   * Final and null only after the no-argument constructor; each method checks it before any
   * dispatch.
   */
  private final Dispatcher dispatcher;
  
  public PutUserQuotaCall()
  {
    dispatcher = null;
  }
  
  /**
   * Rejecting null here means a null dispatcher can come only from the no-argument constructor.
   */
  public PutUserQuotaCall(Dispatcher dispatcher)
  {
    if (dispatcher == null) {
      throw new IllegalArgumentException();
    }
    this.dispatcher = dispatcher;
  }
  
  /**
   * The method returns void, so a successful call means only that no exception came back from the
   * dispatcher.
   */
  @Operation("PutUserQuota")
  public void call(PutQuotaRequest input)
    throws InvalidPrincipalIdException, QuotaValueDecreaseException, InvalidQuotaTypeException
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
      // Passes the underlying cause to InternalFailure rather than the ExecutionException wrapper.
      throw new InternalFailure(e.getCause());
    }
    catch (InterruptedException e)
    {
      // Restores the interrupt flag before the InterruptedException is turned into
      // InternalFailure.
      Thread.currentThread().interrupt();
      throw new InternalFailure(e);
    }
    catch (InvalidPrincipalIdException e)
    {
      // These three declared checked exceptions are caught before Throwable, so each reaches the
      // caller as its own type.
      throw e;
    }
    catch (QuotaValueDecreaseException e)
    {
      throw e;
    }
    catch (InvalidQuotaTypeException e)
    {
      throw e;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Throwable e)
    {
      // Any undeclared checked exception or Error leaves as InternalFailure.
      throw new InternalFailure(e);
    }
  }
  
  public void call(Envelope input)
    throws InvalidPrincipalIdException, QuotaValueDecreaseException, InvalidQuotaTypeException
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
    catch (InvalidPrincipalIdException e)
    {
      throw e;
    }
    catch (QuotaValueDecreaseException e)
    {
      throw e;
    }
    catch (InvalidQuotaTypeException e)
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
  }
  
  /**
   * Future<?> because the operation has no result; get() is useful only to wait for completion or
   * observe failure.
   */
  public Future<?> callAsync(PutQuotaRequest input)
  {
    try
    {
      if (dispatcher == null) {
        // Caught by the Throwable clause, so a missing dispatcher surfaces as InternalFailure
        // rather than IllegalStateException.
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
   * Envelope form of the async call; it takes the same dispatchAsync path as the typed overload.
   */
  public Future<?> callAsync(Envelope input)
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
}
