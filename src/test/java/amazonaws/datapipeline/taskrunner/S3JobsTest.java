/*
 * Runs the task runner end to end against an S3 endpoint started in this JVM and a pipeline
 * service in a child process, then checks the three tasks of examples/s3-pipeline.json.
 * LocalS3.start must come first: it sets the system properties that point the SDK's us-east-1 S3
 * at the local endpoint. StandIns.start launches the pipeline service, and its output lines feed a
 * queue that StandIns.statuses drains for STATUS reports. Results are read back three ways:
 * objects in the bucket, the local output directory, and log objects the runner pushes under
 * --logUri. The static LogPusher.pushPeriod is shared, so it is shortened for this run and
 * restored in finally.
 */
package amazonaws.datapipeline.taskrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import amazonaws.datapipeline.logpusher.LogPusher;
import amazonaws.datapipeline.testing.LocalS3;
import amazonaws.datapipeline.testing.StandIns;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.joda.time.Period;
import org.junit.Test;

import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.amazonaws.services.s3.model.S3ObjectSummary;

/**
 * Runs the runner with examples/s3-pipeline.json against S3Proxy on loopback, reached through the
 * SDK's region override as in scripts/: logs pushed under --logUri, staged input and output
 * directories, a script fetched from S3 and a missing input path.
 */
public class S3JobsTest {

    @Test
    public void pushesLogsStagesDataAndRunsScriptsThroughS3() throws Exception {
        File dir = Files.createTempDirectory("s3jobs").toFile();
        LocalS3 localS3 = LocalS3.start();
        // A one-second push period lets the log objects show up within the 30-second poll below.
        LogPusher.pushPeriod = Period.seconds(1);
        // StandIns.start adds each process it launches here, so finally can destroy them even when
        // an assertion fails partway.
        List<Process> processes = new ArrayList<Process>();
        // Stays null until start returns, so finally only stops a runner that was actually built.
        TaskRunnerService runner = null;
        try {
            AmazonS3 s3 = localS3.client();
            s3.createBucket("demo");
            s3.putObject("demo", "in/data.txt", "hello staged world\n");
            // The script echoes its first two arguments to stdout and a line to stderr. The stderr
            // line is why a StdError log is expected below.
            s3.putObject("demo", "scripts/hello.sh", "#!/bin/sh\necho \"script from s3 says $1 $2\"\necho warned >&2\n");

            BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
            // The service process is given port 0 and reports the port it chose on its first line;
            // every later line goes into lines.
            int port = StandIns.start("stubs.pipeline.PipelineServiceStandIn", new File("../examples/s3-pipeline.json"),
                    lines, processes);
            // The access ID and secret match LocalS3's identity, so the proxy's signature check
            // accepts the runner's S3 requests. us-east-1 is the region whose endpoint now points
            // at the local S3.
            runner = TaskRunner.start(new TaskRunnerOptions(new String[] {"--workerGroup", "wg", "--endpoint",
                    "http://127.0.0.1:" + port, "--accessId", LocalS3.ID, "--secretKey", LocalS3.SECRET, "--region", "us-east-1",
                    "--logUri", "s3://demo/logs", "--output", new File(dir, "output").getPath()}));
            // Waits up to 60 seconds for each of three STATUS lines and skips any other output.
            List<String> statuses = StandIns.statuses(lines, 3, 60, "");
            // Tasks can finish in any order. Sorting by text puts task-1, task-2 and task-3 in
            // order, because every line starts with "STATUS task-".
            Collections.sort(statuses);
            assertEquals("STATUS task-1 @staged_1 FINISHED", statuses.get(0));
            // The staged input "hello staged world\n" comes back upper-cased at out/result.txt,
            // read directly from the bucket.
            assertEquals("HELLO STAGED WORLD\n", s3.getObjectAsString("demo", "out/result.txt"));
            assertEquals("STATUS task-2 @script_1 FINISHED", statuses.get(1));
            assertEquals("script from s3 says one two\n", new String(Files.readAllBytes(
                    new File(dir, "output/logs/df-s3/@script_1/StdOutput").toPath()), StandardCharsets.UTF_8));
            // A missing input path fails the task, and the runner's message is matched word for
            // word.
            assertEquals("STATUS task-3 @missing_1 FAILED TaskExecutionException: S3 path doesn't exists "
                    + "s3://demo/no/such/dir", statuses.get(2));

            // These are prefixes rather than full keys: anything may follow "TaskRunner.log@", and
            // the per-object logs must arrive gzipped.
            String[] expected = {"logs/TaskRunner.log@", "logs/df-s3/@staged_1/Activity.log.gz",
                "logs/df-s3/@script_1/StdOutput.gz", "logs/df-s3/@script_1/StdError.gz"};
            List<String> keys = new ArrayList<String>();
            // Relists logs/ once a second for at most 30 rounds and stops early once every prefix
            // is found. Clearing keys makes each round reflect only the latest listing.
            for (int i = 0; i < 30 && !hasAll(keys, expected); i++) {
                Thread.sleep(1000);
                keys.clear();
                for (S3ObjectSummary o : s3.listObjects("demo", "logs/").getObjectSummaries()) {
                    keys.add(o.getKey());
                }
            }
            // On failure, keys.toString shows which log objects did arrive.
            assertTrue(keys.toString(), hasAll(keys, expected));
        } finally {
            // Teardown goes in reverse order of start-up: runner, then the service processes, then
            // the local S3 and its properties.
            if (runner != null) {
                runner.stop();
            }
            StandIns.stop(processes);
            localS3.stop();
            LogPusher.pushPeriod = Period.minutes(3);
        }
    }

    /**
     * Returns true when each prefix matches at least one key, and true for an empty prefix array.
     * For example, keys ["logs/a.gz"] with prefixes ["logs/a", "logs/b"] returns false on
     * "logs/b".
     */
    private static boolean hasAll(List<String> keys, String[] prefixes) {
        for (String prefix : prefixes) {
            boolean found = false;
            for (String key : keys) {
                found |= key.startsWith(prefix);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
