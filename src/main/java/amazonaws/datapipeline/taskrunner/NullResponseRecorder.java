/*
 * A ResponseRecorder whose recordResponse does nothing, for use where a recorder is required but
 * no call metrics or responses should be kept.
 */
package amazonaws.datapipeline.taskrunner;

import java.lang.reflect.Method;

import private_.com.amazonaws.services.datapipeline.retrier.CallMetric;
import private_.com.amazonaws.services.datapipeline.retrier.ResponseRecorder;

public class NullResponseRecorder implements ResponseRecorder {

    @Override
    public void recordResponse(CallMetric callMetric, Object boundRequest, Object response, Method operation, Object[] args) {

    }
}
