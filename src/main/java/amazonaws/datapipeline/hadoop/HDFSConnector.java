/*
 * Base for the connectors that stage a Hive table's data in HDFS as RCFile. The constructor gives
 * each instance its own directory under a base path and loads the cluster's Hadoop configuration;
 * the subclasses use both in stage() to write or read the RCFile data. writeCreateTableStatement
 * emits Hive DDL that drops the table, then recreates it as an RCFile table located at that
 * directory.
 */
package amazonaws.datapipeline.hadoop;

import amazonaws.datapipeline.cluster.EmrUtil;

import java.io.StringWriter;
import java.util.UUID;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;

import private_.com.amazonaws.services.datapipeline.type.Schema;

public abstract class HDFSConnector implements StagingConnectorForHive {

    protected Configuration conf;
    protected Path dataDir;
    protected Schema schema;

    HDFSConnector(Path hdfsDir, Schema schema, EmrUtil emrUtil) {
        dataDir = new Path(hdfsDir,UUID.randomUUID().toString());
        conf = clusterConfiguration(emrUtil);

        this.schema = schema;
    }

    /** The cluster's Hadoop configuration, from its core-default.xml and core-site.xml. */
    static Configuration clusterConfiguration(EmrUtil emrUtil) {
        Configuration conf = new Configuration();
        conf.addResource(new Path(emrUtil.getCoreDefaultLocation()));
        conf.addResource(new Path(emrUtil.getCoreSiteLocation()));
        return conf;
    }

    @Override
    public void writeCreateTableStatement(StringWriter writer, String tableName, boolean isInput) {
        writer.append("drop table if exists " + tableName + ";\n");
        // Column names and types come from the schema passed to the constructor; isInput does not
        // change the output.
        writer.append("create table " + tableName + " ( " + new HiveQueryHelper().getColumDefinitionForCreateTable(schema.getColumnDefinitions()) + " ) " + " \n");
        writer.append("  stored as RCFILE \n");
        writer.append("  location \"" + dataDir + "\";\n");
    }
}
