package private_.com.amazonaws.services.datapipeline.validation;

/**
 * Base class of all the exceptions thrown on illegal object state.
 */
public class MalformedObjectException extends RuntimeException {

    /**
     * Common base for field and null-argument failures, so callers can catch one type.
     */
    public MalformedObjectException(String message, Throwable cause) {
        super(message, cause);
    }

    public MalformedObjectException(String message) {
        super(message);
    }
}
