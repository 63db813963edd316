/*
 * Carries the optional inputs of a server certificate listing call: a path prefix, a paging marker
 * and a page size. equals delegates to compareTo, which checks pathPrefix, then marker, then
 * maxItems and returns at the first difference, so equality and ordering rest on the same fields.
 * hashCode sums those fields' hashes.
 */
package com.amazon.webservices.auth.identity.v20100715;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("")
@Shape
@XmlName("ListServerCertificatesRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-07-15/")
@Wrapper
public class ListServerCertificatesRequest implements Comparable<ListServerCertificatesRequest> {

    private String pathPrefix;

    private String marker;

    /**
     * Boxed so an unset page size stays null, ordering before any number; set values compare
     * numerically.
     */
    private Integer maxItems;

    public String getPathPrefix() {
        return this.pathPrefix;
    }

    public void setPathPrefix(final String pathPrefix) {
        this.pathPrefix = pathPrefix;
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

    /**
     * Base 1 plus each non-null field's hash; a request with only maxItems 7 hashes to 8.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getPathPrefix() == null ? 0 : getPathPrefix().hashCode());
        ___result += (getMarker() == null ? 0 : getMarker().hashCode());
        ___result += (getMaxItems() == null ? 0 : getMaxItems().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ListServerCertificatesRequest) {
            return compareTo((ListServerCertificatesRequest)obj) == 0;
        }
        return false;
    }

    /**
     * A null argument returns -1. Requests with the same path prefix are ordered by marker, then
     * by page size.
     */
    @Override
    public int compareTo(final ListServerCertificatesRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        if ((result = compareField(getPathPrefix(), other.getPathPrefix())) != 0) {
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

    /**
     * Identical references and two nulls give 0, and a single null orders first. Strings compare
     * lexicographically by UTF-16 code unit, so uppercase "Z" orders before lowercase "a".
     * Integers compare by value.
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
