/*
 * Checked exception thrown when a public key is rejected; it carries only a message, and the
 * annotations map it to a named XML element.
 */
package com.amazon.webservices.auth.identity.v20100715;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>The request was rejected because the public key is malformed or otherwise invalid.</p>")
@Shape
@XmlName("InvalidPublicKeyException")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-07-15/")
public class InvalidPublicKeyException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The message is its only state; there is no constructor that takes a cause.
     */
    public InvalidPublicKeyException(final String message) {
        super(message);
    }
}
