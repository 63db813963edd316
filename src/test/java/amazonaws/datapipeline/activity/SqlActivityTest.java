/*
 * Runs SqlActivity through PipelineRun, once per database URL inside each test, and prepares and
 * checks tables with PipelineRun.sql. Because both URLs are looped over in one method, a failure
 * on PostgreSQL stops the MariaDB case from running; the URL is passed as the assertion message to
 * tell the two cases apart. The shared injector and S3 server come from the class-level start and
 * stop.
 */
package amazonaws.datapipeline.activity;

import static amazonaws.datapipeline.activity.PipelineRun.BUCKET;
import static amazonaws.datapipeline.activity.PipelineRun.MARIADB;
import static amazonaws.datapipeline.activity.PipelineRun.POSTGRESQL;
import static amazonaws.datapipeline.activity.PipelineRun.database;
import static amazonaws.datapipeline.activity.PipelineRun.object;
import static amazonaws.datapipeline.activity.PipelineRun.run;
import static amazonaws.datapipeline.activity.PipelineRun.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import private_.com.amazonaws.services.datapipeline.model.TaskStatus;

/**
 * SqlActivity against PostgreSQL and MariaDB: inline and S3 scripts, the output table made from
 * createTableSql, and a failing statement.
 */
public class SqlActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        PipelineRun.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        PipelineRun.stop();
    }

    /**
     * Given to the output node as createTableSql; the first test drops the table first, so this
     * statement must produce it.
     */
    static final String CREATE = "CREATE TABLE sql_activity_out (id INT, name VARCHAR(20))";

    @Test
    public void anInlineScriptCreatesTheOutputTableAndFillsIt() throws Exception {
        for (String url : Arrays.asList(POSTGRESQL, MARIADB)) {
            // Dropping the table first means it can only exist afterwards if the activity ran
            // createTableSql.
            sql(url, "DROP TABLE IF EXISTS sql_activity_out");
            // Both the "?" and the ";" inside the SQL comment and the ';' inside the 'b;c' literal
            // must not count as placeholders or statement ends. The two scriptArgument fields fill
            // the two real placeholders in order: the first ? gets "a" and the second gets "2",
            // which gives the rows [1|a, 2|b;c].
            assertEquals(TaskStatus.FINISHED, run(
                    object("act", "SqlActivity", "database", "@db", "output", "@out",
                            "script", "INSERT INTO sql_activity_out VALUES (1, ?); -- a comment; with a ?\n"
                                    + "INSERT INTO sql_activity_out VALUES (?, 'b;c');",
                            "scriptArgument", "a", "scriptArgument", "2"),
                    database("db", url),
                    object("out", "SqlDataNode", "table", "sql_activity_out", "createTableSql", CREATE)));
            // ORDER BY id makes the expected string independent of insertion order.
            assertEquals(url, "[1|a, 2|b;c]", sql(url, "SELECT * FROM sql_activity_out ORDER BY id").toString());
        }
    }

    @Test
    public void aScriptFromS3RunsOnTheExistingTable() throws Exception {
        // The script is uploaded once, before the loop, and runs unchanged on both databases.
        PipelineRun.s3().putObject(BUCKET, "scripts/insert.sql", "INSERT INTO sql_activity_in VALUES (7, 'seven');\n");
        for (String url : Arrays.asList(POSTGRESQL, MARIADB)) {
            // The table already exists here, and the output node's createTableSql names a
            // different table, so the inserted row shows that the script ran against the existing
            // table.
            sql(url, "DROP TABLE IF EXISTS sql_activity_in", "CREATE TABLE sql_activity_in (id INT, name VARCHAR(20))");
            assertEquals(TaskStatus.FINISHED, run(
                    object("act", "SqlActivity", "database", "@db", "output", "@out",
                            "scriptUri", "s3://" + BUCKET + "/scripts/insert.sql"),
                    database("db", url),
                    object("out", "SqlDataNode", "table", "sql_activity_in", "createTableSql", "CREATE TABLE never_made (x INT)")));
            assertEquals(url, "[7|seven]", sql(url, "SELECT * FROM sql_activity_in").toString());
        }
    }

    @Test
    public void aBadStatementFailsWithTheDatabaseError() throws Exception {
        for (String url : Arrays.asList(POSTGRESQL, MARIADB)) {
            try {
                // This run has no output node; a failing statement must surface as a
                // TaskExecutionException rather than as a returned status.
                run(object("act", "SqlActivity", "database", "@db", "script", "SELECT * FROM no_such_table"), database("db", url));
                fail(url);
            } catch (TaskExecutionException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("no_such_table"));
                // The two databases word the error differently, so the expected phrase is chosen
                // from whether the URL contains "postgresql".
                assertTrue(e.getMessage(), e.getMessage().contains(url.contains("postgresql") ? "does not exist" : "doesn't exist"));
            }
        }
    }
}
