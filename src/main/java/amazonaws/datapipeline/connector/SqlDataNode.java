/*
 * Configures a JDBC source or sink from pipeline properties and owns one lazily opened connection.
 * That connection is shared by the exists check, the input connector and the output connector.
 * getDatabase builds and caches the connection settings from the username, password and connection
 * string, unless a Database was supplied. prepareStatement picks fetch settings by database type.
 * The connectors call it, and the output side calls commit after each batch. close releases the
 * shared connection.
 */
package amazonaws.datapipeline.connector;

import amazonaws.datapipeline.database.ConnectionFactory;
import amazonaws.datapipeline.database.Database;
import amazonaws.datapipeline.database.DatabaseHelper;
import amazonaws.datapipeline.database.JdbcDatabase;
import amazonaws.datapipeline.taskrunner.ProgressReporter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.redshift.JdbcConnectionWithCredentials;
import private_.com.google.common.base.Objects;
import private_.com.google.common.base.Preconditions;
import private_.com.google.common.base.Throwables;
import private_.com.google.inject.Inject;

/**
 * SqlDataNode instances represent Sql objects in the pipeline definition.
 * This class provides utilities to the pipeline implementations that help them interact with
 * the sql database source or sink. Sql connection details, queries, database type, id, etc.
 * are enumerated here.
 */
@DataPipelineObject(id = "SqlDataNode")
public class SqlDataNode extends AbstractDataNode {
    /**
     * Rows per fetch for non-MySQL databases.
     */
    private static final int MAX_FETCH_SIZE = 10000;

    @Property protected String connectionString;
    @Property protected String selectQuery;
    @Property protected String insertQuery;
    @Property protected String table;
    @Property protected String username;
    @Property @Encrypted protected String password;
    @Property protected Database database;
    @Property String createTableSql;
    @Property String schemaName;


    @Inject
    ProgressReporter reporter;

    @Inject
    ConnectionFactory connectionFactory;

    /**
     * Opened on the first getConnection call and held until close, so every statement this node
     * prepares uses the same connection.
     */
    private JdbcConnectionWithCredentials connection;

    private SqlInputConnector input;
    private SqlOutputConnector output;

    @Inject public SqlDataNode() {
    }

    public SqlDataNode(String connectionString, String selectQuery, String insertQuery, String name,
                       String type, DataInterval interval, String table, String username, String password) {
        super(name, type, interval);
        this.connectionString = connectionString;
        this.selectQuery = selectQuery;
        this.insertQuery = insertQuery;
        this.table = table;
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }

    public String getSelectQuery() {
        return this.selectQuery;
    }

    public String getInsertQuery() {
        // Strips one trailing semicolon and any whitespace after it. For example, "INSERT ...; "
        // becomes "INSERT ..." and "x;;" becomes "x;".
        Preconditions.checkNotNull(insertQuery, "insertQuery was not exepcted to be null");
        // HACK : Removing the trailing ';' character.
        return insertQuery.replaceAll(";\\s*$", "");
    }

    // TODO: Support multiple input/output connectors for each SqlDataNode
    @Override
    public synchronized InputConnector getInputConnector() {
        // One connector per node. Creating it runs the select query at once, because the
        // SqlInputConnector constructor calls open.
        if (input == null) {
            input = new SqlInputConnector(this);
        }
        return input;
    }

    @Override
    public synchronized OutputConnector getOutputConnector() {
        // The constructor prepares the insert statement, so insertQuery must be set before the
        // first call.
        if (output == null) {
            output = new SqlOutputConnector(reporter, this);
        }
        return output;
    }

    /**
     * Synchronized, so concurrent callers share a single opened connection instead of racing to
     * create two.
     */
    public synchronized Connection getConnection() {
        if (connection == null) {
            connection = createConnection();
        }
        return connection.getConnection();
    }

    private JdbcConnectionWithCredentials createConnection() {
        return connectionFactory.getConnectionWithCredentials(getDatabase());
    }

    public Database getDatabase() {
        // The null checks apply only when a configuration must be built; a Database given through
        // setDatabase or as a property is used as is.
        if (this.database == null) {
            String password = getPassword();
            String username = getUsername();
            Preconditions.checkNotNull(password, "Expected password to be defined");
            Preconditions.checkNotNull(username, "Expected username to be defined");
            Preconditions.checkNotNull(connectionString, "Expected connectionString to be defined");
            // Populate the fields necessary for configuring and connecting to a JDBC data store
            JdbcDatabase database = new JdbcDatabase();
            // The helper wraps this same object, so the setters below run before it is asked for
            // the driver class and properties.
            DatabaseHelper databaseHelper = new DatabaseHelper(database);

            database.setPassword(password);
            database.setUsername(username);
            database.setConnectionString(connectionString);
            database.setJdbcDriverClass(databaseHelper.getJdbcDriverClass());
            database.setJdbcProperties(databaseHelper.getJdbcProperties());

            // Cache the database configuration for further use
            this.database = database;
        }
        return this.database;
    }

    /*
     * Returns true if the select query yields at least one row.
     */
    @Override
    public boolean exists() {
        // An empty or missing query counts as no data, without opening a connection.
        if (selectQuery == null || selectQuery.isEmpty()) {
            return false;
        }

        // The node's shared connection stays open; only the statement is closed here.
        Connection connection = getConnection();
        Exception thrownException = null;
        try {
            PreparedStatement stmt = connection.prepareStatement(selectQuery);
            try {
                // Only one row is needed to answer the question, so the driver may stop after the
                // first.
                stmt.setMaxRows(1);
                ResultSet rs = stmt.executeQuery();
                return rs.next();
            } catch (Exception ex) {
                thrownException = Objects.firstNonNull(thrownException, ex);
            } finally {
                stmt.close();
            }
        } catch (Exception ex) {
            thrownException = Objects.firstNonNull(thrownException, ex);
            // A failure to prepare the statement is reported as absent; the finally block still
            // rethrows the saved error.
            return false;
        } finally {
            // Runs after either return above, so a saved failure is thrown instead of the returned
            // value.
            Exceptions.throwRuntimeExceptionIfNotNull(thrownException);
        }
        return false;
    }

    public String getTable() {
        return table;
    }

    public int getMaxFetchSize() {
        return MAX_FETCH_SIZE;
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        Connection connection = getConnection();
        PreparedStatement stmt = null;
        DatabaseHelper databaseHelper = new DatabaseHelper(getDatabase());
        // The MySQL path builds a forward-only, read-only statement, which the streaming fetch
        // size below needs.
        if (databaseHelper.isMySqlDatabase()) {
            stmt = connection.
                    prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            // A fetch size of Integer.MIN_VALUE makes the MySQL driver stream rows
            stmt.setFetchSize(Integer.MIN_VALUE);
        } else {
            stmt = connection.prepareStatement(sql);
            // Other drivers fetch up to 10000 rows per round trip.
            stmt.setFetchSize(getMaxFetchSize());
        }
        return stmt;
    }

    @Override
    public void close() {
        // only close if a connection was opened else proceed
        if (connection != null) {
            try {
                // The field is not cleared, so getConnection afterwards returns the same closed
                // connection.
                connection.close();
            } catch (Exception ex) {
                // Throwables.propagate rethrows unchecked exceptions as they are and wraps checked
                // ones in a RuntimeException.
                Throwables.propagate(ex);
            }
        }
    }

    public String getConnectionString() {
        return connectionString;
    }

    public void setConnectionString(String connectionString) {
        this.connectionString = connectionString;
    }

    public void setSelectQuery(String selectQuery) {
        this.selectQuery = selectQuery;
    }

    public void setInsertQuery(String insertQuery) {
        this.insertQuery = insertQuery;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDatabase(Database database) {
        this.database = database;
    }

    public void commit() {
        if (connection != null) {
            try {
                // With auto-commit on, each statement is already committed, so only manual-commit
                // connections are committed here. Before any connection is opened, this does
                // nothing.
                if (!connection.getConnection().getAutoCommit()) {
                    connection.getConnection().commit();
                }
            } catch (Exception ex) {
                Throwables.propagate(ex);
            }
        }
    }

    public String getCreateTableSql() {
        return createTableSql;
    }

    public void setCreateTableSql(String createTableSql) {
        this.createTableSql = createTableSql;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }
}
