/*
 * Carries the two inputs naming an instance session to remove: an instanceIdentityProfileName and
 * an instance id. equals delegates to compareTo, which checks the profile name first and the
 * instance id second, returning at the first difference. hashCode adds both fields' hashes to a
 * base of 1, so requests that compare equal hash alike.
 */
package com.amazon.webservices.auth.identity.v20100715;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("")
@Shape
@XmlName("RemoveInstanceSessionRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-07-15/")
@Wrapper
public class RemoveInstanceSessionRequest implements Comparable<RemoveInstanceSessionRequest> {

    private String instanceIdentityProfileName;

    private String instanceId;

    @Required
    public String getInstanceIdentityProfileName() {
        return this.instanceIdentityProfileName;
    }

    public void setInstanceIdentityProfileName(final String instanceIdentityProfileName) {
        this.instanceIdentityProfileName = instanceIdentityProfileName;
    }

    @Required
    public String getInstanceId() {
        return this.instanceId;
    }

    public void setInstanceId(final String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * With both fields unset the result is 1; each set field adds its String hash, and sums wrap
     * on overflow.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getInstanceIdentityProfileName() == null ? 0 : getInstanceIdentityProfileName().hashCode());
        ___result += (getInstanceId() == null ? 0 : getInstanceId().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RemoveInstanceSessionRequest) {
            return compareTo((RemoveInstanceSessionRequest)obj) == 0;
        }
        return false;
    }

    /**
     * A null argument returns -1. Requests with the same profile name are ordered by instance id.
     */
    @Override
    public int compareTo(final RemoveInstanceSessionRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        if ((result = compareField(getInstanceIdentityProfileName(), other.getInstanceIdentityProfileName())) != 0) {
            return result;
        }
        if ((result = compareField(getInstanceId(), other.getInstanceId())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Identical references, including two nulls, give 0, and a single null orders first. Both
     * fields are Strings, which are Comparable, so they compare lexicographically by UTF-16 code
     * unit and never reach the hash-code fallback.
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
