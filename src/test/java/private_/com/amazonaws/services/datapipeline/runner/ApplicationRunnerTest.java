/*
 * Runs real shell commands through ApplicationRunner and ProcessTreeKiller, so the tests need
 * /bin/sh, sleep and a /tmp directory. They check captured output and exit code, and output
 * written to a given Writer with added environment and working directory. They also check
 * cancelling a running command and killing every process that carries a given environment
 * variable.
 */
package private_.com.amazonaws.services.datapipeline.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ApplicationRunnerTest {

    @Test
    public void runsCommandWithOutputAndExitCode() {
        // runWithOutput takes the full argument list and returns stdout, stderr and exit status
        // separately.
        ApplicationResult result = new ApplicationRunner().runWithOutput("/bin/sh", "-c", "echo out; echo err >&2; exit 3");
        assertEquals("out", result.getStdout().trim());
        assertEquals("err", result.getStderr().trim());
        assertEquals(3, result.getExitCode());

        ApplicationRunner runner = new ApplicationRunner();
        StringWriter out = new StringWriter();
        runner.setStandardOutput(out);
        runner.addEnviromentProperty("GREETING", "hello");
        runner.setDirectory(new File("/tmp"));
        // runCommand takes one command line, in which $GREETING expands from the added environment
        // and pwd prints the directory set above.
        assertEquals(0, runner.runCommand("echo $GREETING; pwd"));
        runner.closeStreamHandlers();
        assertEquals("hello\n/tmp", out.toString().trim());
    }

    @Test
    public void cancelStopsARunningProcess() throws Exception {
        final ApplicationRunner runner = new ApplicationRunner();
        // MIN_VALUE marks that runCommand has not yet returned.
        final AtomicInteger exit = new AtomicInteger(Integer.MIN_VALUE);
        // The shell waits on a background sleep, so cancel has to end the whole process tree to
        // finish well inside 30 s.
        Thread t = new Thread(() -> exit.set(runner.runCommand("sleep 30 & sleep 30; wait")));
        long start = System.currentTimeMillis();
        t.start();
        Thread.sleep(500);
        runner.cancel();
        t.join(20000);
        assertTrue(System.currentTimeMillis() - start < 20000);
        assertNotEquals(0, exit.get());
    }

    @Test
    public void processTreeKillerKillsByEnvironment() throws Exception {
        // nanoTime makes the variable name unique, so processes from other runs are neither
        // matched nor killed.
        String marker = "KILLTEST" + System.nanoTime();
        ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", "sleep 60 & sleep 60; wait");
        pb.environment().put(marker, "1");
        Process p = pb.start();
        Thread.sleep(300);
        ProcessTreeKiller killer = new ProcessTreeKiller();
        // Three processes carry the marker: the shell and its two sleep children, which inherit
        // its environment.
        assertEquals(3, killer.getProcessWithEnv((marker + "=1").getBytes()).size());
        killer.killProcessWithEnv(marker, "1");
        assertTrue(p.waitFor(10, java.util.concurrent.TimeUnit.SECONDS));
        assertTrue(killer.getProcessWithEnv((marker + "=1").getBytes()).isEmpty());
    }
}
