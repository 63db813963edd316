/*
 * Declares a sink for named counts, durations, properties and dates. DefaultMetricsRecorder writes
 * only through addCount and addTime.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import javax.measure.quantity.Duration;
import javax.measure.unit.Unit;

public interface Metrics {

    void addCount(String name, double sample, Unit unit);

    void addProperty(String key, String value);

    void addDate(String key, long value);

    void addTime(String name, long duration, Unit<Duration> unit);

    Metrics newMetrics();

    void close();

}
