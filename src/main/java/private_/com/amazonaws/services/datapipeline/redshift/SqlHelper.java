/*
 * Scripts go through split, then each statement is made by the factory with the queue fixed at
 * construction, gets its share of the arguments bound by position, and is executed. A running
 * count of used arguments carries across statements. Counts are checked statement by statement, so
 * with too few arguments the earlier statements have already run, and surplus arguments are
 * reported only after every statement ran. SQLExceptions from both public methods come back
 * unchecked through Throwables.propagate.
 */
package private_.com.amazonaws.services.datapipeline.redshift;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.util.StringRedactor;
import private_.com.google.common.base.Throwables;

/**
 * Runs SQL scripts on a connection and tells whether a table exists. A script is split into its
 * statements at each semicolon outside quotes ('', "", ``, $$) and comments; the script arguments
 * fill the statements' ? placeholders in order, as strings.
 */
public class SqlHelper {

    private static final Logger logger = Logger.getLogger(SqlHelper.class);

    private final Connection connection;
    private final QueryStatementFactory statementFactory;
    private final String queue;

    public SqlHelper(Connection connection, QueryStatementFactory statementFactory, String queue) {
        this.connection = connection;
        this.statementFactory = statementFactory;
        this.queue = queue;
    }

    /**
     * Looks the table up in the database's metadata: in the given schema, or else the
     * connection's (on MySQL and MariaDB a schema is a database). The name is tried as given, then
     * in the case the database keeps unquoted names in.
     */
    public boolean doesTableExist(String schema, String table) {
        try {
            DatabaseMetaData metaData = connection.getMetaData();
            String catalog = null;
            // Without schemas in table definitions, the schema name is passed as the catalog,
            // falling back to the connection's current catalog.
            if (!metaData.supportsSchemasInTableDefinitions()) {
                catalog = schema != null ? schema : connection.getCatalog();
                schema = null;
            } else if (schema == null) {
                schema = connection.getSchema();
            }
            // The list is mutable so the case variant can follow the name as given: "Orders" on a
            // lower-case database tries "Orders", then "orders".
            List<String> names = new ArrayList<String>(Collections.singletonList(table));
            if (metaData.storesLowerCaseIdentifiers()) {
                names.add(table.toLowerCase());
            } else if (metaData.storesUpperCaseIdentifiers()) {
                names.add(table.toUpperCase());
            }
            // getTables treats _ and % in the schema and table names as wildcards, and escaping
            // them makes "my_tab" match only itself, not "myXtab".
            String escape = metaData.getSearchStringEscape();
            for (String name : names) {
                try (ResultSet rs = metaData.getTables(catalog, escape(schema, escape), escape(name, escape), null)) {
                    if (rs.next()) {
                        return true;
                    }
                }
            }
            return false;
        } catch (SQLException e) {
            throw Throwables.propagate(e);
        }
    }

    private static String escape(String pattern, String escape) {
        // The escape string is doubled first, so the escapes added for _ and % are not doubled
        // again.
        return pattern == null ? null : pattern.replace(escape, escape + escape).replace("_", escape + "_").replace("%", escape + "%");
    }

    public void execute(String script) {
        execute(script, null);
    }

    public void execute(String script, List<String> arguments) {
        // A null list counts as no arguments.
        List<String> args = arguments == null ? Collections.<String>emptyList() : arguments;
        int used = 0;
        try {
            for (Statement statement : split(script)) {
                // Checked before the statement runs, so a statement never runs with unbound
                // placeholders.
                if (used + statement.placeholders > args.size()) {
                    throw new IllegalArgumentException("The script has more ? placeholders than the " + args.size() + " script arguments");
                }
                logger.info("Executing " + StringRedactor.redactStringIfEligible(statement.sql));
                try (PreparedStatement stmt = statementFactory.createStatement(connection, statement.sql, queue)) {
                    // JDBC parameters start at 1, and used advances across statements, so the
                    // second statement's first ? takes the argument after the first statement's
                    // last.
                    for (int i = 1; i <= statement.placeholders; i++) {
                        stmt.setString(i, args.get(used++));
                    }
                    stmt.execute();
                }
            }
        } catch (SQLException e) {
            throw Throwables.propagate(e);
        }
        if (used < args.size()) {
            throw new IllegalArgumentException("The script has " + used + " ? placeholders for " + args.size() + " script arguments");
        }
    }

    /** A statement of a script and the number of its ? placeholders. */
    static class Statement {
        final String sql;
        final int placeholders;

        Statement(String sql, int placeholders) {
            this.sql = sql;
            this.placeholders = placeholders;
        }
    }

    /** The non-blank statements of the script. */
    static List<Statement> split(String script) {
        List<Statement> statements = new ArrayList<Statement>();
        int start = 0;
        int placeholders = 0;
        int n = script.length();
        // The loop runs one past the end and reads a virtual ';' there, so a last statement
        // without a semicolon is still emitted.
        for (int i = 0; i <= n; i++) {
            char c = i < n ? script.charAt(i) : ';';
            String closing = null;
            if (c == '\'' || c == '"' || c == '`') {
                closing = String.valueOf(c);
            } else if (c == '-' && script.startsWith("--", i)) {
                closing = "\n";
            } else if (c == '/' && script.startsWith("/*", i)) {
                closing = "*/";
            } else if (c == '$' && script.startsWith("$$", i)) {
                closing = "$$";
            }
            if (closing != null) {
                int end = script.indexOf(closing, i + (closing.length() == 2 ? 2 : 1));
                i = end < 0 ? n - 1 : end + closing.length() - 1;
            } else if (c == '?') {
                placeholders++;
            } else if (c == ';') {
                String sql = script.substring(start, Math.min(i, n)).trim();
                if (!sql.isEmpty() && !isOnlyComments(sql)) {
                    statements.add(new Statement(sql, placeholders));
                }
                start = i + 1;
                placeholders = 0;
            }
        }
        return statements;
    }

    private static boolean isOnlyComments(String sql) {
        // (?s) lets a block comment span lines, and block comments go first, so a -- inside one
        // does not cut the text.
        return sql.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("--[^\\n]*", "").trim().isEmpty();
    }
}
