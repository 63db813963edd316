/*
 * Runs the runner end to end against the pipeline service process, using a copy of
 * examples/shell-pipeline.json. The copy's output path is moved into a temporary directory. Three
 * tasks are expected: one writes a file and finishes, one exits with code 3 and fails with its
 * error output in the message, and one names an unknown activity type. Because no --logUri is
 * given, logs are checked only in the local output directory.
 */
package amazonaws.datapipeline.taskrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import amazonaws.datapipeline.testing.StandIns;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

/**
 * Runs the runner from its start against the pipeline web service stand-in on loopback.
 */
public class TaskRunnerTest {

    @Test
    public void runsTheTasksOfThePipelineAndReportsTheirStatus() throws Exception {
        File dir = Files.createTempDirectory("taskrunner").toFile();
        File written = new File(dir, "written.txt");
        // The hello task writes into this test's temporary directory instead of the fixed /tmp
        // path.
        String pipeline = new String(Files.readAllBytes(new File("../examples/shell-pipeline.json").toPath()),
                StandardCharsets.UTF_8).replace("/tmp/taskrunner-hello.txt", written.getPath());
        File pipelineFile = new File(dir, "pipeline.json");
        Files.write(pipelineFile.toPath(), pipeline.getBytes(StandardCharsets.UTF_8));
        List<Process> processes = new ArrayList<Process>();
        TaskRunnerService runner = null;
        try {
            BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
            int port = StandIns.start("stubs.pipeline.PipelineServiceStandIn", pipelineFile, lines, processes);
            // The access ID and secret are plain values that the pipeline service process is given
            // here.
            runner = TaskRunner.start(new TaskRunnerOptions(new String[] {"--workerGroup", "wg", "--endpoint",
                    "http://127.0.0.1:" + port, "--accessId", "a", "--secretKey", "b", "--output",
                    new File(dir, "output").getPath()}));
            // Waits up to 60 seconds for each of three STATUS lines.
            List<String> statuses = StandIns.statuses(lines, 3, 60, "");
            Collections.sort(statuses); // two task threads: any order
            assertEquals("STATUS task-1 @hello_1 FINISHED", statuses.get(0));
            assertEquals("hello from the task runner", new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8).trim());
            // startsWith plus contains is used because the failure message continues past the exit
            // code, and includes the command's "something went wrong" output.
            assertTrue(statuses.get(1), statuses.get(1).startsWith("STATUS task-2 @fails_1 FAILED TaskExecutionException: "
                    + "Error while executing the command: exit code 3"));
            assertTrue(statuses.get(1), statuses.get(1).contains("something went wrong"));
            // A task of an unknown type fails before running, with the type and object ID in the
            // message.
            assertEquals("STATUS task-3 @unknown_1 FAILED TaskExecutionException: Unknown object type 'NoSuchActivity' of object @unknown_1",
                    statuses.get(2));
            assertTrue(new File(dir, "output/logs/TaskRunner.log").exists());
            // Per-activity logs go under logs/<pipeline>/<object id>/ in the --output directory.
            assertTrue(new File(dir, "output/logs/df-example/@hello_1/Activity.log").exists());
        } finally {
            if (runner != null) {
                runner.stop();
            }
            // Destroys the pipeline service process even when the runner never started.
            StandIns.stop(processes);
        }
    }
}
