/*
 * Carries a group update: the group's current name, whose getter is marked @Required, plus an
 * optional new path and new name, with equality, hashing and ordering over those three fields.
 * equals asks compareTo for zero, and compareTo goes through the fields in declaration order via
 * compareField, which places nulls first.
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
@XmlName("UpdateGroupRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class UpdateGroupRequest implements Comparable<UpdateGroupRequest> {

    private String groupName;

    /**
     * The new path and new name may each be left null; both are stored and compared as given.
     */
    private String newPath;

    private String newGroupName;

    @Required
    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    public String getNewPath() {
        return this.newPath;
    }

    public void setNewPath(final String newPath) {
        this.newPath = newPath;
    }

    public String getNewGroupName() {
        return this.newGroupName;
    }

    public void setNewGroupName(final String newGroupName) {
        this.newGroupName = newGroupName;
    }

    /**
     * Adds the three field hashes to 1, so a request naming only the group hashes to 1 plus that
     * name's hash.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getGroupName() == null ? 0 : getGroupName().hashCode());
        ___result += (getNewPath() == null ? 0 : getNewPath().hashCode());
        ___result += (getNewGroupName() == null ? 0 : getNewGroupName().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof UpdateGroupRequest) {
            return compareTo((UpdateGroupRequest)obj) == 0;
        }
        return false;
    }

    /**
     * Compares the current group name first, then the new path, then the new name. For two
     * requests on the same group where only one sets a new path, the one without it sorts first.
     */
    @Override
    public int compareTo(final UpdateGroupRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        if ((result = compareField(getGroupName(), other.getGroupName())) != 0) {
            return result;
        }
        if ((result = compareField(getNewPath(), other.getNewPath())) != 0) {
            return result;
        }
        if ((result = compareField(getNewGroupName(), other.getNewGroupName())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Returns 0 for the same reference, -1 or 1 when just one side is null, and String order
     * otherwise.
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
