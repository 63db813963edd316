package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;

import java.util.List;

import private_.com.amazonaws.services.datapipeline.util.S3Path;

/**
 * A script in S3 and its arguments, run on the cluster before or after a Hive, Pig or Hadoop
 * activity (its preActivityTaskConfig and postActivityTaskConfig).
 */
@DataPipelineObject(id = "ShellScriptConfig")
public class ShellScriptConfig {

    @Property
    private S3Path scriptUri;

    /**
     * Passed after the script path as its arguments, in order. When unset it stays null, which
     * executeCommand treats as no arguments.
     */
    @Property
    private List<String> scriptArgument;

    public S3Path getScriptUri() {
        return scriptUri;
    }

    public List<String> getScriptArgument() {
        return scriptArgument;
    }
}
