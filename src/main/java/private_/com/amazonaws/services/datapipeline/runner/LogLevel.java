package private_.com.amazonaws.services.datapipeline.runner;

/**
 * Log Level For ApplicationRunner
 */
public enum LogLevel {

    /**
     * Chooses which Logger method OutputStreamHandler calls for each line.
     */
    ERROR, DEBUG, TRACE, INFO, WARN;

}
