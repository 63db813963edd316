package private_.com.amazonaws.services.datapipeline.redshift;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Statements for any JDBC database: the SQL as it is; the queue is not used.
 */
public class JdbcQueryStatementFactory implements QueryStatementFactory {

    @Override
    public PreparedStatement createStatement(Connection connection, String sql, String queue) throws SQLException {
        // The queue is ignored here, so null, empty and named queues all give the same statement.
        return connection.prepareStatement(sql);
    }
}
