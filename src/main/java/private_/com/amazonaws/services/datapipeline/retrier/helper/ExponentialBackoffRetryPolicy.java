/*
 * Builder fills in defaults and build copies them into an immutable policy. nextDelayMillis keeps
 * no state, so the caller passes the first attempt's start and the retry number each time. With
 * the defaults, retries 1 to 9 wait 500, 1000, 2000, 4000, 8000, 16000, 32000, 32000 and 32000 ms
 * before post-processing (retry 8 computes 64000 and is capped), and retry 10 gets -1.
 */
package private_.com.amazonaws.services.datapipeline.retrier.helper;

import java.util.Date;

/**
 * Exponential back-off: the n-th retry waits multiplier * coefficient^(n-1) ms, capped at the
 * maximum delay and passed through the post-processor. A negative delay means stop: the maximum
 * number of attempts is reached, or the time since the start is past the expiration.
 */
public final class ExponentialBackoffRetryPolicy {

    private final double backoffCoefficient;
    private final long multiplierMillis;
    private final long maxDelayMillis;
    private final int maxAttempts;
    private final long expirationDurationMillis;
    private final DelayPostProcessor delayPostProcessor;

    private ExponentialBackoffRetryPolicy(Builder b) {
        this.backoffCoefficient = b.backoffCoefficient;
        this.multiplierMillis = b.multiplierMillis;
        this.maxDelayMillis = b.maxDelayMillis;
        this.maxAttempts = b.maxAttempts;
        this.expirationDurationMillis = b.expirationDurationMillis;
        this.delayPostProcessor = b.delayPostProcessor;
    }

    /**
     * @param start when the first attempt began
     * @param retryNo the number of the retry, from 1
     */
    public long nextDelayMillis(Date start, int retryNo) {
        // The count is checked along with the clock: with maxAttempts 10, retry 10 is refused
        // however little time has passed, and past the expiration any retry is refused.
        if (retryNo >= maxAttempts
                || System.currentTimeMillis() - start.getTime() > expirationDurationMillis) {
            return -1;
        }
        // A retry number of 0 or below is treated as the first, so the exponent never goes
        // negative.
        double delay = multiplierMillis * Math.pow(backoffCoefficient, Math.max(0, retryNo - 1));
        // The cap is applied in double before the cast, so a huge or infinite power still becomes
        // maxDelayMillis.
        long base = (long) Math.min(delay, (double) maxDelayMillis);
        return delayPostProcessor.getDelayMillisFor(base);
    }

    public static class Builder {
        private double backoffCoefficient = 2.0;
        private long multiplierMillis = 500L;
        private long maxDelayMillis = 32 * 1000L;
        private int maxAttempts = 10;
        private long expirationDurationMillis = 60 * 1000L;
        private DelayPostProcessor delayPostProcessor = DelayPostProcessors.createIdentityDelayPostProcessor();

        public Builder withBackoffCoefficient(double backoffCoefficient) {
            this.backoffCoefficient = backoffCoefficient;
            return this;
        }

        public Builder withMultiplierMillis(long multiplierMillis) {
            this.multiplierMillis = multiplierMillis;
            return this;
        }

        public Builder withMaxDelayMillis(long maxDelayMillis) {
            this.maxDelayMillis = maxDelayMillis;
            return this;
        }

        public Builder withMaxAttempts(int maxAttempts) {
            this.maxAttempts = maxAttempts;
            return this;
        }

        public Builder withExpirationDurationMillis(long expirationDurationMillis) {
            this.expirationDurationMillis = expirationDurationMillis;
            return this;
        }

        /**
         * Replaces the default post-processor; each delay passes through it after capping.
         */
        public Builder withDelayPostProcessor(DelayPostProcessor delayPostProcessor) {
            this.delayPostProcessor = delayPostProcessor;
            return this;
        }

        public ExponentialBackoffRetryPolicy build() {
            return new ExponentialBackoffRetryPolicy(this);
        }
    }
}
