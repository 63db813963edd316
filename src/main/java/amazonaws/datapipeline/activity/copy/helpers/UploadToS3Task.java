/*
 * Copies one S3 object described by an S3CopyEntry and runs as a Runnable on an executor. It first
 * compares the MD5 and server-side encryption metadata of source and destination, and skips the
 * copy when both match. Otherwise it copies server-side with CopyObject up to copyObjectMaxSize,
 * or downloads larger objects to a temporary directory and uploads them again. The copied flag
 * records success, and any failure is rethrown as a RuntimeException after the temporary files are
 * removed.
 */
package amazonaws.datapipeline.activity.copy.helpers;

import amazonaws.datapipeline.connector.staging.S3Helper;

import java.io.File;

import org.apache.log4j.Logger;

import private_.com.amazonaws.AmazonServiceException;
import private_.com.amazonaws.services.datapipeline.dataNode.S3EncryptionType;
import private_.com.amazonaws.services.s3.model.CannedAccessControlList;
import private_.com.amazonaws.services.s3.model.CopyObjectRequest;
import private_.com.amazonaws.services.s3.model.ObjectMetadata;

public class UploadToS3Task implements Runnable {
    
    private static Logger logger = Logger.getLogger(UploadToS3Task.class);
    
    S3CopyEntry entry;
    /**
     * Set true after a copy or a skip; stays false when run fails.
     */
    boolean copied = false;
    S3Helper s3Helper;
    /**
     * Parent under which a temporary directory is created for a large download.
     */
    private File tmpDirRoot;

    /**
     * Larger inputs are copied by download and upload. This is 1 GiB, although the log messages
     * say 5GB.
     */
    private static final long copyObjectMaxSize = 1024L * 1024L * 1024L;
    
    public UploadToS3Task(S3CopyEntry entry, S3Helper s3Helper, File tmpDirRoot) {
        this.entry = entry;
        this.s3Helper = s3Helper;
        this.tmpDirRoot = tmpDirRoot;
    }
    
    @Override
    public void run() {
        File tempFile = null;
        File tmpDir = null;
        try {
            ObjectMetadata inputMetadata = null;
            ObjectMetadata outputMetadata = null;
            try {
                // Both lookups share one try. If the destination is missing, inputMetadata stays
                // set and its size still chooses the path below; if the source lookup fails,
                // inputMetadata stays null and the CopyObject branch runs.
                inputMetadata = s3Helper.getRegionalS3Client(entry.inputFile.getBucket()).getObjectMetadata(entry.inputFile.getBucket(), entry.inputFile.getKey());
                outputMetadata = s3Helper.getRegionalS3Client(entry.outputFile.getBucket()).getObjectMetadata(entry.outputFile.getBucket(), entry.outputFile.getKey());
                // A destination with no MD5 never passes this check, so it is copied again.
                if (inputMetadata != null && outputMetadata != null && outputMetadata.getContentMD5() != null 
                        && outputMetadata.getContentMD5().equals(inputMetadata.getContentMD5()) &&
                        isEncryptionSame(inputMetadata, outputMetadata)) {
                    logger.info("Output file already exists and has same md5sum & encryption as input, skipping.\n");
                    this.copied = true;
                    return;
                }
            } catch (AmazonServiceException e) {
                logger.info("Wasn't able to find metadata for input and output, proceeding to copy\n");
            }

            logger.info("Copying " + entry.inputFile + " to " + entry.outputFile);
            
            // Example: a 2 GiB source exceeds the limit and goes through a local file, while a
            // source of exactly 1 GiB uses CopyObject.
            if (inputMetadata != null && inputMetadata.getContentLength() > copyObjectMaxSize) {
                // large files are copied by downloading & uploading
                logger.info("Input file size is greater than 5GB, so download & upload to copy from " + entry.inputFile + " to " + entry.outputFile);

                logger.info("UploadToS3Task Use tmpDir root " + tmpDirRoot.toString());
                // Kept in tmpDir so the finally block can remove it.
                tmpDir = S3Helper.createTempDir(tmpDirRoot);
                logger.info("UploadToS3Task Use tmpDirPath for this download: " + tmpDir.toString());
                tempFile = s3Helper.downloadFileFromS3(entry.inputFile, tmpDir, entry.inputFile.getLeafName());
                logger.info("Completed downloading " + entry.inputFile + " to " + tempFile.getPath());

                s3Helper.uploadFileToS3(entry.outputFile, tempFile, entry.outputFileS3EncryptionType);
                logger.info("Completed uploading " + tempFile.getPath() + " to " + entry.outputFile);
            } else {
                logger.info("Input file size is less than 5GB, so use S3 CopyObject to copy from " + entry.inputFile + " to " + entry.outputFile);
                CopyObjectRequest request =
                    new CopyObjectRequest(entry.inputFile.getBucket(), entry.inputFile.getKey(), entry.outputFile.getBucket(), entry.outputFile.getKey());
                // For SERVER_SIDE_ENCRYPTION the new metadata requests AES-256 on the copy; other
                // types send no new metadata.
                if (entry.outputFileS3EncryptionType == S3EncryptionType.SERVER_SIDE_ENCRYPTION) {
                    ObjectMetadata objectMetadata = new ObjectMetadata();
                    objectMetadata.setSSEAlgorithm(ObjectMetadata.AES_256_SERVER_SIDE_ENCRYPTION);
                    request.setNewObjectMetadata(objectMetadata);
                }
                // Gives the destination bucket's owner full control of the copied object.
                request.setCannedAccessControlList(CannedAccessControlList.BucketOwnerFullControl);
                // The client is chosen for the destination bucket's region.
                s3Helper.getRegionalS3Client(entry.outputFile.getBucket()).copyObject(request);
            }

            logger.info("Done copying " + entry.inputFile + " to " + entry.outputFile);
            this.copied = true;
        } catch (Exception e) {
            logger.error("Failed copying " + entry.inputFile + " to " + entry.outputFile, e);
            // Wraps any failure in an unchecked exception, since run cannot throw checked ones.
            throw new RuntimeException(String.format("Unable to copy %s to %s", entry.inputFile, entry.outputFile), e);
        } finally {
            // Runs after success, skip or failure; the file is deleted before the directory
            // because File.delete removes only an empty directory.
            if (tempFile != null && tempFile.exists()) {
                logger.info("UploadToS3Task delete tempFile: " + tempFile.toString());
                tempFile.delete();
            }
            if (tmpDir != null && tmpDir.exists()) {
                logger.info("UploadToS3Task delete tempDir: " + tmpDir.toString());
                tmpDir.delete();
            }
        }
    }

    public boolean isCopied() {
        return copied;
    }
    
    /**
     * Two null algorithms count as the same, and a null on one side only does not.
     */
    private static boolean isEncryptionSame(ObjectMetadata inputMetadata, ObjectMetadata outputMetadata) {
        if (inputMetadata == null || outputMetadata == null) {
            return false;
        } else {
            String inputFileSSEAlgorithm = inputMetadata.getSSEAlgorithm();
            String outputFileSSEAlgorithm = outputMetadata.getSSEAlgorithm();
            if (inputFileSSEAlgorithm == null) {
                return (outputFileSSEAlgorithm == null);
            } else {
                return inputFileSSEAlgorithm.equals(outputFileSSEAlgorithm);   
            }
        }
    }

}
