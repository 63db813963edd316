package private_.com.amazonaws.handlers.internal;

import private_.com.amazonaws.AmazonWebServiceRequest;
import private_.com.amazonaws.Request;
import private_.com.amazonaws.handlers.AbstractRequestHandler;

/**
 * S3 Security Token Request Handler.
 *
 * Adds the x-amz-security-token header from the original request's delegation
 * token as part of a beforeRequest call.
 */
@Deprecated
public class S3SecurityTokenRequestHandler extends AbstractRequestHandler {
    /**
     * Adds the header only when an original request exists and carries a delegation token;
     * otherwise the request is left unchanged.
     */
    @Override
    public void beforeRequest(Request<?> request) {
        AmazonWebServiceRequest originalRequest = request.getOriginalRequest();
        if (originalRequest != null && originalRequest.getDelegationToken() != null) {
            request.addHeader("x-amz-security-token", originalRequest.getDelegationToken());
        }
    }
}
