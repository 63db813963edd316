package amazonaws.datapipeline.dataFormat;

import java.io.OutputStream;

/**
 * Makes the writer of a data format for a stream.
 */
public interface RecordWriterFactory {
    /**
     * Each output stream gets its own writer.
     */
    public RecordWriter create(OutputStream out);
}
