/*
 * A thread factory for pools whose counter is atomic and per instance, so threads made at the same
 * time by one pool still get distinct numbers from 1.
 */
package private_.com.amazonaws.services.datapipeline.poller;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads prefix-1, prefix-2, ...; the threads are daemons.
 */
public class DefaultThreadFactory implements ThreadFactory {

    private final String prefix;
    private final AtomicInteger count = new AtomicInteger();

    public DefaultThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, prefix + "-" + count.incrementAndGet());
        // Daemon threads do not keep the JVM running.
        t.setDaemon(true);
        return t;
    }
}
