/*
 * Declares the checked exception reporting that a user already has the given SSH public key; it
 * holds nothing but its message.
 */
package com.amazon.webservices.auth.identity.v20100715;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>The request was rejected because the SSH public key is already associated with the user.</p>")
@Shape
@XmlName("DuplicatePublicKeyException")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-07-15/")
public class DuplicatePublicKeyException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Hands the message to Exception unchanged; there is no constructor that takes a cause.
     */
    public DuplicatePublicKeyException(final String message) {
        super(message);
    }
}
