package private_.com.amazonaws.services.datapipeline.util;

import private_.com.amazonaws.services.s3.AmazonS3;

/**
 * S3 helpers.
 */
public final class S3Util {

    private S3Util() {
    }

    /**
     * The region name of a bucket. S3 names the first region "US" (or nothing) and the old EU
     * one "EU"; both are turned into region names that a client accepts.
     */
    public static String getBucketLocation(AmazonS3 s3Client, String bucket) {
        String location = s3Client.getBucketLocation(bucket);
        // A null or empty location counts as "US", so the caller always gets a region name a
        // client accepts.
        if (location == null || location.isEmpty() || "US".equals(location)) {
            return "us-east-1";
        }
        if ("EU".equals(location)) {
            return "eu-west-1";
        }
        return location;
    }
}
