/*
 * Tracks the lifecycle of one call. startCall marks each attempt, startRetrySleep marks each
 * backoff, and succeed or fail ends the call.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

public interface CallMetric {

    void startCall();

    void startRetrySleep();

    void succeed();
    
    void fail();

    void close();

    void addErrorMetricCount(Throwable error);

    void addRemoteCounter(String name, double value);
    
    void addRemoteTimeInMillis(String name, long value); 
}
