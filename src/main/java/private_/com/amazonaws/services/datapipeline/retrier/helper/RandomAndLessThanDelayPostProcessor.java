/*
 * Scales a base delay by a factor drawn fresh on each call from the calling thread's own random
 * source. The only state is the immutable variance, so one instance can be shared across threads.
 */
package private_.com.amazonaws.services.datapipeline.retrier.helper;

import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Randomizes a delay to a value in [base * (1 - maxVariance), base], never more than the base.
 */
@ThreadSafe
public class RandomAndLessThanDelayPostProcessor implements DelayPostProcessor {

    private final double maxVariance;

    public RandomAndLessThanDelayPostProcessor(double maxVariance) {
        // The [0, 1] bound keeps the factor between 0 and 1, so a result never has the opposite
        // sign to the base.
        if (maxVariance < 0.0 || maxVariance > 1.0) {
            throw new IllegalArgumentException("maxVariance must be within [0, 1]: " + maxVariance);
        }
        this.maxVariance = maxVariance;
    }

    @Override
    public long getDelayMillisFor(long baseDelayMillis) {
        // Zero variance skips the random draw and returns the base unchanged.
        if (maxVariance == 0.0) {
            return baseDelayMillis;
        }
        // nextDouble is in [0, 1), so the factor is in (1 - maxVariance, 1]. For example,
        // maxVariance 0.2 and a draw of 0.5 give 0.9, and a base of 1000 becomes 900.
        double factor = 1.0 - maxVariance * ThreadLocalRandom.current().nextDouble();
        return Math.min(baseDelayMillis, Math.round(baseDelayMillis * factor));
    }
}
