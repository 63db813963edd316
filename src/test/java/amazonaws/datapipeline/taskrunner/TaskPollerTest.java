/*
 * Tests how TaskPoller.report turns an activity's end status into calls on the web-service client,
 * and how ProgressReporter carries a cancellation to an activity. Reports is an in-memory client
 * that records each send as a string and returns its cancel flag from reportProgress. poller()
 * fills the poller's fields by hand, so the options must be set before the log delegator that is
 * built from them. The second test covers both orders: a cancellation seen before the activity is
 * attached, and one seen after.
 */
package amazonaws.datapipeline.taskrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import amazonaws.datapipeline.client.DataPipelineWsClient;
import amazonaws.datapipeline.logpusher.TaskLogAppenderFactory;
import amazonaws.datapipeline.logpusher.TaskLogDelegator;
import amazonaws.datapipeline.objects.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import private_.com.amazonaws.services.datapipeline.model.DescribeObjectsResult;
import private_.com.amazonaws.services.datapipeline.model.Field;
import private_.com.amazonaws.services.datapipeline.model.PipelineObject;
import private_.com.amazonaws.services.datapipeline.model.TaskObject;
import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.google.inject.Guice;

public class TaskPollerTest {

    /** Notes each status report as "STATUS[ errorId: message]". */
    static class Reports implements DataPipelineWsClient {
        /**
         * One entry per send call, in call order; the tests compare its toString.
         */
        final List<String> sent = new ArrayList<String>();
        /**
         * pollForTask hands this out once and then clears it, so a task is returned at most once.
         */
        TaskObject next;
        /**
         * Returned from every reportProgress call. When it is true, ProgressReporter treats the
         * task as canceled.
         */
        boolean cancel;
        public TaskObject pollForTask(String workerGroup) { TaskObject t = next; next = null; return t; }
        public void sendSuccess(TaskObject task) { sent.add("FINISHED"); }
        public void sendFailure(TaskObject task, String errorId, String msg, Throwable ex) { sent.add("FAILED " + errorId + ": " + msg); }
        public void sendFalse(TaskObject task, String message) { sent.add("FALSE " + message); }
        public boolean reportProgress(ProgressReportInfo info) { return cancel; }
        /**
         * The expression comes back unchanged, and describeObjects answers with an empty result.
         */
        public String evaluateExpression(String expr, String pipelineId, String attemptId) { return expr; }
        public DescribeObjectsResult describeObjects(String id, String pipelineId, boolean evaluate) { return new DescribeObjectsResult(); }
    }

    /**
     * An activity whose name "act" appears in the failure messages checked below.
     */
    static class Activity extends AbstractActivity {
        { name = "act"; }
        public TaskStatus runActivity(TaskRunContext context) { return null; }
    }

    /**
     * Options need a worker group and get a fresh temporary output directory. The Guice injector
     * is built with no modules.
     */
    static TaskPoller poller(Reports client) throws Exception {
        TaskPoller poller = new TaskPoller();
        poller.client = client;
        poller.injector = Guice.createInjector();
        poller.options = new TaskRunnerOptions(new String[] {"--workerGroup", "wg", "--output",
                java.nio.file.Files.createTempDirectory("out").toString()});
        poller.logDelegator = new TaskLogDelegator(new TaskLogAppenderFactory(poller.options));
        poller.serviceRegion = "us-east-1";
        return poller;
    }

    @Test
    public void statusesAreMapped() throws Exception {
        Reports client = new Reports();
        TaskPoller poller = poller(client);
        TaskObject task = new TaskObject().withTaskId("t").withAttemptId("a");
        // The expected results, in order: FINISHED goes to sendSuccess; FALSE goes to sendFalse
        // with "Activity act returned false"; FAILED goes to sendFailure with errorId TaskFailed.
        poller.report(task, TaskStatus.FINISHED, new Activity());
        poller.report(task, TaskStatus.FALSE, new Activity());
        poller.report(task, TaskStatus.FAILED, new Activity());
        Activity canceled = new Activity();
        canceled.setCanceled();
        // A canceled activity is reported as failed with TaskCanceled even though its status is
        // FINISHED.
        poller.report(task, TaskStatus.FINISHED, canceled);
        assertEquals("[FINISHED, FALSE Activity act returned false, FAILED TaskFailed: Activity act ended FAILED, "
                + "FAILED TaskCanceled: Task was canceled]", client.sent.toString());
    }

    @Test
    public void aCancellationReachesTheActivityEvenBeforeItIsBuilt() {
        Reports client = new Reports();
        client.cancel = true;
        ProgressReporter reporter = new ProgressReporter(client, "t");
        // No activity is attached yet, but the client already answers canceled. The reporter must
        // keep that result for the activity set later.
        reporter.report();
        Activity activity = new Activity();
        reporter.setTask(activity);
        assertTrue(activity.isCanceled());
        // Once a cancellation has been seen, later reports keep returning true.
        assertTrue(reporter.reportProgress());

        Activity running = new Activity();
        ProgressReporter later = new ProgressReporter(client, "t2");
        // Here the activity is attached first, so the report itself must mark it canceled.
        later.setTask(running);
        assertTrue(later.reportProgress());
        assertTrue(running.isCanceled());
    }
}
