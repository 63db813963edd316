/*
 * Checked exception that carries only a message, for a request that would lower a quota; callers
 * must catch or declare it.
 */
package com.amazon.webservices.auth.identitymanagementadmin;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>The request was rejected because it would lower a quota below its current value.</p>")
@Shape
@XmlName("QuotaValueDecreaseException")
@XmlNamespace(value="https://iam.amazonaws.com/doc/admin/")
public class QuotaValueDecreaseException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * The message becomes getMessage(), and no cause is attached.
     */
    public QuotaValueDecreaseException(final String message) {
        super(message);
    }
}
