/*
 * Carries a required certificate body and an optional user name in a mutable bean annotated for
 * XML mapping. compareTo orders by user name, then by body. equals is true exactly when that
 * yields 0, and hashCode sums the two string hashes, so equal requests share a hash.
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
@XmlName("UploadSigningCertificateRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class UploadSigningCertificateRequest implements Comparable<UploadSigningCertificateRequest> {

    private String userName;

    private String certificateBody;

    /**
     * Not marked Required; a null user name compares less than any given name.
     */
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    @Required
    public String getCertificateBody() {
        return this.certificateBody;
    }

    public void setCertificateBody(final String certificateBody) {
        this.certificateBody = certificateBody;
    }

    /**
     * Nulls add nothing, so a request with only body "c" (99) set hashes to 100.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getUserName() == null ? 0 : getUserName().hashCode());
        ___result += (getCertificateBody() == null ? 0 : getCertificateBody().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other type, or null, makes equals return false.
        if (obj instanceof UploadSigningCertificateRequest) {
            return compareTo((UploadSigningCertificateRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final UploadSigningCertificateRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // The user name goes first: names "a" and "b" give a negative result even when the bodies
        // match, and the body is consulted only when the names tie.
        if ((result = compareField(getUserName(), other.getUserName())) != 0) {
            return result;
        }
        if ((result = compareField(getCertificateBody(), other.getCertificateBody())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Treats identical references as equal and puts null first. Otherwise it defers to the value's
     * natural order, which for these String fields is lexicographic.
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
