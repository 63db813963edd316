/*
 * Wraps an injected EMR client to add job flow steps, read cluster and step status, and wait for a
 * cluster to become usable. Raw cluster states are folded into EmrClusterState by
 * doGetClusterStateFor; getClusterStateFor logs that result, and pollIfClusterRunningWithProgress
 * repeats it once a minute until the cluster leaves the starting phase. Every status check is a
 * fresh DescribeCluster call; nothing is cached. setEndpoint changes the wrapped client itself, so
 * it affects every later call.
 */
package amazonaws.datapipeline.cluster;

import amazonaws.datapipeline.taskrunner.ProgressReporter;

import java.util.List;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.common.AwsRegion;
import private_.com.amazonaws.services.datapipeline.util.InterruptedRuntimeException;
import private_.com.amazonaws.services.elasticmapreduce.AmazonElasticMapReduce;
import private_.com.amazonaws.services.elasticmapreduce.model.AddJobFlowStepsRequest;
import private_.com.amazonaws.services.elasticmapreduce.model.AddJobFlowStepsResult;
import private_.com.amazonaws.services.elasticmapreduce.model.Cluster;
import private_.com.amazonaws.services.elasticmapreduce.model.ClusterState;
import private_.com.amazonaws.services.elasticmapreduce.model.DescribeClusterRequest;
import private_.com.amazonaws.services.elasticmapreduce.model.DescribeClusterResult;
import private_.com.amazonaws.services.elasticmapreduce.model.DescribeStepRequest;
import private_.com.amazonaws.services.elasticmapreduce.model.Step;
import private_.com.amazonaws.services.elasticmapreduce.model.StepState;
import private_.com.google.inject.Inject;

public class EmrClient {

    private static Logger logger = Logger.getLogger(EmrClient.class);

    private static final String ENDPOINT_PROPERTY = "taskrunner.emrEndpoint";

    private AmazonElasticMapReduce emr;

    @Inject
    public EmrClient(AmazonElasticMapReduce emr) {
        this.emr = emr;

    }

    public AmazonElasticMapReduce getEmrClient() {
        return emr;
    }

    /**
     * Returns the ids the service assigned to the added steps.
     */
    public List<String> addSteps(AddJobFlowStepsRequest request) {
        logger.info("EMR client adding steps to jobflow with id '" + request.getJobFlowId() + "'");
        AddJobFlowStepsResult result = emr.addJobFlowSteps(request);
        return result.getStepIds();
    }

    /**
     * May return null; doGetClusterStateFor treats a WAITING cluster with no such name as still
     * starting.
     */
    public String getClusterHostNameFor(String jobFlowId) {

        Cluster cluster = retrieveClusterForJobFlow(jobFlowId);
        return cluster.getMasterPublicDnsName();
    }

    public EmrClusterState getClusterStateFor(String jobFlowId) {
        logger.info(String.format("EMR client checking if cluster is ready for jobflow with id '%s'.", jobFlowId));

        String text = String.format("EMR client reports that cluster with jobflow id '%s' is ", jobFlowId);


        EmrClusterState state = doGetClusterStateFor(jobFlowId);

        switch (state) {
        case STARTING:
            logger.info(text + "still spinning up.");
            break;

        case RUNNING:
            logger.info(text + "ready.");
            break;

        case SHUTDOWN:
            logger.info(text + "shutdown.");
            break;

        default:
            logger.info(text + "in an unknown state.");
            break;
        }

        return state;
    }

    /**
     * State and host are read from the same describe response, so they describe the same moment.
     */
    private EmrClusterState doGetClusterStateFor(String jobFlowId) {
        Cluster cluster = retrieveClusterForJobFlow(jobFlowId);
        ClusterState clusterState = retrieveClusterState(cluster);
        String host = retrieveClusterHost(cluster);

        switch (clusterState) {
        case STARTING:
        case BOOTSTRAPPING:
            return EmrClusterState.STARTING;

        case RUNNING:
            return EmrClusterState.RUNNING;

        case WAITING:
            // WAITING counts as RUNNING only once the master has a public DNS name; WAITING with a
            // null host stays STARTING.
            return (host == null) ? EmrClusterState.STARTING : EmrClusterState.RUNNING;

        // Every other state, such as the terminating and terminated ones, maps to SHUTDOWN.
        default:
            return EmrClusterState.SHUTDOWN;
        }
    }

    public Cluster getCluster(String jobFlowId) {
        return retrieveClusterForJobFlow(jobFlowId);
    }

    /**
     * Gives the raw EMR state from a fresh describe, without the EmrClusterState mapping.
     */
    public ClusterState getClusterState(String jobFlowId) {
        return ClusterState.fromValue(getCluster(jobFlowId).getStatus().getState());
    }

    public ClusterState getClusterState(Cluster cluster) {
        return retrieveClusterState(cluster);
    }

    /**
     * One DescribeStep call per use; getStepState then reads the state from the returned step.
     */
    public Step getStep(String clusterId, String stepId) {
        DescribeStepRequest req = new DescribeStepRequest()
                .withClusterId(clusterId)
                .withStepId(stepId);

        return emr.describeStep(req).getStep();
    }

    public StepState getStepState(Step step) {
        return StepState.fromValue(step.getStatus().getState());
    }

    /**
     * Checks, then sleeps 60 seconds between checks for as long as the state stays STARTING,
     * reporting progress before each check; returns true for RUNNING and false for SHUTDOWN. An
     * interrupt during the sleep surfaces as InterruptedRuntimeException.
     */
    public boolean pollIfClusterRunningWithProgress(String jobFlowId,
                                                    ProgressReporter progressReporter) {
        try {
            String text = String.format("EMR client waiting for cluster to enter ready state for jobflow id '%s'.", jobFlowId);

            logWithProgress(text, progressReporter);
            EmrClusterState state = getClusterStateFor(jobFlowId);
            while (state == EmrClusterState.STARTING) {
                Thread.sleep(60000);
                logWithProgress(text, progressReporter);
                state = getClusterStateFor(jobFlowId);
            }

            return state == EmrClusterState.RUNNING;
        } catch (InterruptedException e) {
            throw new InterruptedRuntimeException(e);
        }
    }


    private void logWithProgress(String text, ProgressReporter progressReporter) {
        logger.info(text);
        // The reporter is optional; with null the text is only logged.
        if (progressReporter != null) {
            progressReporter.reportProgress();
        }
    }

    /**
     * The endpoint host embeds the region name resolved by AwsRegion; the one region matched below
     * uses a fixed host instead. The system property taskrunner.emrEndpoint replaces the host
     * pattern (%s: the region name), e.g. http://127.0.0.1:8443 for a local stand-in.
     */
    public void setEndpoint(String region) {
        // Note: iso region endpoints are different.
        if ("us-iso-east-1".equals(region)) {
            emr.setEndpoint("elasticmapreduce.us-iso-east-1.c2s.ic.gov");
        } else {
            // String.format ignores extra arguments, so a property value without %s is used as the
            // endpoint unchanged.
            emr.setEndpoint(String.format(System.getProperty(ENDPOINT_PROPERTY, "elasticmapreduce.%s.amazonaws.com"),
                    new AwsRegion(region).getRegionName()));
        }
    }

    private Cluster retrieveClusterForJobFlow(String jobFlowId) {
        DescribeClusterRequest req = new DescribeClusterRequest()
                .withClusterId(jobFlowId);

        DescribeClusterResult result = emr.describeCluster(req);

        return result.getCluster();
    }

    private ClusterState retrieveClusterState(Cluster cluster) {
        return ClusterState.fromValue(cluster.getStatus().getState());
    }

    private String retrieveClusterHost(Cluster cluster) {
        return cluster.getMasterPublicDnsName();
    }
}
