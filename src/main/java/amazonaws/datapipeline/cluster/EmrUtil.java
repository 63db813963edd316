/*
 * Supports task execution on an EMR master node. It reads cluster facts such as the cluster id and
 * Hadoop version from the local job-flow.json, and asks the EC2 instance metadata service for the
 * region and IAM profile. It submits EMR steps one at a time, polling each until it finishes, then
 * collects step logs. It can also grow the core instance group, and it picks Hadoop and Hive file
 * paths by whether the cluster has a release label. Methods share only the injected collaborators;
 * cluster facts are re-read from disk or from EMR on each call, not cached. getClusterId checks
 * that the id exists before it waits for the cluster to run.
 */
package amazonaws.datapipeline.cluster;

import amazonaws.datapipeline.activity.mapreduce.EMRActivityHelper;
import amazonaws.datapipeline.activity.mapreduce.EMRActivityHelperFactory;
import amazonaws.datapipeline.client.DataPipelineWsClient;
import amazonaws.datapipeline.ec2.MetadataServiceClient;
import amazonaws.datapipeline.objects.AbstractTask;
import amazonaws.datapipeline.taskrunner.DirectoryModule;
import amazonaws.datapipeline.taskrunner.LogMessageUtil;
import amazonaws.datapipeline.taskrunner.ProgressReporter;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;
import amazonaws.datapipeline.taskrunner.constants.WorkerClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.json.JSONObject;

import private_.com.amazonaws.AmazonClientException;
import private_.com.amazonaws.SDKGlobalConfiguration;
import private_.com.amazonaws.services.datapipeline.common.AwsRegion;
import private_.com.amazonaws.services.datapipeline.util.InterruptedRuntimeException;
import private_.com.amazonaws.services.datapipeline.util.Sleeper;
import private_.com.amazonaws.services.elasticmapreduce.AmazonElasticMapReduce;
import private_.com.amazonaws.services.elasticmapreduce.model.AddJobFlowStepsRequest;
import private_.com.amazonaws.services.elasticmapreduce.model.Cluster;
import private_.com.amazonaws.services.elasticmapreduce.model.ClusterState;
import private_.com.amazonaws.services.elasticmapreduce.model.InstanceGroup;
import private_.com.amazonaws.services.elasticmapreduce.model.InstanceGroupModifyConfig;
import private_.com.amazonaws.services.elasticmapreduce.model.InstanceGroupState;
import private_.com.amazonaws.services.elasticmapreduce.model.InstanceGroupType;
import private_.com.amazonaws.services.elasticmapreduce.model.ListInstanceGroupsRequest;
import private_.com.amazonaws.services.elasticmapreduce.model.ListInstanceGroupsResult;
import private_.com.amazonaws.services.elasticmapreduce.model.ModifyInstanceGroupsRequest;
import private_.com.amazonaws.services.elasticmapreduce.model.Step;
import private_.com.amazonaws.services.elasticmapreduce.model.StepConfig;
import private_.com.amazonaws.services.elasticmapreduce.model.StepState;
import private_.com.amazonaws.services.elasticmapreduce.util.StepFactory;
import private_.com.amazonaws.util.EC2MetadataUtils;
import private_.com.google.common.annotations.VisibleForTesting;
import private_.com.google.common.base.Objects;
import private_.com.google.common.base.Strings;
import private_.com.google.common.collect.Lists;
import private_.com.google.common.collect.Sets;
import private_.com.google.inject.Inject;
import private_.org.apache.commons.io.IOUtils;

/**
 * The injected collaborators are the instance state. emrClient is used for cluster and step calls,
 * sleeper for the resize wait, logMessageUtil for stderr tails, and hadoopVersionFactory with
 * dpClient for step log collection.
 */
public class EmrUtil {

    private static Logger logger = Logger.getLogger(EmrUtil.class);

    /**
     * runSteps folds cluster and step state into this three-way outcome; RUNNING keeps its poll
     * loop going, FAILED ends it with an exception, COMPLETED moves on to the next step.
     */
    private enum State {
        RUNNING,
        FAILED,
        COMPLETED
    }

    /**
     * These minimum versions are compared with the release label or AMI version numerically, part
     * by part (compareVersions).
     */
    final String HADOOP_1_AMI_STEP_LOG = "2.4.8";
    final String HADOOP_2_AMI_STEP_LOG = "3.1.1";
    final String AMI_USE_HIVE_CSV_SERDE = "3.9";
    final String EMR_4X ="emr-4.0.0";

    /**
     * getJobFlowStateFor sorts a step's state into these three sets; a state in none of them
     * raises TaskExecutionException.
     */
    private static final Set<StepState> RUNNING_STATES = Sets.newHashSet(StepState.PENDING,
            StepState.RUNNING);
    private static final Set<StepState> FAILED_STATES = Sets.newHashSet(StepState.FAILED,
            StepState.CANCELLED);
    private static final Set<StepState> COMPLETED_STATES = Sets.newHashSet(StepState.COMPLETED);
    /**
     * getStepErrorLogTail reads a step's stderr from this local directory, at
     * <dir>/<stepId>/stderr.
     */
    private static final File emrStepLogDir = new File("/mnt/var/log/hadoop/steps");

    /**
     * Wait before each step poll; the system property taskrunner.emrStepPollSeconds sets it.
     */
    private static final long STEP_POLL_MILLIS = Long.getLong("taskrunner.emrStepPollSeconds", 60) * 1000;
    /**
     * This only bounds how long acquireCoreNodes waits for running core instances; reaching it
     * does not undo the resize request, it just ends the wait.
     */
    private static final Duration RESIZE_TIMEOUT_DUATION = Duration.standardMinutes(15);
    /**
     * These are held as names because InstanceGroup status state is a String; a core group in any
     * of these states ends the resize wait early.
     */
    private static final Set<String> TERMINAL_INSTANCE_GROUP_STATES = Sets.newHashSet(
            InstanceGroupState.ARRESTED.name(), InstanceGroupState.SUSPENDED.name(),
            InstanceGroupState.SHUTTING_DOWN.name(), InstanceGroupState.TERMINATED.name() );

    // For retrieving the region from the EC2 metadata service, at the SDK's metadata address
    private static final String EC2_METADATA_SERVICE_ENDPOINT = "/latest/dynamic/instance-identity/document/";
    /**
     * Applies to the connect phase of each metadata request, so an unreachable metadata host fails
     * within about two seconds and the caller takes its fallback.
     */
    private static final int EC2_METADATA_SERVICE_CONNECTION_TIMEOUT_MILLIS = 2000;

    //For retrieving the IAM info from the EC2 metadata service
    private static final String EC2_METADATA_IAM_INFO = "/latest/meta-data/iam/info";

    /**
     * getActivityHelper draws on this factory for the EMRActivityHelper that collects step logs.
     */
    @Inject
    private EMRActivityHelperFactory hadoopVersionFactory;

    @Inject private LogMessageUtil logMessageUtil;

    @Inject private EmrClient emrClient;

    @Inject private Sleeper sleeper;

    @Inject
    @DirectoryModule.LoggingDirectory
    private File logDir;

    /**
     * Not called here directly; generateStepLogs hands it to collectStepLogs.
     */
    @Inject
    @WorkerClient
    private DataPipelineWsClient dpClient;

    /**
     * Key in job-flow.json whose value is the EMR cluster id.
     */
    private final String CLUSTER_KEY_NAME ="jobFlowId";

    /**
     * Returns the cluster id from job-flow.json only after the cluster is confirmed running.
     * Otherwise it throws TaskExecutionException; name is used only in the error messages.
     */
    public String getClusterId(String name, TaskRunContext context) {
        return getClusterInformation(name, context);
    }

    /**
     * Returns the "region" field of the instance identity document. It falls back to
     * context.getRegionFromRunsOnResource when any exception occurs, including metadata being
     * disabled or the key being absent, and also when openConnection yields null.
     */
    public String getRegion(TaskRunContext context) {
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(EC2MetadataUtils.getHostAddressForEC2MetadataService() + EC2_METADATA_SERVICE_ENDPOINT);
            connection = (HttpURLConnection) url.openConnection();
            if (connection != null) {
                is = getInputStreamFromConnection(connection);
                return getJsonKeyFromInputStream(is, "region");
            }
        } catch (Exception e) {
            logger.info("Failed to get region from EC2 metadata service. "
                    + "Defaulting to service region." + e.getMessage(), e);
            // Returning here still runs the finally block, so the stream and connection are
            // released on the fallback path too.
            return context.getRegionFromRunsOnResource();
        } finally {
            // Errors while closing are swallowed so they cannot replace the region already chosen.
            try {
                if (is != null) {
                    is.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Ignore
            }
        }
        return context.getRegionFromRunsOnResource();
    }

    /**
     * Returns true when the IAM info document has an empty InstanceProfileArn, and also whenever
     * the lookup fails. A metadata failure therefore counts as an injection-token launch.
     */
    public boolean wasClusterLaunchedUsingInjectionToken() {
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(EC2MetadataUtils.getHostAddressForEC2MetadataService() + EC2_METADATA_IAM_INFO);
            connection = (HttpURLConnection) url.openConnection();
            if (connection == null) {
                return true;
            }
            is = getInputStreamFromConnection(connection);
            // A missing key makes getString throw JSONException, which lands in the catch below
            // and also yields true.
            String instanceProfileArn = getJsonKeyFromInputStream(is, "InstanceProfileArn");
            return Strings.isNullOrEmpty(instanceProfileArn);
        } catch (Exception e) {
            logger.info("Failed to get iam info from EC2 metadata service. " +
                    "Assuming that it was launched with injection token" + e.getMessage(), e);
            return true;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Every metadata request carries the session token from MetadataServiceClient in the
     * X-aws-ec2-metadata-token header. With AWS_EC2_METADATA_DISABLED=true nothing is asked.
     */
    private InputStream getInputStreamFromConnection(HttpURLConnection connection) throws IOException {
        // Throwing IOException here sends both callers to their fallback: the runs-on region, or
        // true for the injection token.
        if (SDKGlobalConfiguration.isEc2MetadataDisabled()) {
            throw new IOException("The EC2 metadata service is disabled.");
        }
        // Each request gets its token from a new MetadataServiceClient; this class keeps no token
        // between calls.
        String sessionToken = new MetadataServiceClient().getSessionToken();
        connection.setConnectTimeout(EC2_METADATA_SERVICE_CONNECTION_TIMEOUT_MILLIS);
        connection.setRequestMethod("GET");
        connection.setRequestProperty("X-aws-ec2-metadata-token", sessionToken);
        connection.setDoOutput(true);
        // getInputStream sends the request; HttpURLConnection throws IOException on HTTP error
        // codes, which callers treat like any other lookup failure.
        connection.connect();
        return connection.getInputStream();
    }

    /**
     * Reads hadoopVersion from job-flow.json. As with isHadoopOne and isHadoopTwo, it throws
     * TaskExecutionException if the file or key cannot be read.
     */
    public String getHadoopVersion() {
        return getJSonKeyValue("hadoopVersion");
    }

    /**
     * This is a prefix test on the version text: "1.0.3" gives true, "2.4.0" gives false.
     */
    public boolean isHadoopOne() {
        return getJSonKeyValue("hadoopVersion").startsWith("1");
    }

    public boolean isHadoopTwo() {
        return getJSonKeyValue("hadoopVersion").startsWith("2");
    }

    public boolean isHadoopGreaterThanVersionOne() {
        return isHadoopGreaterThanVersionOne(getHadoopVersion());
    }

    /**
     * Only the part before the first dot is parsed. For example, "2.7.3" gives major 2 and returns
     * true, while "1.0.3" returns false. Null, empty or non-numeric input such as "abc" returns
     * false, with a warning logged where parsing fails.
     */
    @VisibleForTesting
    boolean isHadoopGreaterThanVersionOne(String hadoopVersion) {
        logger.info("HadoopVersion is: " + hadoopVersion);
        if (!Strings.isNullOrEmpty(hadoopVersion)) {
            // split takes a regex, so the dot is escaped; an unescaped "." would match every
            // character and leave no parts.
            String[] versionComponents = hadoopVersion.split("\\.");

            // Check if major version component exists.
            if (versionComponents.length > 0) {
                try {
                    int majorVersion = Integer.parseInt(versionComponents[0]);
                    return  majorVersion > 1;
                } catch (NumberFormatException e) {
                    // Failed to parse to integer. Log the exception and return false
                    logger.warn(String.format("Major version component of HadoopVersion: %s could not be converted to integer.", hadoopVersion), e);
                    return false;
                } catch (Exception e) {
                    // Failed to parse Hadoop version. Log the exception and return false
                    logger.warn(String.format("Unable to parse HadoopVersion: %s.", hadoopVersion), e);
                    return false;
                }
            } else {
                // Reached only for strings made of dots such as "..", because split drops trailing
                // empty strings and leaves an empty array.
                logger.warn(String.format("HadoopVersion: %s does not contain major version component.", hadoopVersion));
            }
        }
        return false;
    }

    /**
     * True only for a non-Hadoop-1 cluster whose version does not start with "2.2". Any exception,
     * such as an unreadable job-flow.json, yields false instead of propagating.
     */
    public boolean isEmrGoodiesRequired() {
        try {
            return !isHadoopOne() && isStagingSupported();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike isEmrGoodiesRequired, this is not guarded, so it throws TaskExecutionException when
     * job-flow.json cannot be read.
     */
    public static boolean isStagingSupported() {
        // Staging is not supported for hadoop version 2.2.x.
        return !getJSonKeyValue("hadoopVersion").startsWith("2.2");
    }

    /**
     * Looks only at the local filesystem and does not consult job-flow.json or EMR.
     */
    public static boolean useEmrGoodiesOnCluster() {
        try {
            File path = new File("/usr/share/aws/emr/goodies/lib");
            return path.exists() && path.isDirectory();
        } catch (Exception e) {
            logger.info("Could not find EMR goodies on cluster. " + e.getMessage());
        }
        return false;
    }

    /**
     * Needs a non-Hadoop-1 cluster whose version is at or after "3.9", compared numerically part by
     * part. A label like emr-4.0.0 is not numeric, so it is compared with String.compareTo and passes
     * because 'e' sorts after '3'. Any failure, including the EMR call, gives false.
     */
    public boolean useHiveCsvSerde() {
        try {
            emrClient.getEmrClient();
            String jobflowId = getClusterIdStringForEMR();
            Cluster cluster = emrClient.getCluster(jobflowId);
            String version = getVersionFromCluster(cluster);
            // Example: AMI "3.8.0" compares 3 with 3, then 9 with 8, giving 1 and false; "3.10.0"
            // gives 9 against 10, so -1 and true.
            return (!isHadoopOne() && compareVersions(AMI_USE_HIVE_CSV_SERDE, version) <= 0);
        } catch(Exception e) {
            logger.info("Could not get cluster id. "+ e.toString());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Re-reads job-flow.json on every call; callers that call it twice read the file twice.
     */
    public String getClusterIdStringForEMR() {
        return getJSonKeyValue(CLUSTER_KEY_NAME);
    }

    /**
     * Compares dotted versions numerically part by part, a missing part counting as 0; a part that
     * is not a number makes it String.compareTo.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        try {
            // Runs over the longer array, so "3.9" against "3.9.0" compares 0 with 0 in the third
            // slot and returns 0.
            for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
                int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
                int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
                if (x != y) {
                    return x < y ? -1 : 1;
                }
            }
            return 0;
        } catch (NumberFormatException e) {
            // A version whose first part is not a number goes straight to lexical order. For
            // example, "2.4.8" against "emr-5.30.0" compares '2' with 'e' and comes out negative.
            return a.compareTo(b);
        }
    }

    /**
     * Makes two checks in order: the id is present in job-flow.json, then emrClient polls the
     * cluster into a running state while reporting progress. The empty check covers a blank value,
     * since an unreadable file already throws inside getClusterIdStringForEMR.
     */
    private String getClusterInformation(String name, TaskRunContext context) {
        String clusterId = getClusterIdStringForEMR();
        if (Strings.isNullOrEmpty(clusterId)) {
            throw new TaskExecutionException(String.format(
                    "Emr %s (%s) not present in master node for job '%s'.",CLUSTER_KEY_NAME, clusterId, name));
        }
        if (!pollIfClusterRunningWithProgress(clusterId, context.getProgressReporter())) {
            throw new TaskExecutionException(String.format(
                    "Emr Cluster not found in a running state. Hence cannot proceed with job %s.", name));
        }
        return clusterId;
    }

    public boolean pollIfClusterRunningWithProgress(String jobFlowId, ProgressReporter progressReporter) {
        return emrClient.pollIfClusterRunningWithProgress(jobFlowId, progressReporter);
    }

    /**
     * Creates the actual steps to be added for EMR
     */
    public List<StepConfig> createStepConfigs(List<EmrStep> steps, String taskName) {
        // Names each config after taskName. The 1-based suffix _Step_<n> is added only when there
        // is more than one step: task "Copy" with two steps gives "Copy_Step_1" and "Copy_Step_2",
        // and one step gives "Copy". withName is applied to the object each EmrStep returns, and
        // that object goes into the list.
        if (steps == null || steps.isEmpty()) {
            throw new TaskExecutionException("No steps found for EMR transform!");
        }
        List<StepConfig> userSteps = Lists.newArrayList();
        for (int i=0; i < steps.size(); i++) {
            StringBuffer stepName = new StringBuffer(taskName);
            if (steps.size() > 1) {
                stepName.append("_Step_" + (i+1));
            }
            StepConfig stepConfig = steps.get(i).getStepConfig();
            stepConfig.withName(stepName.toString());
            userSteps.add(stepConfig);
        }
        return userSteps;
    }

    /**
     * Wraps one config in a list so it takes the same submit, poll and log path as the list
     * overload.
     */
    public void runSteps(StepConfig stepConfig, String jobFlowName,
            String jobFlowId, AbstractTask task, TaskRunContext context) {
        runSteps(Lists.newArrayList(stepConfig), jobFlowName, jobFlowId, task, context);
    }

    /**
     * Joins the cluster log URI and the id with no separator added. Returns "" when the id is
     * blank or when EMR fails with AmazonClientException. An unreadable job-flow.json still throws
     * TaskExecutionException.
     */
    public String getEMRClusterLogUri() {
        try {
            String clusterIdStringForEMR = getClusterIdStringForEMR();
            if (Strings.isNullOrEmpty(clusterIdStringForEMR)) {
                return "";
            }
            Cluster cluster = emrClient.getCluster(clusterIdStringForEMR);
            return cluster.getLogUri() + clusterIdStringForEMR;
        } catch (AmazonClientException e) {
            // Re-reads job-flow.json for the message, since the id read in the try block is out of
            // scope here.
            logger.error(String.format("Could not get log uri for emr cluster %s ", getClusterIdStringForEMR()), e);
            return "";
        }
    }

    protected EMRActivityHelper getActivityHelper() {
        return hadoopVersionFactory.getInstance();
    }

    /**
     * Submits each config in its own AddJobFlowSteps request and waits for it to finish before
     * adding the next, so a failed step keeps later ones from being added. The Cluster is fetched
     * once and reused for the state checks and messages. The finally block collects logs for every
     * submitted step id, whether the run succeeded, failed, was cancelled or threw, as long as the
     * cluster fetch succeeded.
     */
    public void runSteps(List<StepConfig> stepConfigs, String jobFlowName,
                         String jobFlowId, AbstractTask task, TaskRunContext context) {
        State state;
        Cluster cluster = null;
        List<String> stepIdList = Lists.newArrayList();
        try {
            state = State.RUNNING;
            cluster = emrClient.getCluster(jobFlowId);
            for(StepConfig stepConfig: stepConfigs) {
                String stepId = emrClient.addSteps(
                        new AddJobFlowStepsRequest(jobFlowId, Lists
                                .newArrayList(stepConfig))).get(0);
                // The id is recorded before polling, so the log collection in finally includes a
                // step that later fails or is interrupted.
                stepIdList.add(stepId);

                Step step;
                do {
                    // Checked before every poll wait, so cancellation is noticed between
                    // polls.
                    task.verifyNotCanceled();
                    // Even a step that finishes at once costs at least one poll wait (60 s by default).
                    Thread.sleep(STEP_POLL_MILLIS);
                    // Only the step is re-fetched on each poll; getJobFlowStateFor asks emrClient
                    // for the cluster state from the Cluster object fetched before the loop.
                    step = emrClient.getStep(jobFlowId, stepId);
                    state = getJobFlowStateFor(cluster, step);
                    logger.info(String.format(
                            "EMR job '%s' with jobFlowId '%s' is in  status '%s' and reason '%s'. Step '%s' is in status '%s' with reason '%s'",
                            jobFlowName,
                            jobFlowId,
                            cluster.getStatus().getState(),
                            cluster.getStatus().getStateChangeReason()
                                    .getMessage(), stepConfig.getName(), step
                                    .getStatus().getState(), step.getStatus()
                                    .getStateChangeReason().getMessage()));
                } while (state == State.RUNNING);
                // A COMPLETED state falls through to the next config; only FAILED stops the run.
                if (state.equals(State.FAILED)) {
                    String defaultMessage = String
                            .format(
                                    "EMR job '%s' with jobFlowId '%s' is failed with  status '%s' and reason '%s'. Step '%s' is in status '%s' with reason '%s'",
                                    jobFlowName,
                                    jobFlowId,
                                    state,
                                    cluster.getStatus()
                                            .getStateChangeReason()
                                            .getMessage(),
                                    stepConfig.getName(),
                                    step.getStatus().getState(),
                                    step.getStatus().getStateChangeReason()
                                            .getMessage());
                    // The local stderr tail is preferred as the exception message. firstNonNull
                    // falls back to defaultMessage when the tail is null, for example on a version
                    // below both thresholds.
                    String stderrMsg = getStepErrorLogTail(cluster, stepId);
                    throw new TaskExecutionException(Objects.firstNonNull(
                            stderrMsg, defaultMessage));
                }
            }
        } catch (InterruptedException e) {
            logger.error(String.format("Failed to add steps to cluster %s",
                    jobFlowId), e);
            throw new InterruptedRuntimeException(e);
        } catch (AmazonClientException e) {
            logger.error(String.format("Failed to add steps to cluster %s",
                    jobFlowId), e);
            // AmazonClientException from getCluster, addSteps or getStep is rethrown as
            // TaskExecutionException with the original as its cause.
            throw new TaskExecutionException("EMR service issue.", e);
        } finally {
            if (cluster != null) {
                generateStepLogs(cluster, stepIdList, context);
            }
        }

    }

    /**
     * Returns the tail of the step's local stderr file when the cluster version passes either
     * threshold, and null otherwise. Example: AMI "2.4.7" compares above both "2.4.8" and "3.1.1",
     * so it gives null, while "3.0.0" passes the "2.4.8" check because 2 is less than 3.
     */
    private String getStepErrorLogTail(Cluster cluster, String stepId) {
        String errorMsg = null;
        String version = cluster == null ? null : getVersionFromCluster(cluster);
        // Either threshold is enough, so any version at or after "2.4.8" passes, including Hadoop 2
        // ones.
        if (version != null && (compareVersions(HADOOP_1_AMI_STEP_LOG, version) <= 0 ||
                                compareVersions(HADOOP_2_AMI_STEP_LOG, version) <= 0 ) ) {
            logger.info("Collecting steps stderr logs for cluster with AMI "
                        + cluster.getRunningAmiVersion());
            // emrStepLogDir is joined as a string before formatting, giving a path such as
            // /mnt/var/log/hadoop/steps/<stepId>/stderr.
            String filePath = String.format(emrStepLogDir + "/%s/stderr", stepId);
            errorMsg = logMessageUtil.getFileTail(filePath);
        } else {
            logger.info("step stderr logs for EmrCluster is supported only for "
                        + "AmiVersion "+ HADOOP_1_AMI_STEP_LOG +" and above for hadoop 1 and AmiVersion " + HADOOP_2_AMI_STEP_LOG +" and above for hadoop 2. "
                        + "You are using AmiVersion "
                        + version);
        }
        return errorMsg;
    }

    /**
     * Uses the same version gate as getStepErrorLogTail. When it passes, collection goes to the
     * helper from getActivityHelper, with the cluster's log URI, the cluster id, the submitted
     * step ids and dpClient.
     */
    private void generateStepLogs(Cluster cluster,
            List<String> stepIdList, TaskRunContext context) {
        String version = cluster == null ? null : getVersionFromCluster(cluster);
        if (version != null && (compareVersions(HADOOP_1_AMI_STEP_LOG, version) <= 0 ||
                                compareVersions(HADOOP_2_AMI_STEP_LOG, version) <= 0 ) ) {
            logger.info("Collecting steps logs for cluster with AMI/ReleaseLabel "
                    + version);
            getActivityHelper().collectStepLogs(context, cluster.getLogUri(),
                    cluster.getId(), stepIdList, dpClient);
        } else {
            logger.info("Could not collect steps logs for cluster with AMI/ReleaseLabel "
                    + version);
        }
    }

    /**
     * Reads the whole /mnt/var/lib/info/job-flow.json on each call. Every failure, such as a
     * missing file, bad JSON or a missing key, becomes TaskExecutionException with the cluster-id
     * message whatever key was asked for.
     */
    private static String getJSonKeyValue(String keyName) {
        InputStream is = null;
        try {
            is = new FileInputStream("/mnt/var/lib/info/job-flow.json");
            return getJsonKeyFromInputStream(is, keyName);
        } catch (Exception e) {
            throw new TaskExecutionException("Could not read EMR cluster id", e);
        } finally {
            try {
                // If the file failed to open, is is null; the resulting NullPointerException is
                // swallowed by the catch below.
                is.close();
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Shared by the job-flow.json reader and the metadata readers. It reads the stream fully as
     * text, and getString throws JSONException when the key is absent.
     */
    private static String getJsonKeyFromInputStream(InputStream is, String keyName) throws Exception {
        String config = IOUtils.toString(is);
        JSONObject jsonConfig = new JSONObject(config);
        return jsonConfig.getString(keyName);
    }

    /**
     * A cluster in TERMINATED_WITH_ERRORS wins over any step state. Otherwise FAILED or CANCELLED
     * gives FAILED, PENDING or RUNNING gives RUNNING, and COMPLETED gives COMPLETED. Any other
     * step state throws TaskExecutionException. Other cluster states leave the decision to the
     * step.
     */
    private State getJobFlowStateFor(Cluster cluster, Step step) {
        ClusterState clusterState = emrClient.getClusterState(cluster);
        if (clusterState == ClusterState.TERMINATED_WITH_ERRORS) {
            logger.warn(String.format(
                    "EMR job flow named '%s' with jobFlowId '%s' is in status '%s'",
                    cluster.getName(), cluster.getId(), clusterState.toString()));
            return State.FAILED;
        }
        // This default stands only when the step state is in COMPLETED_STATES; the last branch
        // below throws for anything else.
        State result = State.COMPLETED;
        StepState state = emrClient.getStepState(step);

        if (FAILED_STATES.contains(state)) {
            logger.warn(String.format(
                    "EMR job flow named '%s' with jobFlowId '%s' is in status '%s' because of the step '%s' failures '%s'",
                    cluster.getName(), cluster.getId(), clusterState,
                    step.getName(), step.getStatus()
                            .getStateChangeReason().getMessage()));
            return State.FAILED;
        } else if (RUNNING_STATES.contains(state)) {
            result =  State.RUNNING;
        } else if (!COMPLETED_STATES.contains(state)) {
            throw new TaskExecutionException("Unexpected EMR step execution state '"
                    + state.toString() + "'.");
        }

        return result;
    }

    public String getClusterHostNameFor(String jobFlowId) {
        return emrClient.getClusterHostNameFor(jobFlowId);
    }

    public void setEndpoint(String region) {
        emrClient.setEndpoint(region);
    }

    // Step factory for the region's elasticmapreduce bucket.
    public StepFactory getStepFactory(String region) {
        return new StepFactory(String.format("%s.elasticmapreduce", new AwsRegion(region).getRegionName()));
    }

    /**
     * Tries to resize the core group to have at least numberOfCoreNodes.
     * Waits for a timeout or until it has that many running nodes. Timeout is current
     * 15 minutes and can be identified by the fact that the expected number is lteq than
     * actual number of running instances.
     * @param clusterId
     * @param numberOfCoreNodes - Number of core nodes required.
     */
    public void acquireCoreNodes(String clusterId, int numberOfCoreNodes) {
        // Never shrinks the group; it asks for a resize only when the requested count is below the
        // target, and a failed modify call returns at once without waiting. Otherwise it re-lists
        // the groups and polls every 10 seconds through sleeper. Polling stops when running
        // instances reach the target, the group enters a terminal state, or 15 minutes pass. A
        // timeout is only logged. Example: requested 2, target 5 → modify to 5, then wait.
        AmazonElasticMapReduce client = emrClient.getEmrClient();
        InstanceGroup coreGroup = getCoreInstanceGroup(client, clusterId);
        if (coreGroup == null) {
            logger.warn("This cluster has no core group, so it is not possible to resize it");
            return;
        }
        // Request more core nodes if there are not enough
        if(coreGroup.getRequestedInstanceCount() >= numberOfCoreNodes) {
            logger.info("This cluster has enough core nodes already");
        } else {
            try {
                client.modifyInstanceGroups(new ModifyInstanceGroupsRequest()
                    .withInstanceGroups(
                            new InstanceGroupModifyConfig().withInstanceCount(numberOfCoreNodes)
                                    .withInstanceGroupId(coreGroup.getId())));
            } catch (Throwable t){
                logger.warn("Unable to resize cluster " + t.getMessage() + "." + "Continuing without resize");
                return;
            }
        }
        // now wait timeout for it to complete.
        DateTime resizeTimeout = new DateTime().plus(RESIZE_TIMEOUT_DUATION);
        coreGroup = getCoreInstanceGroup(client, clusterId);

        // A terminal group state ends the wait even when the running count is below the target.
        while (new DateTime().isBefore(resizeTimeout)
                && !isInTerminalState(coreGroup)
                && coreGroup.getRunningInstanceCount() < numberOfCoreNodes ) {
            logger.info("Waiting for resize to complete. Number of running instance is "
                    + coreGroup.getRunningInstanceCount()
                    + " requested is "
                    + coreGroup.getRequestedInstanceCount()
                    + " target is "
                    + numberOfCoreNodes
                    + " state is "
                    + coreGroup.getStatus().getState());
            sleeper.sleep(Duration.standardSeconds(10));
            coreGroup = getCoreInstanceGroup(client, clusterId);
        }
        // Either way the method returns normally; only the log line shows whether the target was
        // reached.
        if (coreGroup.getRunningInstanceCount() >= numberOfCoreNodes) {
            logger.info("Cluster resized correctly " + coreGroup);
        } else {
            logger.info("Stopped waiting for cluster to finish resizing, continuing. instanceGroup=" + coreGroup);
        }
    }

    private boolean isInTerminalState(InstanceGroup coreGroup) {
        return TERMINAL_INSTANCE_GROUP_STATES.contains(coreGroup.getStatus().getState());
    }

    /**
     * Lists the cluster's instance groups in one call and picks the one whose type matches CORE,
     * ignoring case. If several match, the last one wins; if none match, it returns null.
     */
    private InstanceGroup getCoreInstanceGroup(AmazonElasticMapReduce client,
            String clusterId) {
        ListInstanceGroupsResult result = client.listInstanceGroups(
                new ListInstanceGroupsRequest().withClusterId(clusterId));
        // Iterate all instance groups to find the core group.
        InstanceGroup coreGroup = null;
        for (InstanceGroup ig : result.getInstanceGroups()) {
            if (InstanceGroupType.CORE.name().equalsIgnoreCase(ig.getInstanceGroupType())) {
                coreGroup = ig;
            }
        }
        return coreGroup;
    }

    /**
     * Lets a caller in the same package replace the injected EmrClient.
     */
    void setEmrClient(EmrClient client) {
        this.emrClient = client;
    }

    /**
     * Each path getter calls isEMR4XCluster, which re-reads job-flow.json and calls EMR. Any
     * failure there gives false and so selects the /home/hadoop layout.
     */
    public String getHiveContribJarLocation() {
        if (isEMR4XCluster()) {
            return "/usr/lib/hive/lib/hive-contrib.jar";
        }
        return "/home/hadoop/hive/lib/hive_contrib.jar";
    }

    public String getMapredSiteLocation() {
        if (isEMR4XCluster()) {
            return "/etc/hadoop/conf/mapred-site.xml";
        }
        return "/home/hadoop/conf/mapred-site.xml";
    }

    public String getCoreSiteLocation() {
        if (isEMR4XCluster()) {
            return "/etc/hadoop/conf/core-site.xml";
        }
        return "/home/hadoop/conf/core-site.xml";
    }

    public String getCoreDefaultLocation() {
        if(isEMR4XCluster()) {
            return "/etc/hadoop/conf/core-default.xml";
        }
        return "/home/hadoop/conf/core-default.xml";
    }

    public String getHiveExecJarLocation() {
        if (isEMR4XCluster()) {
            return "/usr/lib/hive/lib/hive-exec.jar";
        }
        return "/home/hadoop/hive/lib/hive_exec.jar";
    }

    public String getHiveCliJarLocation() {
        if (isEMR4XCluster()) {
            return "/usr/lib/hive/lib/hive-cli.jar";
        } else {
            // * is placed to be compatible with different versions.
            return "/home/hadoop/hive/lib/hive-cli*.jar";
        }
    }

    /**
     * Gives the release label when set, such as "emr-4.0.0", and otherwise the running AMI
     * version, such as "3.9.0". Callers check for null before comparing.
     */
    private String getVersionFromCluster(Cluster cluster) {
        // Prefer the release label; fall back to the running AMI version
        String version = cluster.getReleaseLabel();
        if (version == null) {
            version = cluster.getRunningAmiVersion();
        }
        return version;
    }

    /**
     * True for any non-empty release label, whatever its number, so later labels also select the
     * /usr/lib and /etc/hadoop paths. Any exception, including an unreadable job-flow.json or a
     * failed EMR call, gives false.
     */
    public boolean isEMR4XCluster() {
        try {
            String jobflowId = getClusterIdStringForEMR();
            Cluster cluster = emrClient.getCluster(jobflowId);
            String releaseLabel = cluster.getReleaseLabel();
            return !Strings.isNullOrEmpty(releaseLabel);
        } catch(Exception e) {
            logger.info("Could not get cluster id. "+ e.toString());
            e.printStackTrace();
            return false;
        }
    }
}
