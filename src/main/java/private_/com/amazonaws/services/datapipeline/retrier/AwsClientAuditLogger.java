/*
 * Turns each client API call or failure into a JSON record of the client class name, method name,
 * arguments and either the response or the stack trace. Calls whose class and method were
 * registered with withAwsClientAuditTarget are logged at info on success and at error on failure.
 * Every other call is logged at debug, and only when debug is enabled.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import java.lang.reflect.Method;
import java.util.Map;

import private_.com.google.common.base.Throwables;
import private_.com.google.common.collect.Maps;
import private_.com.google.gson.Gson;

/**
 * Basic implementation of client audit logger
 */
public class AwsClientAuditLogger extends ClientAuditLogger {

    private Gson gson = new Gson();
    /**
     * Keyed by the target's class name, so each client class has at most one target.
     */
    private Map<String, AwsClientAuditTarget> auditTargetsByClassName = Maps.newHashMap();
    
    public AwsClientAuditLogger withAwsClientAuditTarget(AwsClientAuditTarget clientAuditTarget) {
        if (clientAuditTarget != null) {
            // A second target with the same class name replaces the first. A null target is
            // ignored.
            auditTargetsByClassName.put(clientAuditTarget.getKlassName(), clientAuditTarget);
        }
        return this;
    }

    @Override
    public void logAccess(Class<?> client, Method method, Object[] arguments, Object response) {
        AuditRequest auditRequest = new AuditRequest(client.getName(), method, arguments, response);
        // A call matches only when both the class name and the method name match. Overloads share
        // one name, so auditing one overload audits all of them.
        if (auditTargetsByClassName.containsKey(client.getName()) &&
                auditTargetsByClassName.get(client.getName()).getMethodNameList().contains(method.getName())) {
            getLogger().info(gson.toJson(auditRequest));
        } else if (getLogger().isDebugEnabled()) {
            getLogger().debug(gson.toJson(auditRequest));
        }
    }

    @Override
    public void logError(Class<?> client, Method method, Object[] arguments, Throwable error) {
        // The stack trace is stored as a String in the response slot, so Gson writes readable text
        // and does not serialize the Throwable itself.
        String errorStackTrace = Throwables.getStackTraceAsString(error);
        AuditRequest auditRequest = new AuditRequest(client.getName(), method, arguments, errorStackTrace);
        if (auditTargetsByClassName.containsKey(client.getName()) &&
                auditTargetsByClassName.get(client.getName()).getMethodNameList().contains(method.getName())) {
            getLogger().error(gson.toJson(auditRequest));
        } else if (getLogger().isDebugEnabled()) {
            getLogger().debug(gson.toJson(auditRequest));
        }
    }

    /**
     * The shape Gson serializes. The method is kept by name only, because a reflective Method does
     * not serialize usefully.
     */
    class AuditRequest {
        private final String client;
        private final String method;
        private final Object[] requestList;
        private final Object responseObj;

        public AuditRequest(String client, Method method, Object[] requestList, Object responseObj) {
            this.client = client;
            this.method = method.getName();
            this.requestList = requestList;
            this.responseObj = responseObj;
        }

        public String getClient() {
            return client;
        }

        public String getMethod() {
            return method;
        }

        public Object[] getRequestList() {
            return requestList;
        }

        public Object getResponseObj() {
            return responseObj;
        }
    }
}
