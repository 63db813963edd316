/*
 * Handles dynamic-proxy calls by forwarding each one to the wrapped target and repeating it while
 * the retry policy allows. One CallMetric covers the whole call, is marked at each attempt and is
 * closed on every exit. Results go to the audit logger and response recorder before being
 * returned; failures go to the audit logger and error metrics before the policy chooses between
 * sleeping and rethrowing.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * Method proxying that automatically retries the method when needed based on the retry policy passed to the constructor.
 *
 */
public class RetryProxy implements InvocationHandler {
    protected MetricRecorder metrics;
    ResponseRecorder responseRecorder;
    RetryPolicy retryPolicy;
    Object target;
    ClientAuditLogger auditLogger;

    public RetryProxy(Object target, MetricRecorder metrics, ResponseRecorder responseRecorder, RetryPolicy retryPolicy) {
        this.metrics = metrics;
        this.retryPolicy = retryPolicy;
        this.target = target;
        this.responseRecorder = responseRecorder;
        this.auditLogger = new NullClientAuditLogger();
    }

    public RetryProxy(Object target, MetricRecorder metrics, ResponseRecorder responseRecorder, RetryPolicy retryPolicy, ClientAuditLogger logger) {
        this.metrics = metrics;
        this.retryPolicy = retryPolicy;
        this.target = target;
        this.responseRecorder = responseRecorder;
        this.auditLogger = logger;
    }

    /**
     * Invokes the method reflectively, so target failures arrive wrapped in
     * InvocationTargetException; subclasses may override how one attempt runs.
     */
    protected Object invokeInternal(Method method, Object target, Object[] argList) throws Throwable {
        return method.invoke(target, argList);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] argList) throws Throwable {
        CallMetric callMetric = metrics.startCall(method.getName());
        // startTime is fixed before the first attempt, so the policy gets both the failed-attempt
        // count (1 on the first failure) and the start of the whole call.
        int numRetries = 0;
        Date startTime = new Date();
        try {
            while (true) {
                try {
                    callMetric.startCall();
                    Object result = invokeInternal(method, target, argList);
                    auditLogger.logAccess(target.getClass(), method, argList, result);
                    responseRecorder.recordResponse(callMetric, proxy, result, method, argList);
                    callMetric.succeed();
                    return result;
                } catch (Exception e) {
                    auditLogger.logError(target.getClass(), method, argList, e);
                    Throwable exceptionCause = e;
                    // Unwrapping lets metrics, the policy and the caller see the target's own
                    // exception rather than the reflective wrapper.
                    if (e instanceof InvocationTargetException) {
                        exceptionCause = e.getCause();
                    }
                    callMetric.addErrorMetricCount(exceptionCause);
                    numRetries++;
                    if (retryPolicy.isRetriableException(exceptionCause, proxy, method, argList)) {
                        Long retryDelay = retryPolicy.getRetryDelay(numRetries, startTime, exceptionCause, proxy, method, argList);
                        // A null delay stops retrying even for a retriable exception, so the call
                        // is marked failed before rethrowing.
                        if (retryDelay == null) {
                            callMetric.fail();
                            throw exceptionCause;
                        }
                        callMetric.startRetrySleep();
                        try {
                            Thread.sleep(retryDelay);
                        } catch (InterruptedException ie) {
                            // Thread.sleep clears the interrupt status when it throws; the
                            // interruption ends the retries as a RuntimeException.
                            throw new RuntimeException(ie);
                        }
                    } else {
                        throw exceptionCause;
                    }
                }
            }
        }
        finally {
            callMetric.close();
        }
    }
}
