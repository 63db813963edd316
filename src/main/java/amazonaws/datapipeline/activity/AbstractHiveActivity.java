/*
 * Runs a Hive script on an EMR cluster for one task. runActivity resets per-run state, resolves
 * the cluster id, optionally resizes the cluster, wraps each input and output data node in a
 * staging connector, and stages the input. It then builds a script whose preamble adds jars and
 * creates one table per connector, with the table names passed as -d variable substitutions.
 * Subclasses append their Hive statements and their own variables through addHiveScript and
 * addScriptVariables. The script is written locally and run between optional pre and post shell
 * tasks, output is staged afterwards, and job logs are collected whether the run succeeds or
 * fails.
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
import amazonaws.datapipeline.connector.dynamo.DynamoDBDataNode;
import amazonaws.datapipeline.connector.s3.S3DataNode;
import amazonaws.datapipeline.connector.staging.S3Helper;
import amazonaws.datapipeline.hadoop.StageFromHDFSConnector;
import amazonaws.datapipeline.hadoop.StageInDynamoDBConnector;
import amazonaws.datapipeline.hadoop.StageInS3ConnectorForHive;
import amazonaws.datapipeline.hadoop.StageToHDFSConnector;
import amazonaws.datapipeline.hadoop.StagingConnectorForHive;
import amazonaws.datapipeline.taskrunner.DirectoryModule;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Client;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Helper;
import amazonaws.datapipeline.taskrunner.constants.WorkerClient;

import java.io.File;
import java.io.StringWriter;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.google.common.base.Preconditions;
import private_.com.google.common.base.Strings;
import private_.com.google.common.collect.Lists;
import private_.com.google.common.collect.Sets;
import private_.com.google.inject.Inject;

/**
 * Abstract Activity class for a Hive Activity which defines a hive statement
 * and its parameters.
 */
@DataPipelineObject(id = "HiveActivity")
public abstract class AbstractHiveActivity extends AbstractClusterActivity {

	private static Logger logger = Logger.getLogger(AbstractHiveActivity.class);

	/**
	 * Used only when no EMR resource names a Hive version and the cluster's Hadoop is not newer
	 * than version one.
	 */
	private static final String DEFAULT_HIVE_VERSION = "0.8.1.8";

	@Property
	protected ShellScriptConfig preActivityTaskConfig;

	@Property
	protected ShellScriptConfig postActivityTaskConfig;

	@Property
	protected String hadoopQueue;

	@Property
	Boolean stage;

	@ReadOnly
	@Property
	S3Path generatedScriptUri;

	@ReadOnly
	@Property
	EmrCluster resource;

	@Inject
	@DefaultS3Client
	AmazonS3 s3Client;

	@Inject
	@DirectoryModule.TempDirectory
	File tempDir;

	@Inject
	@WorkerClient
	protected DataPipelineWsClient dpClient;

	@Inject
	EMRActivityHelperFactory hadoopVersionFactory;

	@Inject
	HadoopJobRunner hadoopScriptRunner;

	/**
	 * These fields hold per-run state and are reset at the start of every runActivity. They are
	 * filled in this order: connectors, then table statements, then arguments.
	 */
	List<StagingConnectorForHive> inputConnectors;
	List<StagingConnectorForHive> outputConnectors;
	TaskRunContext context;
	/**
	 * Collects the script preamble, made of add jar lines and create table statements, which is
	 * then written into the local script file.
	 */
	StringWriter preScriptWriter;
	/**
	 * Hive command-line arguments, built in this order: a -d pair for each table, then the
	 * subclass variables, then the logging override.
	 */
	List<String> variableSubsArg;

	@Inject
	@DefaultS3Helper
	protected S3Helper s3Helper;

	HivePigActivityHelper helper;

	/**
	 * Per-run state is rebuilt here so statements and arguments from an earlier run are not
	 * carried over. The order matters: connectors must exist before staging and before table
	 * statements are written, and output is staged only after Hive has run. On any
	 * RuntimeException every connector is closed, and the failure is rethrown.
	 */
	@Override
	public TaskStatus runActivity(TaskRunContext context) {
		this.context = context;
		preScriptWriter = new StringWriter();
		inputConnectors = Lists.newArrayList();
		outputConnectors = Lists.newArrayList();
		variableSubsArg = Lists.newArrayList();
		helper = new HivePigActivityHelper();

		try {
			// The endpoint is set from the task's region before the cluster id is looked up.
			emrUtil.setEndpoint(emrUtil.getRegion(context));
			String clusterId = emrUtil.getClusterId(this.name, context);

			if (Strings.isNullOrEmpty(clusterId)) {
				throw new TaskExecutionException("HiveActivity requires an EMR Cluster id.");
			}
			resizeIfRequired(clusterId);
			createStagingConnectors();
			stageInput();
			createHiveScript();
			addLoggingSubArgs();
			runHiveActivity(context, clusterId);
			stageOutput();
			closeConnectors(null);
			return TaskStatus.FINISHED;
		} catch (RuntimeException e) {
			closeConnectors(e);
			throw new TaskExecutionException(e);
		}
	}

	/**
	 * Closes inputs first, then outputs. Each close receives the current exception and returns the
	 * one to carry forward. Whatever exception remains after all the closes is handed to
	 * throwRuntimeExceptionIfNotNull.
	 */
	private void closeConnectors(Exception e) {
		for (StagingConnectorForHive input : inputConnectors) {
			e = helper.closeReturningException(input, e);
		}
		for (StagingConnectorForHive output : outputConnectors) {
			e = helper.closeReturningException(output, e);
		}
		Exceptions.throwRuntimeExceptionIfNotNull(e);
	}

	public void createHiveScript() {
		// Input table statements come before output ones, and both precede the subclass script, so
		// the statements can refer to ${inputN} and ${outputN}.
		createTables(inputConnectors, true);
		createTables(outputConnectors, false);
		addHiveScript();
		addScriptVariables();
	}

	EMRActivityHelper getEMRActivityHelper() {
		return hadoopVersionFactory.getInstance();
	}

	HadoopJobRunner getHadoopJobRunner() {
		return hadoopScriptRunner;
	}

	private void runHiveActivity(TaskRunContext context, String clusterId) {
		String hiveScript;
		String hiveVersion;
		// Fetched before the try so that the finally block can collect job logs even when script
		// creation or a command fails.
		EMRActivityHelper activityHelper = getEMRActivityHelper();
		try {
			logger.info("HiveActivity starting.");
			// Writes the preamble into a local script file under tempDir. The file's absolute path
			// is what is handed to the Hive command.
			File localScriptFile = helper.createLocalScriptFile(context,
																tempDir,
																preScriptWriter,
																s3Helper,
																generatedScriptUri,
																false);
			hiveScript = localScriptFile.getAbsolutePath();

			hiveVersion = getHiveVersion();

			// The pre-activity shell task runs only when configured, and always before Hive. Its
			// stderr and stdout are recorded under the names given.
			if (preActivityTaskConfig != null) {
				getHadoopJobRunner().executeCommand(null,
													preActivityTaskConfig.getScriptUri(),
													preActivityTaskConfig.getScriptArgument(),
													context,
													"PreActivityTask_StdError",
													"PreActivityTask_StdOutput",
													null);
			}

			// variableSubsArg is converted to an array here, so every argument must be added
			// before this call. hadoopQueue may be null.
			getHadoopJobRunner().executeHiveCommand(emrUtil.getRegion(context),
													context,
													hiveScript,
													hiveVersion,
													variableSubsArg.toArray(new String[] {}),
													hadoopQueue);

			if (postActivityTaskConfig != null) {
				getHadoopJobRunner().executeCommand(null,
													postActivityTaskConfig.getScriptUri(),
													postActivityTaskConfig.getScriptArgument(),
													context,
													"PostActivityTask_StdError",
													"PostActivityTask_StdOutput",
													null);
			}

		} catch (Exception ex) {
			// Any failure, checked or unchecked, is wrapped with the original message so the task
			// reports why Hive failed.
			throw new TaskExecutionException("Failed to complete HiveActivity: " + ex.getMessage(), ex);
		} finally {
			activityHelper.collectHadoopJobLogs(context, emrUtil.getEMRClusterLogUri(), dpClient);
		}
	}

	@Override
	protected void cancel() {
		logger.info("Cancelling the activity..");
		// Uses the context saved by the most recent runActivity call.
		hadoopScriptRunner.cancelHadoopJobs(context);
	}

	protected abstract void addHiveScript();

	protected abstract void addScriptVariables();

	/**
	 * Called once for inputs and once for outputs, and each call draws a fresh id, so input and
	 * output table names differ even though both start at index 1. For example, two input
	 * connectors give -d input1=<id>_1 and -d input2=<id>_2. The first create statement then uses
	 * the literal ${input1}.
	 */
	private void createTables(List<StagingConnectorForHive> connectors, boolean isInputConnector) {
		int tableIndex = 0;
		// A UUID string is lowercase hex with hyphens. Removing the hyphens leaves 32 hex
		// characters.
		String uniqId = UUID.randomUUID().toString().replaceAll("[^a-z0-9]+", "");
		// A LinkedHashSet drops a jar needed by more than one connector while keeping first-seen
		// order, so each jar is added only once.
		Set<String> jars = Sets.newLinkedHashSet();
		for (StagingConnectorForHive connector : connectors) {
			jars.addAll(connector.getJars());
		}
		for (String jar : jars) {
			preScriptWriter.append("add jar " + jar + " ;");
		}

		for (StagingConnectorForHive connector : connectors) {
			tableIndex++;
			String variableName;
			String tableName = uniqId + "_" + tableIndex;
			if (isInputConnector) {
				variableName = "input" + tableIndex;
				connector.writeCreateTableStatement(preScriptWriter,
													"${" + variableName + "}",
													isInputConnector);
			} else {
				variableName = "output" + tableIndex;
				connector.writeCreateTableStatement(preScriptWriter,
													"${" + variableName + "}",
													isInputConnector);
			}
			// Binds the placeholder variable to the generated table name as a Hive -d
			// substitution.
			variableSubsArg.add("-d");
			variableSubsArg.add(variableName + "=" + tableName);
		}
	}

	private void addLoggingSubArgs() {
		// Send Hive logging to the DRFA file appender at ERROR level
		variableSubsArg.add("--hiveconf");
		variableSubsArg.add("hive.root.logger=ERROR,DRFA");
	}

	public void createStagingConnectors() {
		// With staging off, no connectors are created. As a result no jars, tables or -d arguments
		// are produced, and stageInput and stageOutput do nothing.
		if (shouldStage()) {
			for (DataNode input : context.getInputConnectors()) {
				// Data nodes of other types are skipped without error.
				if (input instanceof SqlDataNode) {
					inputConnectors.add(new StageToHDFSConnector((SqlInputConnector)input.getInputConnector(),
																 emrUtil));
				} else if (input instanceof S3DataNode) {
					S3DataNode s3Node = (S3DataNode)input;
					// Input S3 directories must already exist, which is checked through s3Helper.
					if (!s3Helper.exists(s3Node.getDirectoryPath())) {
						throw new TaskExecutionException("S3 path is not valid :"
								+ s3Node.getDirectoryPath());
					}
					inputConnectors.add(new StageInS3ConnectorForHive(s3Node, emrUtil));
				} else if (input instanceof DynamoDBDataNode) {
					DynamoDBDataNode dbNode = (DynamoDBDataNode)input;
					// A DynamoDB input needs a data format for staging. A missing one makes Guava
					// throw a NullPointerException carrying this message, which runActivity wraps
					// like any other RuntimeException.
					Preconditions.checkNotNull(dbNode.getDataFormat(),
								 "DataFormat is required on a DynamoDBDataNode for Staging");
					inputConnectors.add(new StageInDynamoDBConnector(dbNode, emrUtil));
				}
			}

			for (DataNode output : context.getOutputConnectors()) {
				if (output instanceof SqlDataNode) {
					outputConnectors.add(new StageFromHDFSConnector((SqlOutputConnector)output.getOutputConnector(),
																	emrUtil));
				} else if (output instanceof S3DataNode) {
					S3DataNode s3Node = (S3DataNode)output;
					// Output S3 nodes need only a non-null directory path.
					if (s3Node.getDirectoryPath() == null) {
						throw new TaskExecutionException("S3 path is not valid :"
								+ s3Node.getDirectoryPath());
					}
					outputConnectors.add(new StageInS3ConnectorForHive(s3Node, emrUtil));
				} else if (output instanceof DynamoDBDataNode) {
					DynamoDBDataNode dbNode = (DynamoDBDataNode)output;
					outputConnectors.add(new StageInDynamoDBConnector(dbNode, emrUtil));
				}
			}
		}
	}

	/**
	 * Runs before the script is built. The first connector that fails stops the run, and the error
	 * names that connector.
	 */
	public void stageInput() {
		if (shouldStage()) {
			for (StagingConnectorForHive input : inputConnectors) {
				try {
					input.stage();
				} catch (RuntimeException ex) {
					throw new TaskExecutionException("Unable to stage " + input, ex);
				}
			}
		}
	}

	/**
	 * Reached only after Hive and the post task finish without error. A failure names the
	 * connector.
	 */
	public void stageOutput() {
		if (shouldStage()) {
			for (StagingConnectorForHive output : outputConnectors) {
				try {
					output.stage();
				} catch (RuntimeException ex) {
					throw new TaskExecutionException("Unable to stage " + output, ex);
				}
			}
		}
	}

	/**
	 * The version is chosen in this order: the EMR resource's installHive value, then "latest"
	 * when Hadoop is newer than version one, then DEFAULT_HIVE_VERSION.
	 */
	protected String getHiveVersion() {
		// If an EMR Cluster object is specified, use install Hive specified
		// using the installHive field , if specified
		if (resource != null && !Strings.isNullOrEmpty(resource.getInstallHive())) {
			return resource.getInstallHive();
		}

		if (emrUtil.isHadoopGreaterThanVersionOne()) {
			return "latest";
		}

		return DEFAULT_HIVE_VERSION;
	}

	private boolean shouldStage() {
		// Null counts as true. The value is re-read and logged on each call, once per phase.
		boolean shouldStage = true;
		if (stage != null) {
			shouldStage = stage;
		}
		logger.info("Is staging enabled? " + shouldStage);

		return shouldStage;
	}

	public StringWriter getPreScriptWriter() {
		return preScriptWriter;
	}

	public void setPreScriptWriter(StringWriter preScriptWriter) {
		this.preScriptWriter = preScriptWriter;
	}
}
