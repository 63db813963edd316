/*
 * Drives activities through the same object-factory path the runner uses. start() builds one
 * shared injector from runner options that point at the in-JVM S3 server, then uploads the driver
 * jars into the bucket. run() wraps pipeline objects in a TaskObject, creates a per-task child
 * injector and runs the first object as the activity. sql() prepares and inspects databases
 * through the runner's own ConnectionFactory. The static injector is shared state: s3(), run() and
 * sql() all need start() to have run, and after stop() they fail on the null injector.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.database.ConnectionFactory;
import amazonaws.datapipeline.database.JdbcDatabase;
import amazonaws.datapipeline.logpusher.LogPusherModule;
import amazonaws.datapipeline.objects.ObjectFactory;
import amazonaws.datapipeline.taskrunner.ProgressReporter;
import amazonaws.datapipeline.taskrunner.TaskRunContext;
import amazonaws.datapipeline.taskrunner.TaskRunnerOptions;
import amazonaws.datapipeline.taskrunner.TaskRunnerServiceBuilder;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Client;
import amazonaws.datapipeline.testing.LocalS3;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import private_.com.amazonaws.services.datapipeline.model.Field;
import private_.com.amazonaws.services.datapipeline.model.PipelineObject;
import private_.com.amazonaws.services.datapipeline.model.TaskObject;
import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.google.inject.AbstractModule;
import private_.com.google.inject.Guice;
import private_.com.google.inject.Injector;
import private_.com.google.inject.Key;

/**
 * Runs an activity's pipeline objects the way the poller does (object factory, per-task injector)
 * with the runner's bindings, against S3Proxy in the JVM (LocalS3, holding the JDBC drivers of
 * jdbcDriverS3Path) and the test databases
 * (scripts/databases.sh). A test class calls start() before and stop() after its tests.
 */
class PipelineRun {

    /**
     * Used by start(), which uploads the driver jars under its jdbc/ prefix, and by tests that put
     * scripts in it.
     */
    static final String BUCKET = "taskrunner-test";
    /**
     * Both URLs can be overridden with system properties, so the tests can target other servers
     * without a code change.
     */
    static final String POSTGRESQL = System.getProperty("test.postgresql.url", "jdbc:postgresql://127.0.0.1:5432/taskrunner");
    static final String MARIADB = System.getProperty("test.mariadb.url", "jdbc:mariadb://127.0.0.1:3306/taskrunner");
    /**
     * Kept only so stop() can shut the server down.
     */
    private static LocalS3 localS3;
    private static Injector injector;

    static void start() throws Exception {
        // A fresh temporary directory per start() gives the runner an empty --output location.
        File dir = Files.createTempDirectory("taskrunner").toFile();
        localS3 = LocalS3.start();
        // Options are parsed like command-line arguments; the credentials are LocalS3's, and
        // jdbcDriverS3Path names the prefix that the loop below fills with jars.
        TaskRunnerOptions options = new TaskRunnerOptions(new String[] {"--workerGroup", "wg", "--accessId", LocalS3.ID,
                "--secretKey", LocalS3.SECRET, "--region", "us-east-1", "--output", new File(dir, "output").getPath(),
                "--jdbcDriverS3Path", "s3://" + BUCKET + "/jdbc/"});
        // Built once and reused by every run() and sql(); each task only adds a child injector on
        // top of it.
        injector = TaskRunnerServiceBuilder.createInjector(options, Guice.createInjector(), new LogPusherModule(options));
        // The bucket must exist before the jars are put into it.
        s3().createBucket(BUCKET);
        // File.listFiles returns null when the directory is missing, so start() then fails with a
        // NullPointerException; the driver jars must be in place before the tests run.
        for (File jar : new File(System.getProperty("test.jdbc.drivers", "target/jdbc-drivers")).listFiles()) {
            s3().putObject(BUCKET, "jdbc/" + jar.getName(), jar);
        }
    }

    static void stop() throws Exception {
        // Clearing the injector makes any later helper call fail instead of reusing the runner of
        // a stopped server.
        localS3.stop();
        injector = null;
    }

    static AmazonS3 s3() {
        // Resolves the client bound under the DefaultS3Client qualifier, the same one the runner
        // resolves, rather than building a separate client.
        return injector.getInstance(Key.get(AmazonS3.class, DefaultS3Client.class));
    }

    /** Runs the activity, the first object, with its data nodes closed afterwards. */
    static TaskStatus run(PipelineObject... objects) throws Exception {
        // The attempt id is the first object's id, which is how the factory picks that object as
        // the activity; an empty objects array fails here with an index error.
        TaskObject task = new TaskObject().withTaskId("t").withPipelineId("df-test").withAttemptId(objects[0].getId());
        for (PipelineObject o : objects) {
            task.addObjectsEntry(o.getId(), o);
        }
        // One reporter instance is bound in the child injector and also passed to createContext,
        // so every object of the task shares it.
        final ProgressReporter reporter = new ProgressReporter(null, "t");
        // A child injector keeps the task-specific binding out of the shared injector, so runs do
        // not leak into each other.
        Injector taskInjector = injector.createChildInjector(new AbstractModule() {
            @Override
            protected void configure() {
                bind(ProgressReporter.class).toInstance(reporter);
            }
        });
        ObjectFactory factory = new ObjectFactory(taskInjector, task, null);
        // The context holds the input and output data nodes that the factory creates from the
        // activity's references.
        TaskRunContext context = factory.createContext(reporter, "us-east-1");
        try {
            return factory.createActivity().runActivity(context);
        } finally {
            for (DataNode node : context.getOutputConnectors()) {
                node.close();
            }
            for (DataNode node : context.getInputConnectors()) {
                node.close();
            }
        }
    }

    /** An object of the type; fields are key, value pairs, a value "@id" refers to that object. */
    static PipelineObject object(String id, String type, String... fields) {
        // The name is set to the id as well, so an object is identified by one string.
        PipelineObject o = new PipelineObject().withId(id).withName(id);
        o.withFields(new Field().withKey("type").withStringValue(type));
        // Fields come as key, value pairs; an odd count fails with an index error. For example
        // ("database", "@db") becomes a reference field named database that points at the object
        // with id db.
        for (int i = 0; i < fields.length; i += 2) {
            Field f = new Field().withKey(fields[i]);
            // Only the value is checked for the "@" prefix, so a string value that itself starts
            // with "@" cannot be expressed through this helper.
            o.withFields(fields[i + 1].startsWith("@") ? f.withRefValue(fields[i + 1].substring(1)) : f.withStringValue(fields[i + 1]));
        }
        return o;
    }

    static PipelineObject database(String id, String url) {
        // The credentials match those used by sql(), so activities and checks reach the same
        // database.
        return object(id, "JdbcDatabase", "connectionString", url, "username", "taskrunner", "password", "taskrunner");
    }

    /** Runs the statements on the database, returning the rows of the last one, if it has any. */
    static List<String> sql(String url, String... statements) throws Exception {
        // A JdbcDatabase is built directly rather than from a pipeline object, so that the
        // connection still goes through the runner's ConnectionFactory and driver loading.
        JdbcDatabase database = new JdbcDatabase();
        database.setConnectionString(url);
        database.setUsername("taskrunner");
        database.setPassword("taskrunner");
        List<String> rows = new ArrayList<String>();
        // Try-with-resources closes the statement and connection even when a statement fails; the
        // SQL exception then propagates to the test.
        try (Connection c = injector.getInstance(ConnectionFactory.class).getConnection(database); Statement s = c.createStatement()) {
            for (String statement : statements) {
                // execute returns true only for statements that yield a result set, so DDL and
                // updates add no rows.
                if (s.execute(statement)) {
                    ResultSet rs = s.getResultSet();
                    // The list is cleared for each result set, so only the last query's rows are
                    // returned; for example, a DROP followed by a CREATE returns an empty list.
                    for (rows.clear(); rs.next();) {
                        List<String> row = new ArrayList<String>();
                        // JDBC columns are numbered from 1; a SQL NULL is added as null and is
                        // joined as the text "null".
                        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                            row.add(rs.getString(i));
                        }
                        // Values are joined with "|", so a row (1, 'a') becomes "1|a".
                        rows.add(String.join("|", row));
                    }
                }
            }
        }
        return rows;
    }
}
