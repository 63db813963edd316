/*
 * Response bean wrapping the single SSHPublicKey returned after an upload, mapped to the IAM
 * 2010-07-15 XML namespace. Its compareTo, equals and hashCode delegate to the wrapped key, so two
 * responses are equal when their keys match field by field.
 */
package com.amazon.webservices.auth.identity.v20100715;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>Contains the result of a successful invocation of the <a>UploadSSHPublicKey</a> action.</p>")
@Shape
@XmlName("UploadSSHPublicKeyResponse")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-07-15/")
@Wrapper
public class UploadSSHPublicKeyResponse implements Comparable<UploadSSHPublicKeyResponse> {

    /**
     * Held by reference, so later changes to the key change this response's hash and ordering.
     */
    private SSHPublicKey sSHPublicKey;

    @Required
    public SSHPublicKey getSSHPublicKey() {
        return this.sSHPublicKey;
    }

    public void setSSHPublicKey(final SSHPublicKey sSHPublicKey) {
        this.sSHPublicKey = sSHPublicKey;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // Adds the key's own hash to 1. A response with no key hashes to 1.
        ___result += (getSSHPublicKey() == null ? 0 : getSSHPublicKey().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof UploadSSHPublicKeyResponse) {
            // Equal when the wrapped keys compare equal, or when both are null.
            return compareTo((UploadSSHPublicKeyResponse)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final UploadSSHPublicKeyResponse other) {
        // A null argument returns -1.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // SSHPublicKey is Comparable, so this defers to its field-by-field ordering, starting with
        // userName.
        if ((result = compareField(getSSHPublicKey(), other.getSSHPublicKey())) != 0) {
            return result;
        }
        return 0;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareField(final Object thisValue, final Object thatValue) {
        // Both keys null, or the same instance, gives 0.
        if (thisValue == thatValue) {
            return 0;
        }
        // A response without a key sorts before one with a key.
        if (thisValue == null) {
            return -1;
        }
        if (thatValue == null) {
            return 1;
        }
        // SSHPublicKey values take this branch.
        if (thisValue instanceof Comparable) {
            return ((Comparable)thisValue).compareTo(thatValue);
        }
        // Only non-Comparable values get here; they compare by equals, then by hashCode.
        return thisValue.equals(thatValue) ? 0 : Integer.compare(thisValue.hashCode(), thatValue.hashCode());
    }
}
