/*
 * Contract for copy strategies: isValidFor says whether an implementation can handle a given pair
 * of input and output nodes, and runActivity performs the copy and reports a task status.
 */
package amazonaws.datapipeline.activity.copy;

import amazonaws.datapipeline.activity.CopyActivity;
import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.taskrunner.TaskRunContext;

import private_.com.amazonaws.services.datapipeline.model.TaskStatus;

public interface CopyActivityImpl {
    
    public TaskStatus runActivity(TaskRunContext context, CopyActivity copyActivity);
    
    public boolean isValidFor(TaskRunContext context, DataNode input, DataNode output);

}
