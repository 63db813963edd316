/*
 * Runs an EMR transform on an existing cluster. It points emrUtil at the task's region, finds the
 * cluster by activity name and attempts a resize. It then runs the pre-step shell commands,
 * submits the configured steps to the cluster, and runs the post-step commands. A failed resize is
 * only logged, while any failure in the command or step sequence is rethrown as
 * TaskExecutionException.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.activity.mapreduce.HadoopJobRunner;
import amazonaws.datapipeline.cluster.EmrCluster;
import amazonaws.datapipeline.cluster.EmrStep;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;
import amazonaws.datapipeline.taskrunner.constants.DataPipelineCredentials;

import java.util.List;

import org.apache.log4j.Logger;

import private_.com.amazonaws.auth.AWSCredentialsProvider;
import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.google.inject.Inject;

/**
 * Activity for running transforms on an EMR cluster.
 */
@DataPipelineObject(id = "EmrActivity")
public class EmrActivity extends AbstractClusterActivity {

	private static Logger logger = Logger.getLogger(EmrActivity.class);

    @Inject
    @DataPipelineCredentials
    AWSCredentialsProvider credentialsProvider;

    @Property
    protected List<EmrStep> step = null;

    @Property
    protected List<String> preStepCommand = null;

    @Property
    protected List<String> postStepCommand = null;

    @Property
    protected EmrCluster resource;

    @Inject
    private HadoopJobRunner hadoopScriptRunner;

    @Override
    public TaskStatus runActivity(TaskRunContext context) {
        logger.info(String.format("EMR transform starting."));

        // The endpoint is set before any cluster lookup or step call made through emrUtil below,
        // and the region is taken from the run context.
        emrUtil.setEndpoint(emrUtil.getRegion(context));
        String clusterId = emrUtil.getClusterId(name, context);

        // Resize the cluster if required
        try {
            // Resize errors are swallowed, so the transform still runs on the cluster at its
            // current size.
            resizeIfRequired(clusterId);
        } catch(Exception ex) {
            logger.error("Cluster resize failed", ex);
        }

        try {
            hadoopScriptRunner.executeCommand(preStepCommand, context,
                    "PreActivityTask_StdError", "PreActivityTask_StdOutput", null);

            // Step configs are named from the pipeline id and the activity name; for example,
            // pipeline "df-1" and name "Transform" give "df-1_Transform".
            emrUtil.runSteps(emrUtil.createStepConfigs(step, context.getTaskObject().getPipelineId() + "_" + name),
                    name, clusterId, this, context);

            hadoopScriptRunner.executeCommand(postStepCommand, context,
                    "PostActivityTask_StdError", "PostActivityTask_StdOutput", null);
               
            // FINISHED is returned only after the post-step commands complete. An exception at any
            // earlier stage skips the remaining stages.
            return TaskStatus.FINISHED;
        } catch (Exception ex) {
            throw new TaskExecutionException("Failed to complete EMR transform.", ex);
        }
    }

}
