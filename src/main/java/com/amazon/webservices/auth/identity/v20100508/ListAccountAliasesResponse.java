/*
 * Holds the result of listing account aliases: a list of alias strings, a marker string and an
 * isTruncated flag, kept in fields with plain getters and setters. equals, hashCode and compareTo
 * are all built from those three fields, with equals true exactly when compareTo returns 0.
 * compareTo checks the aliases, then the marker, then the flag, and returns at the first field
 * that differs. The accessors neither copy nor check their arguments, so the annotations only
 * declare limits and enforce none.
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
 * Contains the result of a successful invocation of the <a>ListAccountAliases</a> action.
 */
@Documentation("<p>Contains the result of a successful invocation of the <a>ListAccountAliases</a> action.</p>")
@Shape
@XmlName("ListAccountAliasesResponse")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class ListAccountAliasesResponse implements Comparable<ListAccountAliasesResponse> {

    private List<String> accountAliases;
    
    private String marker;
    
    /**
     * Defaults to false and is never null.
     */
    private boolean isTruncated;
    
    @Required
    public List<String> getAccountAliases() {
        return this.accountAliases;
    }
    
    /**
     * No copy is made, so a caller who later edits the list changes this object's hash and its
     * equality with others.
     */
    public void setAccountAliases(final List<String> accountAliases) {
        this.accountAliases = accountAliases;
    }
    
    /**
     * Declared as 1 to 320 characters from U+0020 to U+00FF. Nothing here enforces this on set.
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
        // A List hash depends on its elements in order, so ["a","b"] and ["b","a"] usually add
        // different amounts.
        ___result += (getAccountAliases() == null ? 0 : getAccountAliases().hashCode());
        ___result += (getMarker() == null ? 0 : getMarker().hashCode());
        // A true flag adds 1, so an object with only isTruncated true and null references hashes
        // to 2.
        ___result += (isIsTruncated() ? 1 : 0);
        return ___result;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Instances of subclasses also reach compareTo. Any other type, and null, yields false.
        if (obj instanceof ListAccountAliasesResponse) {
            return compareTo((ListAccountAliasesResponse)obj) == 0;
        }
        return false;
    }
    
    @Override
    public int compareTo(final ListAccountAliasesResponse other) {
        // A null argument gives -1 rather than an exception.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final ListAccountAliasesResponse that = (ListAccountAliasesResponse)other;
        {
            final Object thisAccountAliases = this.getAccountAliases();
            final Object thatAccountAliases = that.getAccountAliases();
            if (thisAccountAliases != thatAccountAliases) {
                if (thisAccountAliases == null) {
                    return -1;
                }
                if (thatAccountAliases == null) {
                    return 1;
                }
                // Standard lists are not Comparable, so equal lists such as ["x"] and ["x"] pass
                // to the marker comparison. Unequal lists are ordered by their hash codes, and
                // equal hashes fall through as well.
                if (thisAccountAliases instanceof Comparable) {
                    @SuppressWarnings("unchecked")
                    final int result = ((Comparable)thisAccountAliases).compareTo(thatAccountAliases);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisAccountAliases.equals(thatAccountAliases)) {
                    final int thisHash = thisAccountAliases.hashCode();
                    final int thatHash = thatAccountAliases.hashCode();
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
                // String order is case-sensitive, so "B" (code 66) sorts before "a" (code 97).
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
            // Only unequal flags decide the result here, with false first. Equal flags end in 0.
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
