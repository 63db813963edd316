/*
 * Writes records into the node's insert statement in JDBC batches. The statement is prepared once,
 * at construction, from the node's cleaned insert query. Each record's fields are bound as strings
 * to parameters 1..n and added to the batch. Every 4000 records the batch is executed and
 * committed through the node's shared connection. close flushes whatever is left.
 */
package amazonaws.datapipeline.connector;

import amazonaws.datapipeline.taskrunner.ProgressReporter;

import java.io.IOException;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import private_.com.amazonaws.services.datapipeline.type.Schema;
import private_.com.google.common.base.Throwables;
import private_.com.google.common.collect.Lists;

/**
 * SqlOutputConnector usage:
 * Write each record with writeRecord(); records are added to the node's insert statement
 * and executed in batches.
 * When write is complete, call close() to flush the remaining batch.
 */
public class SqlOutputConnector implements OutputConnector {

    /**
     * A batch is executed and committed once this many records have been added since the last
     * flush.
     */
    private static final int BATCH_SIZE = 4000;
    private PreparedStatement stmt;
    private SqlDataNode node;
    private int batchCount;
    private ProgressReporter reporter;
    private Schema schema;

    public SqlOutputConnector(ProgressReporter reporter, SqlDataNode node) {
        this.node = node;
        this.reporter = reporter;
        try {
            this.stmt = node.prepareStatement(node.getInsertQuery());
        } catch (SQLException e) {
            Throwables.propagate(e);
        }
    }

    public Schema getSchema() {
        if (schema == null) {
            try {
                List<String> columns = Lists.newArrayList();
                ParameterMetaData metaData = stmt.getParameterMetaData();
                // JDBC parameters are 1-based, so three placeholders give the names column1,
                // column2 and column3; the schema is built once and cached.
                for (int i = 1; i <= metaData.getParameterCount(); i++) {
                    columns.add("column" + i);
                }
                schema = new Schema(columns);
            } catch (SQLException e) {
                Throwables.propagate(e);
            }
        }
        return schema;
    }

    @Override
    public void close() {
        flushStmt();
    }

    public SqlDataNode getNode() {
        return this.node;
    }

    @Override
    public void writeRecord(Record record) throws IOException {
        addRecord(record);
        batchCount++;
        // The count resets to 0 after a flush, so flushes happen at the 4000th, 8000th, ... write.
        // close handles any remainder.
        if (batchCount == BATCH_SIZE) {
            flushStmt();
        }
    }

    void addRecord(Record record) {
        try {
            int i = 1;
            for (ByteArray field: record.getFieldValues()) {
                try {
                    if (!field.isNull()) {
                        // The bytes are decoded with the platform default charset.
                        stmt.setString(i, new String(field.getBytes()));
                    } else {
                            stmt.setNull(i, Types.VARCHAR);
                    }
                } catch (SQLException ex) {
                    // An empty value the driver rejects is written as null instead
                    if (field.getBytes().length == 0) {
                        stmt.setString(i, null);
                    } else {
                        throw ex;
                    }
                }
                ++i;
            }
            stmt.addBatch();
        } catch (Exception e) {
            Throwables.propagate(e);
        }
    }

    void flushStmt() {
        try {
            // Nothing runs when no records are pending, so calling close twice, or closing right
            // after a full batch, executes nothing.
            if (stmt != null && batchCount >0) {
                //Since this can take a lot of time, its best to heartbeat while this is happening
                reporter.reportProgress();
                stmt.executeBatch();
                node.commit();
                // Reset only after a successful execute and commit; on failure the count stays as
                // it was and the error propagates.
                batchCount = 0;
            }
        } catch (Exception ex) {
            Throwables.propagate(ex);
        }
    }
}
