package amazonaws.datapipeline.database;

import amazonaws.datapipeline.taskrunner.DirectoryModule.TempDirectory;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunnerOptions;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Client;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.redshift.JdbcConnectionWithCredentials;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.amazonaws.services.datapipeline.util.StringRedactor;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.amazonaws.services.s3.model.GetObjectRequest;
import private_.com.google.inject.Inject;

/**
 * Opens JDBC connections to the pipeline's databases. The driver for a database (see
 * {@link DatabaseHelper}) is loaded from its jar in the S3 directory of --jdbcDriverS3Path, fetched
 * once per runner into the temp directory and loaded apart from the runner's own classes; a
 * jdbcDriverClass other than that jar's driver is loaded from the runner's class path.
 */
public class ConnectionFactory {

    private static final Logger logger = Logger.getLogger(ConnectionFactory.class);
    /** Drivers by jar and class, shared by the tasks of the runner. */
    private static final Map<String, Driver> drivers = new HashMap<String, Driver>();

    private final AmazonS3 s3Client;
    private final TaskRunnerOptions options;
    private final File tempDir;

    @Inject
    public ConnectionFactory(@DefaultS3Client AmazonS3 s3Client, TaskRunnerOptions options, @TempDirectory File tempDir) {
        this.s3Client = s3Client;
        this.options = options;
        this.tempDir = tempDir;
    }

    public Connection getConnection(Database database) {
        return getConnectionWithCredentials(database).getConnection();
    }

    /** A connection opened with the database's username, password and JDBC properties. */
    public JdbcConnectionWithCredentials getConnectionWithCredentials(Database database) {
        DatabaseHelper helper = new DatabaseHelper(database);
        Properties properties = new Properties();
        for (String property : helper.getJdbcProperties()) {
            String[] nameValue = property.split("=", 2);
            properties.setProperty(nameValue[0].trim(), nameValue.length > 1 ? nameValue[1].trim() : "");
        }
        if (database.getUsername() != null) {
            properties.setProperty("user", database.getUsername());
        }
        if (database.getPassword() != null) {
            properties.setProperty("password", database.getPassword());
        }
        String connectionString = database.getConnectionString();
        try {
            Connection connection = getDriver(helper, connectionString).connect(connectionString, properties);
            if (connection == null) {
                throw new TaskExecutionException("The JDBC driver " + helper.getJdbcDriverClass()
                        + " does not take the connection string " + StringRedactor.redactStringIfEligible(connectionString));
            }
            return new JdbcConnectionWithCredentials(connection);
        } catch (SQLException e) {
            throw new TaskExecutionException("Unable to connect to " + StringRedactor.redactStringIfEligible(connectionString)
                    + ": " + e.getMessage(), e);
        }
    }

    /**
     * For jdbc:redshift:, a driver on the runner's class path that takes the string (the warehouse
     * stand-in, while its settings are set) comes first; a jdbcDriverClass that no known jar holds
     * comes from the runner's class path; else the driver is fetched.
     */
    private Driver getDriver(DatabaseHelper helper, String connectionString) {
        if (connectionString.startsWith("jdbc:redshift:")) {
            try {
                return DriverManager.getDriver(connectionString);
            } catch (SQLException e) {
                logger.debug("No driver for jdbc:redshift: on the class path; fetching one");
            }
        }
        if (helper.getJdbcDriverJarName() == null) {
            try {
                return (Driver) Class.forName(helper.getJdbcDriverClass()).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new TaskExecutionException("Unable to load the JDBC driver " + helper.getJdbcDriverClass()
                        + " from the runner's class path: " + e, e);
            }
        }
        return getDriver(helper, s3Client, options.getJdbcDriverS3Path(), tempDir);
    }

    /** Class-wide, as tasks run at once, each with its own factory. */
    private static synchronized Driver getDriver(DatabaseHelper helper, AmazonS3 s3Client, String jdbcDriverS3Path, File tempDir) {
        String jarName = helper.getJdbcDriverJarName();
        String className = helper.getJdbcDriverClass();
        Driver driver = drivers.get(jarName + "!" + className);
        if (driver == null) {
            S3Path jarPath = new S3Path(new S3Path(jdbcDriverS3Path), jarName);
            File jar = new File(new File(tempDir, "jdbc-drivers"), jarName);
            jar.getParentFile().mkdirs();
            try {
                if (!jar.exists()) {
                    logger.info("Fetching the JDBC driver " + jarPath);
                    File part = new File(jar.getPath() + ".part");
                    s3Client.getObject(new GetObjectRequest(jarPath.getBucket(), jarPath.getKey()), part);
                    if (!part.renameTo(jar)) {
                        throw new TaskExecutionException("Unable to move " + part + " to " + jar);
                    }
                }
                // The platform loader as parent keeps the driver apart from the runner's classes.
                URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, ClassLoader.getPlatformClassLoader());
                driver = (Driver) Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
            } catch (TaskExecutionException e) {
                throw e;
            } catch (Exception e) {
                throw new TaskExecutionException("Unable to load the JDBC driver " + className + " from " + jarPath + ": " + e, e);
            }
            drivers.put(jarName + "!" + className, driver);
        }
        return driver;
    }
}
