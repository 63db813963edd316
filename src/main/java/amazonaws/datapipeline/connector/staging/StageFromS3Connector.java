/*
 * Copies an S3 data node's data into a local directory for an activity: stage() downloads, close()
 * deletes the directory, so close() must come after the staged files have been used.
 */
package amazonaws.datapipeline.connector.staging;

import amazonaws.datapipeline.connector.s3.S3DataNode;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.File;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.org.apache.commons.io.FileUtils;

/**
 * Stages an S3 input: the node's directoryPath (every object below it) or else its filePath is
 * downloaded into a local directory; close() deletes that directory.
 */
public class StageFromS3Connector implements StagingConnector {
    private static Logger logger = Logger.getLogger(StageFromS3Connector.class);

    private final S3DataNode node;
    private final S3Helper s3Helper;
    private final File directory;

    public StageFromS3Connector(S3DataNode node, S3Helper s3Helper, File directory) {
        this.node = node;
        this.s3Helper = s3Helper;
        this.directory = directory;
    }

    @Override
    public void stage() {
        S3Path directoryPath = node.getDirectoryPath();
        // directoryPath wins when both paths are set; filePath must be set when directoryPath is
        // not.
        if (directoryPath != null) {
            logger.info("Staging " + directoryPath + " into " + directory);
            // Each object lands at its key relative to the directory, e.g. key a/b/c.csv under
            // directory a lands at directory/b/c.csv.
            s3Helper.downloadDirectoryFromS3(directoryPath, directory);
        } else {
            logger.info("Staging " + node.getFilePath() + " into " + directory);
            // A single object is saved under its leaf name directly in the directory.
            s3Helper.downloadFileFromS3(node.getFilePath(), directory, node.getFilePath().getLeafName());
        }
    }

    @Override
    public void close() throws TaskExecutionException {
        // A failed delete leaves files behind rather than throwing.
        FileUtils.deleteQuietly(directory);
    }
}
