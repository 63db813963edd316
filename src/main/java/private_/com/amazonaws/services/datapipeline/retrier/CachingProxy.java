/*
 * Wraps a client interface in a dynamic proxy that serves chosen methods from a shared Guava
 * cache. decorate builds the proxy, and every call then passes through invoke. A result is cached
 * only when the method name is in cachedMethodNames and the credentials provider is a
 * PrincipalInfo. Any other call goes straight to the client through invokeInternal. Exceptions are
 * unwrapped at each layer, so callers see the client's own exception whether or not the cache was
 * used.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import private_.com.amazonaws.auth.AWSCredentialsProvider;
import private_.com.amazonaws.services.datapipeline.common.PrincipalInfo;
import private_.com.google.common.base.Preconditions;
import private_.com.google.common.base.Throwables;
import private_.com.google.common.cache.Cache;
import private_.com.google.common.util.concurrent.UncheckedExecutionException;

/**
 * A caching proxy that obtains results from an in memory cache.
 * Results are cached per account, user or role, interface, method and first argument.
 *
 * This implementation delegates the caching to a Guava Cache, which obtains a result
 * from the cache, or computes and stores it if one is not already present.
 */
public class CachingProxy<T> implements InvocationHandler {
    private final T client;
    private final Class<T> interfaceType;
    private final AWSCredentialsProvider credentialProvider;
    private final Set<String> cachedMethodNames;
    private final Cache<ResultCacheKey, Object> resultCache;

    private CachingProxy(T client, Class<T> interfaceType,
                         AWSCredentialsProvider credentialProvider, Set<String> cachedMethodNames,
                         Cache<ResultCacheKey, Object> resultCache) {
        Preconditions.checkNotNull(client);
        Preconditions.checkNotNull(credentialProvider);
        Preconditions.checkNotNull(cachedMethodNames);
        Preconditions.checkNotNull(resultCache);

        this.client = client;
        this.interfaceType = interfaceType;
        this.credentialProvider = credentialProvider;
        this.cachedMethodNames = cachedMethodNames;
        this.resultCache = resultCache;
    }

    /**
     * Reflection wraps the client's exception in InvocationTargetException. Rethrowing the cause
     * keeps that wrapper away from callers.
     */
    protected Object invokeInternal(final Method method, final Object[] args) throws Throwable {
        try {
            return method.invoke(client, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        Object result;

        if (cachedMethodNames.contains(method.getName()) &&
                credentialProvider instanceof PrincipalInfo) {
            PrincipalInfo principalInfo = (PrincipalInfo) credentialProvider;

            String accountId = principalInfo.getAccountId();
            String userName = principalInfo.getUserName();
            String roleName = principalInfo.getRoleName();

            // The role name wins over the user name, so different users acting in the same role in
            // one account share entries.
            String assumedRole = (roleName == null) ? userName : roleName;

            // Only the first argument enters the key. get(a, x) and get(a, y) therefore share one
            // entry. No-argument calls arrive with null args and use a null key part.
            final Object arg = (args != null) ? args[0] : null;
            final ResultCacheKey resultCacheKey = new ResultCacheKey(accountId, assumedRole,
                    interfaceType.getCanonicalName(), method.getName(), arg);

            try {
                // Guava returns the stored value for this key, or runs the callable once and
                // stores its result.
                result = resultCache.get(resultCacheKey, new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        try {
                            return invokeInternal(method, args);
                        } catch (Throwable t) {
                            // Checked exceptions and Errors are rethrown unchanged. Anything else
                            // is wrapped in a RuntimeException by propagate.
                            Throwables.propagateIfPossible(t, Exception.class);
                            Throwables.propagate(t);
                        }

                        // propagate always throws, so this return only satisfies the compiler.
                        return null;
                    }
                });
            } catch (ExecutionException e) {
                // Guava wraps checked loader exceptions in ExecutionException and unchecked ones
                // in UncheckedExecutionException. Throwing the cause restores the client's
                // original exception.
                throw e.getCause();
            } catch (UncheckedExecutionException e) {
                throw e.getCause();
            }
        } else {
            result = invokeInternal(method, args);
        }

        return result;
    }

    public static <T> T decorate(T t, Class<T> interfaceType,
                                 AWSCredentialsProvider credentialProvider,
                                 final Set<String> cachedMethodNames,
                                 Cache<ResultCacheKey, Object> resultCache) {
        // The proxy implements only interfaceType and is loaded through that interface's class
        // loader.
        return (T) Proxy.newProxyInstance(interfaceType.getClassLoader(),
                new Class[]{interfaceType},
                new CachingProxy<>(t, interfaceType, credentialProvider, cachedMethodNames, resultCache)
        );
    }
}
