/*
 * Moves log data into S3. A byte range of a local file is gzipped into a temporary file and put
 * under a key, and existing gzipped objects can be merged into one object and then deleted. Every
 * S3 call goes through a per-region client from S3ClientFactory, with the region looked up per
 * bucket in logBucketRegionCache. A failed cache lookup before an upload is treated as a missing
 * bucket, which is then created in the service region.
 */
package amazonaws.datapipeline.logpusher;

import amazonaws.datapipeline.taskrunner.DirectoryModule;
import amazonaws.datapipeline.taskrunner.constants.ServiceRegion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.SortedSet;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.factory.S3ClientFactory;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.amazonaws.services.s3.model.CannedAccessControlList;
import private_.com.amazonaws.services.s3.model.CreateBucketRequest;
import private_.com.amazonaws.services.s3.model.ListObjectsRequest;
import private_.com.amazonaws.services.s3.model.ObjectListing;
import private_.com.amazonaws.services.s3.model.ObjectMetadata;
import private_.com.amazonaws.services.s3.model.PutObjectRequest;
import private_.com.google.common.cache.LoadingCache;
import private_.com.google.common.io.ByteStreams;
import private_.com.google.common.io.Files;
import private_.com.google.inject.Inject;

public class Uploader {
    private static Logger logger = Logger.getLogger(Uploader.class);

    @Inject AmazonS3 s3Client;
    @Inject S3ClientFactory s3ClientFactory;

    @Inject @DirectoryModule.TempDirectory File tmpDir;
    @Inject @ServiceRegion String serviceRegion;
    /**
     * Maps a bucket name to its region, and the value's toString is used as the region name; a
     * failed load makes get throw ExecutionException.
     */
    @Inject LoadingCache logBucketRegionCache;

    /**
     * Uploads the bytes from lastPushedPosition up to nextPos; the temporary file is deleted
     * whether or not the put succeeds, and a failed region lookup surfaces as a RuntimeException.
     */
    public void compressAndUploadToS3(File file, String bucket, String key, Long lastPushedPosition, Long nextPos) {
      ensureBucketExists( bucket, serviceRegion );
        File tmpFile = createZippedTmpFile(file, lastPushedPosition, nextPos);

        try {
            logger.info("Uploading to s3://" + bucket + "/" + key  + "Size:" + tmpFile.length());
            put( bucket, key, tmpFile );
        } catch (ExecutionException e) {
            logger.warn("Error uploading file to S3 bucket " + bucket, e);
            throw new RuntimeException(e);
        } finally {
            tmpFile.delete();
        }
    }

   private void put(String bucket, String key, File file) throws ExecutionException {

        // Each put looks up the bucket's own region, so a bucket outside the service region is
        // reached through a client for its region.
        String region = logBucketRegionCache.get(bucket).toString();
        AmazonS3 amazonS3 = s3ClientFactory.getS3Client( region );

        PutObjectRequest putReq = new PutObjectRequest( bucket, key, file );
        // The bucket owner gets full control, the object is stored with AES-256 server-side
        // encryption, and the gzip encoding header matches the compressed body.
        putReq.setCannedAcl( CannedAccessControlList.BucketOwnerFullControl );
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setSSEAlgorithm( ObjectMetadata.AES_256_SERVER_SIDE_ENCRYPTION);
        metadata.setContentType("text/plain");
        metadata.setContentEncoding("gzip");
        putReq.setMetadata(metadata);
        amazonS3.putObject( putReq );
    }

    private void ensureBucketExists( String bucket, String bucketRegion ) {

        try {
            // Any exception from this lookup, not only a missing bucket, leads to a create
            // request.
            logBucketRegionCache.get( bucket );
        } catch ( Exception e ) {
            logger.info("Exception while evaluating if bucket exists by invoking s3:getBucketAcl " + e.getMessage() );
            CreateBucketRequest request;
            // If region is us-east-1, the bucket is created with no region
            if ( "us-east-1".equalsIgnoreCase( bucketRegion ) ) {

                logger.info( "Creating bucket in us-east-1 region: "+ bucket );
                request = new CreateBucketRequest( bucket );

            } else {

                logger.info( "Creating bucket: "+ bucket + " in region:" + bucketRegion );
                request = new CreateBucketRequest( bucket, bucketRegion );

            }

            // Make a new conn to the same region as bucket
            AmazonS3 amazonS3 = s3ClientFactory.getS3Client( bucketRegion );
            // The bucket is created in the region passed in, not one from the cache; a failing
            // create propagates to the caller.
            amazonS3.createBucket( request );
        }
    }

    // start - File offset
    // end - File offset
    File createZippedTmpFile(File file, Long start, Long end) {

        try {

            File tmpFile = new File(tmpDir, UUID.randomUUID().toString());
            tmpFile.getParentFile().mkdirs();
            OutputStream outp = new GZIPOutputStream(
                                    Files.asByteSink(tmpFile).openStream() );
            try {

                InputStream inp = Files.asByteSource(file).openStream();
                try {
                    // Offsets are absolute byte positions in the file, so the bytes before start
                    // are skipped first.
                    ByteStreams.skipFully(inp, start);
                    byte[] buf = new byte[1024 * 1024];
                    int totalWritten = 0;
                    Long desiredLength = end - start;
                    // The range length must fit in an int for the casts below.
                    if ( desiredLength > Integer.MAX_VALUE) {
                        throw new RuntimeException("Invalid file length, read length is too large.");
                    }
                    // Reads in chunks of at most 1 MiB: start 0 and end 2.5 MiB give chunks of 1,
                    // 1 and 0.5 MiB, and then 0 ends the loop. If end is not above start, the
                    // count is not positive and the output holds only an empty gzip stream.
                    int numBytesToRead = Math.min(buf.length, (int) (desiredLength - totalWritten) );
                    // A file shorter than end fails here (EOFException); the next push takes its
                    // new length.
                    while ( numBytesToRead > 0 ) {
                        ByteStreams.readFully(inp, buf, 0, numBytesToRead);
                        outp.write(buf, 0, numBytesToRead);
                        totalWritten += numBytesToRead;
                        numBytesToRead = Math.min(buf.length, (int)( desiredLength - totalWritten ));
                    }
                } finally {
                    inp.close();
                }

            } catch (Exception e) {
                if ( tmpFile.exists() ) {
                    tmpFile.delete();
                }
                throw e;
            } finally {
                outp.close();
            }

            return tmpFile;

        } catch (Exception e) {
            // Checked exceptions are handed to Exceptions.throwRuntimeException; the null return
            // is reached only if that call returns normally.
            Exceptions.throwRuntimeException(e);
            return null;
        }
    }



    /**
     * Lists one level below the given key, using "/" as the delimiter,
     * and returns the raw listing.
     */
    public ObjectListing listFiles(String key, String marker, String bucket) throws ExecutionException {

        String region = logBucketRegionCache.get( bucket ).toString();
        AmazonS3 amazonS3 = s3ClientFactory.getS3Client( region );
        // A prefix "logs" becomes "logs/", so an object such as "logsX" is not matched; a page
        // holds at most 1000 entries, and marker continues from an earlier page.
        key = key.endsWith("/") ? key : key + "/";
        return amazonS3.listObjects(new ListObjectsRequest(bucket, key, marker, "/", 1000));
    }

    /**
     * Merges the objects in the sorted set's order: each is gunzipped and written into one new
     * gzip file, which is put under consolidatedKey. The source objects are deleted only after
     * that put returns.
     */
    void consolidateinS3(SortedSet<CompositeKey> tobeConsolidated, CompositeKey consolidatedKey, String bucket)
        throws ExecutionException {

        String region = logBucketRegionCache.get( bucket ).toString();
        AmazonS3 amazonS3 = s3ClientFactory.getS3Client( region );
        File tmpFile = new File(tmpDir, UUID.randomUUID().toString());
        tmpFile.getParentFile().mkdirs();
        try {
            OutputStream outp = new GZIPOutputStream(
                Files.asByteSink(tmpFile).openStream());
            for (CompositeKey key : tobeConsolidated) {
                logger.info("Consolidating s3://" + bucket + "/" + key.key);
                InputStream is = null;
                try {
                    is = amazonS3.getObject(bucket, key.key).getObjectContent();
                } finally {
                    // The copy runs in the finally block only when getObject returned a stream; if
                    // getObject throws, nothing is copied and the exception leaves the method.
                    if (null != is) {
                        ByteStreams.copy(new GZIPInputStream(is), outp);
                        is.close();
                    }
                }
            }
            outp.close();
            logger.info("Upload s3://" + bucket + "/" + consolidatedKey.key);
            put(bucket, consolidatedKey.key, tmpFile);
            deleteFiles(tobeConsolidated, bucket);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
             tmpFile.delete();
        }
    }

    /**
     * Deletes one object per key in iteration order; an exception stops the loop, leaving the
     * later keys in place.
     */
    void deleteFiles(Collection<CompositeKey> keys, String bucket) throws ExecutionException {

        String region = logBucketRegionCache.get( bucket ).toString();
        AmazonS3 amazonS3 = s3ClientFactory.getS3Client( region );

        for (CompositeKey key : keys) {
            logger.info("Deleting:" + key.key);
            amazonS3.deleteObject(bucket, key.key);
        }

    }

}
