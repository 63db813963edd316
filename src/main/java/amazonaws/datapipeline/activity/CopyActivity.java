/*
 * Copies data by choosing an implementation based on the task's first input and first output
 * nodes, then delegating the run to it. Candidates come from the task's injector in a fixed order,
 * and the first whose isValidFor accepts the pair wins. If none does, the task fails with a
 * TaskExecutionException.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.activity.copy.CopyActivityImpl;
import amazonaws.datapipeline.activity.copy.S3FileCopyActivity;
import amazonaws.datapipeline.activity.copy.SingleThreadedCopyActivity;
import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.objects.AbstractActivity;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;

import java.util.List;

import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.google.common.collect.Lists;

/**
 * Generic copy activity. Delegates to the first implementation that is valid
 * for the first input and output nodes.
 */
@DataPipelineObject(id = "CopyActivity")
public class CopyActivity extends AbstractActivity {

    @Override
    public TaskStatus runActivity(TaskRunContext context) {
        return getCopyActivityImpl(context).runActivity(context, this);
    }

    private CopyActivityImpl getCopyActivityImpl(TaskRunContext context) {
        // Only the first node of each list is used. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        DataNode input = context.getInputConnectors().get(0);
        DataNode output = context.getOutputConnectors().get(0);
        // When both implementations accept the pair, order decides, and the first valid one is
        // returned.
        for (CopyActivityImpl impl : getImplementations(context)) {
            if (impl.isValidFor(context, input, output)) {
                return impl;
            }
        }
        throw new TaskExecutionException("Unable to find a copy implementation compatible with the supplied input and output nodes.");
    }

    List<CopyActivityImpl> getImplementations(TaskRunContext context) {
        List<CopyActivityImpl> impls = Lists.newArrayList();
        for (Class<? extends CopyActivityImpl> klass : getImplementingClasses()) {
            // Instances come from the task's injector, so their own dependencies are supplied by
            // it.
            impls.add(context.getInjector().getInstance(klass));
        }
        return impls;
    }

    List<Class<? extends CopyActivityImpl>> getImplementingClasses() {
        // S3FileCopyActivity is listed, and so tried, before SingleThreadedCopyActivity.
        return Lists.newArrayList(S3FileCopyActivity.class, SingleThreadedCopyActivity.class);
    }

}
