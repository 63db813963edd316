/*
 * Takes one record at a time; implementations may buffer.
 */
package amazonaws.datapipeline.connector;

import java.io.IOException;

public interface OutputConnector extends Connector {
    public void writeRecord(Record record) throws IOException;
}
