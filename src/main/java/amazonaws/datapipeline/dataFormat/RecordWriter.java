package amazonaws.datapipeline.dataFormat;

import amazonaws.datapipeline.connector.Record;

import java.io.Closeable;
import java.io.IOException;

/**
 * Writes records to one stream in a data format; close() flushes and closes the stream.
 */
public interface RecordWriter extends Closeable {
    public void writeRecord(Record record) throws IOException;

    /**
     * The output is complete only after close(), since close() flushes the stream.
     */
    @Override
    public void close() throws IOException;
}
