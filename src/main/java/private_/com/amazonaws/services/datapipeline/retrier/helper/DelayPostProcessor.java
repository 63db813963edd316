package private_.com.amazonaws.services.datapipeline.retrier.helper;

import javax.annotation.Nonnegative;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Post-processes a base delay amount into the delay, in milliseconds, to actually wait.
 */
@ThreadSafe
public interface DelayPostProcessor {
    /**
     * The input is never negative. Implementations must be thread-safe.
     */
    public long getDelayMillisFor(@Nonnegative long baseDelayMillis);
}
