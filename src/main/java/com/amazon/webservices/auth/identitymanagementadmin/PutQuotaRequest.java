/*
 * Names a principal, a quota type and a new quota value for setting a quota through the admin
 * service. All three getters are marked @Required, though the setters accept null. compareTo
 * orders by principal id, then quota type, then value, and equals is compareTo returning 0.
 * hashCode is 1 plus the sum of the three field hashes.
 */
package com.amazon.webservices.auth.identitymanagementadmin;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("")
@Shape
@XmlName("PutQuotaRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/admin/")
@Wrapper
public class PutQuotaRequest implements Comparable<PutQuotaRequest> {

    private String principalId;

    private String quotaType;

    /**
     * A boxed Integer, so an unset value is null, and compareField sorts it before any number.
     */
    private Integer quotaValue;

    @Required
    public String getPrincipalId() {
        return this.principalId;
    }

    public void setPrincipalId(final String principalId) {
        this.principalId = principalId;
    }

    @Required
    public String getQuotaType() {
        return this.quotaType;
    }

    public void setQuotaType(final String quotaType) {
        this.quotaType = quotaType;
    }

    @Required
    public Integer getQuotaValue() {
        return this.quotaValue;
    }

    public void setQuotaValue(final Integer quotaValue) {
        this.quotaValue = quotaValue;
    }

    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getPrincipalId() == null ? 0 : getPrincipalId().hashCode());
        ___result += (getQuotaType() == null ? 0 : getQuotaType().hashCode());
        // An Integer's hash equals its value, so a quota of 100 adds 100; with all fields null the
        // hash is 1.
        ___result += (getQuotaValue() == null ? 0 : getQuotaValue().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PutQuotaRequest) {
            return compareTo((PutQuotaRequest)obj) == 0;
        }
        return false;
    }

    @Override
    public int compareTo(final PutQuotaRequest other) {
        // A null argument returns -1, and the identical reference returns 0 before any field is
        // compared.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        if ((result = compareField(getPrincipalId(), other.getPrincipalId())) != 0) {
            return result;
        }
        if ((result = compareField(getQuotaType(), other.getQuotaType())) != 0) {
            return result;
        }
        // Reached only when principal and type match, so two requests for the same quota are
        // ordered by value, e.g. 50 before 100.
        if ((result = compareField(getQuotaValue(), other.getQuotaValue())) != 0) {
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
        if (thisValue instanceof Comparable) {
            return ((Comparable)thisValue).compareTo(thatValue);
        }
        // Not reached for these String and Integer fields once both values are non-null, since
        // each is Comparable.
        return thisValue.equals(thatValue) ? 0 : Integer.compare(thisValue.hashCode(), thatValue.hashCode());
    }
}
