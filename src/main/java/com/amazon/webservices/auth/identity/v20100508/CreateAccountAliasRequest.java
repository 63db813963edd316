/*
 * Carries one account alias string and derives equals, hashCode and compareTo from it.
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
@XmlName("CreateAccountAliasRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class CreateAccountAliasRequest implements Comparable<CreateAccountAliasRequest> {

    private String accountAlias;

    @Required
    public String getAccountAlias() {
        return this.accountAlias;
    }

    public void setAccountAlias(final String accountAlias) {
        this.accountAlias = accountAlias;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // Hash is 1 plus the alias hash, or 1 when the alias is null; alias "a" gives 98.
        ___result += (getAccountAlias() == null ? 0 : getAccountAlias().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CreateAccountAliasRequest) {
            // Equality is defined by compareTo returning 0.
            return compareTo((CreateAccountAliasRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final CreateAccountAliasRequest other) {
        // Returns -1 for a null argument rather than throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // Aliases compare by String order, with a null alias before any set alias; e.g. "a"
        // against "b" gives -1.
        if ((result = compareField(getAccountAlias(), other.getAccountAlias())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Null ranks lowest; a Comparable value uses its own compareTo, otherwise equals and then hash
     * code order decide.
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
