// Replacement for the RPC framework's BatchOrchestrator: queues requests between startBatch and submitBatch.
package com.amazon.coral.client;

import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.service.Orchestrator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * Outside a batch, requests go straight to the delegate. Inside one, they wait with pending
 * replies until submitBatch sends them through the delegate in chunks; a blocking call made
 * inside a batch would therefore wait for ever, so batched calls use the async forms.
 */
public class BatchOrchestrator implements Orchestrator {
    private final Orchestrator delegate;
    private final DefaultBatchSplitter splitter;
    private List<Envelope> queued;
    private List<CompletableFuture<Envelope>> replies;

    public BatchOrchestrator(final Orchestrator delegate, final DefaultBatchSplitter splitter) {
        if (delegate == null || splitter == null) {
            throw new IllegalArgumentException();
        }
        this.delegate = delegate;
        this.splitter = splitter;
    }

    public synchronized void startBatch() {
        if (queued != null) {
            throw new IllegalStateException("A batch is already started");
        }
        queued = new ArrayList<>();
        replies = new ArrayList<>();
    }

    @Override
    public CompletableFuture<List<Envelope>> orchestrate(final List<Envelope> requests) {
        final List<CompletableFuture<Envelope>> pending = new ArrayList<>();
        synchronized (this) {
            if (queued == null) {
                return delegate.orchestrate(requests);
            }
            for (final Envelope request : requests) {
                final CompletableFuture<Envelope> reply = new CompletableFuture<>();
                queued.add(request);
                replies.add(reply);
                pending.add(reply);
            }
        }
        return CompletableFuture.allOf(pending.toArray(new CompletableFuture<?>[0])).thenApply(done -> {
            final List<Envelope> result = new ArrayList<>();
            pending.forEach(reply -> result.add(reply.join()));
            return result;
        });
    }

    /** Sends the queued requests, chunk by chunk, and completes their replies. */
    public void submitBatch() throws InterruptedException {
        final List<Envelope> requests;
        final List<CompletableFuture<Envelope>> pending;
        synchronized (this) {
            if (queued == null) {
                throw new IllegalStateException("No batch is started");
            }
            requests = queued;
            pending = replies;
            queued = null;
            replies = null;
        }
        int next = 0;
        for (final List<Envelope> chunk : splitter.split(requests)) {
            final List<CompletableFuture<Envelope>> chunkReplies = pending.subList(next, next + chunk.size());
            next += chunk.size();
            try {
                final List<Envelope> answers = delegate.orchestrate(chunk).get();
                for (int i = 0; i < chunkReplies.size(); i++) {
                    chunkReplies.get(i).complete(answers.get(i));
                }
            } catch (final ExecutionException e) {
                chunkReplies.forEach(reply -> reply.completeExceptionally(e.getCause()));
            } catch (final InterruptedException e) {
                pending.forEach(reply -> reply.completeExceptionally(e));
                throw e;
            }
        }
    }
}
