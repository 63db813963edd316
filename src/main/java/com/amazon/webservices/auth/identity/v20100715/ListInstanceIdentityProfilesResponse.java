/*
 * Carries one page of instance identity profiles: the required profile list, an optional marker
 * string and a primitive truncation flag. hashCode adds up the three fields' contributions.
 * compareTo checks the list, then the marker, then the flag, through compareField, and returns the
 * first result that is not zero. equals holds when that result is 0.
 */
package com.amazon.webservices.auth.identity.v20100715;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

@Documentation("<p>Contains the result of a successful invocation of the <a>ListInstanceIdentityProfiles</a> action.</p>")
@Shape
@XmlName("ListInstanceIdentityProfilesResponse")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-07-15/")
@Wrapper
public class ListInstanceIdentityProfilesResponse implements Comparable<ListInstanceIdentityProfilesResponse> {

    /**
     * Kept by reference, so the hash and ordering follow any later change to this list.
     */
    private List<InstanceIdentityProfile> instanceIdentityProfiles;

    private String marker;

    /**
     * Primitive, so an unset response reads false and adds 0 to the hash.
     */
    private boolean isTruncated;

    @Required
    public List<InstanceIdentityProfile> getInstanceIdentityProfiles() {
        return this.instanceIdentityProfiles;
    }

    public void setInstanceIdentityProfiles(final List<InstanceIdentityProfile> instanceIdentityProfiles) {
        this.instanceIdentityProfiles = instanceIdentityProfiles;
    }

    public String getMarker() {
        return this.marker;
    }

    public void setMarker(final String marker) {
        this.marker = marker;
    }

    public boolean isIsTruncated() {
        return this.isTruncated;
    }

    public void setIsTruncated(final boolean isTruncated) {
        this.isTruncated = isTruncated;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // A null list adds 0, so an empty response with the flag false hashes to 1.
        ___result += (getInstanceIdentityProfiles() == null ? 0 : getInstanceIdentityProfiles().hashCode());
        ___result += (getMarker() == null ? 0 : getMarker().hashCode());
        ___result += (isIsTruncated() ? 1 : 0);
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ListInstanceIdentityProfilesResponse) {
            return compareTo((ListInstanceIdentityProfilesResponse)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final ListInstanceIdentityProfilesResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // A standard List is not Comparable, so equal lists give 0 and unequal ones are ordered by
        // Integer.compare of their hash codes.
        if ((result = compareField(getInstanceIdentityProfiles(), other.getInstanceIdentityProfiles())) != 0) {
            return result;
        }
        if ((result = compareField(getMarker(), other.getMarker())) != 0) {
            return result;
        }
        // Autoboxing uses cached Boolean instances, so equal flags give 0 at the identity check;
        // false against true gives -1 through Boolean's compareTo.
        if ((result = compareField(isIsTruncated(), other.isIsTruncated())) != 0) {
            return result;
        }
        return 0;
    }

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
