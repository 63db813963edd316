/*
 * Returns a stored server certificate's name, body, chain and private key to an admin caller.
 * Equality is defined as compareTo returning 0. compareTo walks the fields in the order name,
 * body, chain, key and returns at the first difference. hashCode adds every field's hash, so any
 * change to any field changes equality.
 */
package com.amazon.webservices.auth.identitymanagementadmin;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>Contains the result of a successful invocation of the <a>GetServerCertificateWithPK</a> action.</p>")
@Shape
@XmlName("GetServerCertificateWithPKResponse")
@XmlNamespace(value="https://iam.amazonaws.com/doc/admin/")
@Wrapper
public class GetServerCertificateWithPKResponse implements Comparable<GetServerCertificateWithPKResponse> {

    private String serverCertificateName;

    private String certificateBody;

    private String certificateChain;

    /**
     * The private key is held as a plain String and takes part in equals, compareTo and hashCode
     * like any other field.
     */
    private String privateKey;

    @Required
    public String getServerCertificateName() {
        return this.serverCertificateName;
    }

    public void setServerCertificateName(final String serverCertificateName) {
        this.serverCertificateName = serverCertificateName;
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

    @Required
    public String getPrivateKey() {
        return this.privateKey;
    }

    public void setPrivateKey(final String privateKey) {
        this.privateKey = privateKey;
    }

    @Override
    public int hashCode() {
        // Sums the field hashes starting from 1; with name "a", body "b" and the rest null the
        // hash is 1 + 97 + 98 = 196.
        int ___result = 1;
        ___result += (getServerCertificateName() == null ? 0 : getServerCertificateName().hashCode());
        ___result += (getCertificateBody() == null ? 0 : getCertificateBody().hashCode());
        ___result += (getCertificateChain() == null ? 0 : getCertificateChain().hashCode());
        ___result += (getPrivateKey() == null ? 0 : getPrivateKey().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof GetServerCertificateWithPKResponse) {
            return compareTo((GetServerCertificateWithPKResponse)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final GetServerCertificateWithPKResponse other) {
        // A null argument gives -1, and the same reference gives 0 without touching the fields.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        if ((result = compareField(getServerCertificateName(), other.getServerCertificateName())) != 0) {
            return result;
        }
        if ((result = compareField(getCertificateBody(), other.getCertificateBody())) != 0) {
            return result;
        }
        // The chain is compared before the private key, so two responses that differ in both are
        // ordered by chain.
        if ((result = compareField(getCertificateChain(), other.getCertificateChain())) != 0) {
            return result;
        }
        if ((result = compareField(getPrivateKey(), other.getPrivateKey())) != 0) {
            return result;
        }
        return 0;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareField(final Object thisValue, final Object thatValue) {
        // Identity or both null gives 0; a null only on this side gives -1 and a null only on the
        // other side gives 1, e.g. compareField("x", null) is 1.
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
