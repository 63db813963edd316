/*
 * Appenders are kept in a concurrent map keyed by thread name, and doAppend forwards an event only
 * when its thread has an entry, silently dropping all others. A task thread must be registered
 * with addAppender before its events are captured. It is removed with removeAppender when done,
 * which also closes its file.
 */
package amazonaws.datapipeline.logpusher;

import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.varia.NullAppender;

import private_.com.amazonaws.services.datapipeline.model.TaskObject;
import private_.com.google.common.collect.Maps;

// Log4J appender that routes events to a per task thread activity log
// Logs for each task go to an Activity.log file built by the appender factory
public class TaskLogDelegator extends NullAppender {

     private Logger log = Logger.getLogger(TaskLogDelegator.class);
     private Map<String, Appender> appenders;
     private AppenderFactory taskLogAppenderFactory;
     
     public TaskLogDelegator(AppenderFactory taskLogAppenderFactory) {
         this.taskLogAppenderFactory = taskLogAppenderFactory;
         appenders = Maps.newConcurrentMap();
     }
     
    @Override
    public void doAppend(LoggingEvent event) {
        
        if ( appenders.containsKey(event.getThreadName()) ) {
            appenders.get(event.getThreadName()).doAppend(event);
        }
        
    }
    
    /**
     * If building the appender fails, nothing is registered and that thread's events are dropped;
     * a thread name given twice keeps only the newer appender.
     */
    public synchronized void addAppender(String threadName, TaskObject task) {
        
        try {
            Appender appender = taskLogAppenderFactory.buildAppender(task);
            appenders.put(threadName, appender);
        } catch (IOException e) {
            log.info("Unable to log for task:" + task.getAttemptId());
            e.printStackTrace();
        }
        
    }
    
    public synchronized void removeAppender(String threadName) {
        if(appenders.containsKey(threadName)) {
            Appender appender = appenders.get(threadName);
            appenders.remove(threadName);
            appender.close();
        }
    }
}
