/*
 * Checked exception carrying only a message, used to reject a request whose policy document is
 * malformed.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>The request was rejected because the policy document was malformed.</p>")
@Shape
@XmlName("MalformedPolicyDocumentException")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
public class MalformedPolicyDocumentException extends Exception {
    /**
     * Fixed serialization version for this Serializable exception type.
     */
    private static final long serialVersionUID = 1L;

    public MalformedPolicyDocumentException(final String message) {
        super(message);
    }
}
