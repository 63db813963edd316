/*
 * Accepts the response of every proxied call and drops it, for use where no response recording is
 * wanted.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import java.lang.reflect.Method;

/**
 *  Null object implementation of {@link ResponseRecorder}
 *
 */
public class NullResponseRecorder implements ResponseRecorder {

    @Override
    public void recordResponse(CallMetric callMetric, Object proxy, Object responseObj, Method method, Object[] argList) {
    }
}
