/*
 * Buffers an S3 data node's output on local disk and uploads it in one piece. writeRecord passes
 * each record to the CsvRecordWriter; close() finishes the local file, uploads it to path with the
 * node's encryption type and deletes dir. close() is the last call, since it removes the file the
 * writer wrote.
 */
package amazonaws.datapipeline.connector.s3;

import amazonaws.datapipeline.connector.CsvRecordWriter;
import amazonaws.datapipeline.connector.OutputConnector;
import amazonaws.datapipeline.connector.Record;
import amazonaws.datapipeline.connector.staging.S3Helper;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.File;
import java.io.IOException;

import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.org.apache.commons.io.FileUtils;

/**
 * Writes an S3 data node's records into a local file through a CsvRecordWriter, and uploads the
 * file to the node's path when closed; with no records, an empty object is uploaded.
 */
public class S3OutputConnector implements OutputConnector {

    private final S3DataNode node;
    private final S3Helper s3Helper;
    private final S3Path path;
    /**
     * Holds the writer's local file; owned by this connector and deleted in close().
     */
    private final File dir;
    private final CsvRecordWriter writer;

    public S3OutputConnector(S3DataNode node, S3Helper s3Helper, S3Path path, CsvRecordWriter writer, File dir) {
        this.node = node;
        this.s3Helper = s3Helper;
        this.path = path;
        this.writer = writer;
        this.dir = dir;
    }

    @Override
    public void writeRecord(Record record) throws IOException {
        writer.writeRecord(record);
    }

    @Override
    public void close() {
        try {
            // Closing first flushes the writer, so the upload sees the complete file.
            writer.close();
            File file = writer.getLocalFile();
            // If no file is there after closing, an empty one is made so an object is still
            // uploaded.
            if (!file.exists() && !file.createNewFile()) {
                throw new IOException("Unable to create " + file);
            }
            // Server-side encrypted unless the node sets NONE, since the node defaults an unset
            // type.
            s3Helper.uploadFileToS3(path, file, node.getS3EncryptionType());
        } catch (IOException e) {
            throw new TaskExecutionException("Unable to write " + path, e);
        } finally {
            // Deletes the local copy whether the upload succeeded or failed.
            FileUtils.deleteQuietly(dir);
        }
    }
}
