/*
 * Holds an old and a new password string, with equals, hashCode and compareTo all derived from the
 * two values.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("")
@Shape
@XmlName("ChangePasswordRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class ChangePasswordRequest implements Comparable<ChangePasswordRequest> {

    private String oldPassword;

    private String newPassword;

    @Required
    public String getOldPassword() {
        return this.oldPassword;
    }

    /**
     * No validation happens on set; either password may be null or the same as the other.
     */
    public void setOldPassword(final String oldPassword) {
        this.oldPassword = oldPassword;
    }

    @Required
    public String getNewPassword() {
        return this.newPassword;
    }

    public void setNewPassword(final String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // Adds both string hashes to 1, null counting as 0, so identical old and new values "a"
        // give 1 + 97 + 97 = 195.
        ___result += (getOldPassword() == null ? 0 : getOldPassword().hashCode());
        ___result += (getNewPassword() == null ? 0 : getNewPassword().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ChangePasswordRequest) {
            // Two requests are equal only when compareTo returns 0, that is when both passwords
            // match or are both null.
            return compareTo((ChangePasswordRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final ChangePasswordRequest other) {
        // Returns -1 for null instead of throwing, placing this object before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // Old password decides the order first, and new password only when the old ones are equal.
        if ((result = compareField(getOldPassword(), other.getOldPassword())) != 0) {
            return result;
        }
        if ((result = compareField(getNewPassword(), other.getNewPassword())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Nulls come first, Strings use their natural order, and non-Comparable values fall back to
     * equals and then hash order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareField(final Object thisValue, final Object thatValue) {
        if (thisValue == thatValue) {
            return 0;
        }
        if (thisValue == null) {
            return -1;
        }
        if (thatValue == null) {
            return 1;
        }
        if (thisValue instanceof Comparable) {
            return ((Comparable)thisValue).compareTo(thatValue);
        }
        return thisValue.equals(thatValue) ? 0 : Integer.compare(thisValue.hashCode(), thatValue.hashCode());
    }
}
