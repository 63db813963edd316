/*
 * Gives an InputStream over an S3 object by downloading it to local disk in the constructor and
 * reading the local file afterwards. The constructor, download and close() share one directory:
 * download deletes it when it gives up, close() deletes it after closing the file stream. Reads
 * are passed straight to the file stream.
 */
package amazonaws.datapipeline.connector.s3;

import amazonaws.datapipeline.connector.staging.S3Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

import private_.com.amazonaws.AmazonClientException;
import private_.com.amazonaws.AmazonServiceException;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.org.apache.commons.io.FileUtils;

/**
 * Reads an S3 object: it is first downloaded into a new directory below tmpDir, a failed download
 * being tried again (not a client error such as a missing object), then read from there; close()
 * deletes the download.
 */
public class RetryableS3Reader extends InputStream {
    private static Logger logger = Logger.getLogger(RetryableS3Reader.class);
    /**
     * Total tries, the first included: failures on attempts 1 and 2 are logged and retried, the
     * third is thrown.
     */
    static final int ATTEMPTS = 3;

    private final File dir;
    private final InputStream in;

    public RetryableS3Reader(S3Helper s3Helper, S3Path path, File tmpDir) throws IOException {
        // A fresh directory per reader, so two objects with the same leaf name do not overwrite
        // each other.
        dir = S3Helper.createTempDir(tmpDir);
        in = new FileInputStream(download(s3Helper, path, dir));
    }

    private static File download(S3Helper s3Helper, S3Path path, File dir) {
        // No upper bound is needed: each pass returns, retries, or throws once attempt reaches
        // ATTEMPTS.
        for (int attempt = 1; ; attempt++) {
            try {
                return s3Helper.downloadFileFromS3(path, dir, path.getLeafName());
            } catch (AmazonClientException e) {
                // Integer division groups status codes, e.g. 404 / 100 = 4 is thrown at once,
                // while 503 / 100 = 5 is retried.
                if (attempt >= ATTEMPTS || (e instanceof AmazonServiceException
                        && ((AmazonServiceException) e).getStatusCode() / 100 == 4)) {
                    // The constructor throws from here, so close() never runs; the directory must
                    // be removed now.
                    FileUtils.deleteQuietly(dir);
                    throw e;
                }
                logger.warn("Download of " + path + " failed, attempt " + attempt + " of " + ATTEMPTS, e);
            }
        }
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return in.read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        try {
            in.close();
        } finally {
            // In finally, so the download is deleted even when closing the stream fails.
            FileUtils.deleteQuietly(dir);
        }
    }
}
