package amazonaws.datapipeline.connector.staging;

import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.Closeable;

/**
 * Moves a data node's data between its store and a local directory for an activity: stage()
 * copies it, close() removes what the connector left behind.
 */
public interface StagingConnector extends Closeable {
    void stage();

    @Override
    void close() throws TaskExecutionException;
}
