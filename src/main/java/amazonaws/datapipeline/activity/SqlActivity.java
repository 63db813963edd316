/*
 * Runs a SQL script against a configured database and first creates any missing output tables for
 * which a create-table statement is given. runActivity picks a statement factory by database type
 * and opens a connection. It wraps both in a SqlHelper along with the queue, loads the script
 * text, and calls run. Within run, output tables are created before the main script executes with
 * its arguments. The connection is closed on both success and failure, and any error is reported
 * as a TaskExecutionException.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.connector.SqlDataNode;
import amazonaws.datapipeline.connector.redshift.RedshiftDataNode;
import amazonaws.datapipeline.database.ConnectionFactory;
import amazonaws.datapipeline.database.Database;
import amazonaws.datapipeline.database.RedshiftDatabase;
import amazonaws.datapipeline.database.ScriptHelper;
import amazonaws.datapipeline.objects.AbstractActivity;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;

import java.sql.Connection;
import java.util.List;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.amazonaws.services.datapipeline.redshift.JdbcQueryStatementFactory;
import private_.com.amazonaws.services.datapipeline.redshift.QueryStatementFactory;
import private_.com.amazonaws.services.datapipeline.redshift.RedshiftQueryStatementFactory;
import private_.com.amazonaws.services.datapipeline.redshift.SqlHelper;
import private_.com.google.common.base.Strings;
import private_.com.google.inject.Inject;

@DataPipelineObject(id = "SqlActivity")
public class SqlActivity extends AbstractActivity {
    private static Logger logger = Logger.getLogger(SqlActivity.class);

    ScriptHelper scriptHelper;
    ConnectionFactory connectionFactory;

    @Property
    List<DataNode> output;
    @Property
    String scriptUri;
    @Property
    String script;
    @Property
    Database database;
    @Property
    List<String> scriptArgument;
    @Property
    String queue;

    @Inject
    public SqlActivity(ScriptHelper scriptHelper, ConnectionFactory connectionFactory) {
        this.scriptHelper = scriptHelper;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public TaskStatus runActivity(TaskRunContext context) {

        // Chosen before the connection is opened, so the decision rests only on the configured
        // Database type.
        QueryStatementFactory queryStatementFactory = getQueryStatementFactory(database);

        Connection connection = null;
        try {
            // connection stays null if this call throws, and that null is what the catch block
            // receives for closing.
            connection = connectionFactory.getConnection(database);
            SqlHelper sqlHelper = new SqlHelper(connection, queryStatementFactory, queue);

            // The script text comes from the inline script and/or the scriptUri through
            // scriptHelper, and it is fetched only after a connection exists.
            String scriptContents = scriptHelper.getScriptContents(script, scriptUri);
            run(sqlHelper, scriptContents);
            // A failure while closing on the success path is a runtime exception. It is caught by
            // the handler below and wrapped like any other error.
            if (connection != null) {
                Exceptions.closeThrowRuntimeException(connection);
            }
        } catch (Exception e) {
            // The connection is closed on failure too; a close failure is kept as suppressed.
            Exceptions.closeReturnException(connection, e);
            // Every failure, including SQL, script loading and connection errors, becomes a
            // TaskExecutionException, so the activity never returns a non-FINISHED status.
            throw new TaskExecutionException(e);
        }
        return TaskStatus.FINISHED;
    }

    private QueryStatementFactory getQueryStatementFactory(Database database) {
        // Redshift databases get the Redshift-specific factory, and every other Database falls
        // back to plain JDBC statements.
        if (database instanceof RedshiftDatabase) {
            return new RedshiftQueryStatementFactory();
        } else {
            // Use the generic QueryStatementFactory
            return new JdbcQueryStatementFactory();
        }
    }

    /**
     * Output table setup must come first so that the main script can write into tables that did
     * not exist before. An empty or null output list skips straight to the script.
     */
    private void run(SqlHelper sqlHelper, String scriptContents) {
        if (output != null) {
            for(DataNode outputNode : output) {
                // Redshift nodes are tested before the generic SqlDataNode branch. Each branch
                // reads the table name through its own accessor, getTableName or getTable.
                if (outputNode instanceof RedshiftDataNode) {
                    RedshiftDataNode redshiftDataNode = (RedshiftDataNode)outputNode;
                    // No create statement means the table is assumed to exist and is never
                    // checked.
                    if (redshiftDataNode.getCreateTableSql() != null) {
                        // Create table if not exists
                        if (!sqlHelper.doesTableExist(Strings.isNullOrEmpty(redshiftDataNode.getSchemaName()) ? null : redshiftDataNode.getSchemaName(),
                                redshiftDataNode.getTableName())) {
                            logger.info("Conditionally creating output table " + redshiftDataNode.getTableName() + " in schema " +
                                    redshiftDataNode.getSchemaName());
                            sqlHelper.execute(redshiftDataNode.getCreateTableSql());
                        }
                    }
                } else if (outputNode instanceof SqlDataNode) {
                    SqlDataNode sqlDataNode = (SqlDataNode) outputNode;
                    if (sqlDataNode.getCreateTableSql() != null) {
                        // Create table if not exists
                        if (!sqlHelper.doesTableExist(Strings.isNullOrEmpty(sqlDataNode.getSchemaName()) ? null : sqlDataNode.getSchemaName(),
                                sqlDataNode.getTable())) {
                            logger.info("Conditionally creating output table " + sqlDataNode.getTable() + " in schema " +
                                    sqlDataNode.getSchemaName());
                            sqlHelper.execute(sqlDataNode.getCreateTableSql());
                        }
                    }
                }
            }
        }
        // The main script always runs last, with scriptArgument passed through, which may be null.
        sqlHelper.execute(scriptContents, scriptArgument);
    }

    public ScriptHelper getScriptHelper() {
        return scriptHelper;
    }

    public void setScriptHelper(ScriptHelper scriptHelper) {
        this.scriptHelper = scriptHelper;
    }

    public Database getDatabase() {
        return database;
    }

    public void setDatabase(Database database) {
        this.database = database;
    }

    public String getScriptUri() {
        return scriptUri;
    }

    public void setScriptUri(String scriptUri) {
        this.scriptUri = scriptUri;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public List<String> getScriptArgument() {
        return scriptArgument;
    }

    public void setScriptArgument(List<String> scriptArgument) {
        this.scriptArgument = scriptArgument;
    }

    public String getQueue() {
        return queue;
    }

    public void setQueue(String queue) {
        this.queue = queue;
    }

    void setOutput(List<DataNode> output) {
        this.output = output;
    }
}
