/*
 * Hands out a new no-op NullCallMetric per call. It is Guice's default MetricRecorder.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

public class NullMetricRecorder implements MetricRecorder {
    @Override
    public CallMetric startCall(String methodName) {
        return new NullCallMetric();
    }
}
