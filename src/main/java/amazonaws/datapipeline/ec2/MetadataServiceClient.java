package amazonaws.datapipeline.ec2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import private_.com.amazonaws.util.EC2MetadataUtils;
import private_.com.amazonaws.util.IOUtils;

/**
 * Client of the instance metadata service's session tokens (IMDSv2). The service's address is
 * the SDK's: its default, or the endpoint override setting the SDK reads.
 */
public class MetadataServiceClient {

    static final String TOKEN_PATH = "/latest/api/token";
    /**
     * 21600 seconds is six hours, the longest TTL the service grants.
     */
    static final int TOKEN_TTL_SECONDS = 21600;
    static final int TIMEOUT_MILLIS = 2000;

    /** A session token for metadata requests. */
    public String getSessionToken() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                EC2MetadataUtils.getHostAddressForEC2MetadataService() + TOKEN_PATH).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        // The service hands out a token only for a PUT that carries the TTL header.
        connection.setRequestMethod("PUT");
        connection.setRequestProperty("X-aws-ec2-metadata-token-ttl-seconds", String.valueOf(TOKEN_TTL_SECONDS));
        try (InputStream in = connection.getInputStream()) {
            // The body is the token itself; trim drops any trailing newline.
            return new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8).trim();
        } finally {
            // Runs even when the read fails, so the connection is released before an IOException
            // leaves.
            connection.disconnect();
        }
    }
}
