package amazonaws.datapipeline.cluster;

import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.util.CommaSeparatedParser;
import private_.com.amazonaws.services.datapipeline.util.StringRedactor;
import private_.com.amazonaws.services.elasticmapreduce.model.HadoopJarStepConfig;
import private_.com.amazonaws.services.elasticmapreduce.model.StepConfig;
import private_.com.google.common.collect.Lists;

/**
 * Wraps one EMR StepConfig; every step built here uses CONTINUE as its failure action.
 */
public class EmrStep {

  private StepConfig stepConfig;
  private static Logger logger = Logger.getLogger(EmrStep.class);

  public EmrStep(String stepString) {
    stepConfig = parse(stepString);
  }

    /**
     * Build Jar step using jar name, arguments and main class name
     *
     * @param jar       Jar name for building the Jar step
     * @param arguments list of arguments for the Jar step
     * @param mainClass main class name for the Jar step
     **/
    public EmrStep(String jar, List<String> arguments, String mainClass) {
        // A null jar leaves stepConfig null, so getStepConfig then returns null; the problem is
        // only logged.
        HadoopJarStepConfig hadoop = buildHadoopJarStep(jar, arguments, mainClass);
        if (hadoop != null)
            stepConfig = buildStepConfig(hadoop);
        else
            logger.info("Incorrect values for EmrStep");
    }

    /**
     * Build Jar step using jar name, arguments and main class name
     *
     * @param jar       Jar name for building the Jar step
     * @param arguments list of arguments for the Jar step
     * @param mainClass main class name for the Jar step
     * @return JarStep for given jar
     **/
    private HadoopJarStepConfig buildHadoopJarStep(String jar, List<String> arguments, String mainClass) {
    	if(jar != null) {
            // Null arguments become an empty list, and a null main class is left unset.
            if (arguments == null) {
                arguments = Lists.newArrayList();
            }
            if (mainClass != null) {
                return new HadoopJarStepConfig(jar)
                        .withArgs(arguments)
                        .withMainClass(mainClass);
            }
            return new HadoopJarStepConfig(jar)
                    .withArgs(arguments);
        }
        return null;
    }

    public StepConfig getStepConfig() {
    return stepConfig;
  }

  /**
   * Expects "jar[,args]": the first comma ends the jar and the remainder goes to
   * CommaSeparatedParser, unlike bootstrap actions, which split on every comma. Empty input
   * throws; the jar itself is not checked.
   */
  public static StepConfig parse(String stepString) {
    if (stepString.isEmpty()) {
        throw new TaskExecutionException("EMR job step string is empty!");
    }

    String tokens[] = stepString.split(",", 2);

    String jar = tokens[0];

    String args[] = new String[0];
    if (1 < tokens.length) {
        args = splitWithEscape_v2(tokens[1], ',');
    }

    logger.info(String.format("Creating EMR StepConfig with jar='%s' and args='%s'",
                              jar, StringRedactor.redactStringIfEligible(Arrays.toString(args))));

    HadoopJarStepConfig hadoop = new HadoopJarStepConfig().withJar(jar).withArgs(args);

    return buildStepConfig(hadoop);
  }

  private static StepConfig buildStepConfig(HadoopJarStepConfig hadoop) {
    // CONTINUE lets later steps run after this step fails.
    return new StepConfig()
        .withActionOnFailure("CONTINUE")
        .withHadoopJarStep(hadoop);
  }

  /**
   * The delimiter parameter is not used; splitting follows CommaSeparatedParser.
   */
  static String[] splitWithEscape_v2(String text, char delimiter) {
    return CommaSeparatedParser.parse(text);
  }

  /**
   * A backslash before the delimiter keeps it inside the token, and then only the first backslash
   * of each token is removed. For example "a\,b,c" gives [a,b, c]. A trailing empty token is
   * dropped.
   */
  static String[] splitWithEscape(String text, char delimiter) {
    List<String> tokens = Lists.newArrayList();
    boolean escaped = false;
    StringBuffer sb = new StringBuffer();
    for (char ch : text.toCharArray()) {
      if (ch == delimiter && !escaped) {
        tokens.add(sb.toString().replaceFirst("\\\\", ""));
        sb.delete(0, sb.length());
      } else {
        if (ch == '\\') {
          escaped = !escaped;
        } else {
          escaped = false;
        }
        sb.append(ch);
      }
    }
    if (sb.length() > 0) {
      tokens.add(sb.toString().replaceFirst("\\\\", ""));
    }
    return tokens.toArray(new String[0]);
  }
}
