/*
 * Talks to the DataPipeline service through the injected client, turning each interface call into
 * one request built from the task, this host's name and, on EC2, the instance identity. The
 * constructor looks up the local host name once and makes sure one EC2 metadata object exists,
 * shared by every instance through a static field. Failure reports go through
 * getFailTaskStatusReq, which cuts the error message to 1024 characters and the stack trace to
 * 4095 before sending. Success and FALSE reports build their requests inline with just the task
 * id, status and, for FALSE, the message.
 */
package amazonaws.datapipeline.client;

import amazonaws.datapipeline.ec2.Ec2InstanceMetaData;
import amazonaws.datapipeline.taskrunner.ProgressReportInfo;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.DataPipeline;
import private_.com.amazonaws.services.datapipeline.model.DescribeObjectsRequest;
import private_.com.amazonaws.services.datapipeline.model.DescribeObjectsResult;
import private_.com.amazonaws.services.datapipeline.model.EvaluateExpressionRequest;
import private_.com.amazonaws.services.datapipeline.model.PollForTaskRequest;
import private_.com.amazonaws.services.datapipeline.model.PollForTaskResult;
import private_.com.amazonaws.services.datapipeline.model.ReportTaskProgressRequest;
import private_.com.amazonaws.services.datapipeline.model.ReportTaskProgressResult;
import private_.com.amazonaws.services.datapipeline.model.SetTaskStatusRequest;
import private_.com.amazonaws.services.datapipeline.model.TaskObject;
import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.google.common.base.Strings;
import private_.com.google.common.base.Throwables;
import private_.com.google.inject.Inject;

public class DataPipelineWsClientImpl implements DataPipelineWsClient {

    /**
     * Both limits are applied when a failure request is built: the stack trace by getStacktrace,
     * the error message by getTrimmedMessage.
     */
    static final int MAX_ERROR_TRACE_LENGTH = 4095;
    static final int MAX_ERROR_MSG_LENGTH = 1024;
    private static final Logger log
            = Logger.getLogger(DataPipelineWsClientImpl.class);
    /**
     * Static, so every instance polls with the same object; initEc2InstanceMetadata creates it
     * lazily and setEc2InstanceMetadata replaces it for all instances at once.
     */
    private static Ec2InstanceMetaData ec2InstanceMetada;
    private DataPipeline client;
    /**
     * Resolved once in the constructor; null when the local host name cannot be found, and then
     * each poll request carries a null host name.
     */
    private String hostname;

    @Inject
    public DataPipelineWsClientImpl(DataPipeline client) {
        this.client = client;
        hostname = getHostName();
        initEc2InstanceMetadata();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TaskObject pollForTask(String workerGroup) {

        PollForTaskRequest request = new PollForTaskRequest()
                .withWorkerGroup(workerGroup).withHostname(hostname);

        // The instance identity is attached only when the metadata reports that this host runs on
        // EC2.
        if (ec2InstanceMetada.isRunningOnEc2()) {
            request.setInstanceIdentity(ec2InstanceMetada.getInstanceIdentity());
        }

        PollForTaskResult result = client.pollForTask(request);
        return result.getTaskObject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendSuccess(TaskObject workObject) {
        SetTaskStatusRequest request = new SetTaskStatusRequest().
                withTaskId(workObject.getTaskId()).
                withTaskStatus(TaskStatus.FINISHED.name());
        client.setTaskStatus(request);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendFailure(TaskObject workObject, String errorId, String errorMsg, Throwable ex) {

        client.setTaskStatus(getFailTaskStatusReq(workObject, errorId, errorMsg, ex));
    }

    /**
     * Package-private builder behind sendFailure; errorId passes unchanged, the message is cut to
     * MAX_ERROR_MSG_LENGTH, and a null exception gives an empty stack trace.
     */
    SetTaskStatusRequest getFailTaskStatusReq(TaskObject workObject, String errorId, String errorMsg, Throwable ex) {
        return new SetTaskStatusRequest().
                withTaskId(workObject.getTaskId()).
                withTaskStatus(TaskStatus.FAILED.name()).
                withErrorId(errorId).
                withErrorMessage(getTrimmedMessage(errorMsg,
                                                   MAX_ERROR_MSG_LENGTH)).
                withErrorStackTrace(getStacktrace(ex));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendFalse(TaskObject workObject, String message) {
        SetTaskStatusRequest request = new SetTaskStatusRequest().
                withTaskId(workObject.getTaskId()).
                withTaskStatus(TaskStatus.FALSE.name()).
                withErrorMessage(message);
        client.setTaskStatus(request);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean reportProgress(ProgressReportInfo info) {

        // A null info still sends a request, with a null task id; fields are set only when there
        // is at least one.
        ReportTaskProgressRequest request = new ReportTaskProgressRequest()
                .withTaskId(info == null ? null : info.getWorkId());
        if (info != null && info.getFields() != null && !info.getFields().isEmpty()) {
            request.setFields(info.getFields());
        }
        ReportTaskProgressResult result
                = client.reportTaskProgress(request);
        // isCanceled is a Boolean, so a null result and a null flag both count as not canceled.
        return result != null && result.isCanceled() != null && result.isCanceled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String evaluateExpression(String expr, String pipelineId, String attemptId) {

        return client.evaluateExpression(
                new EvaluateExpressionRequest()
                        .withPipelineId(pipelineId)
                        .withObjectId(attemptId)
                        .withExpression(expr))
                .getEvaluatedExpression();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DescribeObjectsResult describeObjects(String objectId, String pipelineId, boolean evaluateExpression) {
        DescribeObjectsRequest describeObjectsRequest = new DescribeObjectsRequest()
                .withPipelineId(pipelineId)
                .withObjectIds(objectId)
                .withEvaluateExpressions(evaluateExpression);
        return client.describeObjects(describeObjectsRequest);
    }

    /**
     * A lookup failure is logged and yields null instead of failing construction.
     */
    private String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();

        } catch (Exception e) {
            log.error("Could not find hostname ", e);
            return null;
        }
    }

    /**
     * Example: an ASCII trace of 5000 characters comes back as its first 4095; shorter traces pass
     * through unchanged.
     */
    static String getStacktrace(Throwable error) {
        if (error == null) {
            return "";
        }
        String stackTrace = Throwables.getStackTraceAsString(error);

        String errorMessage = stackTrace;
        if (stackTrace.length() > MAX_ERROR_TRACE_LENGTH) {
            errorMessage = getTrimmedMessage(stackTrace, MAX_ERROR_TRACE_LENGTH);
        }
        return errorMessage;
    }

    /**
     * The UTF-8 byte length decides whether to cut, while the cut keeps at most maxLength
     * characters; null or empty input is returned as is. Example: 1500 ASCII characters with
     * maxLength 1024 become the first 1024.
     */
    private static String getTrimmedMessage(String data, int maxLength) {
        String returnData = data;
        try {
            if (!Strings.isNullOrEmpty(data)
                    && data.getBytes("UTF-8").length > maxLength) {
                returnData = data.substring(0, Math.min(maxLength, data.length()));
            }
        } catch (UnsupportedEncodingException e) {
            // Should never happen
            returnData = data.substring(0, maxLength);
        }
        return returnData;
    }

    /**
     * Synchronized so constructors running at once create just one metadata object; an object
     * already set through setEc2InstanceMetadata is kept.
     */
    private static synchronized void initEc2InstanceMetadata() {
        if (ec2InstanceMetada == null) {
            ec2InstanceMetada = new Ec2InstanceMetaData();
        }
    }

    public static void setEc2InstanceMetadata(Ec2InstanceMetaData ec2InstanceMetada) {
        DataPipelineWsClientImpl.ec2InstanceMetada = ec2InstanceMetada;
    }

}
