/*
 * Computes retry delays that grow quadratically with the attempt number, each drawn at random
 * between initialDelay·n² and initialDelay·(n+1)². Errors whose service error code names
 * throttling get their own attempt limit. Whether an exception is retried at all is left to
 * RetryPolicyUtils.shouldRetry.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import org.joda.time.Duration;

import private_.com.amazonaws.AmazonServiceException;
import private_.com.google.common.collect.Lists;

public class AwsRetryPolicy implements RetryPolicy {
    protected int retryTimes;
    protected int retryThrottling;
    protected long initialDelay;

    public AwsRetryPolicy() {
        // Defaults allow 10 attempts for both ordinary and throttling errors, with a 500 ms base.
        this.retryTimes = 10;
        this.retryThrottling = 10;
        this.initialDelay = 500;
    }

    public AwsRetryPolicy(int retryTimes, Duration initialDelay) {
        this.retryTimes = retryTimes;
        this.retryThrottling = retryTimes;
        this.initialDelay = initialDelay.getMillis();
    }

    public AwsRetryPolicy(int retryTimes, int retryThrottling, Duration initialDelay) {
        this.retryTimes = retryTimes;
        this.retryThrottling = retryThrottling;
        this.initialDelay = initialDelay.getMillis();
    }

    private Long getRandomizedDelay(Long minimum, Long maximum) {
        // With equal bounds, for example when initialDelay is 0, the minimum is returned and
        // Math.random is not called.
        if (minimum >= maximum) {
            return minimum;
        }

        return minimum + (long)(Math.random() * (maximum - minimum));
    }

    @Override
    public Long getRetryDelay(int n, Date retryStartDate, Throwable throwable, Object proxy, Method method, Object[] args) {
        int limit = retryTimes;

        if (throwable instanceof AmazonServiceException &&
                isThrottlingException((AmazonServiceException)throwable)) {
            limit = retryThrottling;
        }

        if (n < limit) {
            // With 500 ms and n = 2, the delay falls between 2000 and 4500 ms. For n = 0 it falls
            // between 0 and 500 ms.
            return getRandomizedDelay(initialDelay * n * n, initialDelay * (n + 1) * (n + 1));
        }
        // A null delay tells the caller to stop retrying once n reaches the limit.
        return null;
    }

    @Override
    public boolean isRetriableException(Throwable t, Object proxy, Method method, Object[] args) {
        return RetryPolicyUtils.shouldRetry(t);
    }

    private boolean isThrottlingException(AmazonServiceException ase) {
        List<String> mayBeAThrottlingException = Lists.newArrayList(
                "Throttling", "ThrottlingException", "ProvisionedThroughputExceededException");

        // Exact, case-sensitive match on the error code. A null code never matches.
        return mayBeAThrottlingException.contains(ase.getErrorCode());
    }
}
