/*
 * Builds one COPY statement for a DynamoDB source and hands it to the shared load helper, which
 * creates the table if needed, resolves the match keys and applies the activity's insert mode. The
 * table name and region are quoted as literals. The statement carries the input node's credentials
 * and the appended command options. cancel delegates to the loader.
 */
package amazonaws.datapipeline.redshift;

import static amazonaws.datapipeline.redshift.CopyFromS3ToRedshiftTable.credentials;
import static amazonaws.datapipeline.redshift.CopyFromS3ToRedshiftTable.literal;
import static amazonaws.datapipeline.redshift.CopyFromS3ToRedshiftTable.load;
import static amazonaws.datapipeline.redshift.CopyFromS3ToRedshiftTable.options;

import amazonaws.datapipeline.activity.RedshiftCopyActivity;
import amazonaws.datapipeline.connector.dynamo.DynamoDBDataNode;
import amazonaws.datapipeline.connector.redshift.RedshiftDataNode;

import java.sql.SQLException;
import java.util.List;

import private_.com.amazonaws.services.datapipeline.redshift.CancelableTask;
import private_.com.amazonaws.services.datapipeline.redshift.RedshiftLoader;

/**
 * Loads a DynamoDB node's table into a Redshift node's table: the warehouse COPYs the items into a
 * staging table, using the node's share of the read throughput (25% if unset), and the activity's
 * insert mode moves the rows into the table.
 */
public class CopyFromDynamoDBToRedshiftTable implements CancelableTask {

    private final RedshiftLoader loader;
    private final RedshiftCopyActivity activity;
    private final DynamoDBDataNode input;
    private final RedshiftDataNode output;
    private final String transformSql;
    private final List<String> commandOptions;

    public CopyFromDynamoDBToRedshiftTable(RedshiftLoader loader, RedshiftCopyActivity activity,
            DynamoDBDataNode input, RedshiftDataNode output, String transformSql, List<String> commandOptions) {
        this.loader = loader;
        this.activity = activity;
        this.input = input;
        this.output = output;
        this.transformSql = transformSql;
        this.commandOptions = commandOptions;
    }

    @Override
    public void run() throws SQLException {
        // A fraction of the table's read capacity, not a percent.
        double share = input.getReadThroughputPercent() != null ? input.getReadThroughputPercent() : 0.25;
        load(loader, activity, output, "COPY %s FROM " + literal("dynamodb://" + input.getTableName())
                + credentials(input) + " READRATIO " + Math.max(1, Math.round(share * 100))
                + (input.getRegion() != null ? " REGION " + literal(input.getRegion()) : "")
                + options(commandOptions), transformSql);
    }

    @Override
    public void cancel() {
        // Called from the heartbeat thread while run is still running on the task's own thread.
        loader.cancel();
    }
}
