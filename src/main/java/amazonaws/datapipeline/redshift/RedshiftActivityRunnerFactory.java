/*
 * Opens a warehouse connection for a Redshift activity and wraps it in a runner that owns it. The
 * query group is set before any work is done, and the runner's loader shares the same connection.
 * The runner runs a task on a separate thread and sends a heartbeat each period. If the service
 * reports a cancellation, it cancels the task and fails. Closing the runner closes the connection.
 */
package amazonaws.datapipeline.redshift;

import amazonaws.datapipeline.database.ConnectionFactory;
import amazonaws.datapipeline.database.Database;
import amazonaws.datapipeline.taskrunner.ProgressReporter;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.redshift.CancelableTask;
import private_.com.amazonaws.services.datapipeline.redshift.RedshiftLoader;
import private_.com.google.inject.Inject;

/**
 * Opens the warehouse connection a Redshift activity works on, in the WLM queue (query group) it
 * names, if any.
 */
public class RedshiftActivityRunnerFactory {

    private final ConnectionFactory connectionFactory;

    @Inject
    public RedshiftActivityRunnerFactory(ConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    public RedshiftActivityRunner create(Database database, String queue) throws SQLException {
        Connection connection = connectionFactory.getConnection(database);
        // A null queue sends no SET statement.
        if (queue != null) {
            // SET takes no parameters: the queue name goes in as a quoted literal.
            try (Statement statement = connection.createStatement()) {
                // For queue etl this sends SET query_group TO 'etl'.
                statement.execute("SET query_group TO " + CopyFromS3ToRedshiftTable.literal(queue));
            } catch (SQLException e) {
                // The caller never receives a runner to close, so the connection is handed to
                // Exceptions.closeReturnException before the original SQLException is rethrown.
                Exceptions.closeReturnException(connection, e);
                throw e;
            }
        }
        return new RedshiftActivityRunner(connection);
    }

    /** Runs one task on the connection, reporting progress while it runs. */
    public static class RedshiftActivityRunner implements AutoCloseable {

        private final Connection connection;
        private final RedshiftLoader loader;

        RedshiftActivityRunner(Connection connection) {
            this.connection = connection;
            // The loader works on the runner's connection, so its statements run in the session
            // where query_group was set.
            this.loader = new RedshiftLoader(connection);
        }

        public RedshiftLoader getLoader() {
            return loader;
        }

        /**
         * Runs the task in its own thread and reports progress every heartbeatMs until it ends; a
         * cancellation from the service cancels it.
         */
        public void run(CancelableTask task, ProgressReporter reporter, int heartbeatMs) throws Exception {
            // Each call gets its own single-thread executor, shut down in the finally block.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            try {
                Future<Void> future = executor.submit(() -> {
                    task.run();
                    return null;
                });
                while (true) {
                    try {
                        // Waits at most one heartbeat period; normal completion returns at once.
                        future.get(heartbeatMs, TimeUnit.MILLISECONDS);
                        return;
                    } catch (TimeoutException e) {
                        // A true result is taken as a cancellation. The task is canceled from this
                        // thread while its own thread may still be running, and the call then
                        // fails.
                        if (reporter.reportProgress()) {
                            task.cancel();
                            throw new TaskExecutionException("Task was canceled");
                        }
                    } catch (ExecutionException e) {
                        // The task's own exception is rethrown unwrapped. An Error thrown by the
                        // task stays wrapped in the ExecutionException.
                        throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                    }
                }
            } finally {
                // Interrupts the task thread if it is still running, as after a cancellation or an
                // exception from the reporter.
                executor.shutdownNow();
            }
        }

        @Override
        public void close() throws SQLException {
            connection.close();
        }
    }
}
