package amazonaws.datapipeline.connector.s3;

import amazonaws.datapipeline.connector.AbstractDataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.InputConnector;
import amazonaws.datapipeline.connector.OutputConnector;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.connector.staging.S3Helper;
import amazonaws.datapipeline.taskrunner.DirectoryModule;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Helper;

import java.io.File;

import private_.com.amazonaws.services.datapipeline.dataNode.S3EncryptionType;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.google.inject.Inject;

/**
 * A data node in S3: a directory (directoryPath) or a single object (filePath). Objects written
 * for it are server-side encrypted unless s3EncryptionType is NONE.
 */
@DataPipelineObject(id = "S3DataNode")
public class S3DataNode extends AbstractDataNode {

    @Property private S3Path directoryPath;
    @Property private S3Path filePath;
    @Property private S3EncryptionType s3EncryptionType;

    @Inject @DefaultS3Helper S3Helper s3Helper;
    @Inject @DirectoryModule.TempDirectory File tempDir;

    public S3Path getDirectoryPath() {
        return directoryPath;
    }

    public S3Path getFilePath() {
        return filePath;
    }

    public S3EncryptionType getS3EncryptionType() {
        return s3EncryptionType == null ? S3EncryptionType.SERVER_SIDE_ENCRYPTION : s3EncryptionType;
    }

    public File getTempDir() {
        return tempDir;
    }

    /** True if the directoryPath, or else the filePath, holds data. */
    @Override
    public boolean exists() {
        return s3Helper.exists(directoryPath != null ? directoryPath : filePath);
    }

    @Override
    public InputConnector getInputConnector() {
        throw new UnsupportedOperationException("S3DataNode records need the data formats, not yet written");
    }

    @Override
    public OutputConnector getOutputConnector() {
        throw new UnsupportedOperationException("S3DataNode records need the data formats, not yet written");
    }
}
