/*
 * Supplies a response recorder, a retry policy, a result cache and a metric recorder named by
 * abbreviation and region. Guice binds DefaultClientPolicyFactory when no other binding is given.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import private_.com.amazonaws.regions.Region;
import private_.com.google.common.cache.Cache;
import private_.com.google.inject.ImplementedBy;

@ImplementedBy(DefaultClientPolicyFactory.class)
public interface ClientPolicyFactory {

    ResponseRecorder getResponseRecorder();

    RetryPolicy getRetryPolicy();

    MetricRecorder getMetricsRecorder(String abbreviation, Region region);

    Cache<ResultCacheKey, Object> getResultCache();
}
