package com.tibco.tibrv;

/**
 * The abstration of transport objects, defining the abilities 
 * to use the various transports to send messages.<p>  
 * 
 * There are several different subclasses (e.g., 
 * {@link TibrvRvdTransport}) for use in 
 * different situations.  No actual TibrvTransport objects 
 * can be created; instead one of the subclasses must be used.
 * 
 * @see TibrvRvdTransport
 */
public abstract class TibrvTransport 
{
    /**
     * _impl stays null whenever the transport is not valid; every operation checks it under _lock
     * before use.
     */
    TibrvImplTPort _impl = null;
    Object _lock = new Object();
    boolean _valid = false;
    boolean _destroying = false;
    TibrvImplTPort _destroyImpl = null;
    String _description = "";
    
    /**
     * Constructor TibrvTransport.  
     * @throws TibrvException If not initialized.
     */
    protected TibrvTransport() throws TibrvException
    {
    	Tibrv.checkValid();
    }
	
	/**
	 * Return the transport this transport depends on, or null.
	 * This implementation returns null.
	 * @return TibrvTransport The depend tport.
	 */    
	protected TibrvTransport getDependTport()
	{ return null; }
	

    /**
     * Returns true if this transport is valid.<p>
     * Once destroyed, a transport becomes invalid
     * and can no longer be used for communication.
     * @return True if valid.
     */
	public boolean isValid()
	{
		// Both flags must hold, because destroyImpl clears _impl and _valid together.
		return (_valid && _impl!=null);
	}

	/**
	* Destroy the transport.
	*/    
	public abstract void destroy();

	/**
	 * Destroy the implementation object.
	 */    
    protected void destroyImpl()
	{
        // A TibrvException from the validity checks or from destroying the implementation is
        // swallowed, so destroyImpl never reports a failure.
        try
        {
            TibrvImpl impl = null;
            TibrvImplTPort tpImpl = null;
            boolean doDestroy = false;
            
            synchronized (_lock)
            {
                impl = Tibrv._impl;
                
                Tibrv.checkValid();
                checkValid();

                // Marks the transport as destroying and detaches _impl under the lock;
                // _destroyImpl keeps the detached implementation while teardown runs.
                _destroying = true;
                tpImpl = _impl;
                _destroyImpl = tpImpl;
                _impl = null;
                _valid = false;
                doDestroy = true;
            }
            
            // do not lock around it!
            if (doDestroy) 
            {
				// destroy the implementation
				tpImpl.destroy();
    
				// unregister and destroy dependents
				if (impl != null)
				{
					// Dependents are destroyed before the transport is unregistered.
					impl.destroyTransportDependents(this);
					impl.unregister(this);					
				}
				
				_destroyImpl = null;				
            }
			
			// This is reached on every successful path; if an exception is thrown after
			// _destroying was set, it stays true.
			_destroying = false;           
        }
        catch (TibrvException t)
        {
        }
    }

    /**
     * Builds a message with subject "_RV.<class>.<source>.<name>", e.g. class ERROR, source
     * SYSTEM, name X gives "_RV.ERROR.SYSTEM.X". Returns null if adding a field fails.
     */
    static TibrvMsg buildAdvisory(
        String advClass,
        String advSource,
        String advName,
        String advDesc)
    {
        TibrvMsg result = new TibrvMsg();
        try
        {
            // send subject
            StringBuffer sb = new StringBuffer();
            sb.append("_RV.");
            sb.append(advClass);
            sb.append(".");
            sb.append(advSource);
            sb.append(".");
            sb.append(advName);
            result.setSendSubject(sb.toString());
            
            // core fields
            result.add("ADV_CLASS", advClass);
            result.add("ADV_SOURCE", advSource);
            result.add("ADV_NAME", advName);
            // ADV_DESC is optional and is omitted when null.
            if (advDesc != null)
                result.add("ADV_DESC", advDesc);
        }
        catch (TibrvException t)
        {
            result = null;
        }
        return result;        
    }
    
    /**
     * Return the description associated with the 
     * transport.
     * @see #setDescription
     * @return Decription.  
     */
    public String getDescription()
    {
        return _description;
    }
    
    /**
     * Set the description associated with this transport.
     * <p>Note: if the value is null, the description
     * will be set to the empty string.
     * @see #getDescription
     * @param value The description.
     * @throws TibrvException If transport is invalid.
     */
    public void setDescription(String value) throws TibrvException
    {
        // A null value is stored as the empty string. Setting the same value again returns early
        // without calling the implementation.
        String desc = (value == null) ? "" : value;
        if (desc.equals(_description))
            return;

        // store it
        _description = desc;
                    
        // send the new description to the transport
        // if error occurs, kick it out to caller
        TibrvImplTPort impl = null;
        // Only the implementation reference is read under the lock. The call itself runs outside
        // it and may use an implementation destroyed in the meantime.
        synchronized (_lock)
        {
            checkValid();
            impl = _impl;
        }
        impl.setDescription(_description);
    }
    
    /**
     * Send the message.
     * @param msg The message to send.
     * @throws TibrvException Message is null, transport not valid,
     * or the Tibrv protocol fails.
     */
    public void send(TibrvMsg msg) throws TibrvException
	{
        if (msg == null)
            throw new IllegalArgumentException("Null parameter");
        
        TibrvImplTPort impl = null;
        synchronized (_lock)
        {
            checkValid();
            impl = _impl;
        }
        impl.send(msg);
	}

    /**
     * Send a request and wait for the reply.
     * @param msg The message to send.
     * @param timeout The amount of time to wait, in seconds,
     * or -1 to wait without limit.
     * @return The reply message.
     * @throws TibrvException If message is null, transport not
     * valid, or the Tibrv protocol fails.
     */
    public TibrvMsg sendRequest(TibrvMsg msg, double timeout) 
        throws TibrvException
	{
        if (msg == null)
            throw new IllegalArgumentException("Null parameter");
        // Only -1 is allowed as a negative value; for example -0.5 is rejected.
        if (timeout < 0 && timeout != -1.0)
            throw new IllegalArgumentException("Invalid timeout");
        
        TibrvImplTPort impl = null;
        synchronized (_lock)
        {
            checkValid();
            impl = _impl;
        }
		return impl.sendRequest(msg, timeout);
    }
    
    /**
     * Send a reply to the previously received message.
     * @param msg The reply to send.
     * @param reply The message being replied to.
     * @throws TibrvException Message or reply message is null, 
     * transport not valid, or the Tibrv protocol fails.
     */
    public void sendReply(TibrvMsg msg, TibrvMsg reply)
        throws TibrvException
	{
        if (msg == null || reply == null)
            throw new IllegalArgumentException("Null parameter");
        
        TibrvImplTPort impl = null;
        synchronized (_lock)
        {
            checkValid();
            impl = _impl;
        }
        impl.sendReply(msg, reply);
    }
    
    /**
     * Create a unique inbox subject.
     * @return The unique inbox subject.
     * @throws TibrvException If transport not valid or the 
     * Tibrv protocol fails.
     */
    public String createInbox() throws TibrvException
	{
        TibrvImplTPort impl = null;
        synchronized (_lock)
        {
            checkValid();
            impl = _impl;
        }
        return impl.createInbox();
    }

    protected void checkValid() throws TibrvException
    {
        // Error code 2 means the transport is not valid.
        if (!_valid || _impl==null)
            throw new TibrvException(2);
    }
    
    protected void checkValidOrDestroying() throws TibrvException
    {
        // Like checkValid, but also rejects a transport whose teardown is in progress.
        if (!_valid || _destroying || _impl==null)
            throw new TibrvException(2);
    }
    
}
