package amazonaws.datapipeline.database;

import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;

/**
 * A database reached by its JDBC connection string; the driver class is worked out from the
 * connection string unless jdbcDriverClass names it.
 */
@DataPipelineObject(id = "JdbcDatabase")
public class JdbcDatabase extends Database {

    /**
     * DatabaseHelper fails the task when this is null or empty.
     */
    @Property
    String connectionString;
    @Property
    String jdbcDriverClass;

    @Override
    public String getConnectionString() {
        return connectionString;
    }

    public void setConnectionString(String connectionString) {
        this.connectionString = connectionString;
    }

    /**
     * Null or empty both count as unset, and the class is then taken from the connection string
     * prefix.
     */
    public String getJdbcDriverClass() {
        return jdbcDriverClass;
    }

    public void setJdbcDriverClass(String jdbcDriverClass) {
        this.jdbcDriverClass = jdbcDriverClass;
    }
}
