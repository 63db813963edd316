/*
 * Response bean holding a map from String keys to Integer values, with XML name and namespace
 * annotations; the map is not marked @Required. hashCode, equals and compareTo all use that one
 * map, and equals is compareTo returning 0. Maps are compared through compareField, which puts a
 * null map before any set one.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Map;

@Documentation("<p>Contains the result of a successful invocation of the <a>GetAccountSummary</a> action.</p>")
@Shape
@XmlName("GetAccountSummaryResponse")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class GetAccountSummaryResponse implements Comparable<GetAccountSummaryResponse> {

    private Map<String, Integer> summaryMap;

    public Map<String, Integer> getSummaryMap() {
        return this.summaryMap;
    }

    /**
     * Stores the reference as given, so the caller and this object share one map; later edits
     * through either reference change hashCode and equals results.
     */
    public void setSummaryMap(final Map<String, Integer> summaryMap) {
        this.summaryMap = summaryMap;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        // By the Map contract, a map's hash is the sum of its entries' hashes, so an empty map
        // adds 0 and this returns 1, the same as a null map, although the two are not equal.
        ___result += (getSummaryMap() == null ? 0 : getSummaryMap().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof GetAccountSummaryResponse) {
            return compareTo((GetAccountSummaryResponse)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final GetAccountSummaryResponse other) {
        // Comparing with null returns -1 rather than throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        if ((result = compareField(getSummaryMap(), other.getSummaryMap())) != 0) {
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
        // The JDK's Map classes do not implement Comparable, so maps usually skip this branch.
        if (thisValue instanceof Comparable) {
            return ((Comparable)thisValue).compareTo(thatValue);
        }
        // Maps with the same entries compare as 0 through Map.equals; different maps are ordered
        // by hash code, not by keys or values.
        return thisValue.equals(thatValue) ? 0 : Integer.compare(thisValue.hashCode(), thatValue.hashCode());
    }
}
