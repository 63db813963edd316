/*
 * Staging connector for Hive: implementations write a table statement for a named input or output
 * table and list jars.
 */
package amazonaws.datapipeline.hadoop;

import amazonaws.datapipeline.connector.staging.StagingConnector;

import java.io.StringWriter;
import java.util.List;

public interface StagingConnectorForHive extends StagingConnector {

    public void writeCreateTableStatement(StringWriter writer, String tableName, boolean isInput);

    public List<String> getJars();
}
