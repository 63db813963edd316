package private_.com.amazonaws.services.datapipeline.poller;

import org.joda.time.Duration;

/**
 * One poll of a PollThreadService: returns the work found, or null when there is none.
 */
public abstract class IntervalPoller {

    /** Looks for work once; null when there is none. */
    public abstract Runnable actualPoll();

    /** How long to wait after a poll that found no work. */
    public abstract Duration getPollInterval();

    /** How long to wait after a poll that found work; null to poll again at once. */
    public abstract Duration getFastPollTime();
}
