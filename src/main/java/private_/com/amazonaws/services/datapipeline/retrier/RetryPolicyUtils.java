/*
 * Decides whether a failure from an AWS SDK call is worth retrying, logging the full stack trace
 * at info level for every failure it accepts. The checks run in a fixed order and the first match
 * wins.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import java.io.IOException;

import org.apache.log4j.Logger;

import private_.com.amazonaws.AmazonClientException;
import private_.com.amazonaws.AmazonServiceException;
import private_.com.amazonaws.retry.RetryUtils;
import private_.com.google.common.base.Throwables;

/**
 * Util class for common retry policies, can be used to minimise code repetition when defining {@link RetryPolicy}.
 *
 */
public class RetryPolicyUtils {
    private static Logger log = Logger.getLogger(RetryPolicyUtils.class);

    public static boolean shouldRetry(Throwable t) {
        // Any exception whose direct cause is an IOException is retried, whatever its own type; a
        // null argument throws NullPointerException here.
        if (t.getCause() instanceof IOException) {
            log.info("Retried : " + Throwables.getStackTraceAsString(t));
            return true;
        } else if (t instanceof AmazonServiceException) {
            AmazonServiceException e = (AmazonServiceException) t;
            // Status codes 500 through 600 inclusive are retried; any other service error is
            // retried only for throttling or clock skew.
            if (e.getStatusCode() >= 500 && e.getStatusCode() <= 600) {
                log.info("Retried : " + Throwables.getStackTraceAsString(t));
                return true;
            } else if (RetryUtils.isThrottlingException(e)) {
                log.info("Retried : " + Throwables.getStackTraceAsString(t));
                return true;
            } else if (RetryUtils.isClockSkewError(e)) {
                log.info("Retried : " + Throwables.getStackTraceAsString(t));
                return true;
            }
        } else if (t instanceof AmazonClientException) {
            // AmazonServiceException extends AmazonClientException, but a service error that
            // failed the checks above already fell through the else-if to return false, so only
            // other client exceptions get here.
            log.info("Retried : " + Throwables.getStackTraceAsString(t));
            return true;
        }
        return false;
    }
}
