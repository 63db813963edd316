package private_.com.amazonaws.services.datapipeline.retrier.helper;

/**
 * Utility methods for creating common types of {@link DelayPostProcessor}.
 *
 */
public final class DelayPostProcessors {

    /**
     * Identity: the returned {@link DelayPostProcessor}
     * is a {@link RandomAndLessThanDelayPostProcessor} with no randomization.
     *
     * @return the created {@link DelayPostProcessor}
     */
    public static DelayPostProcessor createIdentityDelayPostProcessor() {
        // A variance of 0.0 applies no randomization.
        return new RandomAndLessThanDelayPostProcessor(0.0);
    }

    public static DelayPostProcessor createRandomAndLessThanDelayPostProcessor() {
        // Default variance is 0.5.
        return createRandomAndLessThanDelayPostProcessor(0.5d);
    }

    /**
     * @param maxVariance scaling coefficient for the randomization applied to the delay amounts
     * @return the created {@link DelayPostProcessor}
     */
    public static DelayPostProcessor createRandomAndLessThanDelayPostProcessor(double maxVariance) {
        return new RandomAndLessThanDelayPostProcessor(maxVariance);
    }

    /**
     * Throwing here stops instantiation, even by reflection.
     */
    private DelayPostProcessors() {
        throw new AssertionError();
    }
}
