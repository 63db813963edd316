package amazonaws.datapipeline.taskrunner;

import amazonaws.datapipeline.client.DataPipelineWsClient;
import amazonaws.datapipeline.objects.AbstractTask;

import org.apache.log4j.Logger;

/**
 * Reports that a task is still running, at most once per interval, and passes a cancellation
 * from the pipeline web service on to the task.
 */
public class ProgressReporter {

    private static final Logger logger = Logger.getLogger(ProgressReporter.class);
    static final long MIN_INTERVAL_MILLIS = 60 * 1000L;

    private final DataPipelineWsClient client;
    private final String taskId;
    private volatile AbstractTask task;
    /**
     * Starts at 0, so the first reportProgress always reports.
     */
    private volatile long lastReport;
    private volatile boolean canceled;

    public ProgressReporter(DataPipelineWsClient client, String taskId) {
        this.client = client;
        this.taskId = taskId;
    }

    /** The task to cancel on a cancellation; one that came before is passed on at once. */
    synchronized void setTask(AbstractTask task) {
        this.task = task;
        if (canceled) {
            task.setCanceled();
        }
    }

    /** Reports progress unless a report was sent within the interval; returns whether the task is canceled. */
    public synchronized boolean reportProgress() {
        // Once canceled, no more reports are sent.
        if (!canceled && System.currentTimeMillis() - lastReport >= MIN_INTERVAL_MILLIS) {
            report();
        }
        return canceled;
    }

    /** Reports progress now; a cancellation in the reply cancels the task. */
    synchronized void report() {
        // Stamped before the call, so a failed report still waits a full interval before the next
        // one.
        lastReport = System.currentTimeMillis();
        try {
            // A true reply means canceled. The !canceled check makes the log line and setCanceled
            // happen only once.
            if (client.reportProgress(new ProgressReportInfo(taskId, null)) && !canceled) {
                logger.info("Task " + taskId + " was canceled by the pipeline web service");
                canceled = true;
                // Before setTask, the cancellation is only recorded; setTask passes it on.
                if (task != null) {
                    task.setCanceled();
                }
            }
        } catch (RuntimeException e) {
            // Logged, not thrown, so a failed heartbeat does not end the task.
            logger.warn("Unable to report progress of task " + taskId, e);
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
