package amazonaws.datapipeline.connector.s3;

import amazonaws.datapipeline.connector.AbstractDataNode;
import amazonaws.datapipeline.connector.CsvRecordReader;
import amazonaws.datapipeline.connector.CsvRecordWriter;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.InputConnector;
import amazonaws.datapipeline.connector.OutputConnector;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.connector.dataformat.AbstractDataFormat;
import amazonaws.datapipeline.connector.dataformat.CSV;
import amazonaws.datapipeline.connector.dataformat.ValueSeparatedFormat;
import amazonaws.datapipeline.connector.staging.S3Helper;
import amazonaws.datapipeline.taskrunner.DirectoryModule;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Helper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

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
    @Property private AbstractDataFormat dataFormat;
    @Property private String compression;

    @Inject @DefaultS3Helper S3Helper s3Helper;
    @Inject @DirectoryModule.TempDirectory File tempDir;

    public S3Path getDirectoryPath() {
        return directoryPath;
    }

    public S3Path getFilePath() {
        return filePath;
    }

    public S3EncryptionType getS3EncryptionType() {
        // An unset type means server-side encryption.
        return s3EncryptionType == null ? S3EncryptionType.SERVER_SIDE_ENCRYPTION : s3EncryptionType;
    }

    public File getTempDir() {
        return tempDir;
    }

    /** True if the directoryPath, or else the filePath, holds data. */
    @Override
    public boolean exists() {
        // When both paths are set, directoryPath wins.
        return s3Helper.exists(directoryPath != null ? directoryPath : filePath);
    }

    public AbstractDataFormat getDataFormat() {
        return dataFormat;
    }

    /**
     * The records of the filePath object, or of each object below directoryPath in key order, in
     * the node's data format; gzip compression is undone.
     */
    @Override
    public InputConnector getInputConnector() {
        // Every object is downloaded in full while the reader is built, before any record is read.
        // The temp directory must hold them all at once.
        CsvRecordReader reader = new CsvRecordReader();
        try {
            if (filePath != null) {
                addInput(reader, filePath);
            } else {
                // An empty directory gives a reader with no inputs rather than an error.
                for (S3Path file : s3Helper.listFiles(directoryPath)) {
                    addInput(reader, file);
                }
            }
        } catch (IOException e) {
            // The inputs added so far belong to the reader, so it is closed before the failure is
            // rethrown.
            reader.close();
            throw new TaskExecutionException("Unable to read " + (filePath != null ? filePath : directoryPath), e);
        }
        return reader;
    }

    private void addInput(CsvRecordReader reader, S3Path path) throws IOException {
        InputStream in = new RetryableS3Reader(s3Helper, path, tempDir);
        // Compression comes from the node, not from each object's name, so every object must match
        // it.
        reader.addInput(isGzip() ? new GZIPInputStream(in) : in, getRecordFormat());
    }

    /**
     * Records written go to the filePath object, or to an object named after the node below
     * directoryPath, when the connector is closed.
     */
    @Override
    public OutputConnector getOutputConnector() {
        // The connector deletes this directory when it is closed.
        File dir = S3Helper.createTempDir(tempDir);
        // In a directory, the object is named after the node, plus .gz when gzipped. For example,
        // node out gives directoryPath/out.gz.
        S3Path path = filePath != null ? filePath : new S3Path(directoryPath, getName() + (isGzip() ? ".gz" : ""));
        CsvRecordWriter writer = new CsvRecordWriter().withLocalFile(new File(dir, path.getLeafName()))
                .withGzip(isGzip()).withRecordWriterFactory(getRecordFormat());
        return new S3OutputConnector(this, s3Helper, path, writer, dir);
    }

    private boolean isGzip() {
        // Only "gzip", in any case, turns compression on. Any other value, or null, means
        // uncompressed.
        return "gzip".equalsIgnoreCase(compression);
    }

    /** Records are read and written in a value-separated format: CSV unless another is given. */
    private ValueSeparatedFormat getRecordFormat() {
        if (dataFormat == null) {
            return new CSV();
        }
        // Any other format fails the task here, when a connector is requested rather than when the
        // node is loaded.
        if (!(dataFormat instanceof ValueSeparatedFormat)) {
            throw new TaskExecutionException("S3DataNode " + getName() + " has records in CSV, TSV or Custom format only, not "
                    + dataFormat.getDataFormatType());
        }
        return (ValueSeparatedFormat) dataFormat;
    }
}
