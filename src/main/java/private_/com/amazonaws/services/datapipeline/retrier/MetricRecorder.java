/*
 * Starts a CallMetric per named call. Guice defaults to NullMetricRecorder.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import private_.com.google.inject.ImplementedBy;

@ImplementedBy(NullMetricRecorder.class)
public interface MetricRecorder {
    CallMetric startCall(String methodName);
}
