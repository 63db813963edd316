package amazonaws.datapipeline.activity.mapreduce;

import amazonaws.datapipeline.taskrunner.TaskRunContext;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The activity helper of Hadoop 2 clusters: the job queue, and the .jhist job history files
 * under the done directory, whose failed attempts carry "error":"...".
 */
public class HadoopTwoHelper extends EMRActivityHelper {

    /**
     * This captures the value of "error":"...", keeping backslash escapes. For example, "error":"x
     * \"y\"" captures x \"y\".
     */
    private static final Pattern ERROR = Pattern.compile("\"error\":\"((?:[^\"\\\\]|\\\\.)*)\"");

    @Override
    protected String getHadoopQueuePropertyName() {
        return HadoopClusterConstants.HADOOPTWO_PROP_MAPRED_POOL;
    }

    /** Task attempt logs of YARN lie under the application id, e.g. job_1_2 gives application_1_2. */
    @Override
    public String transformToHadoopJobPrefix(String input) {
        // Anchored, so only a leading job_ is replaced. An id without it comes back unchanged.
        return input.replaceFirst("^job_", "application_");
    }

    @Override
    protected List<File> getHadoopHistoryFiles(List<String> jobIds, TaskRunContext taskRunContext) {
        // Only files with the .jhist suffix are looked for.
        return findHistoryFiles(getHistoryLocation(), jobIds, ".jhist", true);
    }

    @Override
    protected String getErrorMessage(File hadoopFile) {
        return findErrors(hadoopFile, ERROR);
    }

    @Override
    protected String getDefaultHistoryLocation() {
        return HadoopClusterConstants.HADOOPTWO_LOC_HISTORY_DONE;
    }

    @Override
    protected String getHistoryLocationPropertyName() {
        return HadoopClusterConstants.HADOOPTWO_PROP_HADOOP_JOB_HISTORY_LOCATION;
    }

    @Override
    protected String getHistoryDoneLocationPropertyName() {
        return HadoopClusterConstants.HADOOPTWO_PROP_JOB_HISTORY_COMPLETED_LOCATION;
    }
}
