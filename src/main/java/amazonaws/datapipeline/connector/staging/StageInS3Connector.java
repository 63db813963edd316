package amazonaws.datapipeline.connector.staging;

import amazonaws.datapipeline.connector.s3.S3DataNode;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.File;

import org.apache.log4j.Logger;

import private_.org.apache.commons.io.FileUtils;

/**
 * Stages an S3 output: every file in a local directory is uploaded below the node's
 * directoryPath, keeping its relative path; close() deletes the directory.
 */
public class StageInS3Connector implements StagingConnector {
    private static Logger logger = Logger.getLogger(StageInS3Connector.class);

    private final S3DataNode node;
    private final S3Helper s3Helper;
    private final File directory;

    public StageInS3Connector(S3DataNode node, S3Helper s3Helper, File directory) {
        this.node = node;
        this.s3Helper = s3Helper;
        this.directory = directory;
    }

    @Override
    public void stage() {
        logger.info("Uploading " + directory + " to " + node.getDirectoryPath());
        s3Helper.uploadDirectoryToS3(node.getDirectoryPath(), directory, node.getS3EncryptionType());
    }

    @Override
    public void close() throws TaskExecutionException {
        FileUtils.deleteQuietly(directory);
    }
}
