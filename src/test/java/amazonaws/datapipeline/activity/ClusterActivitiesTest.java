package amazonaws.datapipeline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the cluster activities of examples/cluster/pipeline.json from the runner's start against the
 * pipeline, cluster, search and DynamoDB stand-ins. The runner runs on the stand-in master node
 * (stubs/node/run-on-node.sh), whose job-flow.json names the cluster j-STANDINCLUSTER.
 */
public class ClusterActivitiesTest {

    private static final File EXAMPLE = new File("../examples/cluster");
    private static final List<Process> processes = new ArrayList<Process>();
    /** Lines of the cluster, search and DynamoDB stand-ins, and the statuses by attempt id. */
    private static final List<String> serviceLines = new ArrayList<String>();
    private static final Map<String, String> statuses = new TreeMap<String, String>();
    private static Path runnerOutput;

    @BeforeClass
    public static void runThePipeline() throws Exception {
        // Without root the whole class is skipped rather than failed.
        Assume.assumeTrue("the node stand-in needs root", "root".equals(System.getProperty("user.name")));
        Path dir = Files.createTempDirectory("cluster-activities");
        BlockingQueue<String> pipelineLines = new LinkedBlockingQueue<String>();
        BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        int pipeline = StandIns.start("stubs.pipeline.PipelineServiceStandIn", new File(EXAMPLE, "pipeline.json"), pipelineLines, processes);
        int emr = StandIns.start("stubs.emr.EmrServiceStandIn", new File(EXAMPLE, "clusters.json"), lines, processes);
        int search = StandIns.start("stubs.cloudsearch.CloudSearchServiceStandIn", new File(EXAMPLE, "domains.json"), lines, processes);
        int dynamodb = StandIns.start("stubs.dynamodb.DynamoDBStandIn", new File(EXAMPLE, "tables.json"), lines, processes);
        File regions = dir.resolve("regions.xml").toFile();
        Files.write(regions.toPath(), ("<XML><Regions><Region><Name>us-east-1</Name><Domain>amazonaws.com</Domain>"
                + endpoint("cloudsearch", search) + endpoint("dynamodb", dynamodb)
                + "</Region></Regions></XML>").getBytes(StandardCharsets.UTF_8));
        // A one-second step poll keeps the wait short; the example directory comes first on the
        // class path ahead of the test's own.
        List<String> command = new ArrayList<String>(Arrays.asList("../stubs/node/run-on-node.sh", StandIns.javaCommand(),
                "-Dtaskrunner.emrEndpoint=http://127.0.0.1:" + emr, "-Dtaskrunner.emrStepPollSeconds=1",
                "-Dprivate_.com.amazonaws.regions.RegionUtils.fileOverride=" + regions,
                "-cp", EXAMPLE.getAbsolutePath() + File.pathSeparator + System.getProperty("java.class.path"),
                "amazonaws.datapipeline.taskrunner.TaskRunner", "--workerGroup", "wg", "--endpoint",
                "http://127.0.0.1:" + pipeline, "--accessId", "a", "--secretKey", "b",
                "--output", dir.resolve("output").toString()));
        runnerOutput = dir.resolve("runner.out");
        // Stderr is merged into runner.out, the file the password test searches.
        ProcessBuilder runner = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(runnerOutput.toFile());
        runner.environment().put("NODE_RECORD", dir.resolve("node").toString());
        processes.add(runner.start());
        for (String line : StandIns.statuses(pipelineLines, 5, 120, " (runner output in " + dir + ")")) {
            statuses.put(line.split(" ")[2], line);
        }
        // drainTo takes only what is queued at this moment; later lines are not seen by the tests.
        lines.drainTo(serviceLines);
    }

    @AfterClass
    public static void stop() {
        StandIns.stop(processes);
    }

    @Test
    public void emrActivitySendsItsStepsAndReportsTheFailedStep() {
        assertEquals("STATUS task-1 @steps_1 FINISHED", statuses.get("@steps_1"));
        assertSeen("STEP j-STANDINCLUSTER s-\\d+ df-cluster_steps_Step_1 s3://example-bucket/wordcount.jar "
                + "s3://example-bucket/in s3://example-bucket/counts");
        assertSeen("STEP j-STANDINCLUSTER s-\\d+ df-cluster_steps_Step_2 s3://example-bucket/sort.jar s3://example-bucket/counts");
        String failed = statuses.get("@fails_1");
        assertTrue(failed, failed.startsWith("STATUS task-2 @fails_1 FAILED TaskExecutionException: Failed to complete EMR transform."));
        assertTrue(failed, failed.contains("Step 'df-cluster_fails' is in status 'FAILED' with reason 'input path does not exist'"));
    }

    @Test
    public void theRunnerLogKeepsAStepsPasswordOut() throws Exception {
        String log = new String(Files.readAllBytes(runnerOutput), StandardCharsets.UTF_8);
        // The value is replaced by the StringRedactor mask, while the key and equals sign stay.
        assertTrue(log, log.contains("password=********"));
        // The clear value must appear nowhere in the merged stdout and stderr.
        assertFalse(log, log.contains("hunter2"));
    }

    @Test
    public void resizeAsksForTheCoreNodesTheOptimizerComputes() {
        // 10 GiB at min(10000 read units * 4 KiB, 0.5 * 40000 write units * 1 KiB) = 20,480,000 B/s
        // would take one 2 MiB/s instance 5120 s > 30 min, so 20,480,000 / 2 MiB = 9 instances.
        assertSeen("MODIFY ig-core 9");
        // Resizing must also finish as a task, not only send the modify request.
        assertEquals("STATUS task-3 @resize_1 FINISHED", statuses.get("@resize_1"));
    }

    @Test
    public void cloudSearchImportRunsItsStepForAnExistingDomainOnly() {
        // An existing domain yields a step whose arguments carry the table, the read percent and
        // the instance settings.
        assertEquals("STATUS task-4 @import_1 FINISHED", statuses.get("@import_1"));
        assertSeen("STEP j-STANDINCLUSTER s-\\d+ df-cluster_import s3://example-bucket/cloudsearch-import.jar -domain_name books "
                + "-ddb_table orders -drp 0.25 -instance_count 2 -instance_type m1.large -masterInstanceType m1.large");
        String missing = statuses.get("@importMissing_1");
        assertTrue(missing, missing.startsWith("STATUS task-5 @importMissing_1 FAILED"));
        assertTrue(missing, missing.contains("Provided domain (no-such-domain) not found."));
        for (String line : serviceLines) {
            assertTrue(line, !line.contains("df-cluster_importMissing"));
        }
    }

    /**
     * String.matches anchors at both ends, so the regex must cover a whole line.
     */
    private static void assertSeen(String regex) {
        for (String line : serviceLines) {
            if (line.matches(regex)) {
                return;
            }
        }
        // Prints every collected line to show what was seen instead.
        throw new AssertionError("no line " + regex + " in " + serviceLines);
    }

    /**
     * The hostname carries scheme and port, and only HTTP is enabled, so clients reach the plain
     * local port.
     */
    private static String endpoint(String service, int port) {
        return "<Endpoint><ServiceName>" + service + "</ServiceName><Http>true</Http><Https>false</Https>"
                + "<Hostname>http://127.0.0.1:" + port + "</Hostname></Endpoint>";
    }
}
