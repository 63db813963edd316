/*
 * Retries a call when the throwable is an instance of a configured class or passes
 * RetryPolicyUtils.shouldRetry. Delays come from a helper ExponentialBackoffRetryPolicy built with
 * coefficient 2, a 500 ms multiplier, a 32 s maximum delay, 10 attempts, a 60 s expiration and a
 * randomizing post-processor. getRetryDelay returns null, meaning no further retry, when the
 * throwable is not retriable or the helper returns a negative delay.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Set;

import private_.com.amazonaws.services.datapipeline.retrier.helper.DelayPostProcessors;
import private_.com.amazonaws.services.datapipeline.retrier.helper.ExponentialBackoffRetryPolicy;
import private_.com.google.common.collect.ImmutableSet;

/**
 * Retries with exponential backoff on the given throwable types and on
 * the exceptions that are retried by default.
 */
public class ExponentialBackOffRetryPolicy implements RetryPolicy {

    final ExponentialBackoffRetryPolicy retryPolicy;
    final Set<Class<? extends Throwable>> retriableThrowables;

    public ExponentialBackOffRetryPolicy(Set<Class<? extends Throwable>> recoverableThrowables) {
        if (recoverableThrowables != null) {
            // Copied into an immutable set, so later changes to the caller's set have no effect. A
            // null argument yields an empty set.
            this.retriableThrowables = ImmutableSet.copyOf(recoverableThrowables);
        } else {
            this.retriableThrowables = ImmutableSet.of();
        }

        retryPolicy =
                new ExponentialBackoffRetryPolicy.Builder().withBackoffCoefficient(2.0)
                        .withMultiplierMillis(500L).withMaxDelayMillis(32 * 1000L)
                        .withMaxAttempts(10).withExpirationDurationMillis(60 * 1000L)
                        .withDelayPostProcessor(DelayPostProcessors.createRandomAndLessThanDelayPostProcessor())
                        .build();

    }

    @Override
    public Long getRetryDelay(int n, Date retryStartDate,
                              Throwable throwable, Object proxy, Method method, Object[] args) {

        if (!isRetriableException(throwable, proxy, method, args)) {
            return null;
        }

        long delay = retryPolicy.nextDelayMillis(retryStartDate, n);
        // The helper signals no more retries with a negative value, which is turned into null
        // here.
        if (delay < 0) {
            return null;
        }

        return delay;
    }

    @Override
    public boolean isRetriableException(
            Throwable throwable, Object proxy, Method method, Object[] args) {
        for (Class<? extends Throwable> retriableThrowable : retriableThrowables) {
            // isInstance also matches subclasses of each configured type.
            if (retriableThrowable.isInstance(throwable)) {
                return true;
            }
        }

        // Falls back to the shared default rules when no configured type matches.
        return RetryPolicyUtils.shouldRetry(throwable);
    }

}
