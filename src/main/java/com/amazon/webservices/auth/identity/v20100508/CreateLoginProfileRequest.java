/*
 * Holds a user name and password pair, with equals, hashCode and compareTo all derived from both
 * strings.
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
@XmlName("CreateLoginProfileRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class CreateLoginProfileRequest implements Comparable<CreateLoginProfileRequest> {

    private String userName;

    private String password;

    @Required
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    @Required
    public String getPassword() {
        return this.password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // Hash is 1 plus both string hashes, null as 0; user "a" with password "b" gives 196, and
        // swapping the two gives 196 as well.
        ___result += (getUserName() == null ? 0 : getUserName().hashCode());
        ___result += (getPassword() == null ? 0 : getPassword().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal exactly when compareTo returns 0, so both fields must match.
        if (obj instanceof CreateLoginProfileRequest) {
            return compareTo((CreateLoginProfileRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final CreateLoginProfileRequest other) {
        // Returns -1 for a null argument rather than throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // User name orders first and password only breaks ties between equal user names.
        if ((result = compareField(getUserName(), other.getUserName())) != 0) {
            return result;
        }
        if ((result = compareField(getPassword(), other.getPassword())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Nulls first, String values by natural order, other values by equals and then hash code.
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
