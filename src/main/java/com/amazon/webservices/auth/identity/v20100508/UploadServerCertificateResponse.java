/*
 * Holds a single ServerCertificateMetadata value in a mutable bean annotated for XML mapping. With
 * only one field, hashCode, equals and compareTo reduce to that field's own hash and to its
 * comparison through compareField. How two metadata values compare therefore depends on whether
 * ServerCertificateMetadata implements Comparable.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>Contains the result of a successful invocation of the <a>UploadServerCertificate</a> action.</p>")
@Shape
@XmlName("UploadServerCertificateResponse")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class UploadServerCertificateResponse implements Comparable<UploadServerCertificateResponse> {

    /**
     * Not marked Required; the field may be null, which hashes to 0 and sorts first.
     */
    private ServerCertificateMetadata serverCertificateMetadata;

    public ServerCertificateMetadata getServerCertificateMetadata() {
        return this.serverCertificateMetadata;
    }

    public void setServerCertificateMetadata(final ServerCertificateMetadata serverCertificateMetadata) {
        this.serverCertificateMetadata = serverCertificateMetadata;
    }

    /**
     * The result is 1 plus the metadata's hash, or 1 when the metadata is null.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getServerCertificateMetadata() == null ? 0 : getServerCertificateMetadata().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof UploadServerCertificateResponse) {
            return compareTo((UploadServerCertificateResponse)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final UploadServerCertificateResponse other) {
        // compareTo(null) returns -1 rather than throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // Two instances holding the same metadata reference compare as 0 through the identity
        // check in compareField, without calling any of the metadata's own methods.
        if ((result = compareField(getServerCertificateMetadata(), other.getServerCertificateMetadata())) != 0) {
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
        // If the metadata type is Comparable its natural order is used; otherwise equal values
        // give 0 and unequal ones are ordered by hash code.
        if (thisValue instanceof Comparable) {
            return ((Comparable)thisValue).compareTo(thatValue);
        }
        return thisValue.equals(thatValue) ? 0 : Integer.compare(thisValue.hashCode(), thatValue.hashCode());
    }
}
