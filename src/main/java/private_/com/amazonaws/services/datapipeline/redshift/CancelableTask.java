package private_.com.amazonaws.services.datapipeline.redshift;

/**
 * Work run against the warehouse that can be stopped from another thread while it runs.
 */
public interface CancelableTask {

    /** Does the work; returns when it is done and throws when it failed or was canceled. */
    void run() throws Exception;

    /** Stops the running work; the run then throws. */
    void cancel();
}
