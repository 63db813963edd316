/*
 * Carries the optional path and the device name for creating a virtual MFA device as a mutable
 * bean, with equality, hashing and ordering derived from both strings. equals defers to compareTo,
 * which checks path and then device name through compareField, returning the first non-zero
 * result.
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
@XmlName("CreateVirtualMFADeviceRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class CreateVirtualMFADeviceRequest implements Comparable<CreateVirtualMFADeviceRequest> {

    private String path;

    private String virtualMFADeviceName;

    public String getPath() {
        return this.path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    @Required
    public String getVirtualMFADeviceName() {
        return this.virtualMFADeviceName;
    }

    public void setVirtualMFADeviceName(final String virtualMFADeviceName) {
        this.virtualMFADeviceName = virtualMFADeviceName;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // Adds each non-null field's hash to 1, so the sum does not depend on which field holds a
        // value: path "a" with no name and name "a" with no path both hash to 98, yet compare as
        // different.
        ___result += (getPath() == null ? 0 : getPath().hashCode());
        ___result += (getVirtualMFADeviceName() == null ? 0 : getVirtualMFADeviceName().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CreateVirtualMFADeviceRequest) {
            return compareTo((CreateVirtualMFADeviceRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final CreateVirtualMFADeviceRequest other) {
        // A null argument gives -1 instead of an exception.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // Path decides first; device name only breaks ties between equal or both-null paths.
        if ((result = compareField(getPath(), other.getPath())) != 0) {
            return result;
        }
        if ((result = compareField(getVirtualMFADeviceName(), other.getVirtualMFADeviceName())) != 0) {
            return result;
        }
        return 0;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareField(final Object thisValue, final Object thatValue) {
        // Identity and two nulls give 0, a lone null sorts first, and strings use
        // String.compareTo.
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
