/*
 * Describes one role through six fields: path, name, id, arn, creation date and assume-role policy
 * document. It appears as an element of ListRolesResponse's roles list. equals delegates to
 * compareTo, which checks the fields in declaration order and returns at the first difference. So
 * roles sort by path first, then by name, and equality needs all six fields to match. hashCode
 * sums the same six fields, so equal roles hash alike.
 */
package com.amazon.webservices.auth.identity.v20100715;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Date;

@Documentation("<p>The Role data type contains information about a role.</p>")
@Shape
@XmlName("Role")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-07-15/")
@Wrapper
public class Role implements Comparable<Role> {

    private String path;

    private String roleName;

    private String roleId;

    private String arn;

    /**
     * The setter stores the caller's Date reference as given and the getter returns it. Mutating
     * that Date afterwards changes this role's hashCode and ordering, which would misplace the
     * role inside a hash-based or sorted collection.
     */
    private Date createDate;

    private String assumeRolePolicyDocument;

    @Required
    public String getPath() {
        return this.path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    @Required
    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(final String roleName) {
        this.roleName = roleName;
    }

    @Required
    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(final String roleId) {
        this.roleId = roleId;
    }

    @Required
    public String getArn() {
        return this.arn;
    }

    public void setArn(final String arn) {
        this.arn = arn;
    }

    @Required
    public Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(final Date createDate) {
        this.createDate = createDate;
    }

    public String getAssumeRolePolicyDocument() {
        return this.assumeRolePolicyDocument;
    }

    public void setAssumeRolePolicyDocument(final String assumeRolePolicyDocument) {
        this.assumeRolePolicyDocument = assumeRolePolicyDocument;
    }

    /**
     * Base 1 plus each non-null field's hash; a role with nothing set hashes to 1. The Date
     * contributes a hash derived from its millisecond value.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getPath() == null ? 0 : getPath().hashCode());
        ___result += (getRoleName() == null ? 0 : getRoleName().hashCode());
        ___result += (getRoleId() == null ? 0 : getRoleId().hashCode());
        ___result += (getArn() == null ? 0 : getArn().hashCode());
        ___result += (getCreateDate() == null ? 0 : getCreateDate().hashCode());
        ___result += (getAssumeRolePolicyDocument() == null ? 0 : getAssumeRolePolicyDocument().hashCode());
        return ___result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Role) {
            return compareTo((Role)obj) == 0;
        }
        return false;
    }

    /**
     * A null argument returns -1. With equal paths, roleName decides, so "/a/" roles "Admin" and
     * "Dev" order by name. createDate is reached only when path, name, id and arn all match.
     */
    @Override
    public int compareTo(final Role other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        int result;
        if ((result = compareField(getPath(), other.getPath())) != 0) {
            return result;
        }
        if ((result = compareField(getRoleName(), other.getRoleName())) != 0) {
            return result;
        }
        if ((result = compareField(getRoleId(), other.getRoleId())) != 0) {
            return result;
        }
        if ((result = compareField(getArn(), other.getArn())) != 0) {
            return result;
        }
        if ((result = compareField(getCreateDate(), other.getCreateDate())) != 0) {
            return result;
        }
        if ((result = compareField(getAssumeRolePolicyDocument(), other.getAssumeRolePolicyDocument())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Nulls order first: null against a value gives -1, the reverse gives 1. Strings compare
     * lexicographically, and Dates compare by millisecond instant, earlier before later. So every
     * Role field takes the Comparable path.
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
