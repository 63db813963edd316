package private_.com.amazonaws.services.datapipeline.retrier;

import java.lang.reflect.Method;

/**
 * Interface class to be used for recording of response from an aws client call.
 *
 */
public interface ResponseRecorder {
    /**
     * Called after a successful attempt, before the call metric is marked succeeded.
     */
    void recordResponse(CallMetric callMetric, Object proxy, Object responseObj, Method method, Object[] argList);
}
