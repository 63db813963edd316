/*
 * Pairs an instance profile name with a role name as one request that supports value-based
 * equality, hashing and ordering. compareTo compares the instance profile name and then the role
 * name through compareField. equals returns true only when both compare as zero, and hashCode is
 * the sum of the two names' hashes.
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
@XmlName("RemoveRoleFromInstanceProfileRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class RemoveRoleFromInstanceProfileRequest implements Comparable<RemoveRoleFromInstanceProfileRequest> {

    /**
     * Both names are marked required on their getters, though the setters accept null.
     */
    private String instanceProfileName;

    private String roleName;

    @Required
    public String getInstanceProfileName() {
        return this.instanceProfileName;
    }

    public void setInstanceProfileName(final String instanceProfileName) {
        this.instanceProfileName = instanceProfileName;
    }

    @Required
    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(final String roleName) {
        this.roleName = roleName;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // Because the two hashes are added, swapping the profile and role names produces the same
        // hash while equals returns false.
        ___result += (getInstanceProfileName() == null ? 0 : getInstanceProfileName().hashCode());
        ___result += (getRoleName() == null ? 0 : getRoleName().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RemoveRoleFromInstanceProfileRequest) {
            return compareTo((RemoveRoleFromInstanceProfileRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final RemoveRoleFromInstanceProfileRequest other) {
        // A null argument returns -1, placing this request first.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // Instance profile name is the primary key, so requests naming the same profile sort
        // together, ordered by role name.
        if ((result = compareField(getInstanceProfileName(), other.getInstanceProfileName())) != 0) {
            return result;
        }
        // Role names compare lexicographically; a null role name sorts before any non-null one.
        if ((result = compareField(getRoleName(), other.getRoleName())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Identical references or two nulls give 0, and a null sorts before any value. Comparable
     * values use natural order, and other values give 0 when equal and otherwise compare by hash
     * code.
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
