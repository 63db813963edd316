package amazonaws.datapipeline.taskrunner;

import java.util.List;

import amazonaws.datapipeline.connector.DataNode;

import private_.com.amazonaws.services.datapipeline.model.TaskObject;
import private_.com.google.inject.Injector;

/**
 * What an activity gets for one attempt: the task, its input and output data nodes, the task's
 * injector and progress reporter, and the region of the resource it runs on.
 */
public class TaskRunContext {

    private final TaskObject taskObject;
    private final List<DataNode> inputConnectors;
    private final List<DataNode> outputConnectors;
    private final Injector injector;
    private final ProgressReporter progressReporter;
    /**
     * Stored as given; any fallback to the service region is done by the caller, not here.
     */
    private final String region;

    /**
     * The lists are kept without copying, and the getters return those same lists, so a change
     * made through either is seen by every holder of the context.
     */
    public TaskRunContext(TaskObject taskObject, List<DataNode> inputConnectors, List<DataNode> outputConnectors,
            Injector injector, ProgressReporter progressReporter, String region) {
        this.taskObject = taskObject;
        this.inputConnectors = inputConnectors;
        this.outputConnectors = outputConnectors;
        this.injector = injector;
        this.progressReporter = progressReporter;
        this.region = region;
    }

    public TaskObject getTaskObject() {
        return taskObject;
    }

    public List<DataNode> getInputConnectors() {
        return inputConnectors;
    }

    public List<DataNode> getOutputConnectors() {
        return outputConnectors;
    }

    public Injector getInjector() {
        return injector;
    }

    public ProgressReporter getProgressReporter() {
        return progressReporter;
    }

    /** The region of the runsOn resource, else the service region. */
    public String getRegionFromRunsOnResource() {
        return region;
    }
}
