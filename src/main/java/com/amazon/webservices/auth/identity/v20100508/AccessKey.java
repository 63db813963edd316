/*
 * Stores one access key's user name, key id, status, secret and creation date in mutable fields,
 * with equals, hashCode and compareTo all built from those five values.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Date;

@Documentation("<p>The AccessKey data type contains information about an access key.</p>")
@Shape
@XmlName("AccessKey")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class AccessKey implements Comparable<AccessKey> {

    private String userName;

    private String accessKeyId;

    private String status;

    private String secretAccessKey;

    private Date createDate;

    @Required
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    @Required
    public String getAccessKeyId() {
        return this.accessKeyId;
    }

    public void setAccessKeyId(final String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    @Required
    public String getStatus() {
        return this.status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    @Required
    public String getSecretAccessKey() {
        return this.secretAccessKey;
    }

    public void setSecretAccessKey(final String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public Date getCreateDate() {
        return this.createDate;
    }

    /**
     * The Date reference is kept rather than copied, so changing that Date afterwards changes this
     * object's hash and ordering.
     */
    public void setCreateDate(final Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public int hashCode() {
        // Adds each field's hash to a start of 1, with null adding 0 and overflow wrapping; a key
        // with only userName "a" set hashes to 1 + 97 = 98.
        int ___result = 1;
        ___result += (getUserName() == null ? 0 : getUserName().hashCode());
        ___result += (getAccessKeyId() == null ? 0 : getAccessKeyId().hashCode());
        ___result += (getStatus() == null ? 0 : getStatus().hashCode());
        ___result += (getSecretAccessKey() == null ? 0 : getSecretAccessKey().hashCode());
        ___result += (getCreateDate() == null ? 0 : getCreateDate().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AccessKey) {
            // Equality means compareTo returns 0, which keeps equals consistent with the ordering.
            return compareTo((AccessKey)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final AccessKey other) {
        // A null argument gets -1, so this object ranks before null rather than the call throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // Fields are checked in declaration order and the first nonzero result wins; userName "a"
        // against "b" returns -1 without reading the later fields.
        if ((result = compareField(getUserName(), other.getUserName())) != 0) {
            return result;
        }
        if ((result = compareField(getAccessKeyId(), other.getAccessKeyId())) != 0) {
            return result;
        }
        if ((result = compareField(getStatus(), other.getStatus())) != 0) {
            return result;
        }
        if ((result = compareField(getSecretAccessKey(), other.getSecretAccessKey())) != 0) {
            return result;
        }
        // Dates compare by their millisecond time through Date's own compareTo.
        if ((result = compareField(getCreateDate(), other.getCreateDate())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Puts null before any non-null value, delegates to compareTo when the first value is
     * Comparable, such as String or Date, and otherwise returns 0 for equal values or orders by
     * hash code.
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
