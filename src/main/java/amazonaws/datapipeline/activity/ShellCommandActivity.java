/*
 * Runs a user-supplied shell command or script for a pipeline task and can stage S3 data around
 * it. When stage is true, each S3 input is downloaded into its own local directory before the
 * command runs, and each S3 output directory is uploaded from a local directory after the command
 * exits with zero. runActivity drives the sequence: createStagingConnectors, stageInput,
 * executeCommand, stageOutput, and finally cleanup. The fields context, envVariablesMap and the
 * two connector lists are shared state across these steps. The staging directory paths reach the
 * command through environment variables.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.connector.s3.S3DataNode;
import amazonaws.datapipeline.connector.staging.S3Helper;
import amazonaws.datapipeline.connector.staging.StageFromS3Connector;
import amazonaws.datapipeline.connector.staging.StageInS3Connector;
import amazonaws.datapipeline.connector.staging.StagingConnector;
import amazonaws.datapipeline.objects.AbstractActivity;
import amazonaws.datapipeline.objects.CommandRunner;
import amazonaws.datapipeline.taskrunner.DirectoryModule;
import amazonaws.datapipeline.taskrunner.LogMessageUtil;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Helper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.logging.LogUtils;
import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.google.common.collect.Lists;
import private_.com.google.common.collect.Maps;
import private_.com.google.inject.Inject;

@DataPipelineObject(id = "ShellCommandActivity")
public class ShellCommandActivity extends AbstractActivity {
    private static Logger LOG = Logger.getLogger(StageFromS3Connector.class);

    @Property private String command;
    @Property private S3Path scriptUri;
    @Property private String stdout;
    @Property private String stderr;
    /**
     * A null value counts as false, so createStagingConnectors, stageInput and stageOutput all do
     * nothing unless stage is explicitly true.
     */
    @Property private Boolean stage;
    @Property private List<String> scriptArgument;

    @Inject private CommandRunner commandRunner;
    @Inject private LogMessageUtil logMessageUtil;
    /**
     * stagingDir is the parent of every per-node directory made by createStagingDirectory, and
     * logDir is the root that getErrorFile resolves attempt logs under.
     */
    @Inject @DirectoryModule.StagingDirectory File stagingDir;
    @Inject @DirectoryModule.LoggingDirectory File logDir;

    private static final String STAGING_DIR = "_STAGING_DIR";
    private static final String INPUT = "INPUT";
    private static final String OUTPUT = "OUTPUT";
    /**
     * Filled only by createStagingConnectors and handed to the command runner, so the command sees
     * variables such as INPUT1_STAGING_DIR holding absolute local paths.
     */
    private Map<String, String> envVariablesMap = Maps.newHashMap();

    private List<StagingConnector> inputConnectors;
    private List<StagingConnector> outputConnectors;
    private S3Helper s3Helper;
    /**
     * Kept from runActivity so that getLocalDirName and createStagingConnectors can read the task
     * object and its data nodes without taking a parameter.
     */
    private TaskRunContext context;

    @Inject
    public ShellCommandActivity(@DefaultS3Helper S3Helper helper) {
        s3Helper = helper;
    }

    /**
     * Runs the shell command. If stage is true, moves input data to local disk
     * before executing the command, then copies output data to
     * DataPipeline-specified output location(s).
     */
    @Override
    public TaskStatus runActivity(TaskRunContext context) {
        // Must be assigned before createStagingConnectors, which reads the input and output nodes
        // from it.
        this.context = context;

        // Fresh lists on each run mean cleanup closes only connectors created by this run,
        // including the partial set left when setup fails midway.
        inputConnectors = Lists.newArrayList();
        outputConnectors = Lists.newArrayList();

        try {
            // Connectors and environment variables must exist before the command runs, and inputs
            // must be staged first so the command finds its data locally.
            createStagingConnectors();
            stageInput();
            int exitValue = executeCommand();

            // On a non-zero exit stageOutput is skipped, so nothing is uploaded. The failure
            // message is built from the exit code and the stderr file, which may be null.
            if (exitValue != 0) {
                LOG.error("Script returned with exit status " + exitValue);
                throw new TaskExecutionException(logMessageUtil.formatErrorMessage(exitValue, getErrorFile(context)));
            }

            stageOutput();
        } catch (TaskExecutionException e) {
            // A TaskExecutionException is rethrown as a new one carrying only its message, while
            // any other exception is wrapped whole.
            throw new TaskExecutionException(e.getMessage());
        } catch (Exception e) {
            throw new TaskExecutionException(e);
        } finally {
            try {
                // Runs on both success and failure. A close error surfaces here as a
                // TaskExecutionException.
                cleanup();
            } catch (Exception e) {
                throw new TaskExecutionException("ShellCommandActivity cleanup failed", e);
            }
        }

        return TaskStatus.FINISHED;
    }

    /**
     * Attempts to close all open staging connectors. Throws a runtime exception
     * if one or more connectors could not be closed.
     */
    private void cleanup() throws IOException {
        // Each connector is passed to closeReturnException with the exception collected so far,
        // and the result becomes the new e, so the loop goes on to the next connector. Whatever e
        // holds after both lists is thrown at the end.
        Exception e = null;
        for (StagingConnector connector : inputConnectors) {
            e = Exceptions.closeReturnException(connector, e);
        }
        for (StagingConnector connector : outputConnectors) {
            e = Exceptions.closeReturnException(connector, e);
        }
        Exceptions.throwRuntimeExceptionIfNotNull(e);
    }

    /**
     * Stages all input data to local disk, if stage is true.
     */
    private void stageInput() {
        if (stage == null || !stage) {
            return;
        }

        for (StagingConnector connector : inputConnectors) {
            connector.stage();
        }
    }

    /**
     * Uploads the contents of the output staging directory to S3, if stage is
     * true.
     */
    private void stageOutput() {
        if (stage == null || !stage) {
            return;
        }

        for (StagingConnector connector : outputConnectors) {
            connector.stage();
        }
    }

    /**
     * Creates a temporary directory for staging.
     * @throws IOException if target directory cannot be created
     */
    private File createStagingDirectory(String name) throws IOException {
        // The directory is created under stagingDir only if it is not already there, and the File
        // is returned.
        return s3Helper.createDirectoryIfNotExists(new File(stagingDir, name));
    }

    /**
     * Returns a unique directory name.
     */
    private String getLocalDirName(String type) {
        // For pipeline id p1 and type input2 this yields p1_input2_ followed by the random UUID
        // with its four hyphens removed, leaving 32 hex characters, so repeated runs do not
        // collide.
        return context.getTaskObject().getPipelineId() + "_" + type + "_"
                     + UUID.randomUUID().toString().replaceAll("[^a-zA-Z0-9]+", "");
    }

    /**
     * Creates connectors for all staging directories. Creates the directories if
     * necessary.
     * @throws IOException if one directory cannot be found or created
     * */
    public void createStagingConnectors() throws IOException {
        if (stage == null || !stage) {
            return;
        }

        // nodeIndex counts every input, not only S3 ones. With inputs [SqlDataNode, S3DataNode],
        // only INPUT2_STAGING_DIR is set, so numbers can have gaps.
        int nodeIndex = 0;
        for (DataNode input : context.getInputConnectors()) {
            nodeIndex++;
            if (input instanceof S3DataNode) {
                File inputStagingDirectory =
                        createStagingDirectory(getLocalDirName("input" + nodeIndex));
                envVariablesMap.put(INPUT + nodeIndex + STAGING_DIR,
                        inputStagingDirectory.getAbsolutePath());
                S3DataNode s3Node = (S3DataNode) input;
                // An input may name either a directory or a single file, and the directory path
                // wins when both are present.
                S3Path s3NodePath = s3Node.getDirectoryPath() != null ? s3Node
                        .getDirectoryPath() : s3Node.getFilePath();
                // A missing input path fails the task before any data is downloaded or any command
                // runs.
                if (!s3Helper.exists(s3NodePath)) {
                    throw new TaskExecutionException("S3 path doesn't exists " + s3NodePath.toString());
                }
                inputConnectors.add(
                        new StageFromS3Connector(s3Node, s3Helper, inputStagingDirectory));
            }
        }

        // iterate over outputs. Set environment variables, and set up the
        // connectors.
        nodeIndex = 0;
        for (DataNode output : context.getOutputConnectors()) {
            nodeIndex++;
            if (output instanceof S3DataNode) {
                File outputStagingDirectory =
                        createStagingDirectory(getLocalDirName("output" + nodeIndex));
                envVariablesMap.put(OUTPUT + nodeIndex + STAGING_DIR,
                        outputStagingDirectory.getAbsolutePath());
                S3DataNode s3Node = (S3DataNode) output;
                // Unlike inputs, outputs must name a directory, because the whole local staging
                // directory is uploaded to it.
                if (s3Node.getDirectoryPath() == null) {
                    throw new TaskExecutionException("S3 directoryPath is required in " + output.getName());
                }

                outputConnectors.add(
                        new StageInS3Connector(s3Node, s3Helper, outputStagingDirectory));
            }
        }
    }

    /**
     * Executes the command.
     * @return  exit status of the script process
     */
    private int executeCommand() {
        // Every configured property goes to the runner as is, including nulls for unset ones. The
        // return value is the process exit status that runActivity checks.
        return commandRunner.withCommand(command).withScriptUri(scriptUri)
                .withStderr(stderr).withStdout(stdout)
                .withEnvironmentVariables(envVariablesMap)
                .withArgument(scriptArgument).run(context);
    }

    /**
     * Get File object to stderr file.
     * @param taskRunContext context of the current task attempt
     * @return  stderr File, or null if the attempt log directory does not exist
     */
    public File getErrorFile(TaskRunContext taskRunContext) {
        // The attempt's log folder is resolved under logDir from the task object, and the error
        // output is expected there in a file named StdError.
        File localDir = new File(logDir, LogUtils.getAttemptLogRoot(taskRunContext.getTaskObject()));

        if (localDir != null && localDir.exists()) {
            return new File(localDir, "StdError");
        }

        return null;
    }

    @Override
    public void cancel() {
        // Delegates to the runner, which holds the running process.
        commandRunner.cancel();
    }

    void setCommand(String command) {
        this.command = command;
    }

    void setStderr(String stderr) {
        this.stderr = stderr;
    }

    void setStdout(String stdout) {
        this.stdout = stdout;
    }

    void setArgument(List<String> shellActivityArgument) {
        this.scriptArgument = shellActivityArgument;
    }

    CommandRunner getCommandRunner() {
        return commandRunner;
    }

    String getStdout() {
        return stdout;
    }
}
