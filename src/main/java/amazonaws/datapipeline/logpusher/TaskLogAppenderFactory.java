/*
 * Builds one log4j file appender per task attempt, writing Activity.log under the output
 * directory's logs folder, in a subdirectory given by the attempt's log root.
 */
package amazonaws.datapipeline.logpusher;

import amazonaws.datapipeline.taskrunner.TaskRunnerOptions;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.PatternLayout;

import private_.com.amazonaws.services.datapipeline.logging.LogUtils;
import private_.com.amazonaws.services.datapipeline.model.TaskObject;

public class TaskLogAppenderFactory implements AppenderFactory {

    TaskRunnerOptions taskRunnerOptions;
    
    public TaskLogAppenderFactory(TaskRunnerOptions options) {
        this.taskRunnerOptions = options;
    }
    
    @Override
    public Appender buildAppender(TaskObject task) throws IOException {
        
        // The pipeline id is baked into the pattern text, so every line of this attempt's log
        // carries it.
        Layout layout = new PatternLayout("%d{DATE} [%p] (%t) " + task.getPipelineId() + " %c: %m%n");
        
        File logDir = getLogDir(task);
        File logFile = new File(logDir, "Activity.log");
        
        // The directory must exist before FileAppender opens the file, or opening fails with the
        // IOException this method declares.
        logDir.mkdirs();
        return new FileAppender(layout, logFile.getAbsolutePath());
    }
    
    File getLogDir(TaskObject task) {
        File logDir = new File(taskRunnerOptions.getOutput(), "logs");
        return new File(logDir, LogUtils.getAttemptLogRoot(task));
    }

}
