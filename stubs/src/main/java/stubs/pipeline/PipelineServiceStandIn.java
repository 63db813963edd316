// Stand-in for the pipeline web service (AWS Data Pipeline, JSON 1.1 protocol) for local runs and tests.
package stubs.pipeline;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.StandInServer;

/**
 * A small HTTP server on 127.0.0.1 that answers the service calls the task runner makes:
 * PollForTask, ReportTaskProgress, SetTaskStatus, ReportTaskRunnerHeartbeat, EvaluateExpression
 * and DescribeObjects. It hands out, once each and in order, the tasks of a pipeline-objects file:
 * <pre>
 * {"pipelineId": "df-1",
 *  "tasks": [ {"attemptId": "@a_1", "workerGroup": "wg-1",
 *              "objects": [ {"id": "@a_1", "name": "a", "fields": [
 *                              {"key": "type", "stringValue": "ShellCommandActivity"},
 *                              {"key": "input", "refValue": "in"}]} ]} ]}
 * </pre>
 * "workerGroup" is optional (absent: any worker group). Each status report is printed to stdout
 * as one line (newlines in the message written as \n): {@code STATUS <taskId> <attemptId> <status> [<errorId>: <message>]}; progress
 * reports as {@code PROGRESS <taskId>}.
 * Usage: {@code PipelineServiceStandIn <port> <pipeline-objects.json>}
 */
public final class PipelineServiceStandIn extends StandInServer.Json {

    private static final long POLL_WAIT_MS = 1000;

    private final String pipelineId;
    private final Deque<JSONObject> pending = new ArrayDeque<>();
    /** Handed-out tasks by taskId. */
    private final Map<String, JSONObject> handedOut = new HashMap<>();
    /** Every object of the file by id, for EvaluateExpression and DescribeObjects. */
    private final Map<String, JSONObject> objectsById = new HashMap<>();
    private int nextTaskId = 1;

    PipelineServiceStandIn(JSONObject file) {
        super("DataPipeline.", "1.1", "", "InvalidRequestException");
        pipelineId = file.optString("pipelineId", "df-standin");
        JSONArray tasks = file.getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            pending.add(task);
            JSONArray objects = task.getJSONArray("objects");
            for (int j = 0; j < objects.length(); j++) {
                objectsById.put(objects.getJSONObject(j).getString("id"), objects.getJSONObject(j));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        launch(args, "PipelineServiceStandIn <port> <pipeline-objects.json>", PipelineServiceStandIn::new);
    }

    @Override
    protected JSONObject dispatch(String op, JSONObject req) {
        switch (op) {
            case "PollForTask":
                return pollForTask(req.getString("workerGroup"));
            case "ReportTaskProgress":
                say("PROGRESS " + task(req).getString("taskId"));
                // Always false, so no task is ever canceled, while the service answers true for a
                // canceled task.
                return new JSONObject().put("canceled", false);
            case "SetTaskStatus":
                return setTaskStatus(req);
            case "ReportTaskRunnerHeartbeat":
                // Always false, while the service can tell a task runner to terminate.
                return new JSONObject().put("terminate", false);
            case "EvaluateExpression":
                return new JSONObject().put("evaluatedExpression",
                        evaluate(object(req.getString("objectId")), req.getString("expression")));
            case "DescribeObjects":
                JSONArray found = new JSONArray();
                JSONArray ids = req.getJSONArray("objectIds");
                for (int i = 0; i < ids.length(); i++) {
                    found.put(object(ids.getString(i)));
                }
                return new JSONObject().put("pipelineObjects", found).put("hasMoreResults", false);
            default:
                throw new Fault("UnknownOperationException", "operation not served by the stand-in: " + op);
        }
    }

    /** Hands out the first pending task for this worker group; with none, answers {} after a short wait. */
    private JSONObject pollForTask(String workerGroup) {
        synchronized (this) {
            for (Iterator<JSONObject> it = pending.iterator(); it.hasNext(); ) {
                JSONObject task = it.next();
                String group = task.optString("workerGroup", null);
                if (group == null || group.equals(workerGroup)) {
                    it.remove();
                    return new JSONObject().put("taskObject", handOut(task));
                }
            }
        }
        try {
            // An empty poll is held for one second, while the service can hold it for up to 90
            // seconds.
            Thread.sleep(POLL_WAIT_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return new JSONObject();
    }

    private JSONObject handOut(JSONObject task) {
        String taskId = "task-" + nextTaskId++;
        JSONObject objects = new JSONObject();
        JSONArray list = task.getJSONArray("objects");
        for (int i = 0; i < list.length(); i++) {
            objects.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
        }
        JSONObject taskObject = new JSONObject().put("taskId", taskId).put("pipelineId", pipelineId)
                .put("attemptId", task.getString("attemptId")).put("objects", objects);
        handedOut.put(taskId, taskObject);
        return taskObject;
    }

    private JSONObject setTaskStatus(JSONObject req) {
        JSONObject task = task(req);
        String status = req.getString("taskStatus");
        String line = "STATUS " + task.getString("taskId") + " " + task.getString("attemptId") + " " + status;
        if (!"FINISHED".equals(status)) {
            String errorId = req.optString("errorId", "");
            line += " " + (errorId.isEmpty() ? "" : errorId + ": ") + req.optString("errorMessage", "").replace("\n", "\\n");
        }
        say(line);
        return new JSONObject();
    }

    private synchronized JSONObject task(JSONObject req) {
        JSONObject task = handedOut.get(req.getString("taskId"));
        if (task == null) {
            throw new Fault("TaskNotFoundException", "no task handed out with id " + req.getString("taskId"));
        }
        return task;
    }

    private JSONObject object(String id) {
        JSONObject object = objectsById.get(id);
        if (object == null) {
            throw new Fault("InvalidRequestException", "no object with id " + id + " in pipeline " + pipelineId);
        }
        return object;
    }

    /** Replaces each #{field} with that object's stringValue field; unknown fields are an error. */
    private static String evaluate(JSONObject object, String expression) {
        Map<String, String> values = new HashMap<>();
        JSONArray fields = object.optJSONArray("fields");
        for (int i = 0; fields != null && i < fields.length(); i++) {
            JSONObject f = fields.getJSONObject(i);
            if (f.has("stringValue")) {
                values.put(f.getString("key"), f.getString("stringValue"));
            }
        }
        Matcher m = Pattern.compile("#\\{\\s*([^}\\s]+)\\s*}").matcher(expression);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = values.get(m.group(1));
            if (value == null) {
                throw new Fault("InvalidRequestException", "object " + object.getString("id")
                        + " has no string field " + m.group(1));
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return m.appendTail(out).toString();
    }
}
