/*
 * Tests TaskRunnerOptions parsing. Command-line values win over a JSON file named by --config; the
 * file fills the rest, and defaults cover what neither gives. The endpoint is derived from the
 * region when it is not given. workerGroup is required. --help prints the options and ends the
 * process, so that case runs in a child JVM whose exit code and output are checked.
 */
package amazonaws.datapipeline.taskrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class TaskRunnerOptionsTest {

    @Test
    public void valuesComeFromCommandLineThenConfig() throws Exception {
        File config = File.createTempFile("config", ".json");
        config.deleteOnExit();
        // The config uses the key "log-uri" and gives tasks as the string "4", which
        // getTaskThreadCount returns as the integer 4.
        Files.write(config.toPath(), "{\"workerGroup\":\"wg-config\",\"region\":\"eu-west-1\",\"log-uri\":\"s3://b/logs\",\"tasks\":\"4\"}"
                .getBytes(StandardCharsets.UTF_8));

        TaskRunnerOptions options = new TaskRunnerOptions(new String[] {"--config", config.getPath(), "--workerGroup", "wg-cli",
                "--endpoint=http://127.0.0.1:1"});
        assertEquals("wg-cli", options.getWorkerGroupOption());
        assertEquals("http://127.0.0.1:1", options.getEndpointOption());
        assertEquals("eu-west-1", options.getRegionOption());
        assertEquals(4, (int) options.getTaskThreadCount());
        assertEquals("s3://b/logs", options.getLogUri());
        assertTrue(options.isLoggingEnabled());
        // With no proxy configured, the port is -1 and the output directory defaults to "output".
        assertEquals(-1, options.getProxyPort());
        assertEquals("output", options.getOutput());

        options = new TaskRunnerOptions(new String[] {"--config", config.getPath()});
        assertEquals("wg-config", options.getWorkerGroupOption());
        // Without --endpoint, the endpoint comes from the config's region: eu-west-1 gives
        // datapipeline.eu-west-1.amazonaws.com.
        assertEquals("datapipeline.eu-west-1.amazonaws.com", options.getEndpointOption());
    }

    @Test
    public void missingWorkerGroupIsRefused() {
        try {
            // A region alone is not enough, because workerGroup is missing.
            new TaskRunnerOptions(new String[] {"--region", "us-west-2"});
            fail();
        } catch (RuntimeException e) {
            assertEquals("expected argument workerGroup", e.getMessage());
        }
    }

    @Test
    public void helpPrintsTheOptionsAndExits() throws Exception {
        // Starts the same java binary and classpath with the nested Help class as main; stderr is
        // merged so all output is read from one stream.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), TaskRunnerOptions.class.getName() + "Test$Help")
                .redirectErrorStream(true).start();
        // Output is read to the end before waitFor, so the child cannot block on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor());
        assertTrue(out, out.contains("--workerGroup") && out.contains("Worker Group Name"));
        // The missing "not reached" line, together with exit code 0, shows the constructor ended
        // the process before returning.
        assertTrue(out, !out.contains("not reached"));
    }

    public static class Help {
        public static void main(String[] args) {
            new TaskRunnerOptions(new String[] {"--help"});
            System.out.println("not reached");
        }
    }
}
