package amazonaws.datapipeline.hive;

import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.Closeable;
import java.io.StringWriter;
import java.util.List;

/**
 * Stages data for a Hive script. stage() moves the data, writeCreateTableStatement defines its
 * table, and getJars lists extra jars to add.
 */
public interface StagingConnector extends Closeable {
    public void close() throws TaskExecutionException;

    public void stage();

    public void writeCreateTableStatement(StringWriter writer, String tableName);

    public List<String> getJars();
}
