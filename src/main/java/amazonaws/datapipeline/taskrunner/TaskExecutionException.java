package amazonaws.datapipeline.taskrunner;

/**
 * A task failed; the message is reported to the pipeline web service.
 */
public class TaskExecutionException extends RuntimeException {

    /**
     * Unchecked, so it can leave run() methods that declare only SQLException.
     */
    public TaskExecutionException(String message) {
        super(message);
    }

    public TaskExecutionException(Throwable cause) {
        super(cause);
    }

    public TaskExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
