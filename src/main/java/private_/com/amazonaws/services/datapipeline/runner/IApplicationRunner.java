package private_.com.amazonaws.services.datapipeline.runner;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

/**
 * Interface for an application runner
 */
public interface IApplicationRunner {

    /**
     * The standard error stream will be redirect to the Writer "stderr".
     * 
     * @param stderr
     *            : The target where the standard error will be redirected to.
     */
    public abstract void setStandardError(Writer stderr);

    /**
     * The standard output stream will be redirect to the Writer "stdout".
     * 
     * @param stdout
     *            : The target where the standard output will be redirected to.
     */
    public abstract void setStandardOutput(Writer stdout);

    /**
     * Clear all the stream handlers attached with the process
     */
    public abstract void closeStreamHandlers();

    /**
     * Runs the command to completion and returns its exit code.
     */
    public abstract int runProcess(String... cmdLine);

    /**
     * Starts the command without waiting. The caller owns the returned Process.
     */
    public abstract Process startProcess(String... cmdLine) throws IOException;

    /**
     * Run a command, return the output of "STDERR" and "STDOUT"
     * 
     * @param cmdLine
     *            : command line array
     */
    public abstract ApplicationResult runWithOutput(String... cmdLine);

    public abstract void setDirectory(File dir);

    /**
     * Adds a variable to the environment of processes started afterwards.
     */
    public abstract void addEnviromentProperty(String key, String value);

    /**
     * Runs a single command string through a shell and returns its exit code.
     */
    public abstract int runCommand(String command);

}
