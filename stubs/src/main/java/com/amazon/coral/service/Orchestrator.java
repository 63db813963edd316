// Replacement for the RPC framework's Orchestrator: the service side that requests are sent to.
package com.amazon.coral.service;

import com.amazon.coral.envelope.Envelope;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface Orchestrator {
    /**
     * Handles the requests in order. The future gives one reply per request, in the same order; a
     * reply whose body is a Throwable reports that the operation failed with it.
     */
    CompletableFuture<List<Envelope>> orchestrate(List<Envelope> requests);
}
