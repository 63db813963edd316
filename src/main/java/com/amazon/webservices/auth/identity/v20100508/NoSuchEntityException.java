/*
 * Checked exception holding just a message, raised when a request names an entity that does not
 * exist.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>The request was rejected because it referenced an entity that does not exist.</p>")
@Shape
@XmlName("NoSuchEntityException")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
public class NoSuchEntityException extends Exception {
    /**
     * Fixed serialization version for this Serializable exception.
     */
    private static final long serialVersionUID = 1L;

    public NoSuchEntityException(final String message) {
        super(message);
    }
}
