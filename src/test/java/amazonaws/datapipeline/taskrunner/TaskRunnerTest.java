package amazonaws.datapipeline.taskrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Runs the runner from its start against the pipeline web service stand-in on loopback.
 */
public class TaskRunnerTest {

    /** Starts the stand-in on a free port with the given pipeline file; its output lines go to the queue. */
    static Process startService(int port, File pipeline, final BlockingQueue<String> lines) throws Exception {
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), "stubs.pipeline.PipelineServiceStandIn", String.valueOf(port),
                pipeline.getPath()).redirectErrorStream(true).start();
        final BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        Thread t = new Thread(() -> {
            try {
                for (String line; (line = reader.readLine()) != null;) {
                    lines.add(line);
                }
            } catch (Exception e) {
                // the stand-in ended
            }
        });
        t.setDaemon(true);
        t.start();
        assertTrue(lines.poll(30, TimeUnit.SECONDS).startsWith("LISTENING"));
        return p;
    }

    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void runsTheTasksOfThePipelineAndReportsTheirStatus() throws Exception {
        File dir = Files.createTempDirectory("taskrunner").toFile();
        File written = new File(dir, "written.txt");
        String pipeline = new String(Files.readAllBytes(new File("../examples/shell-pipeline.json").toPath()),
                StandardCharsets.UTF_8).replace("/tmp/taskrunner-hello.txt", written.getPath());
        File pipelineFile = new File(dir, "pipeline.json");
        Files.write(pipelineFile.toPath(), pipeline.getBytes(StandardCharsets.UTF_8));
        int port = freePort();
        BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        Process service = startService(port, pipelineFile, lines);
        TaskRunnerService runner = null;
        try {
            runner = TaskRunner.start(new TaskRunnerOptions(new String[] {"--workerGroup", "wg", "--endpoint",
                    "http://127.0.0.1:" + port, "--accessId", "a", "--secretKey", "b", "--output",
                    new File(dir, "output").getPath()}));
            List<String> statuses = new ArrayList<String>();
            while (statuses.size() < 3) {
                String line = lines.poll(60, TimeUnit.SECONDS);
                assertTrue("no status in time: " + statuses, line != null);
                if (line.startsWith("STATUS")) {
                    statuses.add(line);
                }
            }
            java.util.Collections.sort(statuses); // two task threads: any order
            assertEquals("STATUS task-1 @hello_1 FINISHED", statuses.get(0));
            assertEquals("hello from the task runner", new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8).trim());
            assertTrue(statuses.get(1), statuses.get(1).startsWith("STATUS task-2 @fails_1 FAILED TaskExecutionException: "
                    + "Error while executing the command: exit code 3"));
            assertTrue(statuses.get(1), statuses.get(1).contains("something went wrong"));
            assertEquals("STATUS task-3 @unknown_1 FAILED TaskExecutionException: Unknown object type 'NoSuchActivity' of object @unknown_1",
                    statuses.get(2));
            assertTrue(new File(dir, "output/logs/TaskRunner.log").exists());
            assertTrue(new File(dir, "output/logs/df-example/@hello_1/Activity.log").exists());
        } finally {
            if (runner != null) {
                runner.stop();
            }
            service.destroy();
        }
    }
}
