// Stand-in for the cluster service (Amazon EMR, JSON 1.1 protocol): steps and instance groups of clusters a file defines, for local runs and tests.
package stubs.emr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.StandInServer;

/**
 * A small HTTP server on 127.0.0.1 that answers the cluster calls the task runner makes:
 * AddJobFlowSteps, DescribeStep, ListSteps, DescribeCluster, ListInstanceGroups and
 * ModifyInstanceGroups. The clusters of the file are written as DescribeCluster returns them, with
 * their instance groups as ListInstanceGroups returns them:
 * <pre>
 * {"clusters": [ {"Id": "j-1", "Name": "c", "MasterPublicDnsName": "localhost",
 *                 "InstanceGroups": [ {"Id": "ig-core", "InstanceGroupType": "CORE",
 *                                      "RequestedInstanceCount": 2, "RunningInstanceCount": 2} ]} ]}
 * </pre>
 * A cluster without "Status" is WAITING. No step runs: each added step is PENDING, and each
 * DescribeStep of it moves it one state on, to RUNNING and then COMPLETED; a step whose name or an
 * argument holds {@code standin-fail} goes to FAILED instead, with the text after
 * {@code standin-fail:} in that argument as the reason. ModifyInstanceGroups sets the requested and
 * running counts at once. Printed to stdout, one line each:
 * {@code STEP <clusterId> <stepId> <name> <jar> <args...>}, {@code STEP_STATE <stepId> <state>} and
 * {@code MODIFY <instanceGroupId> <count>}.
 * Usage: {@code EmrServiceStandIn <port> <clusters.json>} (port 0 picks a free one; the first line
 * printed is {@code LISTENING http://127.0.0.1:<port>}).
 */
public final class EmrServiceStandIn extends StandInServer.Json {

    private static final String FAIL_MARKER = "standin-fail";

    private final Map<String, JSONObject> clusters = new HashMap<>();
    private final Map<String, JSONArray> instanceGroups = new HashMap<>();
    /** Steps by id, in the order they were added. */
    private final Map<String, JSONObject> steps = new LinkedHashMap<>();

    public EmrServiceStandIn(JSONObject file) {
        super("ElasticMapReduce.", "1.1", "", "InvalidRequestException");
        JSONArray list = file.getJSONArray("clusters");
        for (int i = 0; i < list.length(); i++) {
            JSONObject cluster = list.getJSONObject(i);
            JSONArray groups = (JSONArray) cluster.remove("InstanceGroups");
            if (!cluster.has("Status")) {
                cluster.put("Status", new JSONObject().put("State", "WAITING"));
            }
            if (!cluster.getJSONObject("Status").has("StateChangeReason")) {
                cluster.getJSONObject("Status").put("StateChangeReason", new JSONObject());
            }
            clusters.put(cluster.getString("Id"), cluster);
            instanceGroups.put(cluster.getString("Id"), groups == null ? new JSONArray() : groups);
        }
    }

    public static void main(String[] args) throws IOException {
        launch(args, "EmrServiceStandIn <port> <clusters.json>", EmrServiceStandIn::new);
    }

    @Override
    protected synchronized JSONObject dispatch(String op, JSONObject req) {
        switch (op) {
            case "AddJobFlowSteps":
                return addSteps(cluster(req.getString("JobFlowId")).getString("Id"), req.getJSONArray("Steps"));
            case "DescribeStep":
                return new JSONObject().put("Step", advance(step(req)));
            case "ListSteps":
                JSONArray list = new JSONArray();
                String clusterId = cluster(req.getString("ClusterId")).getString("Id");
                // StepStates, StepIds and Marker are ignored and every step of the cluster is
                // listed at once, while EMR filters by them and pages the list.
                List<JSONObject> newestFirst = new ArrayList<>(steps.values());
                for (int i = newestFirst.size() - 1; i >= 0; i--) {
                    if (newestFirst.get(i).getString("ClusterId").equals(clusterId)) {
                        list.put(newestFirst.get(i));
                    }
                }
                return new JSONObject().put("Steps", list);
            case "DescribeCluster":
                return new JSONObject().put("Cluster", cluster(req.getString("ClusterId")));
            case "ListInstanceGroups":
                return new JSONObject().put("InstanceGroups",
                        instanceGroups.get(cluster(req.getString("ClusterId")).getString("Id")));
            case "ModifyInstanceGroups":
                JSONArray changes = req.getJSONArray("InstanceGroups");
                for (int i = 0; i < changes.length(); i++) {
                    modify(changes.getJSONObject(i));
                }
                return new JSONObject();
            default:
                throw new Fault("UnknownOperationException", "operation not served by the stand-in: " + op);
        }
    }

    private JSONObject addSteps(String clusterId, JSONArray configs) {
        JSONArray ids = new JSONArray();
        for (int i = 0; i < configs.length(); i++) {
            JSONObject config = configs.getJSONObject(i);
            JSONObject jarStep = config.getJSONObject("HadoopJarStep");
            String id = "s-" + (steps.size() + 1);
            JSONObject step = new JSONObject().put("Id", id).put("ClusterId", clusterId)
                    .put("Name", config.optString("Name", ""))
                    .put("ActionOnFailure", config.optString("ActionOnFailure", "CONTINUE"))
                    .put("Config", new JSONObject().put("Jar", jarStep.optString("Jar", ""))
                            .put("Args", jarStep.optJSONArray("Args") == null ? new JSONArray() : jarStep.getJSONArray("Args"))
                            .putOpt("MainClass", jarStep.optString("MainClass", null)))
                    .put("Status", new JSONObject().put("State", "PENDING").put("StateChangeReason", new JSONObject()));
            steps.put(id, step);
            ids.put(id);
            StringBuilder line = new StringBuilder("STEP " + clusterId + " " + id + " " + step.getString("Name") + " "
                    + step.getJSONObject("Config").getString("Jar"));
            for (Object arg : step.getJSONObject("Config").getJSONArray("Args")) {
                line.append(' ').append(arg);
            }
            say(line.toString());
        }
        return new JSONObject().put("StepIds", ids);
    }

    /** PENDING becomes RUNNING; RUNNING becomes COMPLETED, or FAILED when the step carries the marker. */
    private JSONObject advance(JSONObject step) {
        JSONObject status = step.getJSONObject("Status");
        String state = status.getString("State");
        if ("PENDING".equals(state)) {
            state = "RUNNING";
        } else if ("RUNNING".equals(state)) {
            String reason = failureReason(step);
            if (reason == null) {
                state = "COMPLETED";
            } else {
                state = "FAILED";
                status.put("StateChangeReason", new JSONObject().put("Message", reason));
                status.put("FailureDetails", new JSONObject().put("Reason", "Step failed").put("Message", reason));
            }
        } else {
            return step;
        }
        status.put("State", state);
        say("STEP_STATE " + step.getString("Id") + " " + state);
        return step;
    }

    /** Null when the step carries no failure marker. */
    private static String failureReason(JSONObject step) {
        List<String> texts = new ArrayList<>();
        for (Object arg : step.getJSONObject("Config").getJSONArray("Args")) {
            texts.add(String.valueOf(arg));
        }
        texts.add(step.getString("Name"));
        for (String text : texts) {
            int at = text.indexOf(FAIL_MARKER);
            if (at >= 0) {
                String rest = text.substring(at + FAIL_MARKER.length());
                return rest.startsWith(":") && rest.length() > 1 ? rest.substring(1) : "Step failed at the stand-in";
            }
        }
        return null;
    }

    private void modify(JSONObject change) {
        String id = change.getString("InstanceGroupId");
        for (JSONArray groups : instanceGroups.values()) {
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                if (id.equals(group.getString("Id"))) {
                    if (change.has("InstanceCount")) {
                        group.put("RequestedInstanceCount", change.getInt("InstanceCount"));
                        group.put("RunningInstanceCount", change.getInt("InstanceCount"));
                    }
                    say("MODIFY " + id + " " + change.opt("InstanceCount"));
                    return;
                }
            }
        }
        throw new Fault("InvalidRequestException", "no instance group with id " + id);
    }

    private JSONObject cluster(String id) {
        JSONObject cluster = clusters.get(id);
        if (cluster == null) {
            throw new Fault("InvalidRequestException", "Cluster id '" + id + "' is not valid.");
        }
        return cluster;
    }

    private JSONObject step(JSONObject req) {
        JSONObject step = steps.get(req.getString("StepId"));
        if (step == null || !step.getString("ClusterId").equals(req.getString("ClusterId"))) {
            throw new Fault("InvalidRequestException", "Step id '" + req.getString("StepId") + "' is not valid.");
        }
        return step;
    }
}
