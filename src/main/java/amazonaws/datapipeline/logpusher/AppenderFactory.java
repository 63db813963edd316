/*
 * Builds a log4j Appender for a given task object, and may fail with an I/O error.
 */
package amazonaws.datapipeline.logpusher;

import java.io.IOException;

import org.apache.log4j.Appender;

import private_.com.amazonaws.services.datapipeline.model.TaskObject;

public interface AppenderFactory {

	public Appender buildAppender(TaskObject taskObject) throws IOException;
}
