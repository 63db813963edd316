/*
 * All tasks run once, in the @BeforeClass method. It seeds S3 objects, a DynamoDB table and
 * PostgreSQL tables, writes the task list as pipeline JSON, starts the pipeline service process
 * and a real TaskRunner against it, then collects one status line per task into the shared, sorted
 * statuses list. The tests only read that list and the resulting tables or S3 objects, so they
 * depend on runPipeline having run but not on each other. The local S3 and DynamoDB endpoints are
 * passed through system properties, which stopServers clears.
 */
package amazonaws.datapipeline.taskrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import amazonaws.datapipeline.activity.RedshiftCopyActivity;
import amazonaws.datapipeline.testing.LocalS3;
import amazonaws.datapipeline.testing.StandIns;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import private_.com.amazonaws.services.datapipeline.redshift.InsertMode;
import private_.com.amazonaws.services.s3.AmazonS3;
import stubs.dynamodb.DynamoDBStandIn;

/**
 * Runs RedshiftCopyActivity tasks from the runner's start against the stand-ins: the pipeline
 * service, the warehouse driver on the local PostgreSQL (taskrunner/taskrunner), S3Proxy and the
 * DynamoDB stand-in. All tasks run once; each test checks one job's outcome.
 */
public class RedshiftCopyActivityTest {

    /**
     * Used with DriverManager to seed and check tables; the tasks reach the same database through
     * the jdbc:redshift connection strings built in task().
     */
    static final String PG = "jdbc:postgresql://127.0.0.1:5432/taskrunner";
    /**
     * Each name serves both as an insertMode value and as a table suffix, for example rs_TRUNCATE.
     */
    static final String[] MODES = {"KEEP_EXISTING", "OVERWRITE_EXISTING", "TRUNCATE", "APPEND"};
    static final String BUCKET = "rs-test";
    /**
     * Filled and sorted by runPipeline; the tests match entries by content, except one that relies
     * on the sorted order.
     */
    static final List<String> statuses = new ArrayList<String>();
    static LocalS3 localS3;
    static DynamoDBStandIn dynamoDB;
    static AmazonS3 s3;

    @BeforeClass
    public static void runPipeline() throws Exception {
        File dir = Files.createTempDirectory("redshift").toFile();
        localS3 = LocalS3.start();
        s3 = localS3.client();
        s3.createBucket(BUCKET);
        // Rows 1 and 2 are both named new; the second value is quoted, so the CSV command option
        // must be in effect.
        s3.putObject(BUCKET, "in/part-0.csv", "1,new\n2,\"new\"\n");
        s3.putObject(BUCKET, "bad/part-0.csv", "3,ok\nx,bad\n");
        // Item 8 has no name attribute, so its loaded row must get a null name.
        dynamoDB = new DynamoDBStandIn(new JSONObject("{\"tables\": [{\"TableName\": \"orders\","
                + " \"KeySchema\": [{\"AttributeName\": \"id\", \"KeyType\": \"HASH\"}],"
                + " \"Items\": [{\"id\": {\"N\": \"7\"}, \"name\": {\"S\": \"pen\"}}, {\"id\": {\"N\": \"8\"}}]}]}"));
        // dynamoDB.start(0) returns the port that goes into the endpoint URL.
        System.setProperty("stubs.redshift.s3Endpoint", "https://127.0.0.1:" + localS3.port);
        System.setProperty("stubs.redshift.dynamodbEndpoint", "http://127.0.0.1:" + dynamoDB.start(0));
        try (Connection c = DriverManager.getConnection(PG, "taskrunner", "taskrunner"); Statement s = c.createStatement()) {
            for (String mode : MODES) {
                s.execute("DROP TABLE IF EXISTS rs_" + mode);
                // Only the APPEND table lacks a primary key, so it can hold a second row with id
                // 1; KEEP_EXISTING and OVERWRITE_EXISTING need keys to match rows.
                s.execute("CREATE TABLE rs_" + mode + " (id int" + (mode.equals("APPEND") ? "" : " PRIMARY KEY")
                        + ", name varchar(20))");
                // Every table starts with ids 1 and 9: id 1 overlaps the incoming rows and id 9
                // does not, so each mode's effect shows on both.
                s.execute("INSERT INTO rs_" + mode + " VALUES (1, 'old'), (9, 'old')");
            }
            s.execute("DROP TABLE IF EXISTS rs_dynamo, rs_bad, rs_unload");
            s.execute("CREATE TABLE rs_unload (id int, name varchar(20))");
            // The comma inside a value and the NULL exercise quoting and null output on unload.
            s.execute("INSERT INTO rs_unload VALUES (1, 'pen'), (2, 'ink, blue'), (3, NULL)");
            s.execute("CREATE TABLE rs_bad (id int, name varchar(20))");
            s.execute("CREATE TABLE rs_dynamo (id int PRIMARY KEY, name varchar(20))");
        }

        JSONArray tasks = new JSONArray();
        for (String mode : MODES) {
            // Four load tasks, one per mode, all reading the same in directory.
            tasks.put(task("load_" + mode, mode, s3Node("in", "directoryPath"), table("rs_" + mode)));
        }
        // The unload task has a table as input and an S3 directory as output, and no insertMode
        // field.
        tasks.put(task("unload", null, table("rs_unload"), s3Node("out/", "directoryPath")));
        tasks.put(task("dynamo", "TRUNCATE", object("orders", "type", "DynamoDBDataNode", "tableName", "orders",
                "readThroughputPercent", "0.5"), table("rs_dynamo")));
        // This node uses filePath, naming a single file rather than a directory.
        tasks.put(task("bad", "APPEND", s3Node("bad/part-0.csv", "filePath"), table("rs_bad")));
        // A table-to-table pair, which the activity must refuse.
        tasks.put(task("pair", "APPEND", table("rs_unload"), table("rs_bad")));
        File pipeline = new File(dir, "pipeline.json");
        Files.write(pipeline.toPath(), new JSONObject().put("pipelineId", "df-rs").put("tasks", tasks).toString()
                .getBytes(StandardCharsets.UTF_8));

        // Processes started by StandIns.start are collected so the finally block can end them even
        // when the run fails.
        List<Process> processes = new ArrayList<Process>();
        TaskRunnerService runner = null;
        try {
            BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
            int port = StandIns.start("stubs.pipeline.PipelineServiceStandIn", pipeline, lines, processes);
            runner = TaskRunner.start(new TaskRunnerOptions(new String[] {"--workerGroup", "wg", "--endpoint",
                "http://127.0.0.1:" + port, "--accessId", LocalS3.ID, "--secretKey", LocalS3.SECRET, "--output",
                new File(dir, "output").getPath()}));
            // Waits for one status line per task and strips the "STATUS task-N " prefix, so
            // "STATUS task-3 @unload_1 FINISHED" becomes "@unload_1 FINISHED".
            for (String line : StandIns.statuses(lines, tasks.length(), 120, "")) {
                statuses.add(line.replaceFirst("^STATUS task-\\d+ ", ""));
            }
            // Sorting makes the order independent of completion order: "@bad_1 ..." sorts before
            // "@dynamo_1", "@load_...", "@pair_1" and "@unload_1".
            Collections.sort(statuses);
        } finally {
            // The runner and the service process are stopped here, while the S3 and DynamoDB
            // servers stay up because the tests still read from S3.
            if (runner != null) {
                runner.stop();
            }
            StandIns.stop(processes);
        }
    }

    @AfterClass
    public static void stopServers() throws Exception {
        // The properties are cleared so later test classes in the same JVM do not see them.
        System.clearProperty("stubs.redshift.s3Endpoint");
        System.clearProperty("stubs.redshift.dynamodbEndpoint");
        // The null checks cover a runPipeline that failed before starting these servers.
        if (localS3 != null) {
            localS3.stop();
        }
        if (dynamoDB != null) {
            dynamoDB.stop();
        }
    }

    @Test
    public void loadsAnS3NodeInEachInsertMode() throws Exception {
        for (String mode : MODES) {
            assertTrue(statuses.toString(), statuses.contains("@load_" + mode + "_1 FINISHED"));
        }
        // KEEP_EXISTING keeps the old row 1 and adds 2; OVERWRITE_EXISTING replaces row 1;
        // TRUNCATE removes everything first, so 9 disappears; APPEND keeps both rows with id 1.
        assertEquals("1 old, 2 new, 9 old", rows("rs_KEEP_EXISTING"));
        assertEquals("1 new, 2 new, 9 old", rows("rs_OVERWRITE_EXISTING"));
        assertEquals("1 new, 2 new", rows("rs_TRUNCATE"));
        assertEquals("1 new, 1 old, 2 new, 9 old", rows("rs_APPEND"));
    }

    @Test
    public void unloadsATableToAnS3Node() {
        assertTrue(statuses.toString(), statuses.contains("@unload_1 FINISHED"));
        // The lines are sorted because the unload order is not fixed; the value with a comma is
        // quoted and the NULL name is written as an empty field.
        assertEquals(Arrays.asList("1,pen", "2,\"ink, blue\"", "3,"),
                sorted(s3.getObjectAsString(BUCKET, "out/0000_part_00").split("\n")));
    }

    @Test
    public void loadsADynamoDBNode() throws Exception {
        assertTrue(statuses.toString(), statuses.contains("@dynamo_1 FINISHED"));
        // Item 8 had no name, so its name column is null and prints as "null".
        assertEquals("7 pen, 8 null", rows("rs_dynamo"));
    }

    @Test
    public void aMalformedRowFailsTheTaskWithTheLoadError() throws Exception {
        // Relies on the sort putting the only failing load, @bad_1, first.
        String status = statuses.get(0);
        assertTrue(status, status.startsWith("@bad_1 FAILED"));
        assertTrue(status, status.contains("invalid input syntax for type integer: \"x\""));
        // The error names the S3 file and the failing line number with its text.
        assertTrue(status, status.contains("s3://" + BUCKET + "/bad/part-0.csv, line 2: x,bad"));
        // Even the valid first row 3,ok is absent, so a failed load leaves the table unchanged.
        assertEquals("", rows("rs_bad"));
    }

    @Test
    public void anUnsupportedPairFailsAndNoTaskLeavesItsConnectionOpen() throws Exception {
        assertTrue(statuses.toString(), statuses.contains("@pair_1 FAILED TaskExecutionException: java.lang.RuntimeException: "
                + "Cannot copy from this input type 'RedshiftDataNode' to this output type 'RedshiftDataNode'"));
        List<String> open = new ArrayList<String>();
        // Polls up to 50 times, 100 ms apart, for sessions whose application_name starts with rs_,
        // which every task sets through ApplicationName in its connection string; the backslash
        // makes "_" literal, since LIKE otherwise treats it as any single character.
        for (int wait = 0; wait < 50; wait++) {
            open.clear();
            try (Connection c = DriverManager.getConnection(PG, "taskrunner", "taskrunner"); Statement s = c.createStatement();
                    ResultSet rs = s.executeQuery("SELECT application_name FROM pg_stat_activity WHERE application_name LIKE 'rs\\_%'")) {
                while (rs.next()) {
                    open.add(rs.getString(1));
                }
            }
            if (open.isEmpty()) {
                break;
            }
            Thread.sleep(100);
        }
        assertEquals(Collections.emptyList(), open);
    }

    @Test
    public void insertModeRules() {
        List<String> keys = Arrays.asList("id", "day");
        // KEEP_EXISTING deletes from staging the rows already in the target, while
        // OVERWRITE_EXISTING deletes from the target the rows present in staging; each key adds
        // one equality joined with AND.
        assertEquals("DELETE FROM staging USING t WHERE staging.id = t.id AND staging.day = t.day",
                InsertMode.KEEP_EXISTING.getDeleteStatement("t", "staging", keys));
        assertEquals("DELETE FROM t USING staging WHERE t.id = staging.id AND t.day = staging.day",
                InsertMode.OVERWRITE_EXISTING.getDeleteStatement("t", "staging", keys));
        // TRUNCATE ignores the keys and deletes every target row; APPEND returns null, meaning no
        // delete runs.
        assertEquals("DELETE FROM t", InsertMode.TRUNCATE.getDeleteStatement("t", "staging", null));
        assertEquals(null, InsertMode.APPEND.getDeleteStatement("t", "staging", null));
        try {
            // An empty key list cannot match rows, so it is refused with a message naming the mode
            // and the table.
            InsertMode.OVERWRITE_EXISTING.getDeleteStatement("t", "staging", Collections.<String>emptyList());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("insertMode OVERWRITE_EXISTING needs the primary keys of t to match rows", e.getMessage());
        }
        RedshiftCopyActivity activity = new RedshiftCopyActivity();
        // Both a missing mode and the lower-case "truncate" are rejected when getInsertMode is
        // called, not when the mode is set; the names are case-sensitive.
        for (String[] given : new String[][] {{null, "insertMode must be defined"},
                {"truncate", "insertMode 'truncate' is not valid"}}) {
            activity.setInsertMode(given[0]);
            try {
                activity.getInsertMode();
                fail();
            } catch (RuntimeException e) {
                assertEquals(given[1], e.getMessage());
            }
        }
    }

    /**
     * Rows come back ordered by id and then name, formatted as "id name" and joined with ", "; an
     * empty table gives "" and a null name prints as "null".
     */
    static String rows(String table) throws Exception {
        List<String> rows = new ArrayList<String>();
        try (Connection c = DriverManager.getConnection(PG, "taskrunner", "taskrunner"); Statement s = c.createStatement();
                ResultSet rs = s.executeQuery("SELECT id, name FROM " + table + " ORDER BY id, name")) {
            while (rs.next()) {
                rows.add(rs.getInt(1) + " " + rs.getString(2));
            }
        }
        return String.join(", ", rows);
    }

    static List<String> sorted(String[] lines) {
        // The list is sorted as a copy, so the caller's array keeps its order.
        List<String> list = new ArrayList<String>(Arrays.asList(lines));
        Collections.sort(list);
        return list;
    }

    static JSONObject task(String name, String insertMode, JSONObject input, JSONObject output) {
        // The activity's id equals the task's attemptId, and its input and output are references,
        // via "#", to the node ids.
        JSONObject activity = object("@" + name + "_1", "type", "RedshiftCopyActivity", "input", "#" + input.get("id"),
                "output", "#" + output.get("id"), "commandOptions", "CSV");
        if (insertMode != null) {
            // The insertMode field is added only when a mode is given, which lets the unload task
            // and the getInsertMode checks cover a missing mode.
            activity.getJSONArray("fields").put(new JSONObject().put("key", "insertMode").put("stringValue", insertMode));
        }
        // Each task carries its own db object whose ApplicationName is rs_ plus the task name,
        // which the open-connection check matches on.
        JSONObject database = object("db", "type", "RedshiftDatabase", "connectionString",
                "jdbc:redshift://127.0.0.1:5432/taskrunner?ApplicationName=rs_" + name, "username", "taskrunner", "password", "taskrunner");
        return new JSONObject().put("attemptId", "@" + name + "_1").put("workerGroup", "wg")
                .put("objects", new JSONArray().put(activity).put(input).put(output).put(database));
    }

    static JSONObject s3Node(String key, String pathField) {
        // The node id is s3_ plus the key, for example s3_in; the caller picks directoryPath or
        // filePath as the path field.
        return object("s3_" + key, "type", "S3DataNode", pathField, "s3://" + BUCKET + "/" + key);
    }

    static JSONObject table(String name) {
        // The node id is the table name, and the node refers to the task's db object.
        return object(name, "type", "RedshiftDataNode", "tableName", name, "database", "#db");
    }

    /** A pipeline object; a value starting with # refers to the object of that id. */
    static JSONObject object(String id, String... keysAndValues) {
        // Pairs a key with a value, turning a "#" prefix into a refValue, so ("database", "#db")
        // gives {"key":"database","refValue":"db"}; an odd count of arguments fails with an index
        // error.
        JSONArray fields = new JSONArray();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String value = keysAndValues[i + 1];
            fields.put(new JSONObject().put("key", keysAndValues[i]).put(value.startsWith("#") ? "refValue" : "stringValue",
                    value.startsWith("#") ? value.substring(1) : value));
        }
        return new JSONObject().put("id", id).put("name", id).put("fields", fields);
    }
}
