/*
 * Carries the three inputs for attaching a named policy document to a role: the role name, the
 * policy name and the document text. equals delegates to compareTo, which checks roleName, then
 * policyName, then policyDocument and returns at the first difference. hashCode sums the same
 * fields' hashes on a base of 1, so equal requests hash alike.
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
@XmlName("PutRolePolicyRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-07-15/")
@Wrapper
public class PutRolePolicyRequest implements Comparable<PutRolePolicyRequest> {

    private String roleName;

    private String policyName;

    /**
     * The document is held and compared as a plain string, so two documents that differ only in
     * whitespace are unequal.
     */
    private String policyDocument;

    @Required
    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(final String roleName) {
        this.roleName = roleName;
    }

    @Required
    public String getPolicyName() {
        return this.policyName;
    }

    public void setPolicyName(final String policyName) {
        this.policyName = policyName;
    }

    @Required
    public String getPolicyDocument() {
        return this.policyDocument;
    }

    public void setPolicyDocument(final String policyDocument) {
        this.policyDocument = policyDocument;
    }

    /**
     * Base 1 plus each non-null field's hash; a request with nothing set hashes to 1. String
     * hashes are cached after the first call, so hashing a long document repeatedly costs little.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getRoleName() == null ? 0 : getRoleName().hashCode());
        ___result += (getPolicyName() == null ? 0 : getPolicyName().hashCode());
        ___result += (getPolicyDocument() == null ? 0 : getPolicyDocument().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PutRolePolicyRequest) {
            return compareTo((PutRolePolicyRequest)obj) == 0;
        }
        return false;
    }

    /**
     * A null argument returns -1. Requests for the same role are ordered by policy name, and the
     * document text is compared only when both names match.
     */
    @Override
    public int compareTo(final PutRolePolicyRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        if ((result = compareField(getRoleName(), other.getRoleName())) != 0) {
            return result;
        }
        if ((result = compareField(getPolicyName(), other.getPolicyName())) != 0) {
            return result;
        }
        if ((result = compareField(getPolicyDocument(), other.getPolicyDocument())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Identical references and two nulls give 0, and a single null orders first. All three fields
     * are Strings, so they take the Comparable path and compare lexicographically, for example
     * "Admin" before "ReadOnly".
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
