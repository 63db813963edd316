/*
 * Groups a user name, a policy name and a policy document into one request, with value-based
 * equality, hashing and ordering. compareTo compares user name, policy name and document in that
 * order through compareField, returning at the first non-zero result. equals is true exactly when
 * compareTo gives 0, and hashCode sums the three field hashes.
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
@XmlName("PutUserPolicyRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class PutUserPolicyRequest implements Comparable<PutUserPolicyRequest> {

    /**
     * All three fields are marked required on their getters, but the setters store null without
     * checking.
     */
    private String userName;

    private String policyName;

    /**
     * Stored as raw text; no parsing or validation happens in this class.
     */
    private String policyDocument;

    @Required
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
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

    @Override
    public int hashCode() {
        int ___result = 1;
        // Starting from 1, each non-null string adds its hash, so a request with only userName "a"
        // set gives 1 + 97 = 98.
        ___result += (getUserName() == null ? 0 : getUserName().hashCode());
        ___result += (getPolicyName() == null ? 0 : getPolicyName().hashCode());
        ___result += (getPolicyDocument() == null ? 0 : getPolicyDocument().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PutUserPolicyRequest) {
            return compareTo((PutUserPolicyRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final PutUserPolicyRequest other) {
        // Yields -1 for null so that comparing against a missing request does not throw.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // User name is compared first, so every request for one user sorts together, then by
        // policy name.
        if ((result = compareField(getUserName(), other.getUserName())) != 0) {
            return result;
        }
        if ((result = compareField(getPolicyName(), other.getPolicyName())) != 0) {
            return result;
        }
        // Reached only when user and policy names match, so the document text alone decides the
        // order.
        if ((result = compareField(getPolicyDocument(), other.getPolicyDocument())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Identical references or two nulls give 0, and a null sorts before any value. Comparable
     * values use natural order, and other values give 0 when equal and otherwise compare by hash
     * code.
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
