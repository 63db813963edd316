package amazonaws.datapipeline.activity;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Starts the stand-ins of stubs/ in processes of their own for the tests of this package.
 */
final class StandIns {

    private StandIns() {
    }

    static String javaCommand() {
        return new File(System.getProperty("java.home"), "bin/java").getPath();
    }

    /** Starts a stand-in on a free port with its file; returns the port, its lines go to the queue. */
    static int start(String mainClass, File file, final BlockingQueue<String> lines, List<Process> processes) throws Exception {
        Process p = new ProcessBuilder(javaCommand(), "-cp", System.getProperty("java.class.path"), mainClass, "0",
                file.getPath()).redirectErrorStream(true).start();
        processes.add(p);
        BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        String first = reader.readLine();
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
}
