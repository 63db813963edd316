package amazonaws.datapipeline.activity.mapreduce;

import amazonaws.datapipeline.taskrunner.TaskRunContext;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The activity helper of Hadoop 1 clusters: the fair scheduler pool for the queue, and job
 * history files named after their job ids, whose failed tasks carry ERROR="...".
 */
public class HadoopOneHelper extends EMRActivityHelper {

    /**
     * This captures the value of ERROR="...", where a backslash escapes the next character. For
     * example, ERROR="a \"b\"" captures a \"b\".
     */
    private static final Pattern ERROR = Pattern.compile("ERROR=\"((?:[^\"\\\\]|\\\\.)*)\"");

    @Override
    protected String getHadoopQueuePropertyName() {
        return HadoopClusterConstants.HADOOPONE_PROP_MAPRED_FAIRSCHEDULER_POOL;
    }

    /** Task attempt logs of Hadoop 1 lie under the job id itself. */
    @Override
    public String transformToHadoopJobPrefix(String input) {
        return input;
    }

    @Override
    protected List<File> getHadoopHistoryFiles(List<String> jobIds, TaskRunContext taskRunContext) {
        // Hadoop 1 history files carry no suffix and are found by job id alone.
        return findHistoryFiles(getHistoryLocation(), jobIds, "", false);
    }

    @Override
    protected String getErrorMessage(File hadoopFile) {
        return findErrors(hadoopFile, ERROR);
    }

    @Override
    protected String getDefaultHistoryLocation() {
        return HadoopClusterConstants.HADOOPONE_LOC_HISTORY_DONE;
    }

    @Override
    protected String getHistoryLocationPropertyName() {
        return HadoopClusterConstants.HADOOPONE_PROP_HADOOP_JOB_HISTORY_LOCATION;
    }

    @Override
    protected String getHistoryDoneLocationPropertyName() {
        return HadoopClusterConstants.HADOOPONE_PROP_JOB_HISTORY_COMPLETED_LOCATION;
    }
}
