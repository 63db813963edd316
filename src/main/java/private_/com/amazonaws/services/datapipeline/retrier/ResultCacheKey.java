/*
 * Identifies a cached result by account, optional user or role, type, method and optional request
 * object. Equality and hashing cover all five fields and treat two nulls as equal, so the request
 * object's own equals and hashCode decide whether two calls share a key.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

import private_.com.google.common.base.Preconditions;

@ThreadSafe
public class ResultCacheKey {
    private final String accountId;
    @Nullable
    private final String userOrRole;
    private final String type;
    private final String method;
    @Nullable
    private final Object request;

    /**
     * accountId, type and method must be non-null, or checkNotNull throws NullPointerException;
     * userOrRole and request may be null.
     */
    public ResultCacheKey(String accountId, String userOrRole, String type, String method, Object request) {
        Preconditions.checkNotNull(accountId);
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(method);
        this.accountId = accountId;
        this.userOrRole = userOrRole;
        this.type = type;
        this.method = method;
        this.request = request;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof ResultCacheKey)) {
            return false;
        }

        ResultCacheKey k = (ResultCacheKey)o;
        if (!k.accountId.equals(this.accountId)) {
            return false;
        }

        // The XOR is true when exactly one side is null, so null never matches a value; past this
        // check both are null or both are non-null, which makes the equals call below null-safe.
        if (k.userOrRole == null ^ userOrRole == null ){
            return false;
        }
        if (k.userOrRole != null && !k.userOrRole.equals(userOrRole) ) {
            return false;
        }

        if (!k.type.equals(this.type)) {
            return false;
        }

        if (!k.method.equals(this.method)) {
            return false;
        }

        if (k.request == null ^ request == null ){
            return false;
        }
        if (k.request != null && !k.request.equals(this.request) ) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + accountId.hashCode();
        // Null optional fields are skipped rather than mixed in; equal keys have the same nulls,
        // so hashCode still agrees with equals.
        if (userOrRole != null) {
            result = 31 * result + userOrRole.hashCode();
        }
        result = 31 * result + type.hashCode();
        result = 31 * result + method.hashCode();
        // If the request's own hashCode changes after construction, this key's hash changes with
        // it.
        if (request != null) {
            result = 31 * result + request.hashCode();
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("AccountId: " + accountId + ", ");
        if (userOrRole != null) {
            sb.append("UserOrRole: " + userOrRole + ", ");
        }
        sb.append("Type: " + type + ", ");
        sb.append("Method: " + method + ", ");
        // A null request prints as {} while a null userOrRole is left out entirely.
        sb.append("Request: " + (request != null ? request : "{}"));
        sb.append("}");
        return sb.toString();
    }
}
