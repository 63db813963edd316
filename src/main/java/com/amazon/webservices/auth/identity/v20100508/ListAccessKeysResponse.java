/*
 * Holds the result of listing access keys: a list of AccessKeyMetadata entries, a marker string
 * and an isTruncated flag, each set and read through plain accessors that store and return the
 * given references without copying. Equality, hashing and ordering all come from these three
 * fields. equals defers to compareTo, which checks the fields in declaration order and stops at
 * the first difference, and hashCode adds up the field hashes. Because equals and hashCode read
 * the live list, changing that list after the object is placed in a hash-based collection changes
 * its hash.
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
 * Contains the result of a successful invocation of the <a>ListAccessKeys</a> action.
 */
@Documentation("<p>Contains the result of a successful invocation of the <a>ListAccessKeys</a> action.</p>")
@Shape
@XmlName("ListAccessKeysResponse")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class ListAccessKeysResponse implements Comparable<ListAccessKeysResponse> {

    private List<AccessKeyMetadata> accessKeyMetadata;
    
    private String marker;
    
    /**
     * Primitive, so it starts as false and can never be null; compareTo orders false before true.
     */
    private boolean isTruncated;
    
    /**
     * <p>The accessKeyMetadataListType data type contains a list of access key metadata.</p>
     *     
     *     <p>
     *     This data type is used as a response element in the action <a>ListAccessKeys</a>.
     *     </p>
     */
    @Documentation("<p>The accessKeyMetadataListType data type contains a list of access key metadata.</p>\n    \n    <p>\n    This data type is used as a response element in the action <a>ListAccessKeys</a>.\n    </p>")
    @Required
    public List<AccessKeyMetadata> getAccessKeyMetadata() {
        // Returns the stored list itself, so a caller's edits change this object's hashCode and
        // equality.
        return this.accessKeyMetadata;
    }
    
    /**
     * Keeps the caller's list as passed, null included; later changes the caller makes to it show
     * through every method here.
     */
    public void setAccessKeyMetadata(final List<AccessKeyMetadata> accessKeyMetadata) {
        this.accessKeyMetadata = accessKeyMetadata;
    }
    
    /**
     * Declared limits are 1 to 320 characters, each in the range U+0020 to U+00FF. The setter
     * accepts any string, including null.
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
        // Starts at 1 and adds each field's hash, with null adding 0 and a true flag adding 1.
        // With both references null and isTruncated true, the result is 2. The sum uses int
        // arithmetic, so large hashes wrap silently.
        int ___result = 1;
        ___result += (getAccessKeyMetadata() == null ? 0 : getAccessKeyMetadata().hashCode());
        ___result += (getMarker() == null ? 0 : getMarker().hashCode());
        ___result += (isIsTruncated() ? 1 : 0);
        return ___result;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal exactly when compareTo returns 0, so every tie rule in compareTo also decides
        // equals. A subclass instance passes this check too.
        if (obj instanceof ListAccessKeysResponse) {
            return compareTo((ListAccessKeysResponse)obj) == 0;
        }
        return false;
    }
    
    @Override
    public int compareTo(final ListAccessKeysResponse other) {
        // A null argument returns -1, which places non-null instances before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final ListAccessKeysResponse that = (ListAccessKeysResponse)other;
        {
            final Object thisAccessKeyMetadata = this.getAccessKeyMetadata();
            final Object thatAccessKeyMetadata = that.getAccessKeyMetadata();
            // Identical references, including both being null, skip this block. Otherwise a null
            // value sorts first.
            if (thisAccessKeyMetadata != thatAccessKeyMetadata) {
                if (thisAccessKeyMetadata == null) {
                    return -1;
                }
                if (thatAccessKeyMetadata == null) {
                    return 1;
                }
                // ArrayList and the other standard List classes are not Comparable, so a list
                // usually takes the equals branch. Equal lists fall through to the marker. Unequal
                // lists are ordered by hash code, and if the hashes match this field decides
                // nothing.
                if (thisAccessKeyMetadata instanceof Comparable) {
                    @SuppressWarnings("unchecked")
                    final int result = ((Comparable)thisAccessKeyMetadata).compareTo(thatAccessKeyMetadata);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisAccessKeyMetadata.equals(thatAccessKeyMetadata)) {
                    final int thisHash = thisAccessKeyMetadata.hashCode();
                    final int thatHash = thatAccessKeyMetadata.hashCode();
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
                // Markers are Strings, which compare lexicographically by UTF-16 code unit, so
                // "abc" sorts before "abd".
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
            // Final tiebreaker, with false before true. If all three fields tie, the method
            // returns 0.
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
