/*
 * Starts its handler on a new named thread during construction, so reading begins before the
 * caller regains control.
 */
package private_.com.amazonaws.services.datapipeline.runner;

import private_.com.amazonaws.services.datapipeline.util.InterruptedRuntimeException;

/**
 * Runs an OutputStreamHandler on its own thread
 */
public class StreamHandlerThread {

    OutputStreamHandler handler;
    Thread thread;

    StreamHandlerThread(OutputStreamHandler handler) {
        this.handler = handler;
        thread = new Thread(handler);
        thread.setName("StreamHandler");
        thread.start();
    }

    void close() {
        try {
            // Waits at most two seconds for the handler to drain; if it is still reading, close
            // returns anyway.
            thread.join(1000 * 2);
        } catch (InterruptedException ex) {
            throw new InterruptedRuntimeException(ex);
        }
    }

    public void cancel() {
    }
}
