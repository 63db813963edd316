/*
 * Holds a user name and the date that user's login profile was created, with value-based equality,
 * hashing and ordering. compareTo checks the user name first and the creation date second,
 * returning the first non-zero result. equals is true exactly when compareTo gives 0, and hashCode
 * sums the hashes of the same two fields.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Date;

@Documentation("<p>The LoginProfile data type contains the user name and password create date for a user.</p>")
@Shape
@XmlName("LoginProfile")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class LoginProfile implements Comparable<LoginProfile> {

    /**
     * Marked required by its getter, but setUserName stores null or any string without checking.
     */
    private String userName;

    /**
     * The Date reference is kept as given, so changing that Date later also changes this profile's
     * hash and ordering.
     */
    private Date createDate;

    @Required
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    @Required
    public Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(final Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // Null fields add 0, so a profile with both fields null hashes to 1.
        ___result += (getUserName() == null ? 0 : getUserName().hashCode());
        ___result += (getCreateDate() == null ? 0 : getCreateDate().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LoginProfile) {
            return compareTo((LoginProfile)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final LoginProfile other) {
        // Returns -1 for a null argument so that comparing never throws on it.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // Strings compare lexicographically, so a profile for "alice" sorts before one for "bob"
        // whatever their dates.
        if ((result = compareField(getUserName(), other.getUserName())) != 0) {
            return result;
        }
        // Dates compare by their millisecond time, so the earlier creation date sorts first when
        // the names tie.
        if ((result = compareField(getCreateDate(), other.getCreateDate())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Nulls sort first and Comparable values use natural order; any other unequal values are
     * ordered by hash code.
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
