package private_.com.amazonaws.services.datapipeline.retrier;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

import private_.com.google.inject.ImplementedBy;

/**
 * Guice injects the no-op logger when no other binding is given.
 */
@ImplementedBy(NullClientAuditLogger.class)
public abstract class ClientAuditLogger {
    /**
     * invoked when an API call has been made successfully (no exception is
     * thrown).
     * @param client the client class
     * @param method the called API
     * @param arguments the arguments of the API call
     * @param response the response object
     */
    public abstract void logAccess(
            Class<?> client, Method method, Object[] arguments, Object response);

    /**
     * invoked when a call has an error or exhausted all retry attempts.
     * @param error the Throwable object representing the error
     */
    public abstract void logError(Class<?> client, Method method, Object[] arguments, Throwable error);

    /**
     * Every subclass logs to one shared logger named after this class.
     */
    public Logger getLogger() {
        return Logger.getLogger(ClientAuditLogger.class.getSimpleName());
    }
}
