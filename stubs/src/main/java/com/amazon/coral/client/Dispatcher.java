// Replacement for the RPC framework's Dispatcher: sends a call's input to the orchestrator and returns the reply.
package com.amazon.coral.client;

import com.amazon.coral.annotation.Operation;
import com.amazon.coral.annotation.Service;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.reflect.InvocationInterceptor;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.Orchestrator;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * The blocking forms throw the operation's own exception; the async forms return futures whose
 * get throws it inside an ExecutionException.
 */
public class Dispatcher {
    private final Orchestrator orchestrator;
    private final String service;
    private final String operation;
    private final Class<? extends Call> callClass;
    private final List<InvocationInterceptor> interceptors;

    Dispatcher(final Orchestrator orchestrator, final String service, final String operation,
            final Class<? extends Call> callClass, final List<InvocationInterceptor> interceptors) {
        this.orchestrator = orchestrator;
        this.service = service;
        this.operation = operation;
        this.callClass = callClass;
        this.interceptors = interceptors;
    }

    /** Returns the response; null for operations without one. */
    public Object dispatch(final Call call, final Object... args) throws Throwable {
        return await(send(call, args)).getBody();
    }

    /** Returns the reply envelope. */
    public Envelope dispatchEnvelope(final Call call, final Object... args) throws Throwable {
        return await(send(call, args));
    }

    @SuppressWarnings("rawtypes")
    public Future dispatchAsync(final Call call, final Object... args) throws InterruptedException {
        return send(call, args).thenApply(Envelope::getBody);
    }

    public Future<Envelope> dispatchEnvelopeAsync(final Call call, final Object... args) throws InterruptedException {
        return send(call, args);
    }

    /** The method of {@code type} marked {@code @Operation(operation)} when the type serves {@code service}. */
    static Method operationMethod(final Class<?> type, final String service, final String operation) {
        final Service serviceName = type.getAnnotation(Service.class);
        if (serviceName != null && serviceName.value().equals(service)) {
            for (final Method method : type.getMethods()) {
                final Operation operationName = method.getAnnotation(Operation.class);
                if (operationName != null && operationName.value().equals(operation)) {
                    return method;
                }
            }
        }
        return null;
    }

    private CompletableFuture<Envelope> send(final Call call, final Object[] args) {
        final Method method = operationMethod(call.getClass(), service, operation);
        if (method == null || (callClass != null && call.getClass() != callClass)) {
            throw new IllegalArgumentException(call.getClass().getName() + " is not the call for " + service + "." + operation);
        }
        final Object input = args == null || args.length == 0 ? null : args[0];
        final Object body = input instanceof Envelope ? ((Envelope) input).getBody() : input;
        final Class<?>[] inputType = method.getParameterTypes();
        if (body != null && (inputType.length == 0 || !inputType[0].isInstance(body))) {
            throw new IllegalArgumentException(body.getClass().getName() + " is not an input of " + service + "." + operation);
        }
        Envelope request = new Envelope(service, operation, body);
        for (final InvocationInterceptor interceptor : interceptors) {
            request = interceptor.intercept(request);
        }
        return orchestrator.orchestrate(Collections.singletonList(request)).thenApply(replies -> {
            final Envelope reply = replies.get(0);
            if (reply.getBody() instanceof Throwable) {
                throw new CompletionException((Throwable) reply.getBody());
            }
            return reply;
        });
    }

    private static Envelope await(final Future<Envelope> reply) throws Throwable {
        try {
            return reply.get();
        } catch (final ExecutionException e) {
            throw e.getCause();
        }
    }
}
