/*
 * Holds a required user name and an optional new path and new user name in a mutable bean the
 * annotations map to XML. Its value semantics come from a single field-by-field walk over the
 * three fields in compareTo, which equals reuses. hashCode adds up the same fields' hashes.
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
@XmlName("UpdateUserRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class UpdateUserRequest implements Comparable<UpdateUserRequest> {

    private String userName;

    private String newPath;

    private String newUserName;

    /**
     * Required by annotation only; setUserName(null) is accepted, and the null then sorts before
     * every non-null name.
     */
    @Required
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public String getNewPath() {
        return this.newPath;
    }

    public void setNewPath(final String newPath) {
        this.newPath = newPath;
    }

    public String getNewUserName() {
        return this.newUserName;
    }

    public void setNewUserName(final String newUserName) {
        this.newUserName = newUserName;
    }

    /**
     * Returns a sum starting at 1; a request with only newPath "p" (112) set gives 113.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getUserName() == null ? 0 : getUserName().hashCode());
        ___result += (getNewPath() == null ? 0 : getNewPath().hashCode());
        ___result += (getNewUserName() == null ? 0 : getNewUserName().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality means compareTo returns 0, that is, each of the three fields matches by String
        // order or is null on both sides.
        if (obj instanceof UpdateUserRequest) {
            return compareTo((UpdateUserRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final UpdateUserRequest other) {
        // A null argument yields -1, placing this instance before it.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        if ((result = compareField(getUserName(), other.getUserName())) != 0) {
            return result;
        }
        if ((result = compareField(getNewPath(), other.getNewPath())) != 0) {
            return result;
        }
        // Reached only when the user name and the new path already compare equal.
        if ((result = compareField(getNewUserName(), other.getNewUserName())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * The identity check comes first, so two null fields count as equal before the null-ordering
     * checks below run.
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
