/*
 * Carries the parameters for listing the groups of a user: a user name, an optional marker and an
 * optional page size, each stored and returned as given by plain accessors. The annotations on the
 * getters declare length, pattern and range limits that the setters themselves do not apply.
 * equals is true exactly when compareTo returns 0. compareTo orders by user name, then marker,
 * then maxItems, and returns at the first difference. hashCode adds the three field hashes to a
 * starting value of 1.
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
@XmlName("ListGroupsForUserRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class ListGroupsForUserRequest implements Comparable<ListGroupsForUserRequest> {

    /**
     * Declared as required and 1 to 128 characters, but it may hold null, which sorts before any
     * name.
     */
    private String userName;
    
    private String marker;
    
    /**
     * Boxed Integer, so null means unset. It is compared last, after the marker.
     */
    private Integer maxItems;
    
    /**
     * The allowed characters are word characters (letters, digits, underscore) plus + = , . @ -,
     * so "jane.doe@corp" fits the pattern.
     */
    @Pattern("[\\w+=,.@-]*")
    @Required
    @MinLength(1)
    @MaxLength(128)
    public String getUserName() {
        return this.userName;
    }
    
    public void setUserName(final String userName) {
        this.userName = userName;
    }
    
    /**
     * Declared as 1 to 320 characters from U+0020 to U+00FF.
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
    
    /**
     * Declared range is 1 to 1000 inclusive, for example 1000 fits but 1001 does not.
     */
    @MinValue("1")
    @MaxValue("1000")
    public Integer getMaxItems() {
        return this.maxItems;
    }
    
    public void setMaxItems(final Integer maxItems) {
        this.maxItems = maxItems;
    }
    
    @Override
    public int hashCode() {
        int ___result = 1;
        // With userName null, marker null and maxItems 50, the result is 1 + 0 + 0 + 50 = 51,
        // since an Integer hashes to its value.
        ___result += (getUserName() == null ? 0 : getUserName().hashCode());
        ___result += (getMarker() == null ? 0 : getMarker().hashCode());
        ___result += (getMaxItems() == null ? 0 : getMaxItems().hashCode());
        return ___result;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Delegating to compareTo means two requests are equal only when user name, marker and
        // maxItems all compare as equal.
        if (obj instanceof ListGroupsForUserRequest) {
            return compareTo((ListGroupsForUserRequest)obj) == 0;
        }
        return false;
    }
    
    @Override
    public int compareTo(final ListGroupsForUserRequest other) {
        // A null argument returns -1 and is not an error.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final ListGroupsForUserRequest that = (ListGroupsForUserRequest)other;
        {
            final Object thisUserName = this.getUserName();
            final Object thatUserName = that.getUserName();
            // Identical references, or two nulls, skip the block. A lone null sorts first.
            if (thisUserName != thatUserName) {
                if (thisUserName == null) {
                    return -1;
                }
                if (thatUserName == null) {
                    return 1;
                }
                // User names compare by UTF-16 code unit. "alice" sorts before "bob", and
                // upper-case letters sort before lower-case ones.
                if (thisUserName instanceof Comparable) {
                    @SuppressWarnings("unchecked")
                    final int result = ((Comparable)thisUserName).compareTo(thatUserName);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisUserName.equals(thatUserName)) {
                    final int thisHash = thisUserName.hashCode();
                    final int thatHash = thatUserName.hashCode();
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
                // Here the marker is compared before maxItems, so two requests with different
                // markers are ordered by the marker whatever their page sizes.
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
                // Integers compare by numeric value, so 10 sorts before 200. Integer is
                // Comparable, so the hash branch below is not reached for these values.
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
        // All three fields matched, so these requests are equal and, as long as their fields stay
        // unchanged, share a hash code.
        return 0;
    }
}
