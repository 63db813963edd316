package private_.com.amazonaws.services.datapipeline.validation;

/**
 * Exception for an iterable containing {@code null}.
 */
public class NullElementException extends RuntimeException {

    /**
     * Extends RuntimeException, not MalformedObjectException; field checks rewrap it.
     */
    public NullElementException(String collectionName) {
        super(String.format("The collection %s must not contain null element", collectionName));
    }
}
