package amazonaws.datapipeline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the activities of examples/node/pipeline.json from the runner's start on the stand-in
 * cluster master node (stubs/node/run-on-node.sh, as root) against the pipeline and cluster
 * stand-ins, and reads back what the node's commands recorded.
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
        record = dir.resolve("record").toFile();
        Files.write(dir.resolve("job.jar"), "a job\n".getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("bad.jar"), "STANDIN_FAIL: the job broke\n".getBytes(StandardCharsets.UTF_8));
        String pipelineText = new String(Files.readAllBytes(new File(EXAMPLE, "pipeline.json").toPath()),
                StandardCharsets.UTF_8).replace("JARS", dir.toString());
        File pipelineFile = dir.resolve("pipeline.json").toFile();
        Files.write(pipelineFile.toPath(), pipelineText.getBytes(StandardCharsets.UTF_8));
        BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        int pipeline = StandIns.start("stubs.pipeline.PipelineServiceStandIn", pipelineFile, lines, processes);
        int emr = StandIns.start("stubs.emr.EmrServiceStandIn", new File(EXAMPLE, "clusters.json"), new LinkedBlockingQueue<String>(), processes);
        ProcessBuilder runner = new ProcessBuilder(Arrays.asList(new File("../stubs/node/run-on-node.sh").getAbsolutePath(),
                StandIns.javaCommand(), "-Dtaskrunner.emrEndpoint=http://127.0.0.1:" + emr,
                "-cp", System.getProperty("java.class.path"), "amazonaws.datapipeline.taskrunner.TaskRunner",
                "--workerGroup", "wg", "--endpoint", "http://127.0.0.1:" + pipeline, "--accessId", "a",
                "--secretKey", "b", "--output", dir.resolve("output").toString()));
        runner.environment().put("NODE_RECORD", record.getPath());
        processes.add(runner.redirectErrorStream(true).redirectOutput(dir.resolve("runner.out").toFile()).start());
        while (statuses.size() < 2) {
            String line = lines.poll(120, TimeUnit.SECONDS);
            assertTrue("no status in time (runner output in " + dir + "): " + statuses, line != null);
            if (line.startsWith("STATUS")) {
                statuses.put(line.split(" ")[2], line);
            }
        }
    }

    @AfterClass
    public static void stop() {
        for (Process p : processes) {
            p.destroy();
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

    /** What the node's command recorded (its arguments or script) in the call whose arguments hold the given one. */
    private static List<String> recorded(String argument, String suffix) throws Exception {
        for (File args : record.listFiles()) {
            if (args.getName().endsWith(".args")
                    && Files.readAllLines(args.toPath(), StandardCharsets.UTF_8).contains(argument)) {
                File file = new File(record, args.getName().replace(".args", suffix));
                return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            }
        }
        throw new AssertionError("no call with " + argument + " in " + Arrays.asList(record.list()));
    }
}
