/*
 * Makes S3 clients set to a named region, and every client shares the credentials provider and
 * client configuration given at construction.
 */
package private_.com.amazonaws.services.datapipeline.factory;

import private_.com.amazonaws.ClientConfiguration;
import private_.com.amazonaws.auth.AWSCredentialsProvider;
import private_.com.amazonaws.regions.RegionUtils;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.amazonaws.services.s3.AmazonS3Client;

/**
 * Builds S3 clients for a region, with the given credentials and client configuration.
 */
public class S3ClientFactory {

    private final AWSCredentialsProvider credentials;
    private final ClientConfiguration config;

    public S3ClientFactory(AWSCredentialsProvider credentials, ClientConfiguration config) {
        this.credentials = credentials;
        this.config = config;
    }

    /**
     * Builds a new client on every call, with nothing cached, and sets the region that RegionUtils
     * resolves from the given name.
     */
    public AmazonS3 getS3Client(String region) {
        AmazonS3Client client = new AmazonS3Client(credentials, config);
        client.setRegion(RegionUtils.getRegion(region));
        return client;
    }
}
