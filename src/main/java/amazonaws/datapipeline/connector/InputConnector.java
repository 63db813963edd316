/*
 * An implementation returns null once no records remain.
 */
package amazonaws.datapipeline.connector;

public interface InputConnector extends Connector {
    public Record readRecord();
}
