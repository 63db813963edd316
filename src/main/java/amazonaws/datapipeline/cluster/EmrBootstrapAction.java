package amazonaws.datapipeline.cluster;

import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.util.Arrays;
import java.util.UUID;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.amazonaws.services.datapipeline.util.StringRedactor;
import private_.com.amazonaws.services.elasticmapreduce.model.BootstrapActionConfig;
import private_.com.amazonaws.services.elasticmapreduce.model.ScriptBootstrapActionConfig;

public class EmrBootstrapAction {

  private BootstrapActionConfig bootstrapActionConfig;
  private static Logger logger  = Logger.getLogger(EmrBootstrapAction.class);

  public EmrBootstrapAction(String bootstrapActionString) {
    bootstrapActionConfig = parse(bootstrapActionString);
  }

  public BootstrapActionConfig getBootstrapActionConfig() {
    return bootstrapActionConfig;
  }

  public static BootstrapActionConfig parse(String bootstrapActionString) {
    // An empty string is rejected with TaskExecutionException before any splitting.
    if (bootstrapActionString.isEmpty()) {
      throw new TaskExecutionException("EMR bootstrap action string is empty!");
    }

    // The limit of 2 keeps every comma after the first in the argument part, which is then split
    // on each comma with no escaping, so no argument can contain a comma.
    String tokens[] = bootstrapActionString.split(",", 2);

    String path = tokens[0];
    if (!S3Path.isValid(path)) {
        throw new TaskExecutionException(
                String.format("EMR bootstrap action path '%s' is not a valid S3 path!", path));
    }

    String args[] = new String[0];
    if (1 < tokens.length) {
      args = tokens[1].split(",");
    }

    logger.info(String.format("Creating EMR BootstrapActionConfig with path='%s' and args='%s'",
          path, StringRedactor.redactStringIfEligible(Arrays.toString(args))));

    ScriptBootstrapActionConfig bootstrapAction =
        new ScriptBootstrapActionConfig().withPath(path).withArgs(args);

    // Each parse draws a new random UUID for the name, so parsing the same string twice yields
    // configs with different names.
    return new BootstrapActionConfig()
        .withName("bootstrap-action." + UUID.randomUUID())
        .withScriptBootstrapAction(bootstrapAction);
  }

}
