/*
 * Checked exception for a certificate and private key that do not match; its only state is the
 * message string passed in.
 */
package com.amazon.webservices.auth.identity.v20100715;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>The request was rejected because the public key certificate and the private key do not match.</p>")
@Shape
@XmlName("KeyPairMismatchException")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-07-15/")
public class KeyPairMismatchException extends Exception {
    /**
     * A fixed serialization version number, kept constant while the serialized form stays the
     * same.
     */
    private static final long serialVersionUID = 1L;

    public KeyPairMismatchException(final String message) {
        super(message);
    }
}
