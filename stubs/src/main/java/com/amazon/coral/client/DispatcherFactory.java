// Replacement for the RPC framework's DispatcherFactory: makes one Dispatcher per service operation.
package com.amazon.coral.client;

import com.amazon.coral.reflect.InvocationInterceptor;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.ContinuationOrchestrator;
import com.amazon.coral.service.Orchestrator;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class DispatcherFactory {
    private final Orchestrator orchestrator;
    private final Set<Class<? extends Call>> callClasses;
    private final List<InvocationInterceptor> interceptors;

    public DispatcherFactory(final Orchestrator orchestrator) {
        this(null, orchestrator, null, null);
    }

    /**
     * One of the two orchestrators may be null. With {@code callClasses} null, each dispatcher
     * checks the call class it is given at dispatch time instead of at creation.
     */
    public DispatcherFactory(final ContinuationOrchestrator continuationOrchestrator, final Orchestrator orchestrator,
            final Set<Class<? extends Call>> callClasses, final List<InvocationInterceptor> interceptors) {
        if (orchestrator == null && continuationOrchestrator == null) {
            throw new IllegalArgumentException("An orchestrator is required");
        }
        this.orchestrator = orchestrator != null ? orchestrator : requests -> {
            final CompletableFuture<List<com.amazon.coral.envelope.Envelope>> replies = new CompletableFuture<>();
            try {
                continuationOrchestrator.orchestrate(requests, replies::complete);
            } catch (final RuntimeException e) {
                replies.completeExceptionally(e);
            }
            return replies;
        };
        this.callClasses = callClasses;
        this.interceptors = interceptors == null ? Collections.<InvocationInterceptor>emptyList() : interceptors;
    }

    /** A dispatcher for {@code operation} of {@code service}; fails if no registered call class has it. */
    public Dispatcher newDispatcher(final String service, final String operation) {
        Class<? extends Call> callClass = null;
        if (callClasses != null) {
            for (final Class<? extends Call> candidate : callClasses) {
                if (Dispatcher.operationMethod(candidate, service, operation) != null) {
                    callClass = candidate;
                }
            }
            if (callClass == null) {
                throw new IllegalArgumentException("No call class for " + service + "." + operation);
            }
        }
        return new Dispatcher(orchestrator, service, operation, callClass, interceptors);
    }
}
