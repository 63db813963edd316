/*
 * Checks that CachingProxy.decorate wraps a Function so calls to the listed method names reuse
 * results kept in one shared Cache, held apart for each caller. A counting client makes every real
 * call visible in its answer, so a repeated answer shows that a stored result came back instead of
 * a new call.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.junit.Test;

import private_.com.amazonaws.auth.AWSCredentials;
import private_.com.amazonaws.auth.AWSCredentialsProvider;
import private_.com.amazonaws.auth.BasicAWSCredentials;
import private_.com.amazonaws.services.datapipeline.common.PrincipalInfo;
import private_.com.google.common.cache.Cache;
import private_.com.google.common.cache.CacheBuilder;

public class CachingProxyTest {

    /**
     * A caller whose credentials, account id and role are fixed, so two instances differ only in
     * user name.
     */
    static class Principal implements AWSCredentialsProvider, PrincipalInfo {
        final String user;
        Principal(String user) { this.user = user; }
        public AWSCredentials getCredentials() { return new BasicAWSCredentials("a", "b"); }
        public void refresh() { }
        public String getAccountId() { return "123"; }
        public String getUserName() { return user; }
        public String getRoleName() { return null; }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void resultsAreCachedPerCaller() {
        final AtomicInteger calls = new AtomicInteger();
        // Each real call appends the running count, so a second "x1" means no new call was made.
        Function<String, String> client = s -> s + calls.incrementAndGet();
        // All three proxies share this cache, so separate results must come from the key rather
        // than from separate caches.
        Cache<ResultCacheKey, Object> cache = CacheBuilder.newBuilder().build();
        Function<String, String> alice = CachingProxy.decorate(client, Function.class, new Principal("alice"),
                Collections.singleton("apply"), cache);
        Function<String, String> bob = CachingProxy.decorate(client, Function.class, new Principal("bob"),
                Collections.singleton("apply"), cache);

        assertEquals("x1", alice.apply("x"));
        assertEquals("x1", alice.apply("x"));
        assertEquals("y2", alice.apply("y"));
        // Bob asks for the input alice already cached, yet the test expects a fresh call, count 3.
        assertEquals("x3", bob.apply("x"));
        // With an empty method set apply is not cached, so even alice's stored "x" is expected to
        // reach the client, giving count 4.
        Function<String, String> uncached = CachingProxy.decorate(client, Function.class, new Principal("alice"),
                Collections.<String>emptySet(), cache);
        assertEquals("x4", uncached.apply("x"));
    }
}
