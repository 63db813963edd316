/*
 * Holds a user name, a device serial number and two authentication code strings as one request,
 * with value-based equality, hashing and ordering. compareTo checks the four fields in declaration
 * order, user name, serial, first code, second code, and returns at the first difference. equals
 * is true only when all four compare as zero, and hashCode sums their hashes, so any one field
 * change alters equality.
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
@XmlName("ResyncMFADeviceRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class ResyncMFADeviceRequest implements Comparable<ResyncMFADeviceRequest> {

    /**
     * All four fields are marked required on their getters, yet every setter accepts null without
     * checking.
     */
    private String userName;

    private String serialNumber;

    /**
     * The two codes are separate fields and are compared in a fixed order, so giving the same two
     * values in swapped positions produces a request that is not equal to the original.
     */
    private String authenticationCode1;

    private String authenticationCode2;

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
    public String getAuthenticationCode1() {
        return this.authenticationCode1;
    }

    public void setAuthenticationCode1(final String authenticationCode1) {
        this.authenticationCode1 = authenticationCode1;
    }

    @Required
    public String getAuthenticationCode2() {
        return this.authenticationCode2;
    }

    public void setAuthenticationCode2(final String authenticationCode2) {
        this.authenticationCode2 = authenticationCode2;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getUserName() == null ? 0 : getUserName().hashCode());
        ___result += (getSerialNumber() == null ? 0 : getSerialNumber().hashCode());
        // Because the hashes are added, swapping authenticationCode1 and authenticationCode2
        // leaves the hash unchanged, while equals reports the two requests as different.
        ___result += (getAuthenticationCode1() == null ? 0 : getAuthenticationCode1().hashCode());
        ___result += (getAuthenticationCode2() == null ? 0 : getAuthenticationCode2().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ResyncMFADeviceRequest) {
            return compareTo((ResyncMFADeviceRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final ResyncMFADeviceRequest other) {
        // A null argument sorts this request first with -1.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // User name leads the ordering, then serial number, so requests for the same device of the
        // same user end up next to each other.
        if ((result = compareField(getUserName(), other.getUserName())) != 0) {
            return result;
        }
        if ((result = compareField(getSerialNumber(), other.getSerialNumber())) != 0) {
            return result;
        }
        // Codes compare as strings, lexicographically, not as numbers, so "10" sorts before "9".
        if ((result = compareField(getAuthenticationCode1(), other.getAuthenticationCode1())) != 0) {
            return result;
        }
        // Reached only when the user, serial and first code all match.
        if ((result = compareField(getAuthenticationCode2(), other.getAuthenticationCode2())) != 0) {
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
