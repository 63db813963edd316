/*
 * Logs a throwable as fatal, then ends the JVM with exit status -1.
 */
package private_.com.amazonaws.services.datapipeline.retrier;

import org.apache.log4j.Logger;

public class App {
    Logger log = Logger.getLogger(App.class);

    public void suicide(Throwable e) {
        try {
            log.fatal("Suicide because of exception ", e);
        } finally {
            // Placed in finally so the process exits even if logging throws.
            System.exit(-1);
        }
    }
}
