package private_.com.amazonaws.services.datapipeline.exceptions;

import private_.com.google.common.base.Throwables;

/**
 * Helpers for closing resources and rethrowing exceptions.
 */
public final class Exceptions {

    private Exceptions() {
    }

    /**
     * Closes the resource. Returns the prior exception if there was one (a close failure is then
     * added to it as suppressed), else the close failure, else null.
     */
    public static Exception closeReturnException(AutoCloseable closeable, Exception prior) {
        if (closeable == null) {
            return prior;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            if (prior == null) {
                return e;
            }
            // The close failure is attached to the prior exception rather than replacing it, so
            // the first cause is the one reported.
            prior.addSuppressed(e);
        }
        return prior;
    }

    /** Rethrows unchecked exceptions as they are and wraps checked ones. */
    public static void throwRuntimeException(Exception e) {
        // Rethrows e unchanged when it is a RuntimeException; otherwise the next line wraps it.
        Throwables.propagateIfPossible(e);
        throw new RuntimeException(e);
    }

    /**
     * Does nothing for null, so it can take closeReturnException's result directly.
     */
    public static void throwRuntimeExceptionIfNotNull(Exception e) {
        if (e != null) {
            throwRuntimeException(e);
        }
    }

    /** Closes the resource, rethrowing a close failure unchecked. */
    public static void closeThrowRuntimeException(AutoCloseable closeable) {
        closeThrowException(closeable, null);
    }

    /** Closes the resource, then throws the prior exception or the close failure, if any, unchecked. */
    public static void closeThrowException(AutoCloseable closeable, Exception prior) {
        throwRuntimeExceptionIfNotNull(closeReturnException(closeable, prior));
    }
}
