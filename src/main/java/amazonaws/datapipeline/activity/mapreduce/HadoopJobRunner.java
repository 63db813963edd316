package amazonaws.datapipeline.activity.mapreduce;

import amazonaws.datapipeline.activity.HadoopCommands;
import amazonaws.datapipeline.taskrunner.DirectoryModule;
import amazonaws.datapipeline.taskrunner.LogMessageUtil;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.runner.ApplicationRunner;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.amazonaws.services.datapipeline.util.StringRedactor;
import private_.com.google.common.base.Strings;
import private_.com.google.common.collect.Lists;
import private_.com.google.common.io.Files;
import private_.com.google.inject.Inject;
import private_.org.apache.commons.io.FileUtils;

/**
 * Runs hive, pig, hadoop and shell commands on the cluster's master node, where the runner runs,
 * through ApplicationRunner. Their output goes to the named files in the attempt's log
 * directory; the hadoop client's job ids are read back from StdError to collect logs and to
 * kill the jobs on cancel. A non-zero exit fails the task with the tail of stderr and, when the
 * job history has one, the Hadoop error.
 */
public class HadoopJobRunner {
    private static Logger logger = Logger.getLogger(HadoopJobRunner.class);

    @Inject
    EMRActivityHelperFactory hadoopVersionFactory;

    @Inject
    LogMessageUtil logMessageUtil;

    @Inject
    @DirectoryModule.TempDirectory
    File tempDir;

    /**
     * Volatile because cancelHadoopJobs reads it from another thread. It is set only while a
     * process runs, and run's finally block clears it.
     */
    private volatile ApplicationRunner running;

    /**
     * Runs the command, whose "$*" stands for the arguments, or else the script at scriptUri with
     * the arguments. Extra environment variables may be null.
     */
    public void executeCommand(String command, S3Path scriptUri, List<String> arguments, TaskRunContext context,
            String stderrName, String stdoutName, Map<String, String> environment) {
        EMRActivityHelper helper = hadoopVersionFactory.getInstance();
        File script;
        try {
            // The temp directory may not exist yet, and both createTempFile and the download need
            // it.
            tempDir.mkdirs();
            if (command != null) {
                // Each call gets a fresh temp file, so commands run one after another never
                // overwrite each other's script. The trailing newline ends the last line.
                script = File.createTempFile("command", ".sh", tempDir);
                FileUtils.write(script, command + "\n", StandardCharsets.UTF_8);
            } else {
                // Only the letters and digits of the attempt id name the download directory, e.g.
                // "a_1-x" gives "a1x".
                File dir = new File(tempDir, context.getTaskObject().getAttemptId().replaceAll("[^a-zA-Z0-9]+", ""));
                script = helper.getS3Helper().downloadFileFromS3(scriptUri, dir, scriptUri.getLeafName());
            }
        } catch (IOException e) {
            throw new TaskExecutionException(e);
        }
        // Running through bash needs no execute bit on the written or downloaded file.
        List<String> commandLine = Lists.newArrayList("/bin/bash", script.getAbsolutePath());
        if (arguments != null) {
            commandLine.addAll(arguments);
        }
        run(commandLine, context, stderrName, stdoutName, environment);
    }

    /** Runs each command in turn, as executeCommand does; null or no commands run nothing. */
    public void executeCommand(List<String> commands, TaskRunContext context, String stderrName, String stdoutName,
            Map<String, String> environment) {
        // The loop stops at the first failing command, since run throws. Each command reopens the
        // same stderr and stdout files, so the files end up holding only the last command's
        // output.
        if (commands != null) {
            for (String command : commands) {
                executeCommand(command, null, null, context, stderrName, stdoutName, environment);
            }
        }
    }

    /**
     * Runs "hive [--hiveconf queue] args -f script" with the master node's hive, which is the
     * cluster's; the region and version are only logged.
     */
    public void executeHiveCommand(String region, TaskRunContext context, String localScript, String version,
            String[] arguments, String queue) {
        logger.info("Running hive " + version + " in " + region);
        EMRActivityHelper helper = hadoopVersionFactory.getInstance();
        List<String> commandLine = Lists.newArrayList("hive");
        if (!Strings.isNullOrEmpty(queue)) {
            // --hiveconf takes the setting as a separate argument, unlike pig's single -D argument
            // below.
            commandLine.add("--hiveconf");
            commandLine.add(helper.getHadoopQueuePropertyName() + "=" + queue);
        }
        // arguments must not be null, since Arrays.asList throws on a null array. Options come
        // first and the script comes last, after -f.
        commandLine.addAll(Arrays.asList(arguments));
        commandLine.add("-f");
        commandLine.add(localScript);
        run(commandLine, context, "StdError", "StdOutput", null);
    }

    /**
     * Runs "pig [-Dqueue] args -f script" with the master node's pig; the region and version are
     * only logged.
     */
    public void executePigCommand(String region, TaskRunContext context, String localScript, String version,
            String[] arguments, String queue) {
        logger.info("Running pig " + version + " in " + region);
        EMRActivityHelper helper = hadoopVersionFactory.getInstance();
        List<String> commandLine = Lists.newArrayList("pig");
        if (!Strings.isNullOrEmpty(queue)) {
            commandLine.add("-D" + helper.getHadoopQueuePropertyName() + "=" + queue);
        }
        commandLine.addAll(Arrays.asList(arguments));
        commandLine.add("-f");
        commandLine.add(localScript);
        run(commandLine, context, "StdError", "StdOutput", null);
    }

    /** Stops the running command and kills the Hadoop jobs it started. */
    public void cancelHadoopJobs(TaskRunContext context) {
        // A local copy, since run may clear the field between the null check and cancel().
        ApplicationRunner runner = running;
        if (runner != null) {
            runner.cancel();
        }
        // Without a context only the process stops. With one, each job id found for it is killed
        // by a separate command.
        if (context != null) {
            for (String jobId : hadoopVersionFactory.getInstance().getJobId(context)) {
                logger.info("Killing hadoop job " + jobId);
                new ApplicationRunner(logger).runCommand(HadoopCommands.KILL_COMMAND.getCommand() + jobId);
            }
        }
    }

    private void run(List<String> commandLine, TaskRunContext context, String stderrName, String stdoutName,
            Map<String, String> environment) {
        EMRActivityHelper helper = hadoopVersionFactory.getInstance();
        File logs = helper.getLocalLogsDirectory(context);
        logs.mkdirs();
        File errFile = new File(logs, stderrName);
        ApplicationRunner runner = new ApplicationRunner(logger);
        // Every command gets the Hadoop root logger setting, added before the caller's variables.
        runner.addEnviromentProperty(HadoopClusterConstants.HADOOP_ROOT_LOGGER_KEY, HadoopClusterConstants.HADOOP_ROOT_LOGGER);
        if (environment != null) {
            for (Map.Entry<String, String> e : environment.entrySet()) {
                runner.addEnviromentProperty(e.getKey(), e.getValue());
            }
        }
        // The command line is logged only through StringRedactor.
        logger.info("Running " + StringRedactor.redactStringIfEligible(String.join(" ", commandLine)));
        int exit;
        try (Writer out = Files.newWriter(new File(logs, stdoutName), StandardCharsets.UTF_8);
                Writer err = Files.newWriter(errFile, StandardCharsets.UTF_8)) {
            runner.setStandardOutput(out);
            runner.setStandardError(err);
            running = runner;
            exit = runner.runProcess(commandLine.toArray(new String[0]));
        } catch (IOException e) {
            throw new TaskExecutionException(e);
        } finally {
            running = null;
        }
        // This is checked after the try block, so both writers are closed and the error file is
        // complete when its tail is read.
        if (exit != 0) {
            String message = logMessageUtil.formatErrorMessage(exit, errFile);
            // Job ids are read from StdError, so only runs writing there look up the Hadoop error,
            // and only when some job was started.
            if ("StdError".equals(stderrName) && !helper.getJobId(context).isEmpty()) {
                message = message + "\n" + helper.getHadoopErrorMessage(context);
            }
            throw new TaskExecutionException(message);
        }
    }
}
