/*
 * Holds the result of listing a group's policies: a list of policy names, a marker string and an
 * isTruncated flag, each reached through a plain getter and setter pair. hashCode adds up the
 * field hashes. equals defers to compareTo, which compares the names, then the marker, then the
 * flag, and returns at the first difference. Values are stored and returned by reference, so edits
 * to the policy list after it is set change both equality and hash.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

/**
 * Contains the result of a successful invocation of the <a>ListGroupPolicies</a> action.
 */
@Documentation("<p>Contains the result of a successful invocation of the <a>ListGroupPolicies</a> action.</p>")
@Shape
@XmlName("ListGroupPoliciesResponse")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class ListGroupPoliciesResponse implements Comparable<ListGroupPoliciesResponse> {

    private List<String> policyNames;
    
    private String marker;
    
    /**
     * Primitive boolean with a default of false. It adds 1 to the hash when true.
     */
    private boolean isTruncated;
    
    /**
     * <p>The policyNameListType data type contains a list of policy names.</p>
     *     
     *     <p>
     *     This data type is used as a response element in the action <a>ListPolicies</a>.
     *     </p>
     */
    @Documentation("<p>The policyNameListType data type contains a list of policy names.</p>\n\n    <p>\n    This data type is used as a response element in the action <a>ListPolicies</a>.\n    </p>")
    @Required
    public List<String> getPolicyNames() {
        // Hands back the stored list, not a copy.
        return this.policyNames;
    }
    
    /**
     * Stores the reference given, so the same list object may be shared with the caller.
     */
    public void setPolicyNames(final List<String> policyNames) {
        this.policyNames = policyNames;
    }
    
    /**
     * Annotated limits are 1 to 320 characters in the U+0020 to U+00FF range. The setter does not
     * check them.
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
    
    public boolean isIsTruncated() {
        return this.isTruncated;
    }
    
    public void setIsTruncated(final boolean isTruncated) {
        this.isTruncated = isTruncated;
    }
    
    @Override
    public int hashCode() {
        int ___result = 1;
        // Java lists hash by their elements, so two separate lists with the same names in the same
        // order add the same amount.
        ___result += (getPolicyNames() == null ? 0 : getPolicyNames().hashCode());
        ___result += (getMarker() == null ? 0 : getMarker().hashCode());
        ___result += (isIsTruncated() ? 1 : 0);
        // For example, an empty policy list (hash 1), a null marker and a false flag give 1 + 1 +
        // 0 + 0 = 2.
        return ___result;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ListGroupPoliciesResponse) {
            // True only when compareTo returns 0, which ties equality to the field-by-field order
            // below.
            return compareTo((ListGroupPoliciesResponse)obj) == 0;
        }
        return false;
    }
    
    @Override
    public int compareTo(final ListGroupPoliciesResponse other) {
        if (other == null) {
            // Treats a null argument as sorting after this instance.
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final ListGroupPoliciesResponse that = (ListGroupPoliciesResponse)other;
        {
            final Object thisPolicyNames = this.getPolicyNames();
            final Object thatPolicyNames = that.getPolicyNames();
            if (thisPolicyNames != thatPolicyNames) {
                if (thisPolicyNames == null) {
                    return -1;
                }
                if (thatPolicyNames == null) {
                    return 1;
                }
                // A standard List is not Comparable, so the equals test below decides. Matching
                // lists defer to the marker, and mismatched ones are ordered by hash code. If
                // those hashes happen to match, the comparison moves on to the marker.
                if (thisPolicyNames instanceof Comparable) {
                    @SuppressWarnings("unchecked")
                    final int result = ((Comparable)thisPolicyNames).compareTo(thatPolicyNames);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisPolicyNames.equals(thatPolicyNames)) {
                    final int thisHash = thisPolicyNames.hashCode();
                    final int thatHash = thatPolicyNames.hashCode();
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
                // Markers order lexicographically, so "m1" sorts before "m2".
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
            final boolean thisIsTruncated = this.isIsTruncated();
            final boolean thatIsTruncated = that.isIsTruncated();
            // With lists and markers equal, an untruncated response sorts before a truncated one.
            if (thisIsTruncated == false && thatIsTruncated == true) {
                return -1;
            }
            if (thisIsTruncated == true && thatIsTruncated == false) {
                return 1;
            }
        }
        return 0;
    }
}
