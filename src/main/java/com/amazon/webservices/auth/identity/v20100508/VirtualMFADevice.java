/*
 * Holds one virtual MFA device as a mutable bean: a seed and a QR code image as byte buffers, an
 * enable date, a User and a serial number. The annotations on the class and getters declare how it
 * maps to XML and what validation and sensitivity rules apply; the setters themselves check
 * nothing. Hashing, equality and ordering all read the five fields through their getters, and
 * equals is defined as compareTo returning zero, so a new field must be added to all three methods
 * together.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Sensitive;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.nio.ByteBuffer;
import java.util.Date;

@Documentation("<p>The <code>VirtualMFADevice</code> data type contains information about a virtual MFA device.</p>")
@Shape
@XmlName("VirtualMFADevice")
@XmlNamespace("https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class VirtualMFADevice implements Comparable<VirtualMFADevice> {
    /**
     * The setter stores the caller's buffer itself, not a copy. A ByteBuffer's hash and ordering
     * cover only the bytes between position and limit, so reading from this buffer elsewhere
     * changes how the device hashes and sorts.
     */
    private ByteBuffer base32StringSeed;

    private Date enableDate;

    private ByteBuffer qRCodePNG;

    private com.amazon.webservices.auth.identity.v20100508.User user;

    private String serialNumber;

    @Sensitive
    public ByteBuffer getBase32StringSeed() {
        return base32StringSeed;
    }

    public void setBase32StringSeed(ByteBuffer base32StringSeed) {
        this.base32StringSeed = base32StringSeed;
    }

    public Date getEnableDate() {
        return enableDate;
    }

    public void setEnableDate(Date enableDate) {
        this.enableDate = enableDate;
    }

    @Sensitive
    public ByteBuffer getQRCodePNG() {
        return qRCodePNG;
    }

    public void setQRCodePNG(ByteBuffer qRCodePNG) {
        this.qRCodePNG = qRCodePNG;
    }

    @Documentation("<p>The User data type contains information about a user.</p>\n    \n    <p>\n    This data type is used as a response element in the following actions:</p>\n\t<ul>\n      <li><p><a>CreateUser</a></p></li>\n      <li><p><a>GetUser</a></p></li>\n      <li><p><a>ListUsers</a></p></li> \n    </ul>")
    public com.amazon.webservices.auth.identity.v20100508.User getUser() {
        return user;
    }

    public void setUser(
            com.amazon.webservices.auth.identity.v20100508.User user) {
        this.user = user;
    }

    /**
     * The pattern, the 9 to 256 length and the required mark are only declared here.
     * setSerialNumber accepts any string, including null.
     */
    @Pattern("[\\w+=/:,.@-]*")
    @Required
    @MinLength(9)
    @MaxLength(256)
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Starts at 1 and adds each field's hash, with a null field adding 0. A device with every
     * field null therefore hashes to 1. The sum wraps silently on int overflow.
     */
    public int hashCode() {
        int hc = 1;
        hc += (getBase32StringSeed() == null ? 0 : getBase32StringSeed()
                .hashCode());
        hc += (getEnableDate() == null ? 0 : getEnableDate().hashCode());
        hc += (getQRCodePNG() == null ? 0 : getQRCodePNG().hashCode());
        hc += (getUser() == null ? 0 : getUser().hashCode());
        hc += (getSerialNumber() == null ? 0 : getSerialNumber().hashCode());
        return hc;
    }

    /**
     * Returns true for the same object and false for null or any other type. Otherwise two devices
     * are equal exactly when compareTo returns 0, so its field rules decide equality too.
     */
    public boolean equals(Object cmp) {
        if (cmp == this)
            return true;
        if (cmp instanceof VirtualMFADevice) {
            return compareTo((VirtualMFADevice) cmp) == 0;
        }
        return false;
    }

    /**
     * Compares the fields in a fixed order: seed, enable date, QR code, user, serial number. It
     * returns at the first field that differs, so a later field matters only when every earlier
     * one ties. A null argument gives -1. For example, with equal seeds and this device's enable
     * date earlier, the date block returns a negative value and the QR code is never read.
     */
    public int compareTo(VirtualMFADevice cmp) {
        if (cmp == null)
            return -1;
        if (cmp == this)
            return 0;
        VirtualMFADevice cmp_v = cmp;
        int ret = 0;
        {
            Object lhs = getBase32StringSeed();
            Object rhs = cmp_v.getBase32StringSeed();
            // Reference-equal values, including both null, tie and fall through to the next block.
            // Otherwise null sorts first: lhs null gives -1 and rhs null gives 1.
            if (lhs != rhs) {
                if (lhs == null)
                    return -1;
                if (rhs == null)
                    return 1;
                if (lhs instanceof Comparable) {
                    Comparable comparable = (Comparable) lhs;
                    ret = comparable.compareTo(rhs);
                    if (ret != 0)
                        return ret;
                } else if (!lhs.equals(rhs)) {
                    // Reached for a value that is not Comparable and not equal; order then falls
                    // back to hash codes. If the two hashes are the same, the field still counts
                    // as a tie and comparison moves on.
                    int lhc = lhs.hashCode();
                    int rhc = rhs.hashCode();
                    if (lhc < rhc)
                        return -1;
                    if (lhc > rhc)
                        return 1;
                }
            }
        }
        {
            Object lhs = getEnableDate();
            Object rhs = cmp_v.getEnableDate();
            if (lhs != rhs) {
                if (lhs == null)
                    return -1;
                if (rhs == null)
                    return 1;
                if (lhs instanceof Comparable) {
                    Comparable comparable = (Comparable) lhs;
                    ret = comparable.compareTo(rhs);
                    if (ret != 0)
                        return ret;
                } else if (!lhs.equals(rhs)) {
                    int lhc = lhs.hashCode();
                    int rhc = rhs.hashCode();
                    if (lhc < rhc)
                        return -1;
                    if (lhc > rhc)
                        return 1;
                }
            }
        }
        {
            Object lhs = getQRCodePNG();
            Object rhs = cmp_v.getQRCodePNG();
            if (lhs != rhs) {
                if (lhs == null)
                    return -1;
                if (rhs == null)
                    return 1;
                if (lhs instanceof Comparable) {
                    Comparable comparable = (Comparable) lhs;
                    ret = comparable.compareTo(rhs);
                    if (ret != 0)
                        return ret;
                } else if (!lhs.equals(rhs)) {
                    int lhc = lhs.hashCode();
                    int rhc = rhs.hashCode();
                    if (lhc < rhc)
                        return -1;
                    if (lhc > rhc)
                        return 1;
                }
            }
        }
        {
            // This block orders users with User's own compareTo if it implements Comparable, and
            // by hash code otherwise.
            Object lhs = getUser();
            Object rhs = cmp_v.getUser();
            if (lhs != rhs) {
                if (lhs == null)
                    return -1;
                if (rhs == null)
                    return 1;
                if (lhs instanceof Comparable) {
                    Comparable comparable = (Comparable) lhs;
                    ret = comparable.compareTo(rhs);
                    if (ret != 0)
                        return ret;
                } else if (!lhs.equals(rhs)) {
                    int lhc = lhs.hashCode();
                    int rhc = rhs.hashCode();
                    if (lhc < rhc)
                        return -1;
                    if (lhc > rhc)
                        return 1;
                }
            }
        }
        {
            Object lhs = getSerialNumber();
            Object rhs = cmp_v.getSerialNumber();
            if (lhs != rhs) {
                if (lhs == null)
                    return -1;
                if (rhs == null)
                    return 1;
                if (lhs instanceof Comparable) {
                    Comparable comparable = (Comparable) lhs;
                    ret = comparable.compareTo(rhs);
                    if (ret != 0)
                        return ret;
                } else if (!lhs.equals(rhs)) {
                    int lhc = lhs.hashCode();
                    int rhc = rhs.hashCode();
                    if (lhc < rhc)
                        return -1;
                    if (lhc > rhc)
                        return 1;
                }
            }
        }
        // Reached only when every block tied, so ret is 0 here.
        return ret;
    }
}
