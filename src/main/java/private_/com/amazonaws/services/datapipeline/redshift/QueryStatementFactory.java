package private_.com.amazonaws.services.datapipeline.redshift;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Makes the statements SqlHelper runs, as the kind of database wants them.
 */
public interface QueryStatementFactory {
    /**
     * A statement of the SQL; where the database has queues and one is given, the statement runs
     * in it.
     */
    public PreparedStatement createStatement(Connection connection, String sql, String queue) throws SQLException;
}
