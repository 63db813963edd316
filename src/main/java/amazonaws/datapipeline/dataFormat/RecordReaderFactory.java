package amazonaws.datapipeline.dataFormat;

import java.io.InputStream;

/**
 * Makes the reader of a data format for a stream.
 */
public interface RecordReaderFactory {
    /**
     * Each input stream gets its own reader.
     */
    public RecordReader create(InputStream in);
}
