package private_.com.amazonaws.services.datapipeline.poller;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import private_.com.amazonaws.services.datapipeline.util.InterruptedRuntimeException;

/**
 * A fixed pool of threads with a bounded queue; execute blocks while the queue is full. The
 * exceptions the tasks throw are kept and rethrown by assertNoExceptions.
 */
public class SimpleExecutor implements AutoCloseable {

    private final ThreadPoolExecutor executor;
    /**
     * Copy-on-write because pool threads add to it while assertNoExceptions reads it.
     */
    private final List<Throwable> exceptions = new CopyOnWriteArrayList<Throwable>();

    public SimpleExecutor(int threads, int queueSize, ThreadFactory threadFactory) {
        executor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(queueSize), threadFactory);
    }

    public void execute(final Runnable task) {
        Runnable wrapped = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    // Any Throwable, Errors included, is kept here rather than lost with the pool
                    // thread.
                    exceptions.add(t);
                }
            }
        };
        try {
            // Putting into the queue directly blocks while it is full, where execute would reject
            // the task instead.
            executor.getQueue().put(wrapped);
            // Needed because tasks put straight into the queue bypass execute, which normally
            // starts the threads. Without this call, nothing would run them.
            executor.prestartAllCoreThreads();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedRuntimeException(e);
        }
    }

    /** Stops taking tasks and waits up to the given time for those taken to finish. */
    public boolean waitForCompletion(int timeoutMillis) {
        executor.shutdown();
        try {
            return executor.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedRuntimeException(e);
        }
    }

    /** Throws the first exception a task threw, with the others suppressed. */
    public void assertNoExceptions() {
        if (exceptions.isEmpty()) {
            return;
        }
        RuntimeException e = new RuntimeException("Task failed: " + exceptions.get(0), exceptions.get(0));
        for (Throwable other : exceptions.subList(1, exceptions.size())) {
            e.addSuppressed(other);
        }
        throw e;
    }

    @Override
    public void close() {
        // Interrupts running tasks and drops queued ones.
        executor.shutdownNow();
    }
}
