/*
 * Request bean naming a server certificate and optionally a new path and new name for it, mapped
 * to the IAM 2010-07-15 XML namespace. Only the current name's getter carries @Required, so either
 * new value may be left null. Ordering, equality and hashing all use the three strings, with the
 * current name compared first.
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
@XmlName("UpdateServerCertificateRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-07-15/")
@Wrapper
public class UpdateServerCertificateRequest implements Comparable<UpdateServerCertificateRequest> {

    private String serverCertificateName;

    /**
     * Optional. A request that leaves it null sorts before one that sets it, when the current
     * names match.
     */
    private String newPath;

    private String newServerCertificateName;

    @Required
    public String getServerCertificateName() {
        return this.serverCertificateName;
    }

    public void setServerCertificateName(final String serverCertificateName) {
        this.serverCertificateName = serverCertificateName;
    }

    public String getNewPath() {
        return this.newPath;
    }

    public void setNewPath(final String newPath) {
        this.newPath = newPath;
    }

    /**
     * Optional, like the new path. Two requests that leave both new values null are equal if their
     * current names are.
     */
    public String getNewServerCertificateName() {
        return this.newServerCertificateName;
    }

    public void setNewServerCertificateName(final String newServerCertificateName) {
        this.newServerCertificateName = newServerCertificateName;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // Seeded at 1, with a null field adding 0. A request with only the name "c" set hashes to
        // 1 + 99 = 100.
        ___result += (getServerCertificateName() == null ? 0 : getServerCertificateName().hashCode());
        ___result += (getNewPath() == null ? 0 : getNewPath().hashCode());
        ___result += (getNewServerCertificateName() == null ? 0 : getNewServerCertificateName().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Other classes never compare equal, even with matching strings.
        if (obj instanceof UpdateServerCertificateRequest) {
            return compareTo((UpdateServerCertificateRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final UpdateServerCertificateRequest other) {
        // A null argument returns -1.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // The current name is the primary key, then the new path, then the new name.
        if ((result = compareField(getServerCertificateName(), other.getServerCertificateName())) != 0) {
            return result;
        }
        if ((result = compareField(getNewPath(), other.getNewPath())) != 0) {
            return result;
        }
        // Reached only when name and path are both equal.
        if ((result = compareField(getNewServerCertificateName(), other.getNewServerCertificateName())) != 0) {
            return result;
        }
        return 0;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareField(final Object thisValue, final Object thatValue) {
        // The same reference, or two nulls, short-circuits to 0.
        if (thisValue == thatValue) {
            return 0;
        }
        // null sorts first in either argument position.
        if (thisValue == null) {
            return -1;
        }
        if (thatValue == null) {
            return 1;
        }
        // String.compareTo decides here, for example "a" against "c" gives -2.
        if (thisValue instanceof Comparable) {
            return ((Comparable)thisValue).compareTo(thatValue);
        }
        // Not used by this class's String fields; non-Comparable values compare by equals, then by
        // hashCode.
        return thisValue.equals(thatValue) ? 0 : Integer.compare(thisValue.hashCode(), thatValue.hashCode());
    }
}
