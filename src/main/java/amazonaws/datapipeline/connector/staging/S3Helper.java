package amazonaws.datapipeline.connector.staging;

import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Logger;

import private_.com.amazonaws.AmazonServiceException;
import private_.com.amazonaws.services.datapipeline.dataNode.S3EncryptionType;
import private_.com.amazonaws.services.datapipeline.factory.S3ClientFactory;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.amazonaws.services.datapipeline.util.S3Util;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.amazonaws.services.s3.model.GetObjectRequest;
import private_.com.amazonaws.services.s3.model.ListObjectsRequest;
import private_.com.amazonaws.services.s3.model.ObjectListing;
import private_.com.amazonaws.services.s3.model.ObjectMetadata;
import private_.com.amazonaws.services.s3.model.PutObjectRequest;
import private_.com.amazonaws.services.s3.model.S3ObjectSummary;
import private_.com.google.common.collect.Lists;
import private_.com.google.common.collect.Maps;
import private_.org.apache.commons.io.FileUtils;

/**
 * S3 file and directory operations for activities and staging: each bucket is reached through a
 * client for the bucket's own region, found with the default client.
 */
public class S3Helper {
    private static Logger logger = Logger.getLogger(S3Helper.class);

    private final AmazonS3 s3Client;
    private final S3ClientFactory s3ClientFactory;
    /**
     * Keyed by bucket, so each bucket's location is looked up once per helper.
     */
    private final Map<String, AmazonS3> regionalClients = Maps.newConcurrentMap();

    public S3Helper(AmazonS3 s3Client, S3ClientFactory s3ClientFactory) {
        this.s3Client = s3Client;
        this.s3ClientFactory = s3ClientFactory;
    }

    /** A client for the region the bucket is in. */
    public AmazonS3 getRegionalS3Client(String bucket) {
        AmazonS3 client = regionalClients.get(bucket);
        // Two threads can both miss and look up the same bucket. The later put replaces the
        // earlier client, and both are for the same region.
        if (client == null) {
            client = s3ClientFactory.getS3Client(S3Util.getBucketLocation(s3Client, bucket));
            regionalClients.put(bucket, client);
        }
        return client;
    }

    /** True if the path is an object, or a directory holding at least one object. */
    public boolean exists(S3Path path) {
        try {
            AmazonS3 client = getRegionalS3Client(path.getBucket());
            // An empty key (the bucket root) skips the object check, so the root exists if the
            // bucket holds any object. A one-key listing is enough to show a directory is not
            // empty.
            return (!path.getKey().isEmpty() && client.doesObjectExist(path.getBucket(), path.getKey()))
                    || !list(client, path.getBucket(), directoryKey(path), 1).getObjectSummaries().isEmpty();
        } catch (AmazonServiceException e) {
            // A missing bucket or object gives false. Other service errors propagate.
            if (e.getStatusCode() == 404) {
                return false;
            }
            throw e;
        }
    }

    /** The size of the objects below a directory path. */
    public long getTotalFileSizeForDirectory(S3Path directory) {
        // The added slash keeps siblings out. For directory logs, logs2/a is not counted.
        return totalSize(new S3Path(directory.getBucket(), directoryKey(directory)));
    }

    /** The size of the objects whose keys start with the path's key. */
    public long getTotalFileSizeForPath(S3Path path) {
        // No slash is added, so key logs also counts logs2/a and logs.txt.
        return totalSize(path);
    }

    private long totalSize(S3Path prefix) {
        long size = 0;
        for (S3ObjectSummary summary : listAll(prefix)) {
            // Sizes are summed in a long. An empty prefix gives 0.
            size += summary.getSize();
        }
        return size;
    }

    public void uploadFileToS3(S3Path path, File file, S3EncryptionType encryption) {
        uploadFileToS3(path, file, null, encryption);
    }

    public void uploadFileToS3(S3Path path, File file, String contentType, S3EncryptionType encryption) {
        ObjectMetadata metadata = new ObjectMetadata();
        if (contentType != null) {
            metadata.setContentType(contentType);
        }
        // Only SERVER_SIDE_ENCRYPTION requests AES-256. Any other value, null included, uploads
        // without it.
        if (encryption == S3EncryptionType.SERVER_SIDE_ENCRYPTION) {
            metadata.setSSEAlgorithm(ObjectMetadata.AES_256_SERVER_SIDE_ENCRYPTION);
        }
        logger.info("Uploading " + file + " to " + path);
        getRegionalS3Client(path.getBucket()).putObject(
                new PutObjectRequest(path.getBucket(), path.getKey(), file).withMetadata(metadata));
    }

    /** Uploads each file below the directory to the same relative path below the S3 path. */
    public void uploadDirectoryToS3(S3Path path, File directory, S3EncryptionType encryption) {
        String root = directory.getAbsolutePath();
        for (File file : FileUtils.listFiles(directory, null, true)) {
            // Cuts off the root and one separator, then uses / for the key. For example, root /t/d
            // and file /t/d/a/b.csv give a/b.csv.
            String relative = file.getAbsolutePath().substring(root.length() + 1).replace(File.separatorChar, '/');
            uploadFileToS3(new S3Path(path, relative), file, encryption);
        }
    }

    /** Downloads the object to dir/name, making the parent directories, and returns the file. */
    public File downloadFileFromS3(S3Path path, File dir, String name) {
        File file = new File(dir, name);
        // Names may hold slashes, as in downloadDirectoryFromS3, so the parents are made first.
        file.getParentFile().mkdirs();
        logger.info("Downloading " + path + " to " + file);
        getRegionalS3Client(path.getBucket()).getObject(new GetObjectRequest(path.getBucket(), path.getKey()), file);
        return file;
    }

    /** Downloads every object below the directory path, keeping its path relative to it. */
    public void downloadDirectoryFromS3(S3Path directory, File dir) {
        String prefix = directoryKey(directory);
        for (S3Path file : listFiles(directory)) {
            downloadFileFromS3(file, dir, file.getKey().substring(prefix.length()));
        }
    }

    /**
     * The objects below the directory path, at any depth, in key order; keys ending in a slash
     * (directory markers) are left out.
     */
    public List<S3Path> listFiles(S3Path directory) {
        List<S3Path> files = Lists.newArrayList();
        for (S3ObjectSummary summary : listAll(new S3Path(directory.getBucket(), directoryKey(directory)))) {
            // Skipped so that a marker such as in/sub/ is not downloaded as a file.
            if (!summary.getKey().endsWith("/")) {
                files.add(new S3Path(summary.getBucketName(), summary.getKey()));
            }
        }
        return files;
    }

    /** A new, uniquely named directory below root. */
    public static File createTempDir(File root) {
        File dir = new File(root, UUID.randomUUID().toString());
        // mkdirs also returns false if the directory already exists. The random UUID makes a clash
        // unlikely.
        if (!dir.mkdirs()) {
            throw new TaskExecutionException("Unable to create directory " + dir);
        }
        return dir;
    }

    public File createDirectoryIfNotExists(File dir) throws IOException {
        // An existing directory is accepted. A plain file at the path fails.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Unable to create directory " + dir);
        }
        return dir;
    }

    /** The key with one trailing slash, so a listing stays inside the directory; "" for the bucket. */
    private static String directoryKey(S3Path path) {
        String key = path.getKey();
        return key.isEmpty() || key.endsWith("/") ? key : key + "/";
    }

    private List<S3ObjectSummary> listAll(S3Path prefix) {
        AmazonS3 client = getRegionalS3Client(prefix.getBucket());
        List<S3ObjectSummary> summaries = Lists.newArrayList();
        // Listings return at most 1000 keys per page. Truncated listings are followed to the end,
        // so every summary under the prefix is held in memory at once.
        ObjectListing listing = list(client, prefix.getBucket(), prefix.getKey(), 1000);
        summaries.addAll(listing.getObjectSummaries());
        while (listing.isTruncated()) {
            listing = client.listNextBatchOfObjects(listing);
            summaries.addAll(listing.getObjectSummaries());
        }
        return summaries;
    }

    private static ObjectListing list(AmazonS3 client, String bucket, String prefix, int maxKeys) {
        // No marker and no delimiter, so the listing is flat and covers every depth below the
        // prefix.
        return client.listObjects(new ListObjectsRequest(bucket, prefix, null, null, maxKeys));
    }
}
