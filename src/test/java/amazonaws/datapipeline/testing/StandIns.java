package amazonaws.datapipeline.testing;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Starts the stand-ins of stubs/ in processes of their own for the tests, and reads the status
 * lines of the pipeline stand-in.
 */
public final class StandIns {

    private StandIns() {
    }

    public static String javaCommand() {
        return new File(System.getProperty("java.home"), "bin/java").getPath();
    }

    /** Starts a stand-in on a free port with its file; returns the port, its lines go to the queue. */
    public static int start(String mainClass, File file, final BlockingQueue<String> lines, List<Process> processes) throws Exception {
        Process p = new ProcessBuilder(javaCommand(), "-cp", System.getProperty("java.class.path"), mainClass, "0",
                file.getPath()).redirectErrorStream(true).start();
        processes.add(p);
        BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        String first = reader.readLine();
        // A null first line means the process ended before it was listening.
        assertTrue(mainClass + ": " + first, first != null && first.startsWith("LISTENING http://127.0.0.1:"));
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
        return Integer.parseInt(first.substring(first.lastIndexOf(':') + 1));
    }

    /**
     * The first count STATUS lines of the pipeline stand-in, in the order they came, waiting at
     * most the given seconds for each; where tells a failure where to look.
     */
    public static List<String> statuses(BlockingQueue<String> lines, int count, int seconds, String where) throws Exception {
        List<String> statuses = new ArrayList<String>();
        while (statuses.size() < count) {
            // The wait restarts for every line, including skipped non-STATUS lines, so the total
            // wait can exceed count times seconds.
            String line = lines.poll(seconds, TimeUnit.SECONDS);
            assertTrue("no status in time" + where + ": " + statuses, line != null);
            if (line.startsWith("STATUS")) {
                statuses.add(line);
            }
        }
        return statuses;
    }

    public static void stop(List<Process> processes) {
        for (Process p : processes) {
            p.destroy();
        }
    }
}
