/*
 * Carries one instance identity profile record: path, name, id, arn, creation date and a list of
 * Role objects. All six getters carry the required marker, but the setters accept null and nothing
 * here checks it. hashCode adds up the fields' hashes. compareTo walks the fields in the order
 * they are declared, through compareField, and returns the first result that is not zero. equals
 * is true only when that walk finds no difference.
 */
package com.amazon.webservices.auth.identity.v20100715;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Date;
import java.util.List;

@Documentation("<p>The InstanceIdentityProfile data type contains information about an instance identity profile.</p>")
@Shape
@XmlName("InstanceIdentityProfile")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-07-15/")
@Wrapper
public class InstanceIdentityProfile implements Comparable<InstanceIdentityProfile> {

    private String path;

    private String instanceIdentityProfileName;

    private String instanceIdentityProfileId;

    private String arn;

    /**
     * The setter stores the reference and the getter returns it, so changing the Date later
     * changes this object's hash and ordering.
     */
    private Date createDate;

    /**
     * Kept by reference in the same way as the Date; adding or removing roles through the returned
     * list changes the hash and the comparison result.
     */
    private List<Role> roles;

    @Required
    public String getPath() {
        return this.path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    @Required
    public String getInstanceIdentityProfileName() {
        return this.instanceIdentityProfileName;
    }

    public void setInstanceIdentityProfileName(final String instanceIdentityProfileName) {
        this.instanceIdentityProfileName = instanceIdentityProfileName;
    }

    @Required
    public String getInstanceIdentityProfileId() {
        return this.instanceIdentityProfileId;
    }

    public void setInstanceIdentityProfileId(final String instanceIdentityProfileId) {
        this.instanceIdentityProfileId = instanceIdentityProfileId;
    }

    @Required
    public String getArn() {
        return this.arn;
    }

    public void setArn(final String arn) {
        this.arn = arn;
    }

    @Required
    public Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(final Date createDate) {
        this.createDate = createDate;
    }

    @Required
    public List<Role> getRoles() {
        return this.roles;
    }

    public void setRoles(final List<Role> roles) {
        this.roles = roles;
    }

    @Override
    public int hashCode() {
        // Field hashes are added, not weighted, so swapping the name and id strings between two
        // profiles gives the same hash. Sums past Integer.MAX_VALUE wrap around.
        int ___result = 1;
        ___result += (getPath() == null ? 0 : getPath().hashCode());
        ___result += (getInstanceIdentityProfileName() == null ? 0 : getInstanceIdentityProfileName().hashCode());
        ___result += (getInstanceIdentityProfileId() == null ? 0 : getInstanceIdentityProfileId().hashCode());
        ___result += (getArn() == null ? 0 : getArn().hashCode());
        ___result += (getCreateDate() == null ? 0 : getCreateDate().hashCode());
        ___result += (getRoles() == null ? 0 : getRoles().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InstanceIdentityProfile) {
            // Equal only when all six fields compare as 0, including the roles lists being equal.
            return compareTo((InstanceIdentityProfile)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final InstanceIdentityProfile other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // Path is the main sort key. Profiles with paths "/a/" and "/b/" order by path alone, and
        // the later fields only break ties.
        if ((result = compareField(getPath(), other.getPath())) != 0) {
            return result;
        }
        if ((result = compareField(getInstanceIdentityProfileName(), other.getInstanceIdentityProfileName())) != 0) {
            return result;
        }
        if ((result = compareField(getInstanceIdentityProfileId(), other.getInstanceIdentityProfileId())) != 0) {
            return result;
        }
        if ((result = compareField(getArn(), other.getArn())) != 0) {
            return result;
        }
        // Dates compare chronologically, so the earlier createDate sorts first when all earlier
        // fields match.
        if ((result = compareField(getCreateDate(), other.getCreateDate())) != 0) {
            return result;
        }
        // A standard List is not Comparable, so roles reach compareField's last branch. Equal
        // lists give 0; otherwise the sign of Integer.compare on their hash codes decides.
        if ((result = compareField(getRoles(), other.getRoles())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Compares one field with null first: null sorts before any value, Comparable values use their
     * own compareTo, and any other value is 0 only when equals holds, with hash codes ordering the
     * rest.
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
