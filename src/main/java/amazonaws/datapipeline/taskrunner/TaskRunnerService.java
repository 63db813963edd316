/*
 * Runs task polling on a PollThreadService, handing it TaskRunnerPoller as the poller class to be
 * built through the injector. That poller asks TaskPoller for work in the injected worker group
 * and returns the work as a Runnable.
 */
package amazonaws.datapipeline.taskrunner;

import amazonaws.datapipeline.taskrunner.constants.WorkerGroup;

import org.joda.time.Duration;

import private_.com.amazonaws.services.datapipeline.poller.IntervalPoller;
import private_.com.amazonaws.services.datapipeline.poller.PollThreadService;
import private_.com.amazonaws.services.datapipeline.retrier.MetricsScope;
import private_.com.google.inject.Inject;
import private_.com.google.inject.Injector;

/**
 * TaskRunner specific use of a PollThreadService
 */
public class TaskRunnerService extends PollThreadService {

    /**
     * Polls for new Tasks, using a workerGroup.
     */
    public static class TaskRunnerPoller extends IntervalPoller {
        /**
         * Filled by the injector; workerGroup is the string bound under the WorkerGroup
         * annotation.
         */
        @Inject private TaskPoller poller;
        @Inject @WorkerGroup private String workerGroup;
        @Inject MetricsScope metricScope;

        @Override
        public Runnable actualPoll() {
            // exit runs in finally, so the scope opened here is closed even when poll throws.
            metricScope.enter("PollTask"+TaskRunnerPoller.class.getSimpleName());
            try{
                return poller.poll(workerGroup);
            }finally{
                metricScope.exit(true);
            }
        }

        @Override
        public Duration getPollInterval() {
            return Duration.standardSeconds(5);
        }

        @Override
        public Duration getFastPollTime() {
            return null;
        }
    }

    /**
     * The name, group and thread counts pass straight to the superclass.
     */
    public TaskRunnerService(String name, String groupName, Injector injector, int numPollingThreads, int numWorkingThreads) {
        super(name, groupName, numPollingThreads, numWorkingThreads, injector, TaskRunnerPoller.class);
    }

}
