/*
 * Builds a fixed Hive copy statement. It overwrites the first output table with the item column of
 * the first input, optionally filtered by filterSql. It refuses to run unless the first input or
 * the first output is a DynamoDB node. No script variables are added.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.connector.dynamo.DynamoDBDataNode;

import private_.com.google.common.base.Preconditions;

/**
 * Activity for copying data from DynamoDB to S3 and S3 to DynamoDB.
 */
@DataPipelineObject(id = "HiveCopyActivity")
public class HiveCopyActivity extends AbstractHiveActivity {

    @Property
    String filterSql;

    @Override
    protected void addHiveScript() {
        // The check runs before anything is appended, so a pair with no DynamoDB node fails with
        // IllegalStateException and writes no script.
        Preconditions
                .checkState(hasDynamoDBInputOrOutput(),
                        "Hive copy activity supports reading and writing from S3 to DynamoDB only");
        preScriptWriter.append(getHiveCopyCommand());
    }

    String getHiveCopyCommand() {
        StringBuffer command = new StringBuffer();
        command.append("insert overwrite table ${output1} select item from ${input1}");
        // filterSql is inserted verbatim; for example, "id > 5" gives "insert overwrite table
        // ${output1} select item from ${input1} where id > 5 ;".
        if (filterSql != null) {
            command.append(" where " + filterSql);
        }
        command.append(" ;");
        return command.toString();
    }

    private boolean hasDynamoDBInputOrOutput() {
        // Only the first input and the first output are inspected. get(0) on an empty list throws
        // instead of returning false.
        DataNode firstInput = input.get(0);
        DataNode firstOutput = output.get(0);

        if (!(firstInput instanceof DynamoDBDataNode)
                && !(firstOutput instanceof DynamoDBDataNode)) {
            return false;
        }
        return true;
    }

    @Override
    protected void addScriptVariables() {

    }

}
