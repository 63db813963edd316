package private_.com.amazonaws.services.datapipeline.runner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Duration;

import private_.com.amazonaws.services.datapipeline.util.Sleeper;
import private_.com.google.common.base.Joiner;
import private_.com.google.common.base.Throwables;
import private_.com.google.common.collect.Lists;
import private_.com.google.common.io.Files;

/**
 * Kill a process tree.
 * 
 * To do this, we scan /proc for all processes that contain an env variable.
 * 
 * Those processes are sent TERM repeatedly for up to 30 seconds; any that are
 * still left afterwards are sent KILL.
 */
public class ProcessTreeKiller {
    private static Logger logger = Logger.getLogger(ProcessTreeKiller.class);

    Sleeper sleeper = new Sleeper();

    /**
     * Kill the process tree launched with the given environment
     */
    public void killProcessWithEnv(String key, String value) {
        // Matched against a whole NUL-separated environ entry. For key A and value B only an entry
        // exactly "A=B" matches.
        byte[] pattern = (key + "=" + value).getBytes();
        DateTime timeout = new DateTime().plus(Duration.standardSeconds(30));
        // Sends TERM about once a second until no tagged process is left or 30 s have passed.
        while (new DateTime().isBefore(timeout)) {
            List<String> pids = getProcessWithEnv(pattern);
            if (pids.isEmpty()) {
                break;
            }
            kill(pids, "TERM");
            sleeper.sleep(Duration.standardSeconds(1));
        }

        // Anything still tagged after the TERM phase is sent KILL.
        List<String> pids = getProcessWithEnv(pattern);
        if (!pids.isEmpty()) {
            kill(pids, "KILL");
        }
    }

    /**
     * Checks if the process contains the env matching the pattern.
     */
    public boolean hasEnv(File envFile, byte[] pattern) {
        // An environ file that cannot be read, such as another user's or an exited process's,
        // counts as no match.
        try {
            InputStream in = Files.asByteSource(envFile).openStream();
            try {
                return hasEnv(in, pattern);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // An env file that cannot be read counts as no match
            return false;
        }
    }

    /**
     * Lists all the pids that contain the env matching the pattern.
     */
    public List<String> getProcessWithEnv(byte[] pattern) {
        List<String> result = Lists.newArrayList();
        // Requires a /proc filesystem. Entries without an environ file are skipped by the exists
        // check.
        for (File cand : new File("/proc").listFiles()) {
            File envFile = new File(cand, "environ");
            if (envFile.exists() && hasEnv(envFile, pattern)) {
                // Get PID
                result.add(envFile.getParentFile().getName());
            }
        }
        return result;
    }

    /**
     * Kill the specified list of pids by sending the specified kill signal
     */
    public void kill(List<String> pids, String signal) {
        // Every pid is tried even when one fails. The last exception is rethrown afterwards,
        // wrapped if checked.
        Exception thrownException = null;
        for (String pid : pids) {
            try {
                List<String> cmd = Lists.newArrayList(new String[] { "/bin/kill", "-s", signal });
                cmd.add(pid);
                logger.info("Exec: " + Joiner.on(" ").join(cmd));
                ProcessBuilder pb = new ProcessBuilder();
                pb.command(cmd);
                final Process process = pb.start();
                process.getOutputStream().close();
                // A nonzero status, such as for a pid that already exited, is only logged.
                int exitStatus = process.waitFor();
                logger.info("kill exit status: " + exitStatus);
            } catch (Exception e) {
                logger.error("Error while killing process", e);
                thrownException = e;
            }
        }
        if (thrownException != null) {
            Throwables.propagate(thrownException);
        }
    }

    /**
     * Checks to see if input InputStream contains the given pattern as one of
     * its NUL-separated entries. Does not match any entries that are longer
     * than the buf size.
     */
    public boolean hasEnv(InputStream in, byte[] matchBytes) throws IOException {
        // Entries of 10240 bytes or more without a NUL are never matched.
        byte buf[] = new byte[10 * 1024];
        int len = 0;
        int offset = 0;
        boolean overflow = false;
        // offset holds the bytes of an unfinished entry carried over from the previous read. New
        // data is read in after them.
        for (len = in.read(buf, offset, buf.length - offset); len != -1; len = in
                .read(buf, offset, buf.length - offset)) {
            int start = 0;
            int end = 0;
            for (end = 0; end < offset + len; end++) {
                if (buf[end] == 0) {
                    // overflow skips the tail of an entry whose start was discarded, so it cannot
                    // be mistaken for a whole entry.
                    if (!overflow && matches(buf, start, end, matchBytes)) {
                        return true;
                    }
                    start = end + 1;
                    overflow = false;
                }
            }
            // Example: after a read of "X=1\0A=B\0PA", "PA" is moved to index 0 and offset becomes
            // 2.
            if (start != 0) {
                // Shift bytes
                for (int i = start; i < end; i++) {
                    buf[i - start] = buf[i];
                }
            }
            offset = end - start;

            // Resetting offset also keeps the next read length above zero. A full buffer would
            // make read return 0 forever.
            if (offset == buf.length) {
                // Input is too long.
                // Do not attempt to process this entry. Reset counter.
                overflow = true;
                offset = 0;
            }
        }

        // The last entry may have no trailing NUL.
        return !overflow && matches(buf, 0, offset, matchBytes);
    }

    private boolean matches(byte[] buf, int start, int end, byte[] matchBytes) {
        // The lengths must be equal, so "A=B" matches neither "A=BC" nor "A=".
        if (end - start != matchBytes.length) {
            return false;
        }

        for (int i = start; i < end; i++) {
            if (matchBytes[i - start] != buf[i]) {
                return false;
            }
        }

        return true;
    }

    public static void main(String[] args) {
        BasicConfigurator.configure();
        new ProcessTreeKiller().killProcessWithEnv("A", "B");
    }
}
