package amazonaws.datapipeline.redshift;

import amazonaws.datapipeline.activity.RedshiftCopyActivity;
import amazonaws.datapipeline.connector.AbstractDataNode;
import amazonaws.datapipeline.connector.redshift.RedshiftDataNode;
import amazonaws.datapipeline.connector.s3.S3DataNode;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.sql.SQLException;
import java.util.List;

import private_.com.amazonaws.auth.AWSCredentials;
import private_.com.amazonaws.auth.AWSSessionCredentials;
import private_.com.amazonaws.services.datapipeline.redshift.CancelableTask;
import private_.com.amazonaws.services.datapipeline.redshift.RedshiftLoader;

/**
 * Loads the objects under an S3 node's path into a Redshift node's table: the warehouse COPYs them
 * into a staging table, and the activity's insert mode moves the rows into the table.
 */
public class CopyFromS3ToRedshiftTable implements CancelableTask {

    private final RedshiftLoader loader;
    private final RedshiftCopyActivity activity;
    private final S3DataNode input;
    private final RedshiftDataNode output;
    private final String transformSql;
    private final List<String> commandOptions;

    public CopyFromS3ToRedshiftTable(RedshiftLoader loader, RedshiftCopyActivity activity, S3DataNode input,
            RedshiftDataNode output, String transformSql, List<String> commandOptions) {
        this.loader = loader;
        this.activity = activity;
        this.input = input;
        this.output = output;
        this.transformSql = transformSql;
        this.commandOptions = commandOptions;
    }

    @Override
    public void run() throws SQLException {
        // The %s stays unformatted in copySql; load passes it on to the loader with transformSql.
        load(loader, activity, output, "COPY %s FROM " + literal(getS3Prefix(input)) + credentials(input)
                + options(commandOptions), transformSql);
    }

    @Override
    public void cancel() {
        loader.cancel();
    }

    /** The node's directory (with a trailing slash, so that sibling prefixes stay out) or file. */
    static String getS3Prefix(S3DataNode node) {
        // directoryPath wins when both paths are set.
        if (node.getDirectoryPath() != null) {
            return node.getDirectoryPath().toString().replaceFirst("/*$", "/");
        }
        // A node with no path fails here, before any statement reaches the warehouse.
        if (node.getFilePath() == null) {
            throw new TaskExecutionException(node.getName() + " has neither directoryPath nor filePath");
        }
        return node.getFilePath().toString();
    }

    /**
     * Creates the table if it is missing and the node has createTableSql, then loads it with the
     * COPY statement (%s for the staging table) in the activity's insert mode. Rows are matched on
     * the node's primaryKeys, or else on the table's primary key.
     */
    static void load(RedshiftLoader loader, RedshiftCopyActivity activity, RedshiftDataNode output, String copySql,
            String transformSql) throws SQLException {
        // The existence check runs only when there is createTableSql. An existing table is left as
        // it is.
        if (output.getCreateTableSql() != null && !loader.tableExists(output.getSchemaName(), output.getTableName())) {
            loader.execute(output.getCreateTableSql());
        }
        List<String> keys = output.getPrimaryKeys();
        // An empty primaryKeys list counts as unset.
        if (keys == null || keys.isEmpty()) {
            keys = loader.getPrimaryKeys(output.getSchemaName(), output.getTableName());
        }
        loader.load(qualifiedTableName(output), keys, activity.getInsertMode(), copySql, transformSql);
    }

    /** The node's table, after its schema and a dot when it names one. */
    static String qualifiedTableName(RedshiftDataNode node) {
        // Schema "s" and table "t" give "s.t"; with no schema, the result is just "t".
        return (node.getSchemaName() != null ? node.getSchemaName() + "." : "") + node.getTableName();
    }

    /** COPY, UNLOAD and SET take no parameters: values go in as quoted literals. */
    static String literal(String value) {
        // Single quotes are doubled: it's becomes 'it''s'. A null value throws
        // NullPointerException.
        return "'" + value.replace("'", "''") + "'";
    }

    /** The CREDENTIALS clause with the keys the node reaches its data with. */
    static String credentials(AbstractDataNode node) {
        // A node without a provider fails here rather than sending empty keys.
        if (node.getCredentialsProvider() == null) {
            throw new TaskExecutionException(node.getName() + " has no credentials to hand to the warehouse");
        }
        AWSCredentials credentials = node.getCredentialsProvider().getCredentials();
        String keys = "aws_access_key_id=" + credentials.getAWSAccessKeyId() + ";aws_secret_access_key="
                + credentials.getAWSSecretKey();
        // Session credentials add their token, so temporary keys are accepted along with the other
        // two.
        if (credentials instanceof AWSSessionCredentials) {
            keys += ";token=" + ((AWSSessionCredentials) credentials).getSessionToken();
        }
        return " CREDENTIALS " + literal(keys);
    }

    /** The activity's commandOptions, appended as they are. */
    static String options(List<String> commandOptions) {
        // Both null and empty give no text. Otherwise a leading space separates the options from
        // the clause before: [GZIP, DELIMITER '|'] gives " GZIP DELIMITER '|'".
        return commandOptions == null || commandOptions.isEmpty() ? "" : " " + String.join(" ", commandOptions);
    }
}
