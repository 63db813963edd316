package amazonaws.datapipeline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import amazonaws.datapipeline.testing.LocalS3;
import amazonaws.datapipeline.testing.StandIns;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Stream;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.hive.ql.io.RCFile;
import org.apache.hadoop.hive.serde2.columnar.BytesRefArrayWritable;
import org.apache.hadoop.hive.serde2.columnar.BytesRefWritable;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the activities of examples/node/pipeline.json and hive-pig-pipeline.json from the runner's
 * start on the stand-in cluster master node (stubs/node/run-on-node.sh, as root) against the
 * pipeline and cluster stand-ins, S3Proxy and PostgreSQL (PipelineRun), and reads back what the
 * node's commands recorded.
 */
public class NodeActivitiesTest {

    private static final File EXAMPLE = new File("../examples/node");
    private static final List<Process> processes = new ArrayList<Process>();
    private static final Map<String, String> statuses = new TreeMap<String, String>();
    private static File record;

    @BeforeClass
    public static void runThePipeline() throws Exception {
        Assume.assumeTrue("the node stand-in needs root", "root".equals(System.getProperty("user.name")));
        Path dir = Files.createTempDirectory("node-activities");
        PipelineRun.start();
        record = dir.resolve("record").toFile();
        Files.write(dir.resolve("job.jar"), "a job\n".getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("bad.jar"), "STANDIN_FAIL: the job broke\n".getBytes(StandardCharsets.UTF_8));
        PipelineRun.s3().putObject(PipelineRun.BUCKET, "node/in/part1.csv", "1,pen\n2,\"ink, blue\"\n");
        PipelineRun.sql(PipelineRun.POSTGRESQL, "DROP TABLE IF EXISTS node_rows", "DROP TABLE IF EXISTS node_rows_out",
                "CREATE TABLE node_rows (id INT, name VARCHAR(20))", "INSERT INTO node_rows VALUES (3, 'cup'), (4, NULL)",
                "CREATE TABLE node_rows_out (id INT, name VARCHAR(20))");
        JSONObject pipelineJson = new JSONObject(read(new File(EXAMPLE, "pipeline.json")).replace("JARS", dir.toString()));
        pipelineJson.getJSONArray("tasks").putAll(new JSONObject(read(new File(EXAMPLE, "hive-pig-pipeline.json"))
                .replace("jdbc:postgresql://127.0.0.1:5432/taskrunner", PipelineRun.POSTGRESQL)).getJSONArray("tasks"));
        File pipelineFile = dir.resolve("pipeline.json").toFile();
        Files.write(pipelineFile.toPath(), pipelineJson.toString().getBytes(StandardCharsets.UTF_8));
        BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        int pipeline = StandIns.start("stubs.pipeline.PipelineServiceStandIn", pipelineFile, lines, processes);
        int emr = StandIns.start("stubs.emr.EmrServiceStandIn", new File(EXAMPLE, "clusters.json"), new LinkedBlockingQueue<String>(), processes);
        ProcessBuilder runner = new ProcessBuilder(Arrays.asList(new File("../stubs/node/run-on-node.sh").getAbsolutePath(),
                StandIns.javaCommand(), "-Dtaskrunner.emrEndpoint=http://127.0.0.1:" + emr,
                "-D" + LocalS3.REGIONS + "=" + System.getProperty(LocalS3.REGIONS), "-D" + LocalS3.NO_CERT_CHECKS + "=true",
                "-cp", System.getProperty("java.class.path"), "amazonaws.datapipeline.taskrunner.TaskRunner",
                "--workerGroup", "wg", "--endpoint", "http://127.0.0.1:" + pipeline, "--accessId", LocalS3.ID,
                "--secretKey", LocalS3.SECRET, "--region", "us-east-1", "--jdbcDriverS3Path", "s3://" + PipelineRun.BUCKET + "/jdbc/",
                "--output", dir.resolve("output").toString()));
        runner.environment().put("NODE_RECORD", record.getPath());
        runner.environment().put("NODE_JOB_OUTPUT", jobOutput(dir.resolve("job-output")));
        processes.add(runner.redirectErrorStream(true).redirectOutput(dir.resolve("runner.out").toFile()).start());
        for (String line : StandIns.statuses(lines, 6, 120, " (runner output in " + dir + ")")) {
            statuses.put(line.split(" ")[2], line);
        }
    }

    @AfterClass
    public static void stop() throws Exception {
        StandIns.stop(processes);
        if (record != null) {
            PipelineRun.stop();
        }
    }

    @Test
    public void hadoopActivityRunsItsJarWithItsArgumentsOnTheNode() throws Exception {
        assertEquals("STATUS task-1 @jar_1 FINISHED", statuses.get("@jar_1"));
        assertEquals(Arrays.asList("a job"), recorded("example.WordCount", ".script"));
        List<String> args = recorded("example.WordCount", ".args");
        assertEquals(Arrays.asList("jar", "example.WordCount", "in", "out"), Arrays.asList(args.get(0), args.get(2), args.get(3), args.get(4)));
        assertTrue(args.get(1), args.get(1).endsWith("job.jar"));
        String failed = statuses.get("@badJar_1");
        assertTrue(failed, failed.startsWith("STATUS task-2 @badJar_1 FAILED TaskExecutionException: "
                + "Error while executing the command: exit code 1"));
        // The tail of stderr, then the error of the job's history.
        assertEquals(failed, 3, failed.split("STANDIN_FAIL: the job broke", -1).length);
    }

    @Test
    public void hiveActivityStagesItsNodesAndRunsItsScriptOnTheNode() throws Exception {
        assertEquals("STATUS task-3 @hive_1 FINISHED", statuses.get("@hive_1"));
        // each staging table's variable is bound to a table name; then the script's variables
        String args = String.join(" ", recorded("day=monday", ".args"));
        assertTrue(args, args.matches("-d input1=(\\w{32})_1 -d input2=\\1_2 -d input3=\\1_3 -d output1=(\\w{32})_1 "
                + "-d output2=\\2_2 -d output3=\\2_3 -d day=monday --hiveconf hive.root.logger=ERROR,DRFA -f /\\S+\\.hql"));
        String script = String.join("\n", recorded("day=monday", ".script"));
        assertTrue(script, script.endsWith(";\nINSERT OVERWRITE TABLE ${output1} SELECT id, name FROM ${input1} UNION ALL "
                + "SELECT id, name FROM ${input2};"));
        // the rows of the SQL input, staged as an RCFile on the node's HDFS; the job's rows in the SQL output
        assertTrue(staged("day=monday").contains("cup"));
        assertEquals(Arrays.asList("5|mug", "6|null"), PipelineRun.sql(PipelineRun.POSTGRESQL, "SELECT id, name FROM node_rows_out ORDER BY id"));
        String failed = statuses.get("@hiveFails_1");
        assertTrue(failed, failed.startsWith("STATUS task-4 @hiveFails_1 FAILED TaskExecutionException: Failed to complete "
                + "HiveActivity: Error while executing the command: exit code 1"));
        assertTrue(failed, failed.endsWith("\\n-- STANDIN_FAIL: the query broke"));
    }

    @Test
    public void hiveCopyActivityCopiesTheTableBetweenItsStagingTables() throws Exception {
        assertEquals("STATUS task-5 @hiveCopy_1 FINISHED", statuses.get("@hiveCopy_1"));
        String script = String.join("\n", recorded("/hiveCopy1_", ".script"));
        assertTrue(script, script.endsWith(";\ninsert overwrite table ${output1} select item from ${input1} where item['price'] > 1 ;"));
        String args = String.join(" ", recorded("/hiveCopy1_", ".args"));
        assertTrue(args, args.matches("-d input1=\\w{32}_1 -d output1=\\w{32}_1 --hiveconf hive.root.logger=ERROR,DRFA -f /\\S+"));
    }

    @Test
    public void pigActivityLoadsAndStoresItsNodesAroundItsScript() throws Exception {
        assertEquals("STATUS task-6 @pig_1 FINISHED", statuses.get("@pig_1"));
        List<String> args = recorded("day=tuesday", ".args");
        assertEquals(Arrays.asList("-param", "day=tuesday", "-f"), args.subList(0, 3));
        String script = String.join("\n", recorded("day=tuesday", ".script"));
        assertTrue(script, script.startsWith("register file:/home/hadoop/pig/lib/piggybank.jar;\n"
                + "register s3://taskrunner-test/jdbc/*.jar;\n"));
        assertTrue(script, script.contains("inputRelation_1 = LOAD 's3://taskrunner-test/node/in' USING "
                + "org.apache.pig.piggybank.storage.CSVExcelStorage(',') AS (id, name);\ninputRelation_2 = LOAD 'hdfs:/inputs/"));
        assertTrue(script, script.contains("' USING PigStorage('\\u0001') AS (id, name);\n"
                + "both = UNION inputRelation_1, inputRelation_2;\noutputRelation_1 = FILTER both BY id > 0;\n"
                + "outputRelation_2 = FOREACH outputRelation_1 GENERATE id, name;\n\n"
                + "STORE outputRelation_1 INTO 's3://taskrunner-test/node/pig-out' USING "
                + "org.apache.pig.piggybank.storage.CSVExcelStorage('\t');\n\n"
                + "STORE outputRelation_2 INTO 'hdfs:///outputs/outputRelation_2' USING org.apache.pig.piggybank.storage.DBStorage("
                + "'org.postgresql.Driver', '" + PipelineRun.POSTGRESQL + "', 'taskrunner', 'taskrunner', "
                + "'INSERT INTO node_rows_out (id, name) VALUES (?, ?)');"));
        // the rows of the SQL input, staged as text on the node's HDFS
        assertEquals("3\u0001cup\n4\u0001\n", staged("day=tuesday"));
    }

    /** The staging tables' statements, by data format: columns, row format (separators or serde), location. */
    @Test
    public void stagingTablesFollowTheNodesAndTheirDataFormats() throws Exception {
        String script = String.join("\n", recorded("day=monday", ".script")).replaceAll("\\s+", " ");
        String[] statements = {
            // S3, CSV: the CSV serde of pipeline-serde.jar, which is added first
            "add jar " + new File("./pipeline-serde.jar").getAbsolutePath() + " ;drop table if exists ${input1}; create external table ${input1} ( `id` INT, `name` STRING ) "
                + "ROW FORMAT SERDE 'private_.com.bizo.hive.serde.csv.CSVSerde' WITH SERDEPROPERTIES ( \"separatorChar\" = \",\" ) "
                + "stored as textfile location 's3://taskrunner-test/node/in';",
            // SQL: an RCFile table of the query's columns on the node's HDFS
            "drop table if exists ${input2}; create table ${input2} ( `id` STRING, `name` STRING ) stored as RCFILE location \"hdfs:/inputs/",
            // DynamoDB: the storage handler, with the columns mapped to attributes of their names
            "drop table if exists ${input3}; create external table ${input3} ( `id` BIGINT, `name` STRING ) "
                + "stored by 'org.apache.hadoop.hive.dynamodb.DynamoDBStorageHandler' tblproperties ( "
                + "\"dynamodb.table.name\" = \"orders\", \"dynamodb.region\" = \"us-east-1\", \"dynamodb.column.mapping\" = \"id:id,name:name\", "
                + "\"dynamodb.throughput.read.percent\" = \"0.5\" ) ;",
            // S3, TSV: the same serde with the tab and the escape character
            "create external table ${output1} ( `id` INT, `name` STRING ) ROW FORMAT SERDE 'private_.com.bizo.hive.serde.csv.CSVSerde' "
                + "WITH SERDEPROPERTIES ( \"separatorChar\" = \"\\t\" ,\"escapeChar\" = \"\\\\\" ) stored as textfile "
                + "location 's3://taskrunner-test/node/hive-out';",
            // S3, Custom: plain delimiters
            "create external table ${output2} ( `id` INT, `name` STRING ) ROW FORMAT DELIMITED FIELDS TERMINATED BY '|' "
                + "LINES TERMINATED BY '\\n' stored as textfile location 's3://taskrunner-test/node/custom-out';",
            // SQL output: an RCFile table of the insert's parameters, read back after the script
            "drop table if exists ${output3}; create table ${output3} ( `column1` STRING, `column2` STRING ) stored as RCFILE location \"hdfs:/outputs/"};
        for (String statement : statements) {
            assertTrue(statement + "\nin: " + script, script.contains(statement));
        }
        // a DynamoDB export table holding whole items has no column mapping; a format without
        // separators no row format
        script = String.join("\n", recorded("/hiveCopy1_", ".script")).replaceAll("\\s+", " ");
        assertTrue(script, script.startsWith("drop table if exists ${input1}; create external table ${input1} ( `item` map<string,string> ) "
                + "stored by 'org.apache.hadoop.hive.dynamodb.DynamoDBStorageHandler' tblproperties ( \"dynamodb.table.name\" = \"orders\", "
                + "\"dynamodb.region\" = \"us-east-1\" ) ; drop table if exists ${output1}; create external table ${output1} "
                + "( `item` map<string,string> ) stored as textfile location 's3://taskrunner-test/node/copy-out';"));
    }

    /** An RCFile of two rows, (5, mug) and (6, null), as Hive writes a table; returns its directory. */
    private static String jobOutput(Path dir) throws Exception {
        Configuration conf = new Configuration();
        conf.setInt("hive.io.rcfile.column.number.conf", 2);
        RCFile.Writer writer = new RCFile.Writer(FileSystem.getLocal(conf), conf,
                new org.apache.hadoop.fs.Path(dir.resolve("000000_0").toString()));
        for (String[] row : new String[][] {{"5", "mug"}, {"6", "\\N"}}) {
            BytesRefArrayWritable fields = new BytesRefArrayWritable();
            for (int i = 0; i < row.length; i++) {
                fields.set(i, new BytesRefWritable(row[i].getBytes(StandardCharsets.UTF_8)));
            }
            writer.append(fields);
        }
        writer.close();
        return dir.toString();
    }

    /** What the node's command recorded (its arguments or script) in the call with an argument holding the text. */
    private static List<String> recorded(String text, String suffix) throws Exception {
        return Files.readAllLines(call(text, suffix).toPath(), StandardCharsets.UTF_8);
    }

    /** The staged HDFS data the call's script named, all files as one text. */
    private static String staged(String text) throws Exception {
        StringBuilder data = new StringBuilder();
        try (Stream<Path> files = Files.walk(call(text, ".hdfs").toPath())) {
            for (Path file : (Iterable<Path>) files.filter(f -> Files.isRegularFile(f) && !f.getFileName().toString().startsWith(".")).sorted()::iterator) {
                data.append(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        }
        return data.toString();
    }

    private static File call(String text, String suffix) throws Exception {
        for (File args : record.listFiles()) {
            if (args.getName().endsWith(".args")) {
                for (String argument : Files.readAllLines(args.toPath(), StandardCharsets.UTF_8)) {
                    if (argument.contains(text)) {
                        return new File(record, args.getName().replace(".args", suffix));
                    }
                }
            }
        }
        throw new AssertionError("no call with " + text + " in " + Arrays.asList(record.list()));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
