/*
 * Streams rows from the node's select query as records. The query is prepared and executed at
 * construction. Each readRecord advances the result set through a ResultSetInputHandler and counts
 * the rows returned. If open is called again, the new result set is moved forward past the rows
 * already read.
 */
package amazonaws.datapipeline.connector;

import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.type.Schema;
import private_.com.amazonaws.services.datapipeline.util.StringRedactor;

public class SqlInputConnector implements InputConnector {
    private int rowsRead = 0;
    private PreparedStatement stmt;
    private SqlDataNode node;
    private ResultSetInputHandler input;

    private static Logger log = Logger.getLogger(SqlInputConnector.class);

    public SqlInputConnector(SqlDataNode node) {
        this.node = node;
        // Runs the query at once, so SQL errors surface when the connector is created.
        open();
    }

    public Schema getSchema() {
        return input.getSchema();
    }

    @Override
    public synchronized Record readRecord() {
        try {
            // A false from next means the result set is exhausted, and null marks the end of
            // input.
            if (!input.next()) {
                return null;
            }
            Record record = input.getNextRecord();
            rowsRead++;
            return record;
        } catch (SQLException ex) {
            throw new TaskExecutionException(ex);
        }
    }

    public void open() {
        try {
            log.info("The query string is: " + StringRedactor.redactStringIfEligible(node.getSelectQuery()));
            stmt = node.prepareStatement(node.getSelectQuery());
            ResultSet rs = stmt.executeQuery();
            //Recovery from an established position
            if (rowsRead != 0) {
                // Skips the rowsRead rows already returned so that reading resumes after them. A
                // driver that cannot move the cursor yields a TaskExecutionException.
                try {
                    rs.relative(rowsRead);
                } catch (SQLException ex) {
                    throw new TaskExecutionException("Error trying to recover a closed stream.");
                }
            }
            this.input = new ResultSetInputHandler(rs);
        } catch (Exception ex) {
            // This catch also receives the TaskExecutionException thrown above.
            Exceptions.throwRuntimeException(ex);
        }
    }

    @Override
    public void close() {
        //TODO: Needs revision for close() semantics, connectors may need to be closed during processing
    }

    public SqlDataNode getNode() {
        return this.node;
    }
}
