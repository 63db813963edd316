/*
 * Runs an activity's shell command or S3 script, set up through chained with-methods, and returns
 * its exit code. run() opens StdOutput and StdError in the attempt's log directory and hands them
 * to the ApplicationRunner. When scriptUri is set, it downloads the script to the temp directory
 * first. After the process ends, run() uploads each file to its S3 URI. The injected fields must
 * be set before run().
 */
package amazonaws.datapipeline.objects;

import amazonaws.datapipeline.taskrunner.DirectoryModule;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Client;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.logging.LogUtils;
import private_.com.amazonaws.services.datapipeline.runner.ApplicationRunner;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.amazonaws.services.s3.model.GetObjectRequest;
import private_.com.google.common.base.Strings;
import private_.com.google.common.io.Files;
import private_.com.google.inject.Inject;
import private_.com.google.inject.Provider;

/**
 * Runs an activity's command through /bin/sh -c, or its script fetched from S3 with its
 * arguments. The output goes to StdOutput and StdError in the attempt's log directory, and is
 * uploaded to the S3 paths given as stdout and stderr.
 */
public class CommandRunner {

    private static final Logger logger = Logger.getLogger(CommandRunner.class);

    @Inject @DirectoryModule.LoggingDirectory File logDir;
    @Inject @DirectoryModule.TempDirectory File tempDir;
    /**
     * The S3 client is fetched from the Provider at each download or upload rather than held.
     */
    @Inject @DefaultS3Client Provider<AmazonS3> s3;

    /**
     * One runner per instance holds the environment, writers and arguments, so cancel() reaches
     * the process that run() started.
     */
    private final ApplicationRunner runner = new ApplicationRunner(logger);
    private String command;
    private S3Path scriptUri;
    private String stdout;
    private String stderr;
    private List<String> arguments;

    public CommandRunner withCommand(String command) {
        this.command = command;
        return this;
    }

    public CommandRunner withScriptUri(S3Path scriptUri) {
        this.scriptUri = scriptUri;
        return this;
    }

    public CommandRunner withStdout(String stdout) {
        this.stdout = stdout;
        return this;
    }

    public CommandRunner withStderr(String stderr) {
        this.stderr = stderr;
        return this;
    }

    /**
     * Unlike the other with-methods, this one copies each entry into the runner right away instead
     * of storing it until run().
     */
    public CommandRunner withEnvironmentVariables(Map<String, String> variables) {
        for (Map.Entry<String, String> e : variables.entrySet()) {
            runner.addEnviromentProperty(e.getKey(), e.getValue());
        }
        return this;
    }

    public CommandRunner withArgument(List<String> arguments) {
        this.arguments = arguments;
        return this;
    }

    /** Runs the command or script and returns its exit code. */
    public int run(TaskRunContext context) {
        // Each attempt gets its own log directory under logDir, created with any missing parents.
        File attemptLogDir = new File(logDir, LogUtils.getAttemptLogRoot(context.getTaskObject()));
        attemptLogDir.mkdirs();
        File outFile = new File(attemptLogDir, "StdOutput");
        File errFile = new File(attemptLogDir, "StdError");
        int exit;
        // runProcess closes the runner's stream handlers itself before it returns.
        try (Writer out = Files.newWriter(outFile, StandardCharsets.UTF_8);
                Writer err = Files.newWriter(errFile, StandardCharsets.UTF_8)) {
            runner.setStandardOutput(out);
            runner.setStandardError(err);
            // scriptUri takes precedence, so a command given alongside it is ignored.
            if (scriptUri != null) {
                // The attempt id prefix keeps this copy of the script apart from other attempts'
                // copies in the shared temp directory.
                File script = new File(tempDir, context.getTaskObject().getAttemptId() + "_" + scriptUri.getLeafName());
                s3.get().getObject(new GetObjectRequest(scriptUri.getBucket(), scriptUri.getKey()), script);
                runner.setArgument(arguments);
                exit = runner.runLocalScriptFile(script.getAbsolutePath(), false);
            } else if (!Strings.isNullOrEmpty(command)) {
                // Arguments are appended quoted: command echo with arguments [a b, it's] runs as
                // echo 'a b' 'it'\''s'.
                exit = runner.runCommand(arguments == null ? command : command + " " + quote(arguments));
            } else {
                throw new TaskExecutionException("Either command or scriptUri must be given");
            }
        } catch (IOException e) {
            throw new TaskExecutionException(e);
        }
        // The uploads come after the try block has closed both writers, so the files are complete;
        // an exception thrown above skips them.
        upload(outFile, stdout);
        upload(errFile, stderr);
        return exit;
    }

    /** The arguments for the shell, each in single quotes. */
    private static String quote(List<String> arguments) {
        StringBuilder sb = new StringBuilder();
        for (String a : arguments) {
            // Each embedded single quote becomes '\'' (close the quote, add an escaped quote,
            // reopen), so the shell sees each argument as one literal word.
            sb.append(sb.length() == 0 ? "" : " ").append('\'').append(a.replace("'", "'\\''")).append('\'');
        }
        return sb.toString();
    }

    private void upload(File file, String s3Uri) {
        // A null or empty URI leaves that output only in the local log file.
        if (!Strings.isNullOrEmpty(s3Uri)) {
            S3Path path = new S3Path(s3Uri);
            s3.get().putObject(path.getBucket(), path.getKey(), file);
        }
    }

    /**
     * Stops the process through the same runner that run() configured.
     */
    public void cancel() {
        runner.cancel();
    }
}
