package amazonaws.datapipeline.taskrunner;

import amazonaws.datapipeline.logpusher.LogPusher;
import amazonaws.datapipeline.logpusher.LogPusherModule;
import amazonaws.datapipeline.logpusher.LogPusherPrimary;
import amazonaws.datapipeline.logpusher.TaskLogDelegator;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import private_.com.amazonaws.services.datapipeline.DataPipeline;
import private_.com.amazonaws.services.datapipeline.model.ReportTaskRunnerHeartbeatRequest;
import private_.com.amazonaws.services.datapipeline.poller.DefaultThreadFactory;
import private_.com.google.inject.Guice;
import private_.com.google.inject.Injector;
import private_.com.google.inject.Key;

/**
 * Starts the task runner: parses the options, builds the injector, starts the log pusher and
 * the poll service, reports the runner's heartbeat, and runs until the process or the service
 * is stopped.
 */
public final class TaskRunner {

    /**
     * Delay between the end of one heartbeat and the start of the next; the first one is sent at
     * once, with an initial delay of 0.
     */
    static final long HEARTBEAT_MINUTES = 5;

    private TaskRunner() {
    }

    public static void main(String[] args) throws InterruptedException {
        TaskRunnerOptions options;
        try {
            options = new TaskRunnerOptions(args);
        } catch (RuntimeException e) {
            // Bad options only print their message and exit with status 1, before any logging is
            // configured; the return after exit lets options count as assigned.
            System.err.println(e.getMessage());
            System.exit(1);
            return;
        }
        TaskRunnerService service = start(options);
        // Each call waits at most 60 * 1000 = 60000 ms; the loop makes the wait unbounded until
        // the service stops, for example after a heartbeat asks it to.
        while (!service.awaitTermination(60 * 1000L)) {
            // keeps running until stopped
        }
        // The log pusher's threads would keep the JVM up; exiting runs its shutdown hook's last push.
        System.exit(0);
    }

    /** Builds and starts the runner; TaskRunner.log goes to the logging directory. */
    static TaskRunnerService start(TaskRunnerOptions options) {
        Injector injector = TaskRunnerServiceBuilder.createInjector(options, Guice.createInjector(),
                new LogPusherModule(options));
        File logDir = injector.getInstance(Key.get(File.class, DirectoryModule.LoggingDirectory.class));
        // Set before configure so the log4j properties file can read taskrunner.logDir as a system
        // property.
        System.setProperty("taskrunner.logDir", logDir.getAbsolutePath());
        PropertyConfigurator.configure(TaskRunner.class.getResource("/taskrunner-log4j.properties"));
        // Added after configure, so the delegator is attached to the root logger as the file
        // leaves it.
        Logger.getRootLogger().addAppender(injector.getInstance(TaskLogDelegator.class));
        injector.getInstance(Key.get(LogPusher.class, LogPusherPrimary.class)).start();
        TaskRunnerService service = TaskRunnerServiceBuilder.buildFromArgs(options, injector);
        service.start();
        reportHeartbeats(injector.getInstance(DataPipeline.class), options, service);
        Logger.getLogger(TaskRunner.class).info("Task runner " + options.getTaskrunnerId() + " polling worker group "
                + options.getWorkerGroupOption() + " at " + options.getEndpointOption());
        return service;
    }

    /**
     * Reports that the runner is alive, under its --taskrunnerId, every few minutes; the service's
     * answer to terminate stops polling.
     */
    private static void reportHeartbeats(final DataPipeline client, final TaskRunnerOptions options,
            final TaskRunnerService service) {
        final Logger logger = Logger.getLogger(TaskRunner.class);
        Executors.newSingleThreadScheduledExecutor(new DefaultThreadFactory("TaskRunnerHeartbeat")).scheduleWithFixedDelay(() -> {
            try {
                ReportTaskRunnerHeartbeatRequest request = new ReportTaskRunnerHeartbeatRequest()
                        .withTaskrunnerId(options.getTaskrunnerId()).withWorkerGroup(options.getWorkerGroupOption())
                        .withHostname(InetAddress.getLocalHost().getHostName());
                // Boolean.TRUE.equals treats a missing terminate flag as false, so only an
                // explicit true stops the service.
                if (Boolean.TRUE.equals(client.reportTaskRunnerHeartbeat(request).getTerminate())) {
                    logger.info("The pipeline web service asked the runner to terminate");
                    service.stop();
                }
            } catch (Exception e) {
                // Every failure, including an unresolvable local host name, is only logged,
                // because an exception escaping the task would cancel all later heartbeats.
                logger.warn("Unable to report the runner's heartbeat", e);
            }
        }, 0, HEARTBEAT_MINUTES, TimeUnit.MINUTES);
    }
}
