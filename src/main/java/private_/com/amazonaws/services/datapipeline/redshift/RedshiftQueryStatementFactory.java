package private_.com.amazonaws.services.datapipeline.redshift;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import private_.com.google.common.base.Strings;

/**
 * Statements for Redshift: with a queue, the session's query_group is set to it first, so the
 * statement runs in that workload management queue.
 */
public class RedshiftQueryStatementFactory implements QueryStatementFactory {

    @Override
    public PreparedStatement createStatement(Connection connection, String sql, String queue) throws SQLException {
        // A null or empty queue leaves the session's query_group unchanged. The false argument
        // sets it for the whole session, not just the current transaction, so later statements on
        // this connection run in the same queue.
        if (!Strings.isNullOrEmpty(queue)) {
            try (PreparedStatement setQueue = connection.prepareStatement("SELECT set_config('query_group', ?, false)")) {
                setQueue.setString(1, queue);
                setQueue.execute();
            }
        }
        return connection.prepareStatement(sql);
    }
}
