/*
 * Implements every CallMetric method as a no-op. Callers can follow the usual startCall, retry and
 * succeed-or-fail sequence without anything being recorded.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

class NullCallMetric implements CallMetric {

    @Override
    public void succeed() {

    }

    @Override
    public void startRetrySleep() {

    }

    @Override
    public void fail() {

    }

    @Override
    public void startCall() {

    }

    @Override
    public void close() {

    }

    @Override
    public void addErrorMetricCount(Throwable error) {

    }

    @Override
    public void addRemoteCounter(String name, double value) {

    }

    @Override
    public void addRemoteTimeInMillis(String name, long value) {

    }
}
