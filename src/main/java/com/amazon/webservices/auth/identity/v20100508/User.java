/*
 * Describes a user through path, userName, userId, arn and createDate, each marked Required, in a
 * mutable bean annotated for XML mapping. Ordering runs over those five fields in that order, with
 * path first, so sorting users groups them by path before name. equals reuses compareTo, and
 * hashCode sums the five hashes.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Date;

@Documentation("<p>The User data type contains information about a user.</p>")
@Shape
@XmlName("User")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class User implements Comparable<User> {

    private String path;

    private String userName;

    private String userId;

    private String arn;

    /**
     * The setter keeps the caller's Date reference, so later changes to that Date object alter
     * this user's hash and ordering.
     */
    private Date createDate;

    @Required
    public String getPath() {
        return this.path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    @Required
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    @Required
    public String getUserId() {
        return this.userId;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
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

    /**
     * Date's hash is derived from its millisecond time, so two Dates for the same instant add the
     * same amount to this sum.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getPath() == null ? 0 : getPath().hashCode());
        ___result += (getUserName() == null ? 0 : getUserName().hashCode());
        ___result += (getUserId() == null ? 0 : getUserId().hashCode());
        ___result += (getArn() == null ? 0 : getArn().hashCode());
        ___result += (getCreateDate() == null ? 0 : getCreateDate().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof User) {
            return compareTo((User)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final User other) {
        // Returns -1 for null, so this user is ordered before a null argument.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // Users with paths "/a/" and "/b/" order by path alone; the name and later fields matter
        // only once the paths tie.
        if ((result = compareField(getPath(), other.getPath())) != 0) {
            return result;
        }
        if ((result = compareField(getUserName(), other.getUserName())) != 0) {
            return result;
        }
        if ((result = compareField(getUserId(), other.getUserId())) != 0) {
            return result;
        }
        if ((result = compareField(getArn(), other.getArn())) != 0) {
            return result;
        }
        // Reached only when the four strings tie; Date's natural order compares millisecond
        // values, so the earlier createDate sorts first.
        if ((result = compareField(getCreateDate(), other.getCreateDate())) != 0) {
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
        // String and Date both implement Comparable, so for this class every pair of non-null,
        // non-identical values is decided here.
        if (thisValue instanceof Comparable) {
            return ((Comparable)thisValue).compareTo(thatValue);
        }
        return thisValue.equals(thatValue) ? 0 : Integer.compare(thisValue.hashCode(), thatValue.hashCode());
    }
}
