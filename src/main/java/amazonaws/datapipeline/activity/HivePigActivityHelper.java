/*
 * Shared helpers for Hive and Pig activities: they read a script from S3 as text, write a
 * generated script to a uniquely named local file and upload a copy to S3, and close a resource
 * without losing an earlier exception. Hive scripts read from S3 go through the pipeline client
 * for expression evaluation, while Pig scripts are returned unchanged. Download and local-write
 * failures are passed to Exceptions.throwRuntimeException, while upload failures are only logged.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.client.DataPipelineWsClient;
import amazonaws.datapipeline.connector.s3.RetryableS3Reader;
import amazonaws.datapipeline.connector.staging.S3Helper;
import amazonaws.datapipeline.taskrunner.TaskRunContext;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.UUID;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.dataNode.S3EncryptionType;
import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.org.apache.commons.io.IOUtils;

public class HivePigActivityHelper {
	private static Logger logger = Logger.getLogger(HivePigActivityHelper.class);

	public String downloadScriptUri(S3Path scriptUri, TaskRunContext context, S3Helper s3Helper, 
				DataPipelineWsClient dpClient, boolean isPig, File tmpDir) {
		String script = null;
		logger.info("downloding script from s3 path " + scriptUri);
		InputStream input = null;
		try {
			StringWriter writer = new StringWriter();
			try {
				// The stream is closed in an inner finally and the writer in an outer one, so both
				// get closed even when the copy or the evaluation fails.
				input = new RetryableS3Reader(s3Helper, scriptUri, tmpDir);
				try {
					IOUtils.copy(input, writer);
					if(isPig)
                	{
                		script = writer.toString();
                	}
                	else
                	{
                		// Evaluation is scoped to the current task's pipeline id and attempt id.
                		script = new String(dpClient.evaluateExpression(
                							writer.toString(), context.getTaskObject().getPipelineId(), 
                                            context.getTaskObject().getAttemptId()));
                	}
				}finally {
					input.close();
				}
			}finally {
				writer.close();
			}
		} catch (Exception e) {
			Exceptions.throwRuntimeException(e);
		}
		return script;
	}
	
	public File createLocalScriptFile(TaskRunContext context, File tempDir, StringWriter stringWriter, S3Helper s3Helper, S3Path generatedScriptUri, boolean isPig){
		// The UUID keeps only lowercase letters and digits, which drops its hyphens, and the
		// attempt id keeps only letters and digits. For example, attempt "@a_1" with isPig false
		// gives "a1_" followed by 32 hex characters and ".hql".
		String uniqId = UUID.randomUUID().toString().replaceAll("[^a-z0-9]+", "");
        File localScriptFile = new File(tempDir, context.getTaskObject().getAttemptId()
        										.replaceAll("[^a-zA-Z0-9]+", "") + "_" + uniqId + (isPig? ".pig" : ".hql"));
        try {
            if (localScriptFile.exists()) {
                localScriptFile.delete();
            }
            FileWriter writer = new FileWriter(localScriptFile);
            try
            {
            	 writer.write(stringWriter.toString());
            	 
            }finally {
            	 writer.close();
            	 // The upload sits in the finally, so it is still attempted after a failed write,
            	 // and the log line reports the URI even when it is null.
            	 uploadGeneratedScript(localScriptFile, generatedScriptUri, s3Helper);
            	 logger.info("generatedScript is in " + generatedScriptUri);
            }
        } catch (Exception e) {
        	Exceptions.throwRuntimeException(e);
        }
        return localScriptFile;
	}
	
	public void uploadGeneratedScript(File file, S3Path generatedScriptUri,S3Helper s3Helper) {
        if (generatedScriptUri != null) {
            try {
                // A failed upload is logged and swallowed, so the caller still gets the local file
                // back.
                s3Helper.uploadFileToS3(generatedScriptUri, file, "text/plain", S3EncryptionType.SERVER_SIDE_ENCRYPTION);
            } catch (Exception e) {
                logger.error("Unable to upload generated script to " + generatedScriptUri, e);
            }
        }
    }
	
	/**
	 * Closes the connector and returns ex, or the exception thrown by close
	 * if ex is null.
	 */
	public Exception closeReturningException(Closeable connector, Exception ex) {
        // The close failure is returned only when ex is null. Otherwise the earlier exception wins
        // and the close failure is dropped.
        try {
            connector.close();
        } catch (Exception e) {
            if (ex == null) {
                ex = e;
            }
        }
        return ex;
    }
}
