/*
 * Describes one MFA device by owning user name, serial number and enable date, and supports
 * value-based equality, hashing and ordering. compareTo compares user name, then serial number,
 * then enable date through compareField, returning the first non-zero result. equals returns true
 * only when compareTo gives 0, and hashCode sums the three field hashes.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Date;

@Documentation("<p>The MFADevice data type contains information about an MFA device.</p>")
@Shape
@XmlName("MFADevice")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class MFADevice implements Comparable<MFADevice> {

    /**
     * All three fields are marked required by their getters, yet each setter accepts null and
     * nothing here checks.
     */
    private String userName;

    private String serialNumber;

    private Date enableDate;

    @Required
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    @Required
    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Required
    public Date getEnableDate() {
        return this.enableDate;
    }

    public void setEnableDate(final Date enableDate) {
        this.enableDate = enableDate;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // The sum is order-independent, so swapping the user name and serial number strings
        // between two devices leaves the hash unchanged even though equals then reports false.
        ___result += (getUserName() == null ? 0 : getUserName().hashCode());
        ___result += (getSerialNumber() == null ? 0 : getSerialNumber().hashCode());
        ___result += (getEnableDate() == null ? 0 : getEnableDate().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MFADevice) {
            return compareTo((MFADevice)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final MFADevice other) {
        // A null device yields -1 rather than an exception.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // User name is the primary sort key, so all devices of one user sort together, ordered
        // within that user by serial number.
        if ((result = compareField(getUserName(), other.getUserName())) != 0) {
            return result;
        }
        if ((result = compareField(getSerialNumber(), other.getSerialNumber())) != 0) {
            return result;
        }
        // Date is Comparable, so the enable date orders by time; it only matters when the user
        // name and serial number both match.
        if ((result = compareField(getEnableDate(), other.getEnableDate())) != 0) {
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
