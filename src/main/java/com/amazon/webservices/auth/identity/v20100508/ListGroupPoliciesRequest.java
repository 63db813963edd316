/*
 * Carries the parameters for listing a group's policies: a group name, an optional page size and
 * an optional marker, each stored by plain setters and read back by getters. The getters carry
 * length, pattern and range annotations, but the setters store any value, null included. equals
 * reports equality exactly when compareTo returns 0. compareTo orders instances by group name,
 * then maxItems, then marker, and stops at the first field that differs. hashCode adds up the
 * hashes of the same three fields.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MaxValue;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.MinValue;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("")
@Shape
@XmlName("ListGroupPoliciesRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class ListGroupPoliciesRequest implements Comparable<ListGroupPoliciesRequest> {

    /**
     * Declared as required and 1 to 128 characters from word characters and + = , . @ -. It may
     * still hold null, which sorts first.
     */
    private String groupName;
    
    /**
     * Boxed so that it can be left unset as null, unlike a primitive int.
     */
    private Integer maxItems;
    
    private String marker;
    
    /**
     * In a Java regex, \w covers letters, digits and underscore. Together with the listed symbols
     * this allows names such as "dev_team.1".
     */
    @Pattern("[\\w+=,.@-]*")
    @Required
    @MinLength(1)
    @MaxLength(128)
    public String getGroupName() {
        return this.groupName;
    }
    
    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }
    
    /**
     * Declared range is 1 to 1000 inclusive. The setter accepts 0, negatives and null alike.
     */
    @MinValue("1")
    @MaxValue("1000")
    public Integer getMaxItems() {
        return this.maxItems;
    }
    
    public void setMaxItems(final Integer maxItems) {
        this.maxItems = maxItems;
    }
    
    /**
     * Same limits as the marker in the response types: 1 to 320 characters within U+0020 to
     * U+00FF.
     */
    @Pattern("[\\u0020-\\u00FF]*")
    @MinLength(1)
    @MaxLength(320)
    public String getMarker() {
        return this.marker;
    }
    
    public void setMarker(final String marker) {
        this.marker = marker;
    }
    
    @Override
    public int hashCode() {
        // An Integer hashes to its own value, so a group name of null, maxItems 100 and a null
        // marker give 1 + 0 + 100 + 0 = 101. The sum does not depend on which field a value sits
        // in.
        int ___result = 1;
        ___result += (getGroupName() == null ? 0 : getGroupName().hashCode());
        ___result += (getMaxItems() == null ? 0 : getMaxItems().hashCode());
        ___result += (getMarker() == null ? 0 : getMarker().hashCode());
        return ___result;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Both equals and compareTo read the current field values, so changing a field after the
        // object goes into a hash set or sorted set changes its position.
        if (obj instanceof ListGroupPoliciesRequest) {
            return compareTo((ListGroupPoliciesRequest)obj) == 0;
        }
        return false;
    }
    
    @Override
    public int compareTo(final ListGroupPoliciesRequest other) {
        // A null argument returns -1 instead of throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final ListGroupPoliciesRequest that = (ListGroupPoliciesRequest)other;
        {
            final Object thisGroupName = this.getGroupName();
            final Object thatGroupName = that.getGroupName();
            // A reference check first lets identical or both-null values through without calling
            // compareTo. If only one side is null, the null side sorts first.
            if (thisGroupName != thatGroupName) {
                if (thisGroupName == null) {
                    return -1;
                }
                if (thatGroupName == null) {
                    return 1;
                }
                // Group names compare by UTF-16 code unit, so "Admins" sorts before "admins"
                // because 'A' is 65 and 'a' is 97.
                if (thisGroupName instanceof Comparable) {
                    @SuppressWarnings("unchecked")
                    final int result = ((Comparable)thisGroupName).compareTo(thatGroupName);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisGroupName.equals(thatGroupName)) {
                    final int thisHash = thisGroupName.hashCode();
                    final int thatHash = thatGroupName.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        {
            final Object thisMaxItems = this.getMaxItems();
            final Object thatMaxItems = that.getMaxItems();
            if (thisMaxItems != thatMaxItems) {
                if (thisMaxItems == null) {
                    return -1;
                }
                if (thatMaxItems == null) {
                    return 1;
                }
                // Integers compare numerically, so maxItems 100 sorts before 500. The hash branch
                // below is never taken for Integer values.
                if (thisMaxItems instanceof Comparable) {
                    @SuppressWarnings("unchecked")
                    final int result = ((Comparable)thisMaxItems).compareTo(thatMaxItems);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisMaxItems.equals(thatMaxItems)) {
                    final int thisHash = thisMaxItems.hashCode();
                    final int thatHash = thatMaxItems.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        {
            final Object thisMarker = this.getMarker();
            final Object thatMarker = that.getMarker();
            if (thisMarker != thatMarker) {
                if (thisMarker == null) {
                    return -1;
                }
                if (thatMarker == null) {
                    return 1;
                }
                // Reached only when group name and maxItems are equal, so the marker decides only
                // between requests with the same group and page size.
                if (thisMarker instanceof Comparable) {
                    @SuppressWarnings("unchecked")
                    final int result = ((Comparable)thisMarker).compareTo(thatMarker);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisMarker.equals(thatMarker)) {
                    final int thisHash = thisMarker.hashCode();
                    final int thatHash = thatMarker.hashCode();
                    if (thisHash < thatHash) {
                        return -1;
                    }
                    if (thisHash > thatHash) {
                        return 1;
                    }
                }
            }
        }
        // Every field matched, so equals also returns true for this pair.
        return 0;
    }
}
