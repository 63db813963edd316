package private_.com.amazonaws.services.datapipeline.runner;

/**
 * Cancellable object
 */
public interface Cancellable {
    /**
     * Actively aim to cancel execution
     */
    void setCanceled();

    /**
     * Return true if the task is canceled
     */
    boolean isCanceled();

}
