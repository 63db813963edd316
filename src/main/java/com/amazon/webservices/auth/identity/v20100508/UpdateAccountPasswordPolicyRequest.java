/*
 * Carries the settings of an account password policy update: a minimum length and five yes/no
 * flags, all boxed so each can be left null. It adds value equality, hashing and ordering over
 * those six fields. equals is true only when compareTo returns 0, compareTo checks the fields in
 * declaration order through compareField, and hashCode adds the same fields so equal requests hash
 * the same.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Documentation("")
@Shape
@XmlName("UpdateAccountPasswordPolicyRequest")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class UpdateAccountPasswordPolicyRequest implements Comparable<UpdateAccountPasswordPolicyRequest> {

    /**
     * A boxed Integer, so null stands apart from any number, and no range is checked here; in
     * compareTo a null length sorts before every value.
     */
    private Integer minimumPasswordLength;

    /**
     * The Boolean flags are three-valued (null, false and true), and compareField orders them in
     * that sequence.
     */
    private Boolean requireSymbols;

    private Boolean requireNumbers;

    private Boolean requireUppercaseCharacters;

    private Boolean requireLowercaseCharacters;

    private Boolean allowUsersToChangePassword;

    public Integer getMinimumPasswordLength() {
        return this.minimumPasswordLength;
    }

    public void setMinimumPasswordLength(final Integer minimumPasswordLength) {
        this.minimumPasswordLength = minimumPasswordLength;
    }

    public Boolean getRequireSymbols() {
        return this.requireSymbols;
    }

    public void setRequireSymbols(final Boolean requireSymbols) {
        this.requireSymbols = requireSymbols;
    }

    public Boolean getRequireNumbers() {
        return this.requireNumbers;
    }

    public void setRequireNumbers(final Boolean requireNumbers) {
        this.requireNumbers = requireNumbers;
    }

    public Boolean getRequireUppercaseCharacters() {
        return this.requireUppercaseCharacters;
    }

    public void setRequireUppercaseCharacters(final Boolean requireUppercaseCharacters) {
        this.requireUppercaseCharacters = requireUppercaseCharacters;
    }

    public Boolean getRequireLowercaseCharacters() {
        return this.requireLowercaseCharacters;
    }

    public void setRequireLowercaseCharacters(final Boolean requireLowercaseCharacters) {
        this.requireLowercaseCharacters = requireLowercaseCharacters;
    }

    public Boolean getAllowUsersToChangePassword() {
        return this.allowUsersToChangePassword;
    }

    public void setAllowUsersToChangePassword(final Boolean allowUsersToChangePassword) {
        this.allowUsersToChangePassword = allowUsersToChangePassword;
    }

    /**
     * Sums field hashes from a start of 1. With length 8, requireSymbols true and the rest null,
     * the result is 1 + 8 + 1231 = 1240. True hashes to 1231 and false to 1237 wherever they sit,
     * so swapping the values of two flags leaves the hash unchanged; equals still tells such
     * requests apart.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getMinimumPasswordLength() == null ? 0 : getMinimumPasswordLength().hashCode());
        ___result += (getRequireSymbols() == null ? 0 : getRequireSymbols().hashCode());
        ___result += (getRequireNumbers() == null ? 0 : getRequireNumbers().hashCode());
        ___result += (getRequireUppercaseCharacters() == null ? 0 : getRequireUppercaseCharacters().hashCode());
        ___result += (getRequireLowercaseCharacters() == null ? 0 : getRequireLowercaseCharacters().hashCode());
        ___result += (getAllowUsersToChangePassword() == null ? 0 : getAllowUsersToChangePassword().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof UpdateAccountPasswordPolicyRequest) {
            return compareTo((UpdateAccountPasswordPolicyRequest)obj) == 0;
        }
        return false;
    }

    /**
     * Compares minimumPasswordLength numerically first, so a length of 6 sorts before 8 whatever
     * the flags hold. Ties go on to the flags in declaration order, each ordered null, false,
     * true.
     */
    @Override
    public int compareTo(final UpdateAccountPasswordPolicyRequest other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        if ((result = compareField(getMinimumPasswordLength(), other.getMinimumPasswordLength())) != 0) {
            return result;
        }
        if ((result = compareField(getRequireSymbols(), other.getRequireSymbols())) != 0) {
            return result;
        }
        if ((result = compareField(getRequireNumbers(), other.getRequireNumbers())) != 0) {
            return result;
        }
        if ((result = compareField(getRequireUppercaseCharacters(), other.getRequireUppercaseCharacters())) != 0) {
            return result;
        }
        if ((result = compareField(getRequireLowercaseCharacters(), other.getRequireLowercaseCharacters())) != 0) {
            return result;
        }
        if ((result = compareField(getAllowUsersToChangePassword(), other.getAllowUsersToChangePassword())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Integer and Boolean are Comparable, so every non-null pair here is settled by natural order
     * and the equals-and-hash branch is not reached.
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
