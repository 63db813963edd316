/*
 * Defines the checked exception for a create request whose resource already exists, with a message
 * as its only content.
 */
package com.amazon.webservices.auth.identity.v20100715;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>The request was rejected because it attempted to create a resource that already exists.</p>")
@Shape
@XmlName("EntityAlreadyExistsException")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-07-15/")
public class EntityAlreadyExistsException extends Exception {
    /**
     * Constant version id used in Java serialization of this exception type.
     */
    private static final long serialVersionUID = 1L;

    public EntityAlreadyExistsException(final String message) {
        super(message);
    }
}
