package private_.com.amazonaws.services.datapipeline.redshift;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.redshift.tables.StlFileScan;
import private_.com.amazonaws.services.datapipeline.redshift.tables.StlLoadErrors;

/**
 * Runs a copy's statements on one warehouse connection. A load fills a staging table with COPY,
 * optionally transforms it, and merges it into the target as the insert mode says, all in one
 * transaction. A failed COPY is reported with the reason the warehouse recorded in
 * STL_LOAD_ERRORS, and the files and lines STL_FILE_SCAN lists for that query.
 */
public class RedshiftLoader {

    private static final Logger logger = Logger.getLogger(RedshiftLoader.class);

    /** The staging table that COPY fills and transformSql reads. */
    public static final String STAGING = "staging";
    /** The table transformSql's rows go to. */
    static final String TRANSFORMED = "staging2";

    /**
     * coalesce gives 0 when this session has no load errors yet, so the single row always has a
     * value. Errors with a higher query id belong to the COPY that follows.
     */
    private static final String LAST_LOAD_ERROR =
            "SELECT coalesce(max(query), 0) FROM stl_load_errors WHERE session = pg_backend_pid()";
    /**
     * The session filter keeps out other sessions' errors and "query > ?" keeps out earlier COPYs'
     * errors. The ordering makes the first row the earliest line of the earliest failing query.
     */
    private static final String LOAD_ERRORS = "SELECT * FROM stl_load_errors WHERE session = pg_backend_pid()"
            + " AND query > ? ORDER BY query, line_number";
    private static final String FILE_SCAN = "SELECT query, slice, lines, bytes FROM stl_file_scan WHERE query = ?";

    private final Connection connection;
    /**
     * Both fields are volatile because cancel() runs on another thread and must see what execute()
     * wrote here.
     */
    private volatile Statement running;
    private volatile boolean canceled;

    public RedshiftLoader(Connection connection) {
        this.connection = connection;
    }

    /** Runs one statement; cancel() stops it. */
    public void execute(String sql) throws SQLException {
        // Once cancel() has run, no further statement starts, so a canceled load stops at its next
        // step instead of running the rest.
        if (canceled) {
            throw new SQLException("Canceled");
        }
        try (Statement statement = connection.createStatement()) {
            running = statement;
            statement.execute(sql);
        } finally {
            // Cleared after each statement, so a later cancel() does not reach a statement that is
            // already closed.
            running = null;
        }
    }

    /** Stops the running statement and refuses further ones. */
    public void cancel() {
        canceled = true;
        Statement statement = running;
        if (statement != null) {
            try {
                statement.cancel();
            } catch (SQLException e) {
                logger.warn("Unable to cancel the running statement", e);
            }
        }
    }

    public boolean tableExists(String schema, String table) throws SQLException {
        DatabaseMetaData metaData = connection.getMetaData();
        // Unquoted names are folded to the case the database stores them in before they are looked
        // up.
        try (ResultSet rs = metaData.getTables(null, stored(metaData, schema), stored(metaData, table), null)) {
            return rs.next();
        }
    }

    /** The table's primary key columns, in key order. */
    public List<String> getPrimaryKeys(String schema, String table) throws SQLException {
        DatabaseMetaData metaData = connection.getMetaData();
        // Keyed by KEY_SEQ, so the columns come out in key order whatever order the driver returns
        // them in. For example, (2, day) and (1, id) give [id, day]. A table without a primary key
        // gives an empty list.
        TreeMap<Integer, String> keys = new TreeMap<Integer, String>();
        try (ResultSet rs = metaData.getPrimaryKeys(null, stored(metaData, schema), stored(metaData, table))) {
            while (rs.next()) {
                keys.put(rs.getInt("KEY_SEQ"), rs.getString("COLUMN_NAME"));
            }
        }
        return new ArrayList<String>(keys.values());
    }

    /** An unquoted name as the database stores it. */
    private static String stored(DatabaseMetaData metaData, String name) throws SQLException {
        return name == null ? null : metaData.storesLowerCaseIdentifiers() ? name.toLowerCase()
                : metaData.storesUpperCaseIdentifiers() ? name.toUpperCase() : name;
    }

    /**
     * Loads rows into the target: copySql (with %s for the table) fills a staging table like the
     * target, transformSql (if given) selects from it into a second one, and the insert mode's
     * delete and an insert move the rows into the target. Nothing changes if any step fails.
     */
    public void load(String target, List<String> keys, InsertMode mode, String copySql, String transformSql)
            throws SQLException {
        // Auto-commit is turned off so all steps form one transaction. The finally block restores
        // the caller's setting whether the load commits or fails.
        boolean autoCommit = connection.getAutoCommit();
        connection.setAutoCommit(false);
        try {
            // LIKE gives the staging table the target's columns in the target's order, which the
            // positional INSERT ... SELECT * relies on.
            execute("CREATE TEMP TABLE " + STAGING + " (LIKE " + target + ")");
            // Only the first %s in copySql is replaced.
            copy(copySql.replaceFirst("%s", STAGING));
            String source = STAGING;
            if (transformSql != null) {
                execute("CREATE TEMP TABLE " + TRANSFORMED + " AS " + transformSql);
                source = TRANSFORMED;
            }
            // The delete matches keys against the rows actually being inserted, which are the
            // transformed ones when transformSql is given.
            String delete = mode.getDeleteStatement(target, source, keys);
            if (delete != null) {
                execute(delete);
            }
            execute("INSERT INTO " + target + " SELECT * FROM " + source);
            // Dropped inside the transaction, so the same names can be created again by a later
            // load on this connection.
            execute("DROP TABLE " + STAGING + (transformSql != null ? ", " + TRANSFORMED : ""));
            connection.commit();
        } catch (SQLException | RuntimeException e) {
            // Undoes the delete, the insert and the temporary tables, then rethrows the same
            // exception.
            connection.rollback();
            throw e;
        } finally {
            connection.setAutoCommit(autoCommit);
        }
    }

    /** Runs a COPY; when it fails, throws with the load errors the warehouse recorded for it. */
    public void copy(String copySql) throws SQLException {
        // The highest load-error query id of this session before the COPY runs.
        int before;
        try (Statement statement = connection.createStatement();
                ResultSet rs = statement.executeQuery(LAST_LOAD_ERROR)) {
            rs.next();
            before = rs.getInt(1);
        }
        try {
            execute(copySql);
        } catch (SQLException e) {
            // A canceled COPY is rethrown as it is, without looking up load errors.
            if (canceled) {
                throw e;
            }
            // After a failed statement the open transaction accepts no more queries, so it is
            // rolled back before the load-error tables are read. Inside load() this also discards
            // the staging table.
            if (!connection.getAutoCommit()) {
                connection.rollback();
            }
            throw loadFailure(e, before);
        }
    }

    /** The failure with the load errors recorded for this session's queries after the given one. */
    private SQLException loadFailure(SQLException cause, int before) throws SQLException {
        List<StlLoadErrors> errors = new ArrayList<StlLoadErrors>();
        try (PreparedStatement statement = connection.prepareStatement(LOAD_ERRORS)) {
            statement.setInt(1, before);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    errors.add(readLoadError(rs));
                }
            }
        }
        // When the warehouse recorded no load error, the original exception is returned unchanged.
        if (errors.isEmpty()) {
            return cause;
        }
        StlLoadErrors first = errors.get(0);
        int files = 0;
        long lines = 0;
        try (PreparedStatement statement = connection.prepareStatement(FILE_SCAN)) {
            // Files and lines are counted only for the query of the first error.
            statement.setInt(1, first.getQuery());
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    StlFileScan scan = new StlFileScan();
                    scan.setQuery(rs.getInt("query"));
                    scan.setSlice(rs.getInt("slice"));
                    scan.setLines(rs.getInt("lines"));
                    scan.setBytes(rs.getInt("bytes"));
                    files++;
                    lines += scan.getLines();
                }
            }
        }
        String message = String.format("Load failed with %d error(s); the first: %s (file %s, line %s: %s)."
                + " Query %d scanned %d file(s), %d line(s)", errors.size(), first.getErrorReason(),
                first.getFilename(), first.getLineNumber(), first.getRawLine(), first.getQuery(), files, lines);
        return new SQLException(message, cause);
    }

    /** StlLoadErrors has no setters: its fields are filled by name from the row's columns. */
    private static StlLoadErrors readLoadError(ResultSet rs) throws SQLException {
        StlLoadErrors error = new StlLoadErrors();
        try {
            for (Field field : StlLoadErrors.class.getDeclaredFields()) {
                String value = rs.getString(field.getName());
                if (value == null) {
                    continue;
                }
                value = value.trim();
                // Needed to set fields that are not public.
                field.setAccessible(true);
                if (field.getType() == Integer.class) {
                    field.set(error, Integer.valueOf(value));
                } else if (field.getType() == BigInteger.class) {
                    field.set(error, new BigInteger(value));
                } else {
                    field.set(error, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return error;
    }
}
