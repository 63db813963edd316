/*
 * Describes a server certificate by path, name, id, ARN and upload date, leaving out its body and
 * chain, and gives these five fields value semantics. hashCode adds the field hashes, equals asks
 * compareTo for zero, and compareTo walks the fields in declaration order through the null-aware
 * compareField. ServerCertificate relies on this ordering when it compares its metadata.
 */
package com.amazon.webservices.auth.identity.v20100508;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.Date;

@Documentation("<p>The ServerCertificateMetadata data type contains information about a server certificate, without its body and chain.</p>")
@Shape
@XmlName("ServerCertificateMetadata")
@XmlNamespace(value="https://iam.amazonaws.com/doc/2010-05-08/")
@Wrapper
public class ServerCertificateMetadata implements Comparable<ServerCertificateMetadata> {

    private String path;

    private String serverCertificateName;

    private String serverCertificateId;

    private String arn;

    private Date uploadDate;

    @Required
    public String getPath() {
        return this.path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    @Required
    public String getServerCertificateName() {
        return this.serverCertificateName;
    }

    public void setServerCertificateName(final String serverCertificateName) {
        this.serverCertificateName = serverCertificateName;
    }

    @Required
    public String getServerCertificateId() {
        return this.serverCertificateId;
    }

    public void setServerCertificateId(final String serverCertificateId) {
        this.serverCertificateId = serverCertificateId;
    }

    @Required
    public String getArn() {
        return this.arn;
    }

    public void setArn(final String arn) {
        this.arn = arn;
    }

    public Date getUploadDate() {
        return this.uploadDate;
    }

    public void setUploadDate(final Date uploadDate) {
        this.uploadDate = uploadDate;
    }

    /**
     * Adds the five field hashes to a start of 1, with null counting as 0. The Date hash is
     * derived from its millisecond value, so equal timestamps hash alike.
     */
    @Override
    public int hashCode() {
        int ___result = 1;
        ___result += (getPath() == null ? 0 : getPath().hashCode());
        ___result += (getServerCertificateName() == null ? 0 : getServerCertificateName().hashCode());
        ___result += (getServerCertificateId() == null ? 0 : getServerCertificateId().hashCode());
        ___result += (getArn() == null ? 0 : getArn().hashCode());
        ___result += (getUploadDate() == null ? 0 : getUploadDate().hashCode());
        return ___result;
    }

    /**
     * A reference to this same object returns true at once; any other ServerCertificateMetadata is
     * equal only when all five fields compare as zero.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ServerCertificateMetadata) {
            return compareTo((ServerCertificateMetadata)obj) == 0;
        }
        return false;
    }

    /**
     * Path decides first, then name, id, ARN and upload date. For example, path "/" sorts before
     * "/prod/" because a string that is a prefix of another is smaller. Passing null returns -1
     * rather than throwing.
     */
    @Override
    public int compareTo(final ServerCertificateMetadata other) {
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
        if ((result = compareField(getServerCertificateName(), other.getServerCertificateName())) != 0) {
            return result;
        }
        if ((result = compareField(getServerCertificateId(), other.getServerCertificateId())) != 0) {
            return result;
        }
        if ((result = compareField(getArn(), other.getArn())) != 0) {
            return result;
        }
        if ((result = compareField(getUploadDate(), other.getUploadDate())) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Returns 0 for identical references, -1 when only this side is null and 1 when only the other
     * is; otherwise it returns the Comparable result. The equals-then-hash branch covers values
     * that are not Comparable.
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
