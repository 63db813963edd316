// Replacement for the RPC framework's DefaultBatchSplitter: cuts a batch into chunks of a maximum size.
package com.amazon.coral.client;

import java.util.ArrayList;
import java.util.List;

public class DefaultBatchSplitter {
    private final int maxBatchSize;

    public DefaultBatchSplitter(final int maxBatchSize) {
        if (maxBatchSize < 1) {
            throw new IllegalArgumentException("maxBatchSize must be at least 1: " + maxBatchSize);
        }
        this.maxBatchSize = maxBatchSize;
    }

    /** Consecutive chunks of {@code items}, none larger than the maximum size. */
    public <T> List<List<T>> split(final List<T> items) {
        final List<List<T>> chunks = new ArrayList<>();
        for (int from = 0; from < items.size(); from += Math.min(maxBatchSize, items.size() - from)) {
            chunks.add(items.subList(from, from + Math.min(maxBatchSize, items.size() - from)));
        }
        return chunks;
    }
}
