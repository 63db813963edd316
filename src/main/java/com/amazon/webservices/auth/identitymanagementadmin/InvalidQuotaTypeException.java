/*
 * Checked exception that carries only a message, for a quota type the admin service does not know;
 * callers must catch or declare it.
 */
package com.amazon.webservices.auth.identitymanagementadmin;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>The request was rejected because the quota type is not known.</p>")
@Shape
@XmlName("InvalidQuotaTypeException")
@XmlNamespace(value="https://iam.amazonaws.com/doc/admin/")
public class InvalidQuotaTypeException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The message becomes getMessage(), and no cause is attached.
     */
    public InvalidQuotaTypeException(final String message) {
        super(message);
    }
}
