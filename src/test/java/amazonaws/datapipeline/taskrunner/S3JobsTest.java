package amazonaws.datapipeline.taskrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import amazonaws.datapipeline.logpusher.LogPusher;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;
import org.joda.time.Period;
import org.junit.Test;

import private_.com.amazonaws.auth.BasicAWSCredentials;
import private_.com.amazonaws.regions.RegionUtils;
import private_.com.amazonaws.services.s3.AmazonS3Client;
import private_.com.amazonaws.services.s3.model.S3ObjectSummary;

/**
 * Runs the runner with examples/s3-pipeline.json against S3Proxy on loopback, reached through the
 * SDK's region override as in scripts/: logs pushed under --logUri, staged input and output
 * directories, a script fetched from S3 and a missing input path.
 */
public class S3JobsTest {

    private static final String OVERRIDE = "private_.com.amazonaws.regions.RegionUtils.fileOverride";
    private static final String NO_CERT_CHECKS = "private_.com.amazonaws.sdk.disableCertChecking";

    @Test
    public void pushesLogsStagesDataAndRunsScriptsThroughS3() throws Exception {
        File dir = Files.createTempDirectory("s3jobs").toFile();
        int s3Port = TaskRunnerTest.freePort();
        File keyStore = new File(dir, "keystore.jks");
        assertEquals(0, new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", keyStore.getPath(), "-storepass", "password", "-keypass", "password",
                "-alias", "s3proxy", "-keyalg", "RSA", "-dname", "CN=127.0.0.1").start().waitFor());
        S3Proxy proxy = S3Proxy.builder()
                .blobStore(ContextBuilder.newBuilder("transient").build(BlobStoreContext.class).getBlobStore())
                .secureEndpoint(URI.create("https://127.0.0.1:" + s3Port)).keyStore(keyStore.getPath(), "password")
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "id", "secret").ignoreUnknownHeaders(true).build();
        proxy.start();
        File regions = new File(dir, "regions.xml");
        Files.write(regions.toPath(), new String(Files.readAllBytes(Paths.get("../scripts/regions-local.xml")),
                StandardCharsets.UTF_8).replace("127.0.0.1:9443", "127.0.0.1:" + s3Port).getBytes(StandardCharsets.UTF_8));
        System.setProperty(OVERRIDE, regions.getPath());
        System.setProperty(NO_CERT_CHECKS, "true");
        RegionUtils.initialize();
        LogPusher.pushPeriod = Period.seconds(1);
        Process service = null;
        TaskRunnerService runner = null;
        try {
            AmazonS3Client s3 = new AmazonS3Client(new BasicAWSCredentials("id", "secret"));
            s3.setRegion(RegionUtils.getRegion("us-east-1"));
            s3.createBucket("demo");
            s3.putObject("demo", "in/data.txt", "hello staged world\n");
            s3.putObject("demo", "scripts/hello.sh", "#!/bin/sh\necho \"script from s3 says $1 $2\"\necho warned >&2\n");

            int port = TaskRunnerTest.freePort();
            BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
            service = TaskRunnerTest.startService(port, new File("../examples/s3-pipeline.json"), lines);
            runner = TaskRunner.start(new TaskRunnerOptions(new String[] {"--workerGroup", "wg", "--endpoint",
                    "http://127.0.0.1:" + port, "--accessId", "id", "--secretKey", "secret", "--region", "us-east-1",
                    "--logUri", "s3://demo/logs", "--output", new File(dir, "output").getPath()}));
            List<String> statuses = new ArrayList<String>();
            while (statuses.size() < 3) {
                String line = lines.poll(60, TimeUnit.SECONDS);
                assertTrue("no status in time: " + statuses, line != null);
                if (line.startsWith("STATUS")) {
                    statuses.add(line);
                }
            }
            Collections.sort(statuses);
            assertEquals("STATUS task-1 @staged_1 FINISHED", statuses.get(0));
            assertEquals("HELLO STAGED WORLD\n", s3.getObjectAsString("demo", "out/result.txt"));
            assertEquals("STATUS task-2 @script_1 FINISHED", statuses.get(1));
            assertEquals("script from s3 says one two\n", new String(Files.readAllBytes(
                    new File(dir, "output/logs/df-s3/@script_1/StdOutput").toPath()), StandardCharsets.UTF_8));
            assertEquals("STATUS task-3 @missing_1 FAILED TaskExecutionException: S3 path doesn't exists "
                    + "s3://demo/no/such/dir", statuses.get(2));

            String[] expected = {"logs/TaskRunner.log@", "logs/df-s3/@staged_1/Activity.log.gz",
                "logs/df-s3/@script_1/StdOutput.gz", "logs/df-s3/@script_1/StdError.gz"};
            List<String> keys = new ArrayList<String>();
            for (int i = 0; i < 30 && !hasAll(keys, expected); i++) {
                Thread.sleep(1000);
                keys.clear();
                for (S3ObjectSummary o : s3.listObjects("demo", "logs/").getObjectSummaries()) {
                    keys.add(o.getKey());
                }
            }
            assertTrue(keys.toString(), hasAll(keys, expected));
        } finally {
            if (runner != null) {
                runner.stop();
            }
            if (service != null) {
                service.destroy();
            }
            proxy.stop();
            LogPusher.pushPeriod = Period.minutes(3);
            System.clearProperty(OVERRIDE);
            System.clearProperty(NO_CERT_CHECKS);
            RegionUtils.initialize();
        }
    }

    private static boolean hasAll(List<String> keys, String[] prefixes) {
        for (String prefix : prefixes) {
            boolean found = false;
            for (String key : keys) {
                found |= key.startsWith(prefix);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
