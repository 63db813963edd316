package private_.com.amazonaws.services.datapipeline.retrier;

import java.lang.reflect.Method;
import java.util.Date;

/**
 * Interface to be used for specifying policy for retries of aws calls on errors.
 *
 */
public interface RetryPolicy {
    /**
     * retryNumber starts at 1 for the first retry, and startInstant is when the whole call began.
     * Returning null stops retrying and rethrows the failure.
     */
    Long getRetryDelay(int retryNumber, Date startInstant, Throwable failure, Object proxy, Method method, Object[] argList);

    boolean isRetriableException(Throwable exception, Object proxy, Method method, Object[] argList);
}
