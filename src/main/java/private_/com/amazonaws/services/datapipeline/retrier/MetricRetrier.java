/*
 * Wraps a client in a dynamic proxy that implements klass, with RetryProxy handling every call.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import java.lang.reflect.Proxy;

/**
 * Decorator helper to create a retrying proxy for any 
 * aws client.
 */
public class MetricRetrier {
    public static <T> T decorate(T client, Class<T> klass,
            MetricRecorder metricRecorder,
            ResponseRecorder responseRecorder,
            RetryPolicy retryPolicy) {
        // Uses the client's class loader, so klass must be visible from it. Only klass is
        // implemented, so other interfaces of the client are not exposed.
        return (T) Proxy.newProxyInstance(client.getClass().getClassLoader(), new Class[] {klass},
                new RetryProxy(client, metricRecorder, responseRecorder, retryPolicy));
    }

    public static <T> T decorate(T client, Class<T> klass,
            MetricRecorder metricRecorder,
            ResponseRecorder responseRecorder,
            RetryPolicy retryPolicy,
            ClientAuditLogger auditLogger) {
        // Same as the first overload, but also passes the audit logger to RetryProxy.
        return (T) Proxy.newProxyInstance(client.getClass().getClassLoader(), new Class[] {klass},
                new RetryProxy(client, metricRecorder, responseRecorder, retryPolicy, auditLogger));
    }
}
