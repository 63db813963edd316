/*
 * Discards every access and error report. Guice binds it to ClientAuditLogger unless another
 * binding is configured.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import java.lang.reflect.Method;

public class NullClientAuditLogger extends ClientAuditLogger {
    @Override
    public void logAccess(
            Class<?> client, Method method, Object[] arguments, Object response) {
    }

    @Override
    public void logError(Class<?> client, Method method, Object[] arguments, Throwable e) {

    }
}
