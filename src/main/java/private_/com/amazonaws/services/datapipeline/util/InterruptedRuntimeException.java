/*
 * Lets an interruption pass through methods that declare no checked exceptions, keeping the
 * original as cause.
 */
package private_.com.amazonaws.services.datapipeline.util;

/**
 * Unchecked wrapper for an InterruptedException.
 */
public class InterruptedRuntimeException extends RuntimeException {

    public InterruptedRuntimeException(InterruptedException cause) {
        super(cause);
    }
}
