/*
 * Runs a LogPusher on a background thread. start() gets one from the Guice injector and loads it
 * with the config and state files on the caller's thread, then launches it. The thread is a
 * daemon, so it does not keep the JVM alive. Any exception the thread does not catch is logged as
 * fatal and exits the process with status -1.
 */
package amazonaws.datapipeline.logpusher;

import java.io.File;

import org.apache.log4j.Logger;

import private_.com.google.inject.Inject;
import private_.com.google.inject.Injector;

public class LogPusherThread {

    private static Logger logger = Logger.getLogger(LogPusherThread.class);

    @Inject
    Injector injector;
    Thread thread;

    LogPusherThread() {
    }

    public void start(File configFile, File stateFile) {
        LogPusher logPusher = injector.getInstance(LogPusher.class);
        // Loading runs before the thread exists, so a load failure reaches the caller of start()
        // instead of the handler.
        logPusher.load(configFile, stateFile);

        thread = new Thread(logPusher);
        thread.setDaemon(true);
        thread.setName("LogPusher");
        thread.setUncaughtExceptionHandler(new HandleException());
        thread.start();
    }

    class HandleException implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread caughtThread, Throwable e) {
            logger.fatal("Uncaught exception in LogPusher", e);
            System.exit(-1);
        }
    }
}
