package amazonaws.datapipeline.database;

import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.util.ArrayList;
import java.util.List;

import private_.com.amazonaws.services.datapipeline.util.StringRedactor;
import private_.com.google.common.base.Strings;

/**
 * Works out from a database's connection string which JDBC driver serves it: the driver class,
 * the name of the driver's jar under the runner's JDBC driver path, and the properties the driver
 * needs. PostgreSQL (jdbc:postgresql:), MariaDB or MySQL (jdbc:mariadb:, jdbc:mysql:) and Redshift
 * (jdbc:redshift:) are known;
 * both MySQL forms go through the MariaDB driver. Values bound as strings are cast by the database
 * to the column's type, as MySQL does (PostgreSQL gets stringtype=unspecified for that).
 */
public class DatabaseHelper {

    private static final String[][] DRIVERS = {
        // connection string prefix, driver class, jar name, property the driver needs
        {"jdbc:postgresql:", "org.postgresql.Driver", "postgresql.jar", "stringtype=unspecified"},
        {"jdbc:mariadb:", "org.mariadb.jdbc.Driver", "mariadb-java-client.jar", null},
        {"jdbc:mysql:", "org.mariadb.jdbc.Driver", "mariadb-java-client.jar", "permitMysqlScheme=true"},
        {"jdbc:redshift:", "com.amazon.redshift.jdbc42.Driver", "redshift-jdbc42.jar", null},
    };

    private final Database database;

    public DatabaseHelper(Database database) {
        this.database = database;
    }

    /** The driver class jdbcDriverClass names, or else the one for the connection string. */
    public String getJdbcDriverClass() {
        if (database instanceof JdbcDatabase && !Strings.isNullOrEmpty(((JdbcDatabase) database).getJdbcDriverClass())) {
            return ((JdbcDatabase) database).getJdbcDriverClass();
        }
        return getDriver()[1];
    }

    /** The jar of the connection string's driver; null when jdbcDriverClass names another class. */
    public String getJdbcDriverJarName() {
        return getDriver()[1].equals(getJdbcDriverClass()) ? getDriver()[2] : null;
    }

    /** The property the driver needs, then the database's own (which win). */
    public List<String> getJdbcProperties() {
        List<String> properties = new ArrayList<String>();
        if (getDriver()[3] != null) {
            properties.add(getDriver()[3]);
        }
        properties.addAll(database.getJdbcProperties());
        return properties;
    }

    /**
     * True when MySQL's own driver (com.mysql) serves the database: it streams rows only with a
     * fetch size of Integer.MIN_VALUE, which the MariaDB driver refuses (it streams with any
     * positive fetch size).
     */
    public boolean isMySqlDatabase() {
        return getJdbcDriverClass().startsWith("com.mysql.");
    }

    private String getConnectionString() {
        String connectionString = database.getConnectionString();
        if (Strings.isNullOrEmpty(connectionString)) {
            throw new TaskExecutionException("The database has no connectionString");
        }
        return connectionString;
    }

    private String[] getDriver() {
        for (String[] driver : DRIVERS) {
            if (getConnectionString().startsWith(driver[0])) {
                return driver;
            }
        }
        throw new TaskExecutionException("No JDBC driver is known for the connection string "
                + StringRedactor.redactStringIfEligible(getConnectionString()));
    }
}
