/*
 * Declares every failure non-retriable and offers no delay, so a RetryProxy using it rethrows the
 * first failure without sleeping or trying again.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import java.lang.reflect.Method;
import java.util.Date;

/**
 * Null object implementation of {@link RetryPolicy}
 */
public class NullRetryPolicy implements RetryPolicy {

    @Override
    public Long getRetryDelay(int retryNumber, Date startInstant, Throwable failure, Object proxy, Method method, Object[] argList) {
        return null;
    }

    @Override
    public boolean isRetriableException(Throwable failure, Object proxy, Method method, Object[] argList) {
        return false;
    }
}
