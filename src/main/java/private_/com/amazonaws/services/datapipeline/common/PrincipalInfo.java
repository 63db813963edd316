package private_.com.amazonaws.services.datapipeline.common;

/**
 * Who the credentials belong to; results are cached per principal.
 */
public interface PrincipalInfo {

    /** Never null. */
    String getAccountId();

    /**
     * No null rule is given for the user name, unlike the other two getters.
     */
    String getUserName();

    /** Null when there is no role. */
    String getRoleName();
}
