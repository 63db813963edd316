// Replacement for the RPC framework's ContinuationOrchestrator: an orchestrator that answers through a callback.
package com.amazon.coral.service;

import com.amazon.coral.envelope.Envelope;

import java.util.List;
import java.util.function.Consumer;

public interface ContinuationOrchestrator {
    /** Like {@link Orchestrator#orchestrate}, but hands the replies to {@code continuation}. */
    void orchestrate(List<Envelope> requests, Consumer<List<Envelope>> continuation);
}
