package amazonaws.datapipeline.objects;

import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import private_.com.amazonaws.services.datapipeline.runner.Cancellable;

/**
 * Work that the pipeline web service can cancel while it runs.
 */
public abstract class AbstractTask implements Cancellable {

    /**
     * volatile, so a cancel set by one thread is seen by the thread that runs the task.
     */
    private volatile boolean canceled;

    @Override
    public void setCanceled() {
        // The flag is set before cancel(), so work stopped by cancel() already fails
        // verifyNotCanceled.
        canceled = true;
        cancel();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /** Throws when the task has been canceled. */
    public void verifyNotCanceled() {
        if (canceled) {
            throw new TaskExecutionException("Task was canceled");
        }
    }

    /** Stops the running work; called once the task is canceled. */
    protected void cancel() {
    }
}
