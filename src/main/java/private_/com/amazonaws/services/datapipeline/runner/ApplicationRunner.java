package private_.com.amazonaws.services.datapipeline.runner;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Logger;

import private_.com.google.common.collect.Lists;
import private_.com.google.inject.Inject;

/**
 * A utility class for running an application
 * 
 * Uses ProcessBuilder to do the actual work.
 */
public class ApplicationRunner implements IApplicationRunner {

    Logger logger = Logger.getLogger(ApplicationRunner.class);

    private Map<String, String> environmentProperty = new LinkedHashMap<>();
    private Logger stdoutLog;

    private Logger stderrLog;
    private Writer stdout;
    private Writer stderr;
    private StreamHandlerThread errStreamHandler;
    private StreamHandlerThread outStreamHandler;
    private Process process;

    private List<String> argument;
    private List<String> commandList;
    private File directory;

    // Put into the environment of every started process so that the whole
    // process tree can be found and killed on cancel.
    private String processUUID = UUID.randomUUID().toString();
    /**
     * Environment key under which every started process gets this runner's processUUID. cancel()
     * finds and kills only processes whose environment still holds this exact pair, including
     * descendants that inherited it.
     */
    private static String PROCESS_UUID = "PROCESS_UUID";

    public ApplicationRunner(Logger applicationLog) {
        this.stdoutLog = applicationLog;
        this.stderrLog = applicationLog;
    }

    @Inject
    public ApplicationRunner() {
        this(Logger.getLogger(ApplicationRunner.class));
    }

    @Override
    public void addEnviromentProperty(String key, String value) {
        environmentProperty.put(key, value);
    }

    @Override
    public void setDirectory(File dir) {
        directory = dir;
    }

    /**
     * Run a command, return the output of "STDERR" and "STDOUT"
     * 
     * @param cmdLine
     *            : command line array contains or starts with an executable,
     *            followed by the parameters to pass to the executable.
     */
    public ApplicationResult runWithOutput(String... cmdLine) {
        // The writers stay set on this runner after the call, so later runs on the same runner
        // keep appending to them.
        CharArrayWriter myOut = new CharArrayWriter();
        CharArrayWriter myErr = new CharArrayWriter();
        setStandardError(myErr);
        setStandardOutput(myOut);
        int exit = runProcess(cmdLine);
        return new ApplicationResult(myOut.toString(), myErr.toString(), exit);
    }

    /**
     * Start run a command, return a Process object
     * 
     * @param cmdLine
     *            : command line array contains or starts with an executable,
     *            followed by the parameters to pass to the executable.
     */
    public Process startProcess(String... cmdLine) throws IOException {
        // Checked up front so the message shows the whole command, not just that some element was
        // null.
        for (String c : cmdLine) {
            if (c == null) {
                throw new NullPointerException("Null arg on command line: " + Arrays.toString(cmdLine));
            }
        }
        ProcessBuilder pb = new ProcessBuilder();
        pb.command(cmdLine);
        pb.directory(directory);
        pb.environment().putAll(environmentProperty);
        // Set after the caller's properties, so a caller-supplied PROCESS_UUID is always replaced
        // by this runner's value.
        pb.environment().put(PROCESS_UUID, processUUID);
        Process process = pb.start();
        // Stdin is closed at once, so a child that reads input sees end of input instead of
        // blocking.
        process.getOutputStream().close();

        // Both output pipes are drained on their own threads; otherwise a child writing more than
        // the pipe buffer holds would block and waitFor would never return.
        attachStreamHandlers(process);
        return process;
    }

    /**
     * Only one process may run at a time on a runner. Returns the exit code, or -1 if starting or
     * waiting threw, including on interrupt.
     */
    public int runProcess(String... cmdLine) {
        if (process != null) {
            throw new RuntimeException("Already running a process");
        }
        try {
            process = startProcess(cmdLine);
            return process.waitFor();
        } catch (Exception e) {
            logger.error("Error while running process", e);
        } finally {
            // Waits up to 2 s per reader thread so the writers hold the trailing output before the
            // result is returned.
            closeStreamHandlers();
            process = null;
        }
        return -1;
    }

    /**
     * Run a local script file, return the exit code of the process
     * 
     * @param localScriptFileName
     *            : the name of the script file
     * @param hasShebang
     *            : whether the script file has a shebang (e.g. #!/bin/bash)
     */
    public int runLocalScriptFile(String localScriptFileName, boolean hasShebang) {
        if (localScriptFileName == null || localScriptFileName.length() == 0) {
            throw new NullPointerException("The command is null or empty.");
        }
        commandList = Lists.newArrayList();
        // Without a shebang the file is run by /bin/bash. With one it is executed directly, so it
        // must be executable.
        if (!hasShebang) {
            commandList.add("/bin/bash");
        }
        commandList.add(localScriptFileName);
        // Arguments from setArgument follow the script name. The full list stays readable through
        // getCommandList.
        if (argument != null) {
            // append the arguments if necessary
            commandList.addAll(argument);
        }
        return runProcess(commandList.toArray(new String[commandList.size()]));
    }

    public int runCommand(String command) {
        // A null or blank command starts nothing and returns -1, the same value runProcess gives
        // on failure.
        if (command == null || command.trim().length() == 0) {
            return -1;
        }
        // Run through sh -c, so pipes, redirects and variables in the command are interpreted by
        // the shell.
        return runProcess("/bin/sh", "-c", command.trim());
    }

    /**
     * Clear all the stream handlers attached with the process
     */
    public void closeStreamHandlers() {
        if (errStreamHandler != null) {
            errStreamHandler.close();
            errStreamHandler = null;
        }

        if (outStreamHandler != null) {
            outStreamHandler.close();
            outStreamHandler = null;
        }
    }

    /**
     * Attach so that the output from the underlying process is redirected to
     * the Java log and to the configured writers.
     * 
     * @param process
     *            : process whose stdout and stderr should be redirected to
     *            logger
     */
    private void attachStreamHandlers(Process process) {
        errStreamHandler = new StreamHandlerThread(new OutputStreamHandler(stderrLog, process.getErrorStream(),
                LogLevel.INFO, stderr));
        outStreamHandler = new StreamHandlerThread(new OutputStreamHandler(stdoutLog, process.getInputStream(),
                LogLevel.INFO, stdout));
    }

    /**
     * The standard output stream will be redirect to the Writer "stdout".
     * 
     * @param stdout
     *            : The target where the standard output will be redirected to.
     */
    public void setStandardOutput(Writer stdout) {
        this.stdout = stdout;
    }

    /**
     * The standard error stream will be redirect to the Writer "stderr".
     * 
     * @param stderr
     *            : The target where the standard error will be redirected to.
     */
    public void setStandardError(Writer stderr) {
        this.stderr = stderr;
    }

    /**
     * Killing by environment tag can block for up to about 30 s before the directly started
     * process is destroyed.
     */
    public void cancel() {
        try {
            new ProcessTreeKiller().killProcessWithEnv(PROCESS_UUID, processUUID);
        } catch (Exception e) {
            logger.error("Unable to terminate process tree ", e);
        }
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Set the logger for logging the standard output stream
     */
    public void setStandardOutputLog(Logger outLogger) {
        this.stdoutLog = outLogger;
    }

    /**
     * Set the logger for logging the standard error stream
     */
    public void setStandardErrorLog(Logger errLogger) {
        this.stderrLog = errLogger;
    }

    public void setArgument(List<String> argument) {
        this.argument = argument;
    }

    /**
     * @return the commandList
     */
    public List<String> getCommandList() {
        return commandList;
    }

}
