/*
 * Holds an S3 bucket and key, parsed from a URI or built from parts. Child paths are built by
 * joining a relative part onto the parent key. Equality and hashing use both fields, so parsing
 * and building the same location give equal values.
 */
package private_.com.amazonaws.services.datapipeline.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A bucket and key, written s3://bucket/key.
 */
public class S3Path {

    private static final Pattern S3_URI = Pattern.compile("^s3[an]?://([^/]+)/?(.*)$");

    private final String bucket;
    private final String key;

    public S3Path(String uri) {
        // Input is trimmed before matching; null or non-matching input ends in the exception
        // below.
        Matcher m = uri == null ? null : S3_URI.matcher(uri.trim());
        if (m == null || !m.matches()) {
            throw new IllegalArgumentException("Invalid S3 path: " + uri);
        }
        this.bucket = m.group(1);
        this.key = m.group(2);
    }

    public S3Path(String bucket, String key) {
        this.bucket = bucket;
        // A null key becomes empty, so join, equals and hashCode never see null.
        this.key = key == null ? "" : key;
    }

    /** A path below the given one: the relative part is joined to its key with one slash. */
    public S3Path(S3Path parent, String relative) {
        this(parent.getBucket(), join(parent.getKey(), relative));
    }

    private static String join(String key, String relative) {
        // Leading slashes are stripped so "a/" plus "/b" becomes "a/b", not "a//b".
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        // At the bucket root, the relative part becomes the key as-is, so no leading slash is
        // added.
        if (key.isEmpty()) {
            return relative;
        }
        return key.endsWith("/") ? key + relative : key + "/" + relative;
    }

    public static boolean isValid(String uri) {
        return uri != null && S3_URI.matcher(uri.trim()).matches();
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    /** The last part of the key, without a trailing slash. */
    public String getLeafName() {
        // For "a/b/" this gives "b"; a key with no slash is returned whole.
        String k = key.endsWith("/") ? key.substring(0, key.length() - 1) : key;
        return k.substring(k.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return "s3://" + bucket + "/" + key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof S3Path)) {
            return false;
        }
        S3Path other = (S3Path) o;
        return bucket.equals(other.bucket) && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return 31 * bucket.hashCode() + key.hashCode();
    }
}
