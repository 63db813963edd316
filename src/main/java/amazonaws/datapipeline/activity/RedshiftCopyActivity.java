/*
 * Copies data through Redshift between exactly one input node and one output node: S3 to Redshift,
 * Redshift to S3, or DynamoDB to Redshift. runActivity takes the single input and output, gets the
 * database from whichever side is a Redshift node, creates a runner for that database and queue,
 * builds a copy task from the runner's loader and runs it. The task is given this activity, so it
 * can read the insert mode and command options through the getters. The runner is closed after
 * success or failure, and every failure surfaces as a TaskExecutionException.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.connector.dynamo.DynamoDBDataNode;
import amazonaws.datapipeline.connector.redshift.RedshiftDataNode;
import amazonaws.datapipeline.connector.s3.S3DataNode;
import amazonaws.datapipeline.database.Database;
import amazonaws.datapipeline.objects.AbstractActivity;
import amazonaws.datapipeline.redshift.CopyFromDynamoDBToRedshiftTable;
import amazonaws.datapipeline.redshift.CopyFromRedshiftTableToS3;
import amazonaws.datapipeline.redshift.CopyFromS3ToRedshiftTable;
import amazonaws.datapipeline.redshift.RedshiftActivityRunnerFactory;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;

import java.util.List;

import org.joda.time.Duration;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.amazonaws.services.datapipeline.redshift.CancelableTask;
import private_.com.amazonaws.services.datapipeline.redshift.InsertMode;
import private_.com.amazonaws.services.datapipeline.redshift.RedshiftLoader;
import private_.com.google.inject.Inject;

@DataPipelineObject(id="RedshiftCopyActivity")
public class RedshiftCopyActivity extends AbstractActivity {

    @Inject
    RedshiftActivityRunnerFactory activityRunnerFactory;

    /**
     * Must hold exactly one node; getSingleDataNode enforces this for both lists.
     */
    @Property
    List<DataNode> input;

    @Property
    List<DataNode> output;

    /**
     * Kept as text and turned into an InsertMode only when getInsertMode is called.
     */
    @Property
    String insertMode;

    @Property
    List<String> commandOptions;

    @Property
    String transformSql;

    @Property
    String mySqlFrgament;

    @Property
    String queue;

    @Override
    public TaskStatus runActivity(TaskRunContext context) {
        DataNode singleInput = getSingleDataNode(this.input);
        DataNode singleOutput = getSingleDataNode(this.output);

        // The database is resolved before the runner is created, so a missing Redshift node or
        // database slot fails before any runner exists.
        Database database = getDatabase(singleInput, singleOutput);

        RedshiftActivityRunnerFactory.RedshiftActivityRunner activityRunner = null;
        try {
            activityRunner =
                    activityRunnerFactory.create(database, queue);
            CancelableTask task =
                    getTask(activityRunner.getLoader(), singleInput, singleOutput);
            activityRunner.run(task, context.getProgressReporter(),
                (int) Duration.standardMinutes(5).getMillis());
            // The field is cleared before closing so that if close throws, the catch below does
            // not close the same runner again.
            if (activityRunner != null) {
                RedshiftActivityRunnerFactory.RedshiftActivityRunner runnerToClose = activityRunner;
                activityRunner = null;
                Exceptions.closeThrowRuntimeException(runnerToClose);
            }
        } catch (Exception e) {
            // Failures from creating the runner, building the task, running it or closing it all
            // surface as TaskExecutionException, after the runner, if any, is closed.
            throw new TaskExecutionException(Exceptions.closeReturnException(activityRunner, e));
        }

        return TaskStatus.FINISHED;
    }

    /**
     * Pairs are checked in a fixed order; any other pair, such as Redshift to Redshift or S3 to
     * DynamoDB, throws with both class names in the message.
     */
    private CancelableTask getTask(RedshiftLoader loader, DataNode input, DataNode output) {
        if ((input instanceof S3DataNode) && (output instanceof RedshiftDataNode)) {
            return new CopyFromS3ToRedshiftTable(
                    loader,
                    this,
                    (S3DataNode) input,
                    (RedshiftDataNode) output,
                    transformSql,
                    commandOptions);
        }
        if ((output instanceof S3DataNode) && (input instanceof RedshiftDataNode)) {
            return new CopyFromRedshiftTableToS3(
                    loader,
                    this,
                    (RedshiftDataNode) input,
                    (S3DataNode) output,
                    transformSql,
                    commandOptions);
        }
        if ((input instanceof DynamoDBDataNode) && (output instanceof RedshiftDataNode)) {
            return new CopyFromDynamoDBToRedshiftTable(
                    loader,
                    this,
                    (DynamoDBDataNode) input,
                    (RedshiftDataNode) output,
                    transformSql,
                    commandOptions);
        }
        throw new RuntimeException(
            String.format("Cannot copy from this input type '%s' to this output type '%s'",
                input.getClass().getSimpleName(), output.getClass().getSimpleName()));
    }

    /**
     * When both nodes are Redshift nodes the input's database is used; when neither is, the
     * activity fails.
     */
    private Database getDatabase(DataNode input, DataNode output) {
        Database database = null;
        RedshiftDataNode redshiftDataNode = null;
        if (input instanceof RedshiftDataNode) {
            redshiftDataNode = (RedshiftDataNode) input;
            database = redshiftDataNode.getDatabase();
        } else if (output instanceof RedshiftDataNode) {
            redshiftDataNode = (RedshiftDataNode) output;
            database = redshiftDataNode.getDatabase();
        } else {
            throw new TaskExecutionException("Expected to obtain a database from either input or output");
        }

        if (database == null) {
            throw new TaskExecutionException(
                "Expected a database to be defined on " + redshiftDataNode.getName() + " but the database slot was null");
        }
        return database;
    }

    /**
     * Accepts only a list of size one and returns its only element; the final throw is reached
     * only if the list yields no element despite reporting size one.
     */
    private DataNode getSingleDataNode(List<DataNode> inputs) {
        if ((inputs.size() != 1)) {
            throw new TaskExecutionException(
                "Expected a single input but got " + inputs.size() + " inputs");
        }

        for (DataNode input : inputs) {
            return input;
        }

        throw new TaskExecutionException("Internal fault");
    }

    public List<DataNode> getInput() {
        return this.input;
    }

    public void setInput(List<DataNode> input) {
        this.input = input;
    }

    public List<DataNode> getOutput() {
        return this.output;
    }

    public void setOutput(List<DataNode> output) {
        this.output = output;
    }

    /**
     * Fails on a null insertMode and on any text that is not exactly the name of an InsertMode
     * constant, since valueOf is case-sensitive.
     */
    public InsertMode getInsertMode() {
        if (this.insertMode == null) {
            throw new RuntimeException("insertMode must be defined");
        }

        try {
            return InsertMode.valueOf(this.insertMode);
        } catch (RuntimeException e) {
            throw new RuntimeException("insertMode '" + insertMode + "' is not valid");
        }
    }

    public void setInsertMode(String insertMode) {
        this.insertMode = insertMode;
    }

    public List<String> getCommandOptions() {
        return this.commandOptions;
    }

    public void setCommandOptions(List<String> commandOptions) {
        this.commandOptions = commandOptions;
    }

    public String getQueue() {
        return this.queue;
    }

    public void setQueue(String queue) {
        this.queue = queue;
    }
}
