package amazonaws.datapipeline.client;

import amazonaws.datapipeline.taskrunner.ProgressReportInfo;

import private_.com.amazonaws.services.datapipeline.model.DescribeObjectsResult;
import private_.com.amazonaws.services.datapipeline.model.TaskObject;

/**
 * All interactions with the DataPipeline web service.
 */
public interface DataPipelineWsClient {

    /**
     * Polls DataPipeline for work assigned to the given worker group.
     *
     * @param workerGroup is the key used to identify the set of tasks assigned to the different
     *                    work workers
     * @return A TaskObject containing a unit of work that this worker has to carry out.
     */
    TaskObject pollForTask(String workerGroup);

    /**
     * Returns SUCCESS status back to AWSDataPipeline. This is returned back when an action has
     * completed successfully
     *
     * @param workObject is the task for which we are returning success
     */
    void sendSuccess(TaskObject workObject);

    /**
     * Returns FAILURE status back to AWSDataPipeline. This is returned back when an action has
     * encountered errors
     *
     * @param workObject is the task for which we are returning failure
     * @param errorId    is an error identifier string that is returned as a part of the error
     *                   metadata to AWSDataPipeline, when an action fails.
     * @param errorMsg   is an error message that is returned as a part of the error
     *                   metadata to AWSDataPipeline, when an action fails.
     * @param ex         actual exception whose stack trace is sent back to AWSDP,
     *                   when available.
     */
    void sendFailure(TaskObject workObject, String errorId, String errorMsg, Throwable ex);

    /**
     * Returns FALSE status back to AWSDataPipeline.
     *
     * @param workObject is the task for which we are returning false
     * @param message    is the message sent along with the status
     */
    void sendFalse(TaskObject workObject, String message);

    /**
     * Reports progress for an ongoing task.
     * <p/>
     * Returns true if the service reports the task as canceled, otherwise false
     *
     * @param info {@link amazonaws.datapipeline.taskrunner.ProgressReportInfo}
     */
    boolean reportProgress(ProgressReportInfo info);

    /**
     * Returns evaluated expression using the DataPipeline service.
     *
     * @param expr       is the expression to evaluate.
     * @param pipelineId is Pipeline Id
     * @param attemptId  is the id of the object in whose context the expression is evaluated.
     * @return evaluated expression
     */
    String evaluateExpression(String expr, String pipelineId, String attemptId);

    /**
     * Returns object descriptions.
     *
     * @param objectId  is object id that needs resolving.
     * @param pipelineId is pipeline Id for context .
     * @return resolved objects.
     */
    DescribeObjectsResult describeObjects(String objectId, String pipelineId, boolean evaluateExpressions);

}
