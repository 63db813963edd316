/*
 * Copies records one at a time from the reader of every input node into the writer of the first
 * output node, checking for cancellation before each write. runActivity stores the context and the
 * activity in fields for processAll to use, so it must run first. isValidFor returns true for any
 * pair of nodes.
 */
package amazonaws.datapipeline.activity.copy;

import amazonaws.datapipeline.activity.CopyActivity;
import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.InputConnector;
import amazonaws.datapipeline.connector.OutputConnector;
import amazonaws.datapipeline.connector.Record;
import amazonaws.datapipeline.connector.helpers.ConnectorHelper;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.google.common.base.Objects;
import private_.com.google.inject.Inject;

/**
 * This activity is a default implementation provided for copying records
 * from Inputconnector to Outputconnector which are indirectly defined by DataNode
 */
@DataPipelineObject(id="SingleThreadedCopyActivity")
public class SingleThreadedCopyActivity extends CopyActivity implements CopyActivityImpl {
    
    /**
     * Activity whose cancellation state is checked; this may be the object itself or another one
     * passed to runActivity.
     */
    private CopyActivity copyActivity;
    private TaskRunContext context;
    
    @Inject 
    ConnectorHelper connectorHelper;
    
    public SingleThreadedCopyActivity() {}

    @Override
    public TaskStatus runActivity(TaskRunContext context) {
        return this.runActivity(context, this);
    }
    
    @Override
    public TaskStatus runActivity(TaskRunContext context,
            CopyActivity copyActivity) {
        this.copyActivity = copyActivity;
        this.context = context;
        processAll();
        return TaskStatus.FINISHED;
    }
    
    public void processAll() {
        OutputConnector output = null;
        Exception innerException = null;
        try {
            // Only the first output connector is used, and the inputs are written into it in list
            // order.
            output = context.getOutputConnectors().get(0).getOutputConnector();
            for (DataNode inputConnector : context.getInputConnectors()) {
                InputConnector input = inputConnector.getInputConnector();
                try {
                    Record record;
                    while ((record = input.readRecord()) != null) {
                        // Runs before each write, so cancellation is checked once per record and
                        // not once per input.
                        copyActivity.verifyNotCanceled();
                        output.writeRecord(record);
                    }
                    input.close();
                } catch (Exception e) {
                    // Closes the failing input and records the resulting exception, so the outer
                    // handler reports it instead of its own catch variable.
                    innerException = Exceptions.closeReturnException(input, e);
                    throw innerException;
                }
            }
            // Closed only after every input has been drained.
            connectorHelper.closeAll(output);
        } catch (Exception e) {
            // The output is closed on any failure. firstNonNull prefers the exception recorded
            // from an input over the rethrown one, and the result is wrapped in a
            // TaskExecutionException.
            innerException = Exceptions.closeReturnException(output, Objects.firstNonNull(innerException, e));
            throw new TaskExecutionException("Error copying record", innerException);
        }
    }

    @Override
    public boolean isValidFor(TaskRunContext context, DataNode input,
            DataNode output) {
        return true;
    }

}
