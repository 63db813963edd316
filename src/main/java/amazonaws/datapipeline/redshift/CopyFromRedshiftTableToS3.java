/*
 * Unloads a Redshift table or a custom query to the output S3 location with a single UNLOAD
 * statement run through the loader. The query text is embedded as a quoted literal, and the
 * destination prefix comes from getS3Prefix, so a directory path ends in one slash. The statement
 * carries the output node's credentials and the appended command options. cancel delegates to the
 * loader.
 */
package amazonaws.datapipeline.redshift;

import static amazonaws.datapipeline.redshift.CopyFromS3ToRedshiftTable.credentials;
import static amazonaws.datapipeline.redshift.CopyFromS3ToRedshiftTable.getS3Prefix;
import static amazonaws.datapipeline.redshift.CopyFromS3ToRedshiftTable.literal;
import static amazonaws.datapipeline.redshift.CopyFromS3ToRedshiftTable.options;
import static amazonaws.datapipeline.redshift.CopyFromS3ToRedshiftTable.qualifiedTableName;

import amazonaws.datapipeline.activity.RedshiftCopyActivity;
import amazonaws.datapipeline.connector.redshift.RedshiftDataNode;
import amazonaws.datapipeline.connector.s3.S3DataNode;

import java.sql.SQLException;
import java.util.List;

import private_.com.amazonaws.services.datapipeline.redshift.CancelableTask;
import private_.com.amazonaws.services.datapipeline.redshift.RedshiftLoader;

/**
 * Unloads a Redshift node's table, or the rows transformSql selects, to the S3 node's path: the
 * warehouse writes the files itself (UNLOAD).
 */
public class CopyFromRedshiftTableToS3 implements CancelableTask {

    private final RedshiftLoader loader;
    private final RedshiftDataNode input;
    private final S3DataNode output;
    private final String transformSql;
    private final List<String> commandOptions;

    public CopyFromRedshiftTableToS3(RedshiftLoader loader, RedshiftCopyActivity activity, RedshiftDataNode input,
            S3DataNode output, String transformSql, List<String> commandOptions) {
        this.loader = loader;
        this.input = input;
        this.output = output;
        this.transformSql = transformSql;
        this.commandOptions = commandOptions;
    }

    @Override
    public void run() throws SQLException {
        // transformSql is used verbatim as the query; without it the whole table is unloaded,
        // schema-qualified when the node names a schema.
        String select = transformSql != null ? transformSql : "SELECT * FROM " + qualifiedTableName(input);
        // The query goes into UNLOAD as a literal, so its single quotes are doubled: WHERE x = 'a'
        // is sent as 'SELECT ... WHERE x = ''a'''.
        loader.execute("UNLOAD (" + literal(select) + ") TO " + literal(getS3Prefix(output)) + credentials(output)
                + options(commandOptions));
    }

    @Override
    public void cancel() {
        // Called from the heartbeat thread while run is still running on the task's own thread.
        loader.cancel();
    }
}
