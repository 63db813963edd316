/*
 * Base for stream handlers that own an input stream and an output target and close both together,
 * whether reading has finished or another thread asks.
 */
package private_.com.amazonaws.services.datapipeline.runner;

import java.io.Closeable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;

public abstract class StreamHandler {
    Logger logger = LoggerFactory.getLogger(StreamHandler.class);
    private Closeable istream;
    private Closeable ostream;
    private boolean closed = false;

    public StreamHandler(Closeable istream, Closeable ostream) {
        this.istream = istream;
        this.ostream = ostream;
    }

    public synchronized boolean isClosed() {
        return this.closed;
    }

    public synchronized void close() {
        Exception e = null;
        if (this.istream != null) {
            e = Exceptions.closeReturnException(this.istream, e);
        }
        if (this.ostream != null) {
            e = Exceptions.closeReturnException(this.ostream, e);
        }
        // closed is set before any close failure is rethrown, so isClosed reports true even when
        // closing one of the streams failed.
        this.closed = true;
        Exceptions.throwRuntimeExceptionIfNotNull(e);
    }

}
