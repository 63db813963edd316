/*
 * Base of pipeline activities: adds the name and type properties to a cancellable task, and leaves
 * runActivity, which turns a task attempt's context into a status, to subclasses.
 */
package amazonaws.datapipeline.objects;

import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.taskrunner.TaskRunContext;

import private_.com.amazonaws.services.datapipeline.model.TaskStatus;

/**
 * An activity of a pipeline: the object a task attempt runs.
 */
public abstract class AbstractActivity extends AbstractTask {

    @Property protected String name;
    @Property protected String type;

    public abstract TaskStatus runActivity(TaskRunContext context);

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
