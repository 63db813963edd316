/*
 * Checked exception whose only state is the message passed to its constructor, tagged with an XML
 * name and namespace.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>The request was rejected because the same certificate is associated with another user.</p>")
@Shape
@XmlName("DuplicateCertificateException")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
public class DuplicateCertificateException extends Exception {
    /**
     * Fixed serialization version for this exception class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Hands the message to Exception, where getMessage returns it; no cause is set.
     */
    public DuplicateCertificateException(final String message) {
        super(message);
    }
}
