/*
 * Records timing and error metrics for each client call into the Metrics returned by
 * MetricsScope.get() when startCall(methodName) is invoked. Every metric name is prefixed
 * "service|method|". A DefaultCallMetric expects a fixed order. startCall comes before each
 * attempt, startRetrySleep follows each failed attempt that will be retried, and succeed or fail
 * comes once at the end.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import private_.com.amazonaws.AmazonServiceException;

public class DefaultMetricsRecorder implements MetricRecorder {
    MetricsScope metricsScope;
    String serviceName;

    public DefaultMetricsRecorder(MetricsScope metricsScope, String serviceName) {
        this.metricsScope = metricsScope;
        this.serviceName = serviceName;
    }

    public class DefaultCallMetric implements CallMetric {
        Metrics metrics;
        String className;
        /**
         * Set at construction, so the Latency metric spans every attempt and every retry sleep.
         */
        Long startTime;
        Long endTime;
        Long callStartTime;
        Long retrySleepStart;
        int numRetries = 0;
        String metrixPrefix;

        DefaultCallMetric(Metrics metrics, String methodName) {
            this.startTime = System.currentTimeMillis();
            this.metrics = metrics;
            // For example, "DDB-US-EAST-1" and "getItem" give names such as
            // "DDB-US-EAST-1|getItem|Latency".
            this.metrixPrefix = serviceName + "|" + methodName + "|";
        }

        @Override
        public void addRemoteCounter(String name, double value) {
            addCount(name, value, Unit.ONE);
        }

        @Override
        public void addRemoteTimeInMillis(String name, long value) {
            addTime(name, value, SI.MILLI(SI.SECOND));
        }

        @Override
        public void startRetrySleep() {
            // The counter makes the next startCall record RetryDelay.
            numRetries++;
            retrySleepStart = System.currentTimeMillis();
            // Records the failed attempt's duration. startCall must have run first, or unboxing
            // the null callStartTime throws a NullPointerException.
            addTime("Remote1", retrySleepStart - callStartTime, SI.MILLI(SI.SECOND));
        }

        @Override
        public void addErrorMetricCount(Throwable error) {
            // For an AmazonServiceException with type Service, code Throttling and status 400,
            // this adds counters named with ":Service", ":Throttling" and ":400", plus the bare
            // class name.
            String exceptionCountMetric = error.getClass().getSimpleName();
            if (error instanceof AmazonServiceException) {
                AmazonServiceException serviceException = (AmazonServiceException) error;
                String errorType = serviceException.getErrorType().toString();
                String errorCode = serviceException.getErrorCode();
                int statusCode = serviceException.getStatusCode();
                addRemoteCounter(exceptionCountMetric + ":" + errorType, 1.0);
                addRemoteCounter(exceptionCountMetric + ":" + errorCode, 1.0);
                addRemoteCounter(exceptionCountMetric + ":" + statusCode, 1.0);
                addErrorTypeCounter(serviceException.getErrorType());
            }
            addRemoteCounter(exceptionCountMetric, 1.0);
            // Adds one Error sample per failed attempt.
            addError(1);
        }

        @Override
        public void fail() {
            recordEndCallMetrics();
            // Backoff:Critical is counted once, when the whole call fails.
            addCount("Backoff:Critical", 1.0, Unit.ONE);
        }

        @Override
        public void succeed() {
            recordEndCallMetrics();
            // A zero sample gives successful calls a value in the Error metric too.
            addError(0);
        }

        private void recordEndCallMetrics() {
            endTime = System.currentTimeMillis();
            addTime("Latency", (endTime - startTime), SI.MILLI(SI.SECOND));
            // Remote1 for the final attempt, measured from that attempt's startCall.
            addTime("Remote1", endTime - callStartTime, SI.MILLI(SI.SECOND));
        }

        private void addTime(String key, long value, Unit unit) {
            this.metrics.addTime(metrixPrefix + key, value, unit);
        }

        private void addCount(String key, double count, Unit unit) {
            this.metrics.addCount(metrixPrefix + key, count, unit);
        }

        private void addErrorTypeCounter(AmazonServiceException.ErrorType errorType) {
            switch (errorType) {
                case Client:
                    addCount("ClientError", 1.0, Unit.ONE);
                    break;
                case Service:
                    addCount("ServiceError", 1.0, Unit.ONE);
                    break;
                // Error types other than Client and Service add no counter.
                default:
                    break;
            }
        }

        private void addError(int count) {
            addCount("Error", count, Unit.ONE);
        }

        @Override
        public void close() {
        }

        @Override
        public void startCall() {
            callStartTime = System.currentTimeMillis();
            if (numRetries > 0) {
                // RetryDelay is the time from the last retry sleep's start to this attempt. It is
                // skipped on the first attempt, when retrySleepStart is still null.
                addTime("RetryDelay", callStartTime - retrySleepStart, SI.MILLI(SI.SECOND));
            }
        }
    }

    @Override
    public CallMetric startCall(String methodName) {
        // The current Metrics is read from the scope for each call rather than held by the
        // recorder.
        return new DefaultCallMetric(metricsScope.get(), methodName);
    }
}
