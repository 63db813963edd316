/*
 * Runs CopyActivity pipelines end to end through PipelineRun, which is started once for the class,
 * and checks the objects and rows that land in S3 or the database against the same three-record
 * CSV. The SQL cases loop over PostgreSQL and MariaDB so that each format rule is checked on both
 * drivers.
 */
package amazonaws.datapipeline.activity;

import static amazonaws.datapipeline.activity.PipelineRun.BUCKET;
import static amazonaws.datapipeline.activity.PipelineRun.MARIADB;
import static amazonaws.datapipeline.activity.PipelineRun.POSTGRESQL;
import static amazonaws.datapipeline.activity.PipelineRun.database;
import static amazonaws.datapipeline.activity.PipelineRun.object;
import static amazonaws.datapipeline.activity.PipelineRun.run;
import static amazonaws.datapipeline.activity.PipelineRun.s3;
import static amazonaws.datapipeline.activity.PipelineRun.sql;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import private_.com.amazonaws.services.datapipeline.model.TaskStatus;

/**
 * CopyActivity: S3 to S3 as objects, a SQL select into an S3 CSV object, and S3 CSV records into
 * SQL tables, on PostgreSQL and MariaDB; MariaDB read through a jdbcDriverClass on the class path.
 */
public class CopyActivityTest {

    /**
     * The three records cover a quoted field holding a comma, an unquoted empty field (NULL), and
     * a quoted empty string (''), so NULL and '' must stay distinct in both directions.
     */
    static final String CSV = "1,\"a,b\"\n2,\n3,\"\"\n";

    @BeforeClass
    public static void start() throws Exception {
        PipelineRun.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        PipelineRun.stop();
    }

    @Test
    public void s3ToS3InTheSameFormatCopiesTheObjects() throws Exception {
        // The input directory path has no trailing slash while the output's has one, and the
        // nested key checks that copy-out keeps the relative path sub/b.csv.
        s3().putObject(BUCKET, "copy-in/a.csv", CSV);
        s3().putObject(BUCKET, "copy-in/sub/b.csv", "x,y\n");
        assertEquals(TaskStatus.FINISHED, run(object("act", "CopyActivity", "input", "@in", "output", "@out"),
                object("in", "S3DataNode", "directoryPath", "s3://" + BUCKET + "/copy-in", "dataFormat", "@csv"),
                object("out", "S3DataNode", "directoryPath", "s3://" + BUCKET + "/copy-out/", "dataFormat", "@csv"),
                object("csv", "CSV")));
        assertEquals(CSV, s3().getObjectAsString(BUCKET, "copy-out/a.csv"));
        assertEquals("x,y\n", s3().getObjectAsString(BUCKET, "copy-out/sub/b.csv"));
    }

    @Test
    public void aSelectQueryIsCopiedIntoAnS3CsvObject() throws Exception {
        for (String url : Arrays.asList(POSTGRESQL, MARIADB)) {
            sql(url, "DROP TABLE IF EXISTS copy_from", "CREATE TABLE copy_from (id INT, name VARCHAR(20))",
                    "INSERT INTO copy_from VALUES (1, 'a,b'), (2, NULL), (3, '')");
            // Each database gets its own key, so the second pass cannot pass by reading the first
            // pass's object.
            String key = "select-out/" + (url.contains("postgresql") ? "pg" : "mariadb") + ".csv";
            assertEquals(TaskStatus.FINISHED, run(object("act", "CopyActivity", "input", "@in", "output", "@out"),
                    object("in", "SqlDataNode", "database", "@db", "table", "copy_from",
                            "selectQuery", "SELECT id, name FROM copy_from ORDER BY id"),
                    database("db", url),
                    object("out", "S3DataNode", "filePath", "s3://" + BUCKET + "/" + key)));
            // The url as the assertion message tells which database failed.
            assertEquals(url, CSV, s3().getObjectAsString(BUCKET, key));
        }
    }

    /**
     * jdbc:mysql: maps to the MariaDB driver, so naming com.mysql.cj.jdbc.Driver gives
     * DatabaseHelper a null jar name and ConnectionFactory loads that class from the test class
     * path instead of fetching a jar.
     */
    @Test
    public void aJdbcDriverClassThatNoFetchedJarHoldsComesFromTheClassPath() throws Exception {
        // The table is written through MariaDB and then read back through the MySQL scheme against
        // the same server.
        sql(MARIADB, "DROP TABLE IF EXISTS copy_mysql", "CREATE TABLE copy_mysql (id INT, name VARCHAR(20))",
                "INSERT INTO copy_mysql VALUES (1, 'a,b'), (2, NULL), (3, '')");
        assertEquals(TaskStatus.FINISHED, run(object("act", "CopyActivity", "input", "@in", "output", "@out"),
                object("in", "SqlDataNode", "database", "@db", "table", "copy_mysql",
                        "selectQuery", "SELECT id, name FROM copy_mysql ORDER BY id"),
                object("db", "JdbcDatabase", "connectionString", MARIADB.replace("jdbc:mariadb:", "jdbc:mysql:"),
                        "jdbcDriverClass", "com.mysql.cj.jdbc.Driver", "username", "taskrunner", "password", "taskrunner"),
                object("out", "S3DataNode", "filePath", "s3://" + BUCKET + "/select-out/mysql.csv")));
        assertEquals(CSV, s3().getObjectAsString(BUCKET, "select-out/mysql.csv"));
    }

    @Test
    public void s3CsvRecordsAreInsertedIntoATable() throws Exception {
        s3().putObject(BUCKET, "insert-in/rows.csv", "1,\"a,b\"\n2,\n3,\"\"\n");
        for (String url : Arrays.asList(POSTGRESQL, MARIADB)) {
            // Dropping and recreating the table per pass keeps rows from an earlier run out of the
            // comparison.
            sql(url, "DROP TABLE IF EXISTS copy_to", "CREATE TABLE copy_to (id INT, name VARCHAR(20))");
            assertEquals(TaskStatus.FINISHED, run(object("act", "CopyActivity", "input", "@in", "output", "@out"),
                    object("in", "S3DataNode", "filePath", "s3://" + BUCKET + "/insert-in/rows.csv"),
                    object("out", "SqlDataNode", "database", "@db", "table", "copy_to",
                            "insertQuery", "INSERT INTO copy_to (id, name) VALUES (?, ?);"),
                    database("db", url)));
            // Row 2's unquoted empty field reads back as null and row 3's quoted "" as an empty
            // string, the reverse of the select test.
            assertEquals(url, "[1|a,b, 2|null, 3|]", sql(url, "SELECT id, name FROM copy_to ORDER BY id").toString());
        }
    }
}
