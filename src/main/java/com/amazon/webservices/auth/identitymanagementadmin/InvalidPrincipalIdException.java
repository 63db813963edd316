/*
 * Checked exception that carries only a message, for a principal id the admin service refuses;
 * callers must catch or declare it.
 */
package com.amazon.webservices.auth.identitymanagementadmin;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>The request was rejected because the principal id is not valid.</p>")
@Shape
@XmlName("InvalidPrincipalIdException")
@XmlNamespace(value="https://iam.amazonaws.com/doc/admin/")
public class InvalidPrincipalIdException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The message becomes getMessage(), and no cause is attached.
     */
    public InvalidPrincipalIdException(final String message) {
        super(message);
    }
}
