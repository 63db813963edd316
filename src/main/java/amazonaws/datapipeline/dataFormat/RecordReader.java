package amazonaws.datapipeline.dataFormat;

import amazonaws.datapipeline.connector.Record;

import java.io.Closeable;
import java.io.IOException;

/**
 * Reads the records of one stream in a data format.
 */
public interface RecordReader extends Closeable {
    /**
     * Returns null when the stream has no more records.
     */
    public Record readRecord();

    /**
     * Redeclared from Closeable so that callers handle IOException from every reader.
     */
    @Override
    public void close() throws IOException;
}
