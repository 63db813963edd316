/*
 * Immutable holder pairing the two captured text streams with the exit code. Values are stored as
 * given, null included, and are only read back.
 */
package private_.com.amazonaws.services.datapipeline.runner;

/**
 * The output and exit code of a finished child process.
 */
public class ApplicationResult {

    private final String stdout;
    private final String stderr;
    private final int exitCode;

    public ApplicationResult(String stdout, String stderr, int exitCode) {
        this.stdout = stdout;
        this.stderr = stderr;
        this.exitCode = exitCode;
    }

    public String getStdout() {
        return stdout;
    }

    public String getStderr() {
        return stderr;
    }

    public int getExitCode() {
        return exitCode;
    }
}
