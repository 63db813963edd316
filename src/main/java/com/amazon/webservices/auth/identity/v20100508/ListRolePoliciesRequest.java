/*
 * Carries a role name, a marker and a maximum item count as a mutable bean with setters that store
 * values unchecked. hashCode, equals and compareTo all read the same three fields. equals holds
 * exactly when compareTo returns 0. compareTo checks roleName, then marker, then maxItems, each
 * through the private compareField helper, so that field order is the sort priority.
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
@XmlName("ListRolePoliciesRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class ListRolePoliciesRequest implements Comparable<ListRolePoliciesRequest> {

    private String roleName;

    private String marker;

    private Integer maxItems;

    @Required
    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(final String roleName) {
        this.roleName = roleName;
    }

    public String getMarker() {
        return this.marker;
    }

    public void setMarker(final String marker) {
        this.marker = marker;
    }

    public Integer getMaxItems() {
        return this.maxItems;
    }

    public void setMaxItems(final Integer maxItems) {
        this.maxItems = maxItems;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // Sum from a base of 1 with null as 0: role name null, marker null and maxItems 20 give
        // 21.
        ___result += (getRoleName() == null ? 0 : getRoleName().hashCode());
        ___result += (getMarker() == null ? 0 : getMarker().hashCode());
        ___result += (getMaxItems() == null ? 0 : getMaxItems().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ListRolePoliciesRequest) {
            // Equality is whatever compareTo calls equal; an argument of another type or null
            // gives false.
            return compareTo((ListRolePoliciesRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final ListRolePoliciesRequest other) {
        if (other == null) {
            // A null argument returns -1, ranking this instance first.
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        // Role name wins first: "a" sorts before "b" no matter what the marker or maxItems hold.
        if ((result = compareField(getRoleName(), other.getRoleName())) != 0) {
            return result;
        }
        if ((result = compareField(getMarker(), other.getMarker())) != 0) {
            return result;
        }
        if ((result = compareField(getMaxItems(), other.getMaxItems())) != 0) {
            return result;
        }
        return 0;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareField(final Object thisValue, final Object thatValue) {
        // The same reference, including both null, is equal; otherwise null sorts before a value.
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
