/*
 * Supplies the script body and the variables for a Hive run. Inline hiveScript text is appended to
 * the pre-script writer first, then the contents of the S3 script file. Each script variable
 * becomes a "-d" argument pair.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.amazonaws.services.datapipeline.util.StringRedactor;

/**
 * Activity for running a Hive script on an EMR cluster.
 */
@DataPipelineObject(id = "HiveActivity")
public class HiveActivity extends AbstractHiveActivity {

	private static Logger logger = Logger.getLogger(HiveActivity.class);

    @Property
	String hiveScript;
	
	@Property
	S3Path scriptUri;
	
	@Property
	List<String> scriptVariable;
	
	@Override
	protected void addHiveScript() {
		// Add inline hive script
		if (hiveScript != null) {
			// When both are set, the inline script comes before the downloaded one in the same
			// writer.
			preScriptWriter.append(hiveScript);
		}

		// Add hive script file
		if (scriptUri != null) {
			// Passing false marks this as Hive, so the helper evaluates pipeline expressions in
			// the downloaded text.
			String script = helper.downloadScriptUri(scriptUri, context, s3Helper, dpClient, false,tempDir);
			preScriptWriter.append(script);
		}
	}
   
	@Override
	protected void addScriptVariables() {		
		if (scriptVariable != null) {
			List<String> redactParsedList = new ArrayList<String>();
			for (String item: scriptVariable) {
				redactParsedList.add(StringRedactor.redactStringIfEligible(item));	
			}
			logger.info("Adding Hive Script variables: " + redactParsedList);
			// Each variable adds two entries; for example, ["a=1","b=2"] gives -d a=1 -d b=2. The
			// redacted copy above is used only for the log line, while the raw values go into the
			// arguments.
			for (String eachVariable : scriptVariable) {
				variableSubsArg.add("-d");
				variableSubsArg.add(eachVariable);
			}
		}
	}

}
