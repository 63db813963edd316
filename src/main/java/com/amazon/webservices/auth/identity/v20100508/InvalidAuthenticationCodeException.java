/*
 * Checked exception for a rejected authentication code. It carries only a message string, and
 * callers must declare or catch it.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>The request was rejected because the authentication code was not recognized.</p>")
@Shape
@XmlName("InvalidAuthenticationCodeException")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
public class InvalidAuthenticationCodeException extends Exception {
    /**
     * A fixed serial version, so Java serialization does not derive one from the class structure.
     */
    private static final long serialVersionUID = 1L;

    public InvalidAuthenticationCodeException(final String message) {
        super(message);
    }
}
