/*
 * Satisfies the MetricsScope and Metrics contracts while keeping nothing: every record, enter,
 * exit and close call does nothing, and each get or newMetrics call returns a fresh NullMetrics,
 * so metrics code can run unchanged when no metrics are wanted.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import javax.measure.quantity.Duration;
import javax.measure.unit.Unit;

/**
 * Null object implementation of {@link MetricsScope}
 */
public class NullMetricsScope implements MetricsScope {

    public static class NullMetrics implements Metrics {

        @Override
        public void addCount(String name, double count, Unit unit) {
        }

        @Override
        public void addProperty(String name, String value) {
        }

        @Override
        public void addDate(String name, long date) {
        }

        @Override
        public void addTime(String name, long value, Unit<Duration> unit) {
        }

        @Override
        public Metrics newMetrics() {
            return new NullMetrics();
        }

        @Override
        public void close() {
        }
    }

    @Override
    public Metrics get() {
        return new NullMetrics();
    }

    @Override
    public void exit(boolean addCountToCaller) {
    }

    @Override
    public void enter(String activity) {
    }

    @Override
    public void enter(Metrics m) {
    }

    @Override
    public boolean inScope() {
        // Reports true even though enter and exit record nothing, so this scope never appears
        // closed.
        return true;
    }
}
