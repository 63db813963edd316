package amazonaws.datapipeline.testing;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;

import private_.com.amazonaws.auth.BasicAWSCredentials;
import private_.com.amazonaws.regions.RegionUtils;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.amazonaws.services.s3.AmazonS3Client;

/**
 * S3Proxy in the test's JVM on https://127.0.0.1:port (a free port), with an in-memory store, a
 * self-signed key and the identity ID / SECRET. Until stop(), the SDK in this JVM (and a runner
 * started with the same two system properties) reaches it as us-east-1's S3, as in scripts/: the
 * region metadata of scripts/regions-local.xml with this port, and no certificate checks.
 */
public final class LocalS3 {

    /**
     * The only identity the proxy accepts. Clients of the proxy and a runner started against it
     * must pass these.
     */
    public static final String ID = "id";
    public static final String SECRET = "secret";
    public static final String REGIONS = "private_.com.amazonaws.regions.RegionUtils.fileOverride";
    public static final String NO_CERT_CHECKS = "private_.com.amazonaws.sdk.disableCertChecking";

    public final int port;
    private final S3Proxy proxy;

    private LocalS3(S3Proxy proxy) {
        this.proxy = proxy;
        // The endpoint asks for port 0, so this is the free port the system picked.
        this.port = proxy.getSecurePort();
    }

    public static LocalS3 start() throws Exception {
        File dir = Files.createTempDirectory("s3proxy").toFile();
        File keyStore = new File(dir, "keystore.jks");
        // Makes a fresh keystore with a self-signed RSA key for CN=127.0.0.1. A nonzero keytool
        // exit fails before the proxy starts.
        assertEquals(0, new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", keyStore.getPath(), "-storepass", "password", "-keypass", "password",
                "-alias", "s3proxy", "-keyalg", "RSA", "-dname", "CN=127.0.0.1").start().waitFor());
        S3Proxy proxy = S3Proxy.builder()
                .blobStore(ContextBuilder.newBuilder("transient").build(BlobStoreContext.class).getBlobStore())
                .secureEndpoint(URI.create("https://127.0.0.1:0")).keyStore(keyStore.getPath(), "password")
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, ID, SECRET).ignoreUnknownHeaders(true).build();
        proxy.start();
        LocalS3 s3 = new LocalS3(proxy);
        File regions = new File(dir, "regions.xml");
        Files.write(regions.toPath(), new String(Files.readAllBytes(Paths.get("../scripts/regions-local.xml")),
                StandardCharsets.UTF_8).replace("127.0.0.1:9443", "127.0.0.1:" + s3.port).getBytes(StandardCharsets.UTF_8));
        System.setProperty(REGIONS, regions.getPath());
        System.setProperty(NO_CERT_CHECKS, "true");
        // The region metadata is read again once both properties are set. Metadata loaded earlier
        // would keep the regular endpoints.
        RegionUtils.initialize();
        return s3;
    }

    /** A client of us-east-1's S3 with the identity. */
    public AmazonS3 client() {
        AmazonS3Client s3 = new AmazonS3Client(new BasicAWSCredentials(ID, SECRET));
        // The region comes from the overridden metadata, so this client reaches the proxy only
        // between start() and stop().
        s3.setRegion(RegionUtils.getRegion("us-east-1"));
        return s3;
    }

    public void stop() throws Exception {
        proxy.stop();
        // Clears the properties and reloads the metadata, so later code in this JVM sees the
        // regular regions again.
        System.clearProperty(REGIONS);
        System.clearProperty(NO_CERT_CHECKS);
        RegionUtils.initialize();
    }
}
