/*
 * Runs a Pig script on an EMR cluster as a pipeline task, optionally staging S3 and SQL data nodes
 * in before it and out after it. runActivity resets its per-run state, resolves and resizes the
 * cluster, builds one staging connector per data node, stages inputs, assembles the script, runs
 * it between optional pre and post shell tasks, stages outputs and closes the connectors. The
 * script is assembled in preScriptWriter: register lines and settings first, then the user script
 * with ${inputN}/${outputN} replaced by relation names, then the store statements from
 * storeScriptWriter. The connector lists, writers and substituted script are fields shared by
 * these steps, so createStagingConnectors must precede stageInput and createPigScript. Staging
 * work happens only when the stage property is true.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.activity.mapreduce.EMRActivityHelper;
import amazonaws.datapipeline.activity.mapreduce.EMRActivityHelperFactory;
import amazonaws.datapipeline.activity.mapreduce.HadoopJobRunner;
import amazonaws.datapipeline.client.DataPipelineWsClient;
import amazonaws.datapipeline.cluster.EmrCluster;
import amazonaws.datapipeline.cluster.EmrUtil;
import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.connector.ReadOnly;
import amazonaws.datapipeline.connector.SqlDataNode;
import amazonaws.datapipeline.connector.SqlInputConnector;
import amazonaws.datapipeline.connector.SqlOutputConnector;
import amazonaws.datapipeline.connector.s3.S3DataNode;
import amazonaws.datapipeline.connector.staging.S3Helper;
import amazonaws.datapipeline.connector.staging.StagingConnector;
import amazonaws.datapipeline.hadoop.StageFromRDSConnectorForPig;
import amazonaws.datapipeline.hadoop.StageInS3ConnectorForPig;
import amazonaws.datapipeline.hadoop.StageToRDSConnectorForPig;
import amazonaws.datapipeline.hadoop.StagingConnectorForPig;
import amazonaws.datapipeline.taskrunner.DirectoryModule;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;
import amazonaws.datapipeline.taskrunner.TaskRunnerOptions;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Helper;
import amazonaws.datapipeline.taskrunner.constants.WorkerClient;

import java.io.File;
import java.io.StringWriter;
import java.util.List;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.amazonaws.services.datapipeline.util.StringRedactor;
import private_.com.google.common.base.Strings;
import private_.com.google.common.collect.Lists;
import private_.com.google.inject.Inject;

@DataPipelineObject(id = "PigActivity")
public class PigActivity extends AbstractClusterActivity {
    private static Logger logger = Logger.getLogger(PigActivity.class);

    /**
     * Returned by getPigVersion when the cluster resource is absent or has no Pig version set.
     */
    private static final String DEFAULT_PIG_VERSION = "latest";
    /**
     * One static helper serves all instances; it writes the local script file, downloads scriptUri
     * and closes connectors.
     */
    private static HivePigActivityHelper helper = new HivePigActivityHelper();

    @Property
    @ReadOnly
    private EmrCluster resource;

    @Property
    @ReadOnly
    S3Path generatedScriptUri;

    @Property
    protected ShellScriptConfig preActivityTaskConfig;

    @Property
    protected ShellScriptConfig postActivityTaskConfig;

    @Property
    protected String hadoopQueue;

    @Property
    private Boolean stage;

    @Property
    private String script;

    @Property
    private S3Path scriptUri;

    @Property
    private List<String> scriptVariable;

    @Inject
    @DefaultS3Helper
    S3Helper s3Helper;

    @Inject
    @DirectoryModule.TempDirectory
    File tempDir;

    @Inject
    @WorkerClient
    private DataPipelineWsClient dpClient;

    @Inject
    EMRActivityHelperFactory hadoopVersionFactory;

    @Inject
    HadoopJobRunner hadoopScriptRunner;

    @Inject
    TaskRunnerOptions options;

    /**
     * Filled by createStagingConnectors only when staging is on, in the same order as the task's
     * data nodes; that order fixes the N in ${inputN} and ${outputN}.
     */
    List<StagingConnectorForPig> inputConnectors;
    List<StagingConnectorForPig> outputConnectors;

    TaskRunContext context;
    /**
     * Accumulates the full script text, from the register lines through the store statements, that
     * becomes the local script file.
     */
    StringWriter preScriptWriter;
    List<String> variableSubsArg;

    String pigErrorFilePath;
    /**
     * User script text after placeholder replacement; set by createPigScript before loadInputs and
     * storeOutputs edit it.
     */
    String pigScriptSubstituted;
    /**
     * Holds store statements separately so they can be appended after the user script.
     */
    StringWriter storeScriptWriter;

    /**
     * Read once per run before connectors are created and passed to each S3 connector.
     */
    boolean isEmrGoodiesRequired ;

    @Override
    public TaskStatus runActivity(TaskRunContext context) {
        // Every per-run field is reset here so a reused instance does not carry over connectors or
        // script text from an earlier run.
        this.context = context;
        preScriptWriter = new StringWriter();
        inputConnectors = Lists.newArrayList();
        outputConnectors = Lists.newArrayList();
        variableSubsArg = Lists.newArrayList();
        storeScriptWriter = new StringWriter();

        // A missing scriptVariable becomes an empty list so insertArgs and the toArray call in
        // runPigActivity work.
        if (scriptVariable == null) {
            scriptVariable = Lists.newArrayList();
        }
        try {
            logger.info("pigStage is " + stage);

            // The region endpoint is set before the cluster id lookup and everything after it.
            emrUtil.setEndpoint(emrUtil.getRegion(context));

            isEmrGoodiesRequired = emrUtil.isEmrGoodiesRequired();
            String clusterId = emrUtil.getClusterId(name, context);
            // A null or empty cluster id fails the task before any data is staged.
            if (Strings.isNullOrEmpty(clusterId)) {
                throw new TaskExecutionException("PigActivity requires an EMR Cluster id.");
            }

            resizeIfRequired(clusterId);
            context.getTaskObject().getObjects();
            // Order matters: connectors must exist before staging, and inputs must be staged
            // before the script that reads them runs.
            createStagingConnectors();
            // Stage input
            stageInput();

            createPigScript();

            // Run activity
            runPigActivity(context, clusterId);

            // Stage output
            stageOutput();

            // No exception was raised, so cleanly release resources.
            closeConnectors(null, inputConnectors, outputConnectors);

            return TaskStatus.FINISHED;
        } catch (RuntimeException e) {
            closeConnectors(e, inputConnectors, outputConnectors);
            throw new TaskExecutionException(e);
        }
    }

    private void runPigActivity(TaskRunContext context, String clusterId) {
        // Obtained outside the try so the finally block can still collect job logs when any step
        // fails.
        EMRActivityHelper activityHelper = hadoopVersionFactory.getInstance();
        try {
            // Transform script using a helper.
            logger.info("PigActivity starting.");

            // The local file is built from preScriptWriter, so createPigScript must already have
            // run.
            File localScriptFile = helper.createLocalScriptFile(context, tempDir, preScriptWriter, s3Helper, generatedScriptUri, true);
            // create a local copy of script
            String pigScript = localScriptFile.getAbsolutePath();
            // create pig step
            String pigVersion = getPigVersion();
            logger.info("Building HaddopJarStepConfig");
            logger.info("pigArgument is " + scriptVariable);

            // The pre task runs before the Pig command; if it throws, neither the Pig command nor
            // the post task runs.
            if (preActivityTaskConfig != null) {
                hadoopScriptRunner.executeCommand(null,
                        preActivityTaskConfig.getScriptUri(),
                        preActivityTaskConfig.getScriptArgument(),
                        context,
                        "PreActivityTask_StdError",
                        "PreActivityTask_StdOutput",
                        null);
            }

            // call HadoopJobRunner to handle remaining
            hadoopScriptRunner.executePigCommand(emrUtil.getRegion(context), context, pigScript,
                    pigVersion, scriptVariable.toArray(new String[0]), hadoopQueue);

            if (postActivityTaskConfig != null) {
                hadoopScriptRunner.executeCommand(null,
                        postActivityTaskConfig.getScriptUri(),
                        postActivityTaskConfig.getScriptArgument(),
                        context,
                        "PostActivityTask_StdError",
                        "PostActivityTask_StdOutput",
                        null);
            }
        } catch (Exception e) {
            // Any exception, checked or not, is wrapped with its message prefixed.
            throw new TaskExecutionException("Failed to complete PigActivity: " + e.getMessage(), e);
        } finally {
            // Job logs are collected whether the run succeeded or failed.
            activityHelper.collectHadoopJobLogs(context, emrUtil.getEMRClusterLogUri(), dpClient);
        }
    }

    /**
     * Maps each input and output node to a staging connector; any node type other than S3 or SQL
     * fails the activity. An S3 input must already exist in S3, and an S3 output must have a
     * directoryPath. Does nothing when staging is off.
     */
    public void createStagingConnectors() {
        if (!requireStaging()) {
            return;
        }

        for (DataNode input : context.getInputConnectors()) {
            if (input instanceof S3DataNode) {
                S3DataNode s3Node = (S3DataNode) input;
                if (!this.s3Helper.exists(s3Node.getDirectoryPath())) {
                    throw new TaskExecutionException("Input directory doesn't exist in S3 " + s3Node.getDirectoryPath());
                }
                inputConnectors.add(new StageInS3ConnectorForPig(s3Node, isEmrGoodiesRequired));
            }
            else if (input instanceof SqlDataNode) {
                inputConnectors.add(new StageToRDSConnectorForPig((SqlInputConnector) input.getInputConnector(), emrUtil));
            }
            else {
                throw new TaskExecutionException("Currently only S3DataNode and SqlDataNode are supported");
            }
        }

        for (DataNode output : context.getOutputConnectors()) {
            if (output instanceof S3DataNode) {
                S3DataNode s3Node = (S3DataNode) output;
                 // Ensure that the output directory is defined
                if(s3Node.getDirectoryPath() == null) {
                    throw new TaskExecutionException("Output node does not have a directoryPath slot defined " + output.getName());
                }
                outputConnectors.add(new StageInS3ConnectorForPig(s3Node, isEmrGoodiesRequired));
            }
            else if (output instanceof SqlDataNode) {
                outputConnectors.add(new StageFromRDSConnectorForPig((SqlOutputConnector) output.getOutputConnector(),
                    this.options.getJdbcDriverS3Path()));
            }
            else {
                throw new TaskExecutionException("Currently only S3DataNode and SqlDataNode are supported");
            }
        }
    }

    /**
     * Writes a load statement per input connector and points the matching placeholder at it. With
     * two inputs, the first writes a load into inputRelation_1 and ${input1} becomes
     * inputRelation_1; the second gives inputRelation_2. The closing brace is part of the match,
     * so ${input1} does not alter ${input10}.
     */
    public void loadInputs() {

        if (!requireStaging()) {
            return;
        }

        int tableIndex = 0;
        String inputRelation = "inputRelation";
        for (StagingConnectorForPig connector : inputConnectors) {
            tableIndex++;
            String tableName = inputRelation + "_" + tableIndex;
            String variableName = "input" + tableIndex;

            connector.loadStatement(preScriptWriter, tableName);
            pigScriptSubstituted = pigScriptSubstituted.replace("${"+variableName+"}", tableName);
        }
    }

    /**
     * Mirrors loadInputs for outputs: store statements go to storeScriptWriter, and ${output1},
     * ${output2}, ... become outputRelation_1, outputRelation_2, ...
     */
    public void storeOutputs() {

        if (!requireStaging()) {
            return;
        }

        int tableIndex = 0;
        String outputRelation = "outputRelation";

        for (StagingConnectorForPig connector : outputConnectors) {
            tableIndex++;
            String tableName = outputRelation + "_" + tableIndex;
            String variableName = "output" + tableIndex;

            connector.storeStatement(storeScriptWriter, tableName);
            pigScriptSubstituted = pigScriptSubstituted.replace("${"+ variableName+"}", tableName);
        }
    }

    /**
     * Writes one register line per jar reported by the connectors, in connector order; a jar
     * reported twice is registered twice.
     */
    public void addJars(List<StagingConnectorForPig> connectors) {
        List<String> jars = Lists.newArrayList();
        for (StagingConnectorForPig connector : connectors) {
            jars.addAll(connector.getJars());
        }
        for (String jar : jars) {
            preScriptWriter.append("register " + jar + ";\n");
        }
    }

    /*
     * Copy all (StageInPigConnector) script to front and the user script to the end.
     */
    private void createPigScript() {

        // The piggybank jar path depends on whether the cluster runs Hadoop 2 and, if so, whether
        // it uses the EMR 4.x layout.
        if (requireStaging()) {
            if (emrUtil.isHadoopTwo()) {
                if (emrUtil.isEMR4XCluster()) {
                    preScriptWriter.append("register file:/usr/lib/pig/lib/piggybank.jar;\n");
                } else {
                    preScriptWriter.append("register file:/home/hadoop/pig/lib/piggybank.jar;\n");
                }
            } else {
                preScriptWriter.append("register file:/home/hadoop/lib/pig/piggybank.jar;\n");
            }
            addJars(inputConnectors);
            addJars(outputConnectors);

            if (emrUtil.isEmrGoodiesRequired()) {
                preScriptWriter.append("register file:/mnt/taskRunner/emr-hadoop-goodies.jar;\n");
                preScriptWriter.append("register file:/mnt/taskRunner/emr-pig-goodies.jar;\n");
            }
            preScriptWriter.append("register file:/mnt/taskRunner/pipeline-serde.jar;\n\n");
            // Stops the Hadoop output committer from writing _SUCCESS marker files into output
            // directories.
            preScriptWriter.append("set mapreduce.fileoutputcommitter.marksuccessfuljobs false;");
        }

        // scriptUri wins when both scriptUri and script are set.
        if (scriptUri != null) {
            pigScriptSubstituted = helper.downloadScriptUri(scriptUri, context, s3Helper, dpClient, true, tempDir);
        }
        else {
            pigScriptSubstituted = new String(script);
        }

        logger.info("Pig Script before staging is " + StringRedactor.redactStringIfEligible(pigScriptSubstituted));
        // Both calls rewrite pigScriptSubstituted, so they must follow its assignment above and
        // precede the append below.
        loadInputs();
        storeOutputs();

        preScriptWriter.append(pigScriptSubstituted);
        preScriptWriter.append(storeScriptWriter.toString());
        logger.info("Pig Script after staging is " + StringRedactor.redactStringIfEligible(preScriptWriter.toString()));

        // Runs last so the -param flags are in place before runPigActivity passes scriptVariable
        // to the Pig command.
        insertArgs();
    }

    /**
     * Puts "-param" before each variable, changing scriptVariable in place. ["a=1","b=2"] becomes
     * ["-param","a=1","-param","b=2"]. Walking backward keeps the indexes of unvisited items valid
     * as each insert shifts later items right.
     */
    private void insertArgs() {
        // Prefix every script variable with "-param"
        int argc = scriptVariable.size();
        for (int i = argc - 1; i >= 0; i--) {
            scriptVariable.add(i, "-param");
        }
    }

    protected String getPigVersion() {
        if (resource != null && !Strings.isNullOrEmpty(resource.getPigVersion())) {
            return resource.getPigVersion();
        }
        return DEFAULT_PIG_VERSION;
    }

    /**
     * Closes every connector even if earlier closes fail, folding each failure into e through the
     * helper; any remaining exception is then rethrown. On the success path e starts null, so only
     * close failures are thrown.
     */
    public void closeConnectors(Exception e, List<StagingConnectorForPig> inputs, List<StagingConnectorForPig> outputs) {
        if (!requireStaging()) {
            return;
        }

        for (StagingConnectorForPig input : inputs) {
            e = helper.closeReturningException(input, e);
        }
        for (StagingConnectorForPig output : outputs) {
            e = helper.closeReturningException(output, e);
        }

        if (e != null) {
            Exceptions.throwRuntimeExceptionIfNotNull(e);
        }
    }

    /**
     * Stops at the first connector that fails and names it in the exception; with staging off the
     * list is empty and nothing happens.
     */
    public void stageInput() {
        // Prepare input
        for (StagingConnector input : inputConnectors) {
            try {
                input.stage();
            } catch (RuntimeException ex) {
                throw new TaskExecutionException("Unable to stage " + input.toString(), ex);
            }
        }
    }

    public void stageOutput() {
        // Copy output from intermediate location to right path
        for (StagingConnector output : outputConnectors) {
            try {
                output.stage();
            } catch (RuntimeException ex) {
                throw new TaskExecutionException("Unable to stage " + output.toString(), ex);
            }
        }
    }

    /**
     * Uses the context saved by runActivity, so it has nothing to cancel against until a run has
     * started.
     */
    @Override
    protected void cancel() {
        logger.info("Cancelling the activity..");
        hadoopScriptRunner.cancelHadoopJobs(context);
    }

    /**
     * A missing stage property counts as false.
     */
    private boolean requireStaging() {
        return (stage != null) && stage;
    }

    public StringWriter getPreScriptWriter() {
        return preScriptWriter;
    }

    public void setPreScriptWriter(StringWriter preScriptWriter) {
        this.preScriptWriter = preScriptWriter;
    }
}
