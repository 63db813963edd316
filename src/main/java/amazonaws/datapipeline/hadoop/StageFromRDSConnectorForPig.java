package amazonaws.datapipeline.hadoop;

import amazonaws.datapipeline.connector.SqlDataNode;
import amazonaws.datapipeline.connector.SqlOutputConnector;
import amazonaws.datapipeline.database.Database;
import amazonaws.datapipeline.database.DatabaseHelper;

import java.io.StringWriter;
import java.util.List;

import private_.com.google.common.collect.Lists;

/**
 * Stores a Pig relation into a SQL table through piggybank's DBStorage, which runs the node's
 * insert query for each tuple. Pig writes the rows itself, so stage() has nothing to copy. The
 * JDBC driver is registered from the runner's driver location: a path ending in .jar as it is,
 * a directory with all its jars.
 */
public class StageFromRDSConnectorForPig implements StagingConnectorForPig {
    private SqlOutputConnector connector;
    private String jdbcDriverS3Path;

    public StageFromRDSConnectorForPig(SqlOutputConnector connector, String jdbcDriverS3Path) {
        this.connector = connector;
        this.jdbcDriverS3Path = jdbcDriverS3Path;
    }

    @Override
    public void stage() {
        // No-op
    }

    @Override
    public void loadStatement(StringWriter writer, String relation) {
        // Output only: a load from a SQL output node fails while the script is being built.
        throw new UnsupportedOperationException("A SQL output node can't be loaded from");
    }

    @Override
    public void storeStatement(StringWriter writer, String relation) {
        // Each DBStorage argument is passed through PigQueryHelper.quote, so a quote or backslash
        // in the URL, the credentials or the insert query stays inside its Pig string.
        SqlDataNode node = connector.getNode();
        Database database = node.getDatabase();
        // jdbcDriverClass if set, otherwise the class for the connection string prefix. An unknown
        // prefix throws TaskExecutionException here.
        String driverClass = new DatabaseHelper(database).getJdbcDriverClass();
        // DBStorage needs a location; nothing is written there.
        writer.append("\nSTORE " + relation + " INTO 'hdfs:///outputs/" + relation + "' USING org.apache.pig.piggybank.storage.DBStorage("
                + PigQueryHelper.quote(driverClass) + ", " + PigQueryHelper.quote(database.getConnectionString()) + ", "
                + PigQueryHelper.quote(database.getUsername()) + ", " + PigQueryHelper.quote(database.getPassword()) + ", "
                + PigQueryHelper.quote(node.getInsertQuery()) + ");\n");
    }

    @Override
    public void close() {
        connector.close();
    }

    @Override
    public List<String> getJars() {
        if (jdbcDriverS3Path.endsWith(".jar")) {
            return Lists.newArrayList(jdbcDriverS3Path);
        }
        return Lists.newArrayList(jdbcDriverS3Path + (jdbcDriverS3Path.endsWith("/") ? "" : "/") + "*.jar");
    }

    @Override
    public String toString() {
        return connector.getNode().getName();
    }
}
