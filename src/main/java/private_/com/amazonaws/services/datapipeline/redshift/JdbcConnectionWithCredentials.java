package private_.com.amazonaws.services.datapipeline.redshift;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A JDBC connection opened with a database's credentials; closing it closes the connection.
 */
public class JdbcConnectionWithCredentials implements AutoCloseable {

    private final Connection connection;

    /**
     * Holds the given connection itself, and close() closes that same connection.
     */
    public JdbcConnectionWithCredentials(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    @Override
    public void close() throws SQLException {
        connection.close();
    }
}
