package amazonaws.datapipeline.logpusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.google.common.io.ByteStreams;
import private_.com.google.inject.Guice;

/**
 * The Uploader's compressed part holds exactly the bytes of its range, and a file shorter than
 * the range fails the part; a new log item is neither pushed nor consolidated at once; a save
 * that fails while writing leaves the saved state as it was.
 */
public class UploaderTest {

    @Test
    public void compressesTheRangeAndFailsWhenTheFileIsShorter() throws Exception {
        Uploader uploader = new Uploader();
        uploader.tmpDir = Files.createTempDirectory("uploader").toFile();
        File log = new File(uploader.tmpDir, "TaskRunner.log");
        Files.write(log.toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));

        File part = uploader.createZippedTmpFile(log, 3L, 8L);
        try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(part))) {
            assertEquals("34567", new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8));
        }
        try {
            uploader.createZippedTmpFile(log, 4L, 20L);
            fail("no failure");
        } catch (RuntimeException e) {
            assertTrue(e.toString(), e.getCause() instanceof EOFException);
        }
    }

    @Test
    public void aNewLogItemIsDueOnePeriodLater() throws Exception {
        LogItem item = new LogItem("/tmp", ".*", new S3Path("s3://demo/logs"), false, 10);
        Thread.sleep(5);
        assertFalse(item.isTimeToPush());
        assertFalse(item.isTimeToConsolidate());
    }

    @Test
    public void aSaveThatFailsWhileWritingLeavesTheSavedStateAsItWas() throws Exception {
        Loader loader = Guice.createInjector().getInstance(Loader.class);
        File dir = Files.createTempDirectory("loader").toFile();
        File state = new File(dir, "state.json");
        Map<String, Double> offsets = new LinkedHashMap<String, Double>();
        offsets.put("a.log", 1.0);
        loader.save(offsets, state, dir);
        // JSON has no NaN, so the writing fails after the first entry.
        offsets.put("b.log", Double.NaN);
        try {
            loader.save(offsets, state, dir);
            fail("no failure");
        } catch (IllegalArgumentException e) {
            assertEquals("{\"a.log\":1.0}", new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8));
        }
    }
}
