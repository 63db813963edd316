/*
 * Closeable whose close throws the unchecked TaskExecutionException instead of IOException.
 */
package amazonaws.datapipeline.connector;

import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.Closeable;

public interface Connector extends Closeable {
    @Override
    void close() throws TaskExecutionException;
}
