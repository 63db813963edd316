/*
 * Carries a server certificate as its metadata object plus the certificate body and an optional
 * chain text, with value equality, hashing and ordering built over those three fields. equals goes
 * through compareTo, and compareTo hands each field to compareField. For the metadata,
 * compareField defers to ServerCertificateMetadata's own field-by-field compareTo.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>The ServerCertificate data type contains information about a server certificate.</p>")
@Shape
@XmlName("ServerCertificate")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class ServerCertificate implements Comparable<ServerCertificate> {

    private ServerCertificateMetadata serverCertificateMetadata;

    private String certificateBody;

    private String certificateChain;

    @Required
    public ServerCertificateMetadata getServerCertificateMetadata() {
        return this.serverCertificateMetadata;
    }

    public void setServerCertificateMetadata(final ServerCertificateMetadata serverCertificateMetadata) {
        this.serverCertificateMetadata = serverCertificateMetadata;
    }

    @Required
    public String getCertificateBody() {
        return this.certificateBody;
    }

    public void setCertificateBody(final String certificateBody) {
        this.certificateBody = certificateBody;
    }

    public String getCertificateChain() {
        return this.certificateChain;
    }

    public void setCertificateChain(final String certificateChain) {
        this.certificateChain = certificateChain;
    }

    /**
     * Sum of 1 and the three field hashes, with 0 for null; the metadata contributes its own
     * summed hash.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getServerCertificateMetadata() == null ? 0 : getServerCertificateMetadata().hashCode());
        ___result += (getCertificateBody() == null ? 0 : getCertificateBody().hashCode());
        ___result += (getCertificateChain() == null ? 0 : getCertificateChain().hashCode());
        return ___result;
    }

    /**
     * Delegates to compareTo, so two instances holding separate but field-equal metadata objects
     * are still equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ServerCertificate) {
            return compareTo((ServerCertificate)obj) == 0;
        }
        return false;
    }

    /**
     * Metadata is compared first and settles the order whenever it differs; only then are the body
     * and chain compared as strings. For example, a certificate without a chain (null) sorts
     * before an otherwise identical one that has a chain.
     */
    @Override
    public int compareTo(final ServerCertificate other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        if ((result = compareField(getServerCertificateMetadata(), other.getServerCertificateMetadata())) != 0) {
            return result;
        }
        if ((result = compareField(getCertificateBody(), other.getCertificateBody())) != 0) {
            return result;
        }
        if ((result = compareField(getCertificateChain(), other.getCertificateChain())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * ServerCertificateMetadata and String are both Comparable, so the hash-code fallback on the
     * last line is not reached for this class's fields.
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
