/*
 * Holds a certificate id and a status, both marked Required, plus an unmarked user name, in a
 * mutable bean annotated for XML mapping. compareTo is the single source of equality: equals
 * returns true exactly when compareTo yields 0. hashCode sums the same three String fields, so
 * instances that compare equal also hash alike.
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
@XmlName("UpdateSigningCertificateRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class UpdateSigningCertificateRequest implements Comparable<UpdateSigningCertificateRequest> {

    private String userName;

    private String certificateId;

    private String status;

    /**
     * Not marked Required, unlike the other two getters, yet it is compared first in both ordering
     * and equality.
     */
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    @Required
    public String getCertificateId() {
        return this.certificateId;
    }

    public void setCertificateId(final String certificateId) {
        this.certificateId = certificateId;
    }

    @Required
    public String getStatus() {
        return this.status;
    }

    /**
     * Stores the string as given; no check limits it to particular status values.
     */
    public void setStatus(final String status) {
        this.status = status;
    }

    /**
     * Each null field adds 0, so an instance with only certificateId "x" (hash 120) set hashes to
     * 121.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getUserName() == null ? 0 : getUserName().hashCode());
        ___result += (getCertificateId() == null ? 0 : getCertificateId().hashCode());
        ___result += (getStatus() == null ? 0 : getStatus().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof UpdateSigningCertificateRequest) {
            return compareTo((UpdateSigningCertificateRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final UpdateSigningCertificateRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // userName is compared before certificateId, so when one user name is null and the other
        // is not, that alone decides the order: the null one is less (-1).
        if ((result = compareField(getUserName(), other.getUserName())) != 0) {
            return result;
        }
        if ((result = compareField(getCertificateId(), other.getCertificateId())) != 0) {
            return result;
        }
        if ((result = compareField(getStatus(), other.getStatus())) != 0) {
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
        // String implements Comparable, so for these fields this branch always decides when both
        // values are non-null and distinct.
        if (thisValue instanceof Comparable) {
            return ((Comparable)thisValue).compareTo(thatValue);
        }
        return thisValue.equals(thatValue) ? 0 : Integer.compare(thisValue.hashCode(), thatValue.hashCode());
    }
}
