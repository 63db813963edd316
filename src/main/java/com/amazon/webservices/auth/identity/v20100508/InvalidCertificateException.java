/*
 * Checked exception signalling an invalid certificate. Its only state is the message passed to the
 * constructor and handed on to Exception.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>The request was rejected because the certificate is invalid.</p>")
@Shape
@XmlName("InvalidCertificateException")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
public class InvalidCertificateException extends Exception {
    /**
     * Explicit serialVersionUID, so the serialized form's version does not depend on the compiled
     * class layout.
     */
    private static final long serialVersionUID = 1L;

    public InvalidCertificateException(final String message) {
        super(message);
    }
}
