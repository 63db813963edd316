/*
 * Holds an optional path and a group name, and compares, hashes and tests equality on both in that
 * order.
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
@XmlName("CreateGroupRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class CreateGroupRequest implements Comparable<CreateGroupRequest> {

    private String path;

    private String groupName;

    public String getPath() {
        return this.path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    @Required
    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // Hash starts at 1 and adds each string's hash, null as 0; path "/" with group "a" gives 1
        // + 47 + 97 = 145.
        ___result += (getPath() == null ? 0 : getPath().hashCode());
        ___result += (getGroupName() == null ? 0 : getGroupName().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal exactly when compareTo returns 0.
        if (obj instanceof CreateGroupRequest) {
            return compareTo((CreateGroupRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final CreateGroupRequest other) {
        // Returns -1 for null, so this object ranks before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // Path is compared before group name, so requests sort by path first; a request with no
        // path comes before any with one.
        if ((result = compareField(getPath(), other.getPath())) != 0) {
            return result;
        }
        if ((result = compareField(getGroupName(), other.getGroupName())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Null before non-null, Comparable values through compareTo, and other values by equals then
     * hash order.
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
