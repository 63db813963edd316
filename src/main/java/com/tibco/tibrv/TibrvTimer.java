package com.tibco.tibrv;

/**
 * A timer can be used to schedule a callback to a {@link TibrvTimerCallback}
 * at regular intervals.
 * 
 * Like other TibrvEvent objects, a timer is registered
 * with the implementation when it is created.
 * 
 * @see TibrvQueue
 * @see TibrvEvent 
 * @see TibrvTransport
 * @see TibrvDispatcher
 * @see TibrvTimerCallback
 */
public class TibrvTimer extends TibrvEvent
{
    double _interval = 0.0;
    double _target = 0.0;

    /**
     * Construct a new TibrvTimer.
     * 
     * @param queue The queue to which this timer will be assigned.
     * @param callback The callback to invoke.
     * @param interval The timer interval, in seconds.
     * @param closure Object to bind with the callback.
     * @throws TibrvException If parameter is invalid.
     */
    public TibrvTimer(
        TibrvQueue queue, 
        TibrvTimerCallback callback, 
        double interval, 
        Object closure) 
        throws TibrvException
    {
        // The constructor only validates and registers through init; any failure there leaves the
        // timer with _valid still false.
        init(queue, callback, interval, closure);
    }
	
	/**
	 * Checks run before any field is set, so a rejected call leaves no partial registration
	 * behind. An interval of zero passes the check.
	 */
	private void init(
        TibrvQueue queue, 
        Object callback, 
        double interval, 
        Object closure) 
        throws TibrvException
	{
	    // ensure queue and callback are given
        if (queue == null)
            throw new IllegalArgumentException("queue is null");
            
		if (callback == null)
			throw new IllegalArgumentException("callback is null");
        
        // ensure interval is nonnegative
        if (interval < 0)
            throw new IllegalArgumentException("negative interval");
                
        // ensure initialized
        TibrvImpl impl = Tibrv._impl;
        // Error code 4 is raised when Tibrv has not been opened, before anything is assigned or
        // registered.
        if (impl == null)
			throw new TibrvException(4);
        
        // initialize timer
        _queue = queue;
		_callback = callback;
        _interval = interval;
        _closure = closure;
        // The timer is created in the implementation before it is registered, and _valid is set
        // only after both calls succeed.
        impl.createTimer(this);
        impl.register(this);            // is now active
        
        _valid = true;
	}

    /**
     * Destroy a TibrvTimer.<p>
     * 
     * Destroying an already destroyed timer is a no-op.
     */
	public void destroy()
	{
        // The decision to destroy is taken under the lock, but the implementation calls run
        // outside it.
        boolean doDestroy = false;
        TibrvImpl impl = null;
        
		synchronized (_lock)
        {
            impl = Tibrv._impl;
            // If Tibrv is already shut down, the method returns without clearing _valid, so the
            // timer is left as it was.
            if (!Tibrv.isValid())
            {
                // tibrv is shut down
                return; 
            }
            if (!_valid)
            {
                // timer is already destroyed
                return; 
            }
            
            // must set _valid, _queue to null so
            // another thread cannot destroy it twice
            _valid = false;
			_queue = null;
            _callback = null;
            doDestroy = true;
		}

        if (doDestroy)
        {
            if (impl != null)
            {
                // The timer is unregistered before it is destroyed, the reverse of the order used
                // in init.
                impl.unregister(this);
                impl.destroyTimer(this);
            }
            
            super.destroy();
        }
    }

    /**
     * Change the interval value after creation.<p>
     * The value can be read back with
     * {@link #getInterval}. 
     * 
     * @param interval The new interval to be set.
     * @throws TibrvException If timer is invalid or if parameter
     * is invalid.
     */
    public void resetInterval(double interval) throws TibrvException
    {
        // ensure interval is nonnegative
        if (interval < 0)
            throw new IllegalArgumentException("negative interval");
         
        TibrvImpl impl = null;
        // The implementation call and the field update share one lock, so getInterval never shows
        // a value the implementation rejected.
        synchronized (_lock)
        {
            impl = Tibrv._impl;
            Tibrv.checkValid();
            if (!_valid)
                throw new TibrvException(60);
                
            impl.resetInterval(this, interval);
            // The field is updated only after the implementation accepts the new interval; if that
            // call throws, the old value stays.
            _interval = interval;
        }
    }
    
    /**
     * Return the current interval.  
     * @see #resetInterval
     * @return The current interval, in seconds.
     */
	public double getInterval()
	{
		// This read is not locked, so it may return the previous interval while a reset is in
		// progress.
		return _interval;
	}
    
    /**
     * Description of object.<p>
     * This returns "TibrvTimer[interval=n seconds]".
     * @return String representation of this object.
     */
    public String toString()
    {
        return "TibrvTimer[interval=" + _interval + " seconds]";
    }
}
