/*
 * Holds the single InstanceIdentityProfile result of a create call and gives the response value
 * semantics: equals is defined as compareTo returning 0, and hashCode reads the same field, so
 * responses that compare equal also test equal. The value is filled in through the setter after
 * construction; nothing here supplies it or checks it.
 */
package com.amazon.webservices.auth.identity.v20100715;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>Contains the result of a successful invocation of the <a>CreateInstanceIdentityProfile</a> action.</p>")
@Shape
@XmlName("CreateInstanceIdentityProfileResponse")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-07-15/")
@Wrapper
public class CreateInstanceIdentityProfileResponse implements Comparable<CreateInstanceIdentityProfileResponse> {

    /**
     * Starts out null until setInstanceIdentityProfile is called; comparison and hashing both read
     * it through the getter.
     */
    private InstanceIdentityProfile instanceIdentityProfile;

    /**
     * Marked required, yet the setter accepts null and no code here rejects it, so callers must
     * not assume a non-null return.
     */
    @Required
    public InstanceIdentityProfile getInstanceIdentityProfile() {
        return this.instanceIdentityProfile;
    }

    public void setInstanceIdentityProfile(final InstanceIdentityProfile instanceIdentityProfile) {
        this.instanceIdentityProfile = instanceIdentityProfile;
    }

    /**
     * Starts at 1 and adds the profile's hash, or 0 when it is null, so an empty response hashes
     * to 1.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getInstanceIdentityProfile() == null ? 0 : getInstanceIdentityProfile().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CreateInstanceIdentityProfileResponse) {
            return compareTo((CreateInstanceIdentityProfileResponse)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final CreateInstanceIdentityProfileResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        if ((result = compareField(getInstanceIdentityProfile(), other.getInstanceIdentityProfile())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Puts null before non-null and uses the value's own compareTo when it is Comparable;
     * otherwise equal values give 0 and unequal ones are ordered by hash code.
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
