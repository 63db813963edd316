package private_.com.amazonaws.services.datapipeline.logging;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import private_.com.amazonaws.services.datapipeline.model.TaskObject;

/**
 * Helpers for the runner's local log files.
 */
public final class LogUtils {

    private LogUtils() {
    }

    /** The files below dir, at any depth, whose names match the pattern. */
    public static List<File> listFilesRec(File dir, Pattern pattern) {
        List<File> result = new ArrayList<File>();
        // listFiles gives null when dir is not a readable directory; the result is then empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    result.addAll(listFilesRec(f, pattern));
                } else if (pattern.matcher(f.getName()).matches()) {
                    result.add(f);
                }
            }
        }
        return result;
    }

    public static String getLocalFSPathSeparator() {
        return File.separator;
    }

    /** The directory, relative to the log root, that holds one attempt's logs: pipelineId/attemptId. */
    public static String getAttemptLogRoot(TaskObject task) {
        // Uses the platform separator: pipeline p and attempt a give p/a on Unix.
        return task.getPipelineId() + File.separator + task.getAttemptId();
    }
}
