/*
 * Drains one process stream on its own thread: each line is copied unchanged to an optional writer
 * and, after passing through StringRedactor, logged at a fixed level to an optional logger. Read
 * failures are kept rather than thrown, and the stream and the writer are closed when reading
 * ends.
 */
package private_.com.amazonaws.services.datapipeline.runner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.util.StringRedactor;

/**
 * Stream handler that reads the given input stream line by line, copies each
 * line to the writer and logs it (redacted) at the configured level
 */
public class OutputStreamHandler extends StreamHandler implements Runnable {

    private Logger applicationLogger;
    private LogLevel level;
    private Writer writer;
    /**
     * Holds the IOException that ended reading, or null if the stream reached its end normally;
     * only run sets it, so it means something once run has returned.
     */
    private IOException lastException;

    private BufferedReader reader;

    public OutputStreamHandler(Logger applicationLogger, InputStream inputStream, LogLevel level, Writer writer) {
        // Hands the stream and writer to the base class so that close releases both; a null writer
        // is skipped there.
        super(inputStream, writer);
        this.applicationLogger = applicationLogger;
        this.reader = new BufferedReader(new InputStreamReader(inputStream));
        this.level = level;
        this.writer = writer;
        this.lastException = null;
    }

    public IOException getLastException() {
        return lastException;
    }

    @Override
    public void run() {
        try {
            String line;
            // readLine strips the line terminator, so a newline is appended back; a last line with
            // no trailing newline still gets one in the writer.
            while ((line = reader.readLine()) != null) {
                if (this.writer != null) {
                    this.writer.append(line);
                    this.writer.append("\n");
                }
                // The writer receives the raw line; only the copy sent to the logger is redacted.
                String redactLine = StringRedactor.redactStringIfEligible(line);
                if (applicationLogger != null) {
                    switch (level) {
                    case DEBUG:
                        applicationLogger.debug(redactLine);
                        break;
                    case ERROR:
                        applicationLogger.error(redactLine);
                        break;
                    case TRACE:
                        applicationLogger.trace(redactLine);
                        break;
                    case INFO:
                        applicationLogger.info(redactLine);
                        break;
                    case WARN:
                        applicationLogger.warn(redactLine);
                        break;
                    }
                }
            }
        } catch (IOException e) {
            this.lastException = e;
        } finally {
            // Runs both at end of stream and after a read failure, so the caller's writer is
            // closed here in every case.
            close();
        }
    }
}
