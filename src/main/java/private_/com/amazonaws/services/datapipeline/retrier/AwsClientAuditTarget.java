/*
 * Names one client class and collects the method names whose calls AwsClientAuditLogger logs at
 * info or error level instead of debug.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import java.util.List;

import private_.com.google.common.base.Preconditions;
import private_.com.google.common.collect.Lists;

/**
 * encapsulate information of what to (human) audit.
 */
public class AwsClientAuditTarget {
    private final String klassName;
    private final List<String> methodNameList;

    public AwsClientAuditTarget(String klassName) {
        // Required because the class name becomes the logger's map key.
        Preconditions.checkNotNull(klassName);

        this.klassName = klassName;
        this.methodNameList = Lists.newArrayList();
    }

    public String getKlassName() {
        return klassName;
    }

    public List<String> getMethodNameList() {
        return methodNameList;
    }

    public AwsClientAuditTarget withMethodName(String method) {
        // Duplicates are kept. getMethodNameList returns this same live list.
        this.methodNameList.add(method);
        return this;
    }
}
