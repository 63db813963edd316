package private_.com.amazonaws.services.datapipeline.util;

import org.joda.time.Duration;

/**
 * Sleeps the current thread; a seam that tests can replace.
 */
public class Sleeper {

    public Sleeper() {
    }

    /**
     * On interrupt the thread's interrupt flag is restored and an InterruptedRuntimeException is thrown.
     */
    public void sleep(Duration duration) {
        try {
            Thread.sleep(duration.getMillis());
        } catch (InterruptedException e) {
            // Restoring the flag lets code further up still see the interrupt once this unchecked
            // exception unwinds.
            Thread.currentThread().interrupt();
            throw new InterruptedRuntimeException(e);
        }
    }
}
