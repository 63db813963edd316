/*
 * Returns an activity's script text. That text is either the inline script exactly as given, or
 * the whole S3 object at scriptUri decoded as UTF-8, read through an injected S3 client.
 */
package amazonaws.datapipeline.database;

import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Client;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.amazonaws.services.s3.model.S3Object;
import private_.com.google.common.base.Strings;
import private_.com.google.common.io.ByteStreams;
import private_.com.google.inject.Inject;

/**
 * Gives the text of an activity's script: the inline script, or the object at scriptUri in S3.
 */
public class ScriptHelper {

    private final AmazonS3 s3Client;

    @Inject
    public ScriptHelper(@DefaultS3Client AmazonS3 s3Client) {
        this.s3Client = s3Client;
    }

    /** Exactly one of the two must be given. */
    public String getScriptContents(String script, String scriptUri) {
        // The two emptiness tests are equal when both values are given or both are missing, and
        // both cases are rejected before anything is read.
        if (Strings.isNullOrEmpty(script) == Strings.isNullOrEmpty(scriptUri)) {
            throw new TaskExecutionException("Exactly one of script and scriptUri must be given");
        }
        if (!Strings.isNullOrEmpty(script)) {
            return script;
        }
        S3Path path = new S3Path(scriptUri);
        // Try-with-resources closes both the S3 object and its content stream, even when reading
        // fails; an IOException is rethrown with the URI.
        try (S3Object object = s3Client.getObject(path.getBucket(), path.getKey());
                InputStream in = object.getObjectContent()) {
            return new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new TaskExecutionException("Unable to read the script " + scriptUri, e);
        }
    }
}
