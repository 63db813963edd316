package com.tibco.tibrv;

/**
 * This class represents an XML document. Only use this
 * class if you have XML objects in your object model. 
 * A TibrvXml object does not know how to serialize or 
 * deserialize itself; you must write your own 
 * routines for doing that and use this class to
 * shuffle the bytes back and forth. 
 *
 * @see TibrvMsg#getXml(String)
 * @see TibrvMsg#add(String, TibrvXml)
 */
public class TibrvXml 
{
	/**
	 * Holds the caller's array itself, not a copy; later changes to that array show through
	 * getBytes.
	 */
	private byte[] _xmlBytes = null;

    /**
     * The no-argument constructor is private, so every instance outside this class holds a
     * non-empty array.
     */
    private TibrvXml() {}

    /**
     * Conctructor for TibrvXml.
	 * @param xmlbytes array of bytes representing an XML document
     * @throws IllegalArgumentException if xmlbytes is null or empty
     */
	public TibrvXml(byte[] xmlbytes) 
	{
        // An empty array is rejected too, so toString always reports at least 1 byte.
        if (xmlbytes == null || xmlbytes.length == 0)
            throw new IllegalArgumentException("null or empty array");
		_xmlBytes = xmlbytes;
	}

    /**
     * Retrieve the XML representation of this object.
	 * @return a byte array that makes up the XML document
     */
	public byte[] getBytes() 
    { 
        return _xmlBytes; 
    }

    /**
     * Description of object.<p> 
     * As a convention, all objects will override 
     * toString() to be useful in a debugger.
     * However, you should not depend upon these
     * string descriptions to be in any specific format.
     * @return String representation of the object.
     */
	public String toString() 
    {
        return "[XML document: " + _xmlBytes.length + " bytes]"; 
    }
}
