/*
 * Turns one long poll of the pipeline web service into a Runnable that carries a whole task
 * attempt. runTask first reports progress, sends the running thread's log output to the task's
 * appender and registers the attempt's log directory with the log pusher. It then starts a
 * 60-second heartbeat on a scheduler that every poller shares, builds the activity through a child
 * injector that holds the task's ProgressReporter, runs the activity and reports its status.
 * Whatever the outcome, the finally block undoes the setup in order: heartbeat, data nodes,
 * appender, then log item.
 */
package amazonaws.datapipeline.taskrunner;

import amazonaws.datapipeline.client.DataPipelineWsClient;
import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.logpusher.LogItem;
import amazonaws.datapipeline.logpusher.LogPusher;
import amazonaws.datapipeline.logpusher.LogPusherPrimary;
import amazonaws.datapipeline.logpusher.TaskLogDelegator;
import amazonaws.datapipeline.objects.AbstractActivity;
import amazonaws.datapipeline.objects.ObjectFactory;
import amazonaws.datapipeline.taskrunner.constants.ServiceRegion;
import amazonaws.datapipeline.taskrunner.constants.WorkerClient;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.logging.LogUtils;
import private_.com.amazonaws.services.datapipeline.model.TaskObject;
import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.amazonaws.services.datapipeline.poller.DefaultThreadFactory;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.google.inject.AbstractModule;
import private_.com.google.inject.Inject;
import private_.com.google.inject.Injector;
import private_.com.google.inject.Provider;

/**
 * Polls the pipeline web service for a task of a worker group and returns the work that runs it:
 * the activity is built from the task's objects and run, its progress reported while it runs,
 * its log written to the attempt's Activity.log and pushed to S3, and its result reported as the
 * task's status.
 */
public class TaskPoller {

    private static final Logger logger = Logger.getLogger(TaskPoller.class);
    static final long HEARTBEAT_SECONDS = 60;
    /**
     * One scheduler thread serves the heartbeats of every running task in the process, so a slow
     * report delays the others; scheduleAtFixedRate never runs one task's reports side by side.
     */
    private static final ScheduledExecutorService heartbeats =
            Executors.newSingleThreadScheduledExecutor(new DefaultThreadFactory("TaskHeartbeat"));

    /**
     * Guice fills these fields by field injection, so a TaskPoller built with new has them all
     * null.
     */
    @Inject @WorkerClient DataPipelineWsClient client;
    @Inject Injector injector;
    @Inject TaskLogDelegator logDelegator;
    @Inject TaskRunnerOptions options;
    @Inject @ServiceRegion String serviceRegion;
    @Inject @LogPusherPrimary Provider<LogPusher> logPusher;
    @Inject @DirectoryModule.LoggingDirectory File logDir;

    /** The work that runs the next task of the worker group, or null when there is none. */
    public Runnable poll(String workerGroup) {
        final TaskObject task = client.pollForTask(workerGroup);
        // A null task and a task without an id both mean there is no work, and the caller gets
        // null instead of a Runnable.
        if (task == null || task.getTaskId() == null) {
            return null;
        }
        logger.info("Got task " + task.getTaskId() + " (attempt " + task.getAttemptId() + ")");
        // The task runs on whichever thread executes this Runnable, and that thread's name becomes
        // the key for its log appender in runTask.
        return new Runnable() {
            @Override
            public void run() {
                runTask(task);
            }
        };
    }

    void runTask(TaskObject task) {
        // One reporter per attempt, shared by the heartbeat thread, the child injector and the
        // context; its synchronized methods keep their calls from overlapping.
        final ProgressReporter reporter = new ProgressReporter(client, task.getTaskId());
        String thread = Thread.currentThread().getName();
        LogItem logItem = null;
        ScheduledFuture<?> heartbeat = null;
        TaskRunContext context = null;
        try {
            // The first report goes out before any setup and sets lastReport, so the activity's
            // own reportProgress calls stay quiet for the first minute; a cancellation seen here
            // is stored, and setTask passes it on later.
            reporter.report();
            // The appender is added before the activity is built, so log lines written while
            // building it already land in the task's log.
            logDelegator.addAppender(thread, task);
            logItem = addLogItem(task);
            // The first beat comes after 60 s and then every 60 s, whether or not the activity
            // calls reportProgress.
            heartbeat = heartbeats.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    reporter.report();
                }
            }, HEARTBEAT_SECONDS, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
            // The child injector adds only the reporter binding, so objects built for this task
            // can inject it while everything else comes from the parent.
            Injector taskInjector = injector.createChildInjector(new AbstractModule() {
                @Override
                protected void configure() {
                    bind(ProgressReporter.class).toInstance(reporter);
                }
            });
            ObjectFactory factory = new ObjectFactory(taskInjector, task, client);
            AbstractActivity activity = factory.createActivity();
            // Registered only after creation; if a heartbeat has already seen a cancellation,
            // setTask cancels the activity at once.
            reporter.setTask(activity);
            context = factory.createContext(reporter, serviceRegion);
            logger.info("Running " + activity.getType() + " " + task.getAttemptId());
            report(task, activity.runActivity(context), activity);
        } catch (Exception e) {
            // Any exception from the setup or from the activity ends here, and it is sent as a
            // failure whose error type is the exception's simple class name.
            logger.error("Task " + task.getAttemptId() + " failed", e);
            client.sendFailure(task, e.getClass().getSimpleName(), failureMessage(e), e);
        } finally {
            // The heartbeat stops first, so no progress report follows the final status;
            // cancel(false) lets a report that is already running finish.
            if (heartbeat != null) {
                heartbeat.cancel(false);
            }
            // The connectors exist only if the context was built; close() catches each failure, so
            // one node that cannot close does not stop the rest.
            if (context != null) {
                for (DataNode node : context.getInputConnectors()) {
                    close(node);
                }
                for (DataNode node : context.getOutputConnectors()) {
                    close(node);
                }
            }
            // The appender is removed before the log item is handed back to the pusher, so nothing
            // more is written for this task after that point.
            logDelegator.removeAppender(thread);
            if (logItem != null) {
                logPusher.get().finishAndRemoveLogItem(logItem);
            }
        }
    }

    /** FINISHED is reported as success, FALSE as false and anything else as a failure. */
    void report(TaskObject task, TaskStatus status, AbstractActivity activity) {
        logger.info("Task " + task.getAttemptId() + " ended " + status);
        // Cancellation wins over the status: an activity that was canceled but returned FINISHED
        // is still sent as TaskCanceled.
        if (activity.isCanceled()) {
            client.sendFailure(task, "TaskCanceled", "Task was canceled", null);
        } else if (status == TaskStatus.FINISHED) {
            client.sendSuccess(task);
        } else if (status == TaskStatus.FALSE) {
            client.sendFalse(task, "Activity " + activity.getName() + " returned false");
        } else {
            client.sendFailure(task, "TaskFailed", "Activity " + activity.getName() + " ended " + status, null);
        }
    }

    /** The message, then those of the causes it does not already hold. */
    private static String failureMessage(Exception e) {
        // The text starts from the message, or from toString() when there is none. Example: an
        // exception "Load failed" caused by one "Connection reset" gives "Load failed: Connection
        // reset"; a cause whose message is already in the text is skipped.
        StringBuilder message = new StringBuilder(e.getMessage() != null ? e.getMessage() : e.toString());
        // The walk stops at the end of the cause chain or at a throwable that is its own cause.
        for (Throwable cause = e.getCause(); cause != null && cause != cause.getCause(); cause = cause.getCause()) {
            if (cause.getMessage() != null && message.indexOf(cause.getMessage()) < 0) {
                message.append(": ").append(cause.getMessage());
            }
        }
        return message.toString();
    }

    /** Pushes the attempt's log directory under the log URI, when logging is on. */
    private LogItem addLogItem(TaskObject task) {
        // With logging off nothing is registered, and the null return makes the finally block skip
        // the pusher.
        if (!options.isLoggingEnabled()) {
            return null;
        }
        String root = LogUtils.getAttemptLogRoot(task);
        File dir = new File(logDir, root);
        dir.mkdirs();
        // The S3 location is the log URI followed by the attempt root, with the local path
        // separator replaced by "/".
        LogItem item = new LogItem(dir.getAbsolutePath(), ".*", new S3Path(new S3Path(options.getLogUri()),
                root.replace(LogUtils.getLocalFSPathSeparator(), "/")), false, 10, 1);
        logPusher.get().addLogItem(item);
        return item;
    }

    private static void close(DataNode node) {
        try {
            node.close();
        } catch (Exception e) {
            logger.warn("Unable to close " + node.getName(), e);
        }
    }
}
