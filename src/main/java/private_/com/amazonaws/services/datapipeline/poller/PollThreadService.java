package private_.com.amazonaws.services.datapipeline.poller;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

import private_.com.google.inject.Injector;

/**
 * Runs poll threads, each looping over its own IntervalPoller, and hands the work they find to
 * a pool of work threads. Polling goes on only while fewer pieces of work run than there are poll
 * threads (and work threads), so the poll thread count bounds the work running at once.
 */
public class PollThreadService {

    private static final Logger logger = Logger.getLogger(PollThreadService.class);

    private final String name;
    private final int pollThreads;
    private final Injector injector;
    private final Class<? extends IntervalPoller> pollerClass;
    private final Semaphore freeWorkers;
    private final ExecutorService pollExecutor;
    private final ExecutorService workExecutor;
    private volatile boolean running;

    public PollThreadService(String name, String group, int pollThreads, int workThreads,
            Injector injector, Class<? extends IntervalPoller> pollerClass) {
        this.name = name;
        this.pollThreads = pollThreads;
        this.injector = injector;
        this.pollerClass = pollerClass;
        // One permit per piece of work allowed to run at once. With 4 poll threads and 2 work
        // threads this gives 2, so a third poll waits.
        this.freeWorkers = new Semaphore(Math.min(pollThreads, workThreads));
        this.pollExecutor = Executors.newFixedThreadPool(pollThreads, new DefaultThreadFactory(name + "-" + group + "-poll"));
        this.workExecutor = Executors.newFixedThreadPool(workThreads, new DefaultThreadFactory(name + "-" + group + "-work"));
    }

    public synchronized void start() {
        running = true;
        for (int i = 0; i < pollThreads; i++) {
            final IntervalPoller poller = injector.getInstance(pollerClass);
            pollExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    pollLoop(poller);
                }
            });
        }
    }

    private void pollLoop(IntervalPoller poller) {
        while (running) {
            // Read before polling; it is replaced by the fast poll time only when work was found.
            Duration wait = poller.getPollInterval();
            try {
                // Taken before polling so that no work is fetched unless a worker can run it. A
                // poll that finds nothing gives the permit back; submitted work releases it when
                // done.
                freeWorkers.acquire();
                Runnable work = null;
                try {
                    work = poller.actualPoll();
                } catch (RuntimeException e) {
                    logger.error(name + ": poll failed", e);
                }
                if (work != null) {
                    submit(work);
                    wait = poller.getFastPollTime();
                } else {
                    freeWorkers.release();
                }
                if (wait != null && running) {
                    Thread.sleep(wait.getMillis());
                }
            } catch (InterruptedException e) {
                // stop interrupts the poll threads through shutdownNow, and acquire or sleep then
                // ends the loop here.
                return;
            }
        }
    }

    private void submit(final Runnable work) {
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    work.run();
                } catch (RuntimeException e) {
                    logger.error(name + ": work failed", e);
                } finally {
                    freeWorkers.release();
                }
            }
        });
    }

    /** Stops polling at once and lets running work finish. */
    public synchronized void stop() {
        running = false;
        pollExecutor.shutdownNow();
        workExecutor.shutdown();
    }

    public boolean isRunning() {
        return running;
    }

    /** Waits until stopped and the running work has finished, or the time is up. */
    public boolean awaitTermination(long timeoutMillis) throws InterruptedException {
        // Each executor gets the full timeout, so this can wait up to twice timeoutMillis.
        return pollExecutor.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)
                && workExecutor.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
