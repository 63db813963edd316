/*
 * Bundles the inputs for a server certificate upload as strings in a mutable bean annotated for
 * XML mapping: an optional path, the certificate name, the certificate body, the private key and
 * an optional chain. Equality and ordering walk these five fields in declaration order through
 * compareField, and hashCode sums their hashes, so the private key text takes part in all three.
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
@XmlName("UploadServerCertificateRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class UploadServerCertificateRequest implements Comparable<UploadServerCertificateRequest> {

    /**
     * Optional, but compared first, so it decides ordering ahead of the certificate name.
     */
    private String path;

    private String serverCertificateName;

    private String certificateBody;

    private String privateKey;

    private String certificateChain;

    public String getPath() {
        return this.path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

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

    /**
     * Held as plain text in this bean and included in hashCode, equals and compareTo like every
     * other field.
     */
    @Required
    public String getPrivateKey() {
        return this.privateKey;
    }

    public void setPrivateKey(final String privateKey) {
        this.privateKey = privateKey;
    }

    public String getCertificateChain() {
        return this.certificateChain;
    }

    public void setCertificateChain(final String certificateChain) {
        this.certificateChain = certificateChain;
    }

    /**
     * Sums five hashes onto 1, with nulls adding 0; with only serverCertificateName "n" (hash 110)
     * set it returns 111. Because the values are summed, moving a string from one field to another
     * leaves the hash unchanged.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getPath() == null ? 0 : getPath().hashCode());
        ___result += (getServerCertificateName() == null ? 0 : getServerCertificateName().hashCode());
        ___result += (getCertificateBody() == null ? 0 : getCertificateBody().hashCode());
        ___result += (getPrivateKey() == null ? 0 : getPrivateKey().hashCode());
        ___result += (getCertificateChain() == null ? 0 : getCertificateChain().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof UploadServerCertificateRequest) {
            return compareTo((UploadServerCertificateRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final UploadServerCertificateRequest other) {
        // Returns -1 for a null argument instead of failing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // Walks path, name, body, key, then chain. For example, paths "/a" and "/b" order two
        // requests negatively even if every later field differs.
        if ((result = compareField(getPath(), other.getPath())) != 0) {
            return result;
        }
        if ((result = compareField(getServerCertificateName(), other.getServerCertificateName())) != 0) {
            return result;
        }
        if ((result = compareField(getCertificateBody(), other.getCertificateBody())) != 0) {
            return result;
        }
        if ((result = compareField(getPrivateKey(), other.getPrivateKey())) != 0) {
            return result;
        }
        // The chain decides only when the first four fields tie; a null chain sorts before any
        // supplied chain.
        if ((result = compareField(getCertificateChain(), other.getCertificateChain())) != 0) {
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
        // Raw cast: for these String fields it calls String.compareTo, the lexicographic order by
        // UTF-16 code units.
        if (thisValue instanceof Comparable) {
            return ((Comparable)thisValue).compareTo(thatValue);
        }
        return thisValue.equals(thatValue) ? 0 : Integer.compare(thisValue.hashCode(), thatValue.hashCode());
    }
}
