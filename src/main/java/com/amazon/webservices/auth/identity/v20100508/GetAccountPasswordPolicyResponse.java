/*
 * Response bean wrapping one PasswordPolicy value, marked @Required, with XML name and namespace
 * annotations. hashCode, equals and compareTo all work on that one field. equals is compareTo
 * returning 0, so how two responses compare depends on how PasswordPolicy implements Comparable,
 * equals and hashCode. compareField chooses among these according to the value's runtime type.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("<p>Contains the result of a successful invocation of the <a>GetAccountPasswordPolicy</a> action.</p>")
@Shape
@XmlName("GetAccountPasswordPolicyResponse")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class GetAccountPasswordPolicyResponse implements Comparable<GetAccountPasswordPolicyResponse> {

    private PasswordPolicy passwordPolicy;

    @Required
    public PasswordPolicy getPasswordPolicy() {
        return this.passwordPolicy;
    }

    /**
     * Stores the given reference; if that PasswordPolicy is changed afterwards, this response's
     * hash and comparisons change with it.
     */
    public void setPasswordPolicy(final PasswordPolicy passwordPolicy) {
        this.passwordPolicy = passwordPolicy;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // Delegates to PasswordPolicy.hashCode and adds the seed 1; an unset policy hashes to 1.
        ___result += (getPasswordPolicy() == null ? 0 : getPasswordPolicy().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof GetAccountPasswordPolicyResponse) {
            return compareTo((GetAccountPasswordPolicyResponse)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final GetAccountPasswordPolicyResponse other) {
        // A null argument gives -1 instead of an exception.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // The single field decides the whole ordering; an unset policy sorts before a set one.
        if ((result = compareField(getPasswordPolicy(), other.getPasswordPolicy())) != 0) {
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
        // Taken only if the PasswordPolicy value implements Comparable; otherwise the next line
        // decides.
        if (thisValue instanceof Comparable) {
            return ((Comparable)thisValue).compareTo(thatValue);
        }
        // Policies that are equal compare as 0; unequal ones are ordered by hash code, which is
        // consistent between calls but unrelated to their contents.
        return thisValue.equals(thatValue) ? 0 : Integer.compare(thisValue.hashCode(), thatValue.hashCode());
    }
}
