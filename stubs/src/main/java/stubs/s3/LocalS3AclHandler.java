// SDK request handler for runs against S3Proxy, which answers 501 NotImplemented to a put with the
// canned ACL bucket-owner-full-control (the log pusher's Uploader and S3 copies ask for it).
package stubs.s3;

import private_.com.amazonaws.Request;
import private_.com.amazonaws.handlers.RequestHandler2;

/**
 * Drops the canned ACL bucket-owner-full-control from S3 requests before they are signed; on a
 * single-owner local store it grants nothing. The SDK runs it for every client only where
 * scripts/local-s3 (its global handler list) is on the class path.
 */
public class LocalS3AclHandler extends RequestHandler2 {
    @Override
    public void beforeRequest(Request<?> request) {
        if ("bucket-owner-full-control".equals(request.getHeaders().get("x-amz-acl"))) {
            request.getHeaders().remove("x-amz-acl");
        }
    }
}
