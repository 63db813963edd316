/*
 * Checks and describes a Redshift table for the pipeline. The injected ConnectionFactory opens a
 * JDBC connection to the node's database, SqlHelper looks for schemaName.tableName on it, and the
 * connection is closed whether the check returns or throws. The @Property fields are handed out
 * unchanged through getters for the activities that copy into or unload from the table.
 */
package amazonaws.datapipeline.connector.redshift;

import amazonaws.datapipeline.connector.AbstractDataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.InputConnector;
import amazonaws.datapipeline.connector.OutputConnector;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.database.ConnectionFactory;
import amazonaws.datapipeline.database.Database;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.util.List;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.redshift.JdbcConnectionWithCredentials;
import private_.com.amazonaws.services.datapipeline.redshift.RedshiftQueryStatementFactory;
import private_.com.amazonaws.services.datapipeline.redshift.SqlHelper;
import private_.com.google.inject.Inject;

/**
 * A table of a Redshift database. Its data is moved by the Redshift activities (COPY and UNLOAD),
 * not record by record, so it has no connectors; it exists when its table does.
 */
@DataPipelineObject(id = "RedshiftDataNode")
public class RedshiftDataNode extends AbstractDataNode {

    /**
     * Supplies the connection string, username, password and JDBC properties that exists()
     * connects with.
     */
    @Property
    Database database;
    @Property
    String tableName;
    @Property
    String schemaName;
    @Property
    String createTableSql;
    @Property
    List<String> primaryKeys;

    /**
     * Set by injection, not by the pipeline definition; exists() needs it set before it is called.
     */
    @Inject
    ConnectionFactory connectionFactory;

    @Override
    public InputConnector getInputConnector() {
        // Thrown on every call, naming the node, so any record-by-record use of this node fails at
        // once.
        throw new TaskExecutionException("RedshiftDataNode " + getName() + " is read by the Redshift activities only");
    }

    @Override
    public OutputConnector getOutputConnector() {
        throw new TaskExecutionException("RedshiftDataNode " + getName() + " is written by the Redshift activities only");
    }

    @Override
    public boolean exists() {
        // Connect failures surface here as TaskExecutionException from the factory, before the
        // try, so there is nothing to close.
        JdbcConnectionWithCredentials connection = connectionFactory.getConnectionWithCredentials(database);
        try {
            // Only the existence check of SqlHelper is used, with schemaName and tableName as they
            // stand.
            return new SqlHelper(connection.getConnection(), new RedshiftQueryStatementFactory(), null)
                    .doesTableExist(schemaName, tableName);
        } finally {
            // Runs on both paths, so the connection is not left open when doesTableExist throws.
            Exceptions.closeThrowRuntimeException(connection);
        }
    }

    public Database getDatabase() {
        return database;
    }

    public String getTableName() {
        return tableName;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public String getCreateTableSql() {
        return createTableSql;
    }

    public List<String> getPrimaryKeys() {
        return primaryKeys;
    }
}
