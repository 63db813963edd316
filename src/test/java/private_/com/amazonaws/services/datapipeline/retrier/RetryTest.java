/*
 * Exercises the retry wrappers: MetricRetrier.decorate puts a retry policy around a Callable, here
 * one that throws a 503 service error a set number of times before answering "ok". The tests count
 * real calls to see how many attempts happened. They capture metric names through reflective
 * proxies of Metrics and MetricsScope. They also call ExponentialBackoffRetryPolicy directly to
 * check its delay arithmetic.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.Duration;
import org.junit.Test;

import private_.com.amazonaws.AmazonServiceException;
import private_.com.amazonaws.services.datapipeline.retrier.helper.DelayPostProcessors;
import private_.com.amazonaws.services.datapipeline.retrier.helper.ExponentialBackoffRetryPolicy;

public class RetryTest {

    /** A client call that fails with a 503 the given number of times, then answers "ok". */
    static Callable<String> failing(final int failures, final AtomicInteger calls) {
        return new Callable<String>() {
            @Override
            public String call() {
                // incrementAndGet makes the first attempt 1, so with failures = 2 attempts 1 and 2
                // throw and attempt 3 returns "ok".
                if (calls.incrementAndGet() <= failures) {
                    AmazonServiceException e = new AmazonServiceException("unavailable");
                    e.setStatusCode(503);
                    e.setErrorType(AmazonServiceException.ErrorType.Service);
                    throw e;
                }
                return "ok";
            }
        };
    }

    /** Metrics that note each count and time under its name. */
    static Metrics recording(final List<String> names) {
        return (Metrics) Proxy.newProxyInstance(Metrics.class.getClassLoader(), new Class[] {Metrics.class},
                (proxy, method, args) -> {
                    // Only methods whose names start with add are recorded, as name=value from
                    // their first two arguments; every method returns null.
                    if (method.getName().startsWith("add")) {
                        names.add(args[0] + "=" + args[1]);
                    }
                    return null;
                });
    }

    @Test
    public void failingCallIsRetriedWithMetrics() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        List<String> names = Collections.synchronizedList(new ArrayList<String>());
        final Metrics metrics = recording(names);
        // The scope hands out the recording metrics from get and answers true to inScope; any
        // other method returns null.
        MetricsScope scope = (MetricsScope) Proxy.newProxyInstance(MetricsScope.class.getClassLoader(),
                new Class[] {MetricsScope.class}, (proxy, method, args) ->
                        method.getName().equals("get") ? metrics : method.getName().equals("inScope") ? true : null);
        // Two failures against a policy allowing 5 attempts with a 1 ms Duration, so the third
        // attempt succeeds.
        Callable<String> client = MetricRetrier.decorate(failing(2, calls), Callable.class,
                new DefaultMetricsRecorder(scope, "svc"), new NullResponseRecorder(),
                new AwsRetryPolicy(5, Duration.millis(1)));

        assertEquals("ok", client.call());
        assertEquals(3, calls.get());
        // Names carry the prefix "svc|call|", from the recorder's service name and the Callable
        // method; Error=0.0 belongs to the final success, while ServiceError=1.0 is expected for
        // the 503s.
        assertTrue(names.toString(), names.contains("svc|call|Error=0.0"));
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.startsWith("svc|call|RetryDelay=")));
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.startsWith("svc|call|Latency=")));
        assertTrue(names.toString(), names.contains("svc|call|ServiceError=1.0"));
    }

    @Test
    public void retriesStopAtTheLimit() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // Ten failures against a limit of 2: the first argument counts attempts, not retries, so
        // two calls happen and the last 503 reaches the caller unchanged.
        Callable<String> client = MetricRetrier.decorate(failing(10, calls), Callable.class,
                new NullMetricRecorder(), new NullResponseRecorder(), new AwsRetryPolicy(2, Duration.millis(1)));
        try {
            client.call();
            fail();
        } catch (AmazonServiceException e) {
            assertEquals(503, e.getStatusCode());
        }
        assertEquals(2, calls.get());
    }

    @Test
    public void exponentialBackOffRetriesListedAndDefaultErrors() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // A null exception list still retries the 503: one failure then success, two calls.
        Callable<String> client = MetricRetrier.decorate(failing(1, calls), Callable.class,
                new NullMetricRecorder(), new NullResponseRecorder(), new ExponentialBackOffRetryPolicy(null));
        assertEquals("ok", client.call());
        assertEquals(2, calls.get());

        ExponentialBackOffRetryPolicy policy = new ExponentialBackOffRetryPolicy(
                Collections.<Class<? extends Throwable>>singleton(IllegalStateException.class));
        // A listed type is retriable, while an unlisted IllegalArgumentException gets a null delay
        // rather than a wait.
        assertTrue(policy.isRetriableException(new IllegalStateException(), null, null, null));
        assertEquals(null, policy.getRetryDelay(1, new Date(), new IllegalArgumentException(), null, null, null));
    }

    @Test
    public void backoffGrowsIsCappedAndExpires() {
        // With coefficient 2, multiplier 500 ms and cap 3000 ms, the checked delays follow 500 *
        // 2^(attempt-1): attempt 1 gives 500, attempt 3 gives 2000, attempt 9 would give 128000
        // and is capped at 3000; the identity post-processor keeps these values exact.
        ExponentialBackoffRetryPolicy p = new ExponentialBackoffRetryPolicy.Builder().withBackoffCoefficient(2.0)
                .withMultiplierMillis(500L).withMaxDelayMillis(3000L).withMaxAttempts(10)
                .withExpirationDurationMillis(60 * 1000L)
                .withDelayPostProcessor(DelayPostProcessors.createIdentityDelayPostProcessor()).build();
        Date now = new Date();
        assertEquals(500, p.nextDelayMillis(now, 1));
        assertEquals(2000, p.nextDelayMillis(now, 3));
        assertEquals(3000, p.nextDelayMillis(now, 9));
        // Attempt 10 reaches maxAttempts, and a start 61 s back is past the 60 s expiration; both
        // give a negative value.
        assertTrue(p.nextDelayMillis(now, 10) < 0);
        assertTrue(p.nextDelayMillis(new Date(now.getTime() - 61 * 1000L), 1) < 0);
        // A factor of 0.5 is expected to give a random value from half of 1000 up to 1000.
        long randomized = DelayPostProcessors.createRandomAndLessThanDelayPostProcessor(0.5).getDelayMillisFor(1000);
        assertTrue(randomized >= 500 && randomized <= 1000);
    }
}
