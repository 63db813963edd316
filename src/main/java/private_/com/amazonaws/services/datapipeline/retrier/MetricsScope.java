/*
 * Provides the current Metrics through get. DefaultMetricsRecorder reads it once per call.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

public interface MetricsScope {

    Metrics get();

    void exit(boolean allowUncommited);

    void enter(Metrics parent);

    void enter(final String className);

    boolean inScope();
}
