/*
 * Runs a Hadoop jar on the EMR cluster the task runs on. runActivity first checks that an S3 jar
 * path exists either in S3 or as a local file. It then copies the jar into a temporary directory,
 * runs an optional pre-activity script, builds and runs the hadoop command with the argument list,
 * and runs an optional post-activity script. The temporary directory is deleted and the Hadoop job
 * logs are collected in a finally block, so both still happen when a stage throws. The run's
 * context is kept in a field so that cancel can ask the job runner to kill the Hadoop jobs for it.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.activity.mapreduce.EMRActivityHelper;
import amazonaws.datapipeline.activity.mapreduce.EMRActivityHelperFactory;
import amazonaws.datapipeline.activity.mapreduce.HadoopJobRunner;
import amazonaws.datapipeline.client.DataPipelineWsClient;
import amazonaws.datapipeline.cluster.EmrCluster;
import amazonaws.datapipeline.cluster.EmrUtil;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.connector.ReadOnly;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Client;
import amazonaws.datapipeline.taskrunner.constants.WorkerClient;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.amazonaws.services.datapipeline.util.StringRedactor;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.google.common.io.Files;
import private_.com.google.inject.Inject;

/**
 * Activity for running a Hadoop jar on an EMR cluster.
 */
@DataPipelineObject(id = "HadoopActivity")
public class HadoopActivity extends AbstractClusterActivity {

  	private static Logger logger = Logger.getLogger(HadoopActivity.class);

    // Path to the Hadoop jar to run
    @Property
    protected String jarUri;

    // Optional main class in the jar to run
    @Property
    protected String mainClass;
    
    @Property
    protected List<String> argument;

    @Property
    protected String hadoopQueue;

    @Property
    protected ShellScriptConfig preActivityTaskConfig;

    @Property
    protected ShellScriptConfig postActivityTaskConfig;

    @Inject
    HadoopJobRunner hadoopScriptRunner;

    @ReadOnly
    @Property
    EmrCluster resource;

    @Inject
    EMRActivityHelperFactory hadoopVersionFactory;

    /**
     * Set by runActivity and read by cancel. It is still null if cancel runs before runActivity
     * has stored it.
     */
    private TaskRunContext context;

    @Inject
    @DefaultS3Client
    AmazonS3 s3Client;
    
    @Inject
    @WorkerClient
    protected DataPipelineWsClient dpClient;

    @Override
    public TaskStatus runActivity(TaskRunContext context) {
        // The region comes from the resource the task runs on, not from the activity's own
        // properties.
        emrUtil.setEndpoint(context.getRegionFromRunsOnResource());
        EMRActivityHelper helper = getHadoopActivityHelper();

        // Created outside the try, so a failure here skips both the file cleanup and the log
        // collection in the finally block.
        File tmpDir = Files.createTempDir();
        try {
            logger.info("Map Reduce Activity started");
            this.context = context;
       
			// The check applies only when jarUri parses as an S3 path. A jar missing from S3 is
			// still accepted if a local regular file has the same path string. Values that are not
			// S3 paths skip the check and go straight to getRemoteFileToLocal.
			if (S3Path.isValid(jarUri)
					&& !helper.getS3Helper().exists(new S3Path(jarUri))
					&& !doesFileExistInLocal(jarUri)) {
				logger.error("File does not exist " + jarUri
						+ ". Please rerun after changing the path definition.");
				throw new TaskExecutionException("File does not exist "
						+ jarUri
						+ ". Please rerun after changing the path definition.");
			}
			// The command below is built from this local File, not from jarUri.
			File jarFile = helper.getRemoteFileToLocal(jarUri, tmpDir);

            if (preActivityTaskConfig != null) {
                // Here the command slot is null and the script URI plus its arguments carry the
                // work, the reverse of the main job call below.
                getHadoopScriptRunner().executeCommand(
                		null,
                        preActivityTaskConfig.getScriptUri(),
                        preActivityTaskConfig.getScriptArgument(), context, 
                            "PreActivityTask_StdError",
                            "PreActivityTask_StdOutput", null);
            }

           // The argument list is not part of this command string; it is passed to the runner
           // separately in the call below.
           String command = getHadoopActivityHelper().getCommand(jarFile, hadoopQueue, mainClass, true);

            logger.info("Submitted job to hadoop cli for execution");
            
            // The command and the arguments are logged only after redaction. A null argument list
            // is logged as "null".
            logger.info("command: " + StringRedactor.redactStringIfEligible(command));
            logger.info("argument: " + (argument == null ? null : StringRedactor.redactStringIfEligible(argument.toString())));
            
            getHadoopScriptRunner().executeCommand(
            		command, 
            		null, 
            		argument, 
                    context, "StdError", "StdOutput", null);

            if (postActivityTaskConfig != null) {
                getHadoopScriptRunner().executeCommand(
                		null, 
                		postActivityTaskConfig.getScriptUri(),
                        postActivityTaskConfig.getScriptArgument(),
                        context, "PostActivityTask_StdError",
                        "PostActivityTask_StdOutput", null);
            }
        } finally {
            // Runs whether the job succeeded or failed. If deleteFiles throws, the log collection
            // on the next line is skipped.
            helper.deleteFiles(tmpDir);
            // Upload the log files of hadoop activity on a per activity basis
            helper.collectHadoopJobLogs(context, emrUtil.getEMRClusterLogUri(), getDpClient());
        }
        // Reached only when no stage threw.
        return TaskStatus.FINISHED;
    }

    public DataPipelineWsClient getDpClient() {
        return dpClient;
    }

    /**
     * Replaces the emrUtil inherited from the parent class, which runActivity uses for the
     * endpoint and the log URI.
     */
    public void setEmrUtil(EmrUtil emrUtil){
        this.emrUtil = emrUtil;
    }

    @Override
    protected void cancel() {
        logger.info("Cancelling the activity..");
        // Uses the context saved by runActivity.
        getHadoopScriptRunner().cancelHadoopJobs(context);
    }

    public EMRActivityHelper getHadoopActivityHelper() {
        return hadoopVersionFactory.getInstance();
    }

    public HadoopJobRunner getHadoopScriptRunner() {
        return hadoopScriptRunner;
    }

    /**
     * The jarUri property is exposed under the names getJar and setJar.
     */
    public String getJar() {
        return jarUri;
    }

    public void setJar(String jar) {
        jarUri = jar;
    }

    public String getMainClass() {
        return mainClass;
    }

    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }

    public List<String> getArgument() {
        return argument;
    }

    public void setArgument(List<String> argument) {
        this.argument = argument;
    }

    public String getHadoopQueue() {
        return hadoopQueue;
    }

    public void setHadoopQueue(String queue) {
        this.hadoopQueue = queue;
    }
    
	/**
	 * Returns true only for an existing path that is not a directory, so a directory with the
	 * jar's name counts as missing.
	 */
	private boolean doesFileExistInLocal(String path) {
		File file = new File(path);
		return file.exists() && !file.isDirectory();
	}
}
