/*
 * Returns the collaborators it was constructed with, unchanged and without null checks.
 * getMetricsRecorder builds a new DefaultMetricsRecorder on each call. All of those recorders
 * share the one MetricsScope, so metrics from every service land in the same scope under different
 * name prefixes.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import java.util.Set;

import private_.com.amazonaws.regions.Region;
import private_.com.google.common.cache.Cache;

public class DefaultClientPolicyFactory implements ClientPolicyFactory {

    private ResponseRecorder responseRecorder;
    private RetryPolicy retryPolicy;
    private MetricsScope metricsScope;
    private Set<String> cachedMethodNames;
    private Cache<ResultCacheKey, Object> resultCache;

    public DefaultClientPolicyFactory(ResponseRecorder responseRecorder, RetryPolicy retryPolicy,
                                      MetricsScope metricsScope,
                                      Set<String> cachedMethodNames,
                                      Cache<ResultCacheKey, Object> resultCache) {
        this.responseRecorder = responseRecorder;
        this.retryPolicy = retryPolicy;
        this.metricsScope = metricsScope;
        this.cachedMethodNames = cachedMethodNames;
        this.resultCache = resultCache;
    }

    @Override
    public ResponseRecorder getResponseRecorder() {
        return this.responseRecorder;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return this.retryPolicy;
    }

    private MetricsScope getMetricsScope() {
        return this.metricsScope;
    }

    @Override
    public MetricRecorder getMetricsRecorder(String abbreviation, Region region) {
        // Each call creates a new recorder. Recorders are not cached per abbreviation and region.
        return new DefaultMetricsRecorder(getMetricsScope(), getRegionalMetricName(abbreviation, region));
    }

    private String getRegionalMetricName(String abbreviation, Region region) {
        // For example, abbreviation "ddb" with region name "us-east-1" gives "DDB-US-EAST-1",
        // which becomes the service part of every metric name.
        return String.format("%s-%s", abbreviation, region.getName()).toUpperCase();
    }

    /**
     * This getter is not on ClientPolicyFactory, so callers need the concrete type to read it.
     */
    public Set<String> getCachedMethodNames() { return cachedMethodNames; }

    /**
     * @return the result cache this factory was created with.
     */
    @Override
    public Cache<ResultCacheKey, Object> getResultCache() { return resultCache; }
}
