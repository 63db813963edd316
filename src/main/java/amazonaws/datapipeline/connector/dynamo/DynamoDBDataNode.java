package amazonaws.datapipeline.connector.dynamo;

import amazonaws.datapipeline.connector.AbstractDataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.InputConnector;
import amazonaws.datapipeline.connector.OutputConnector;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.connector.dataformat.AbstractDataFormat;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import private_.com.amazonaws.regions.RegionUtils;
import private_.com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import private_.com.amazonaws.services.dynamodbv2.model.ResourceNotFoundException;

/**
 * A DynamoDB table. Its items are moved by the activities that read tables whole (the Redshift
 * COPY, Hive), not record by record, so it has no connectors; it exists when DescribeTable finds
 * the table in its region.
 */
@DataPipelineObject(id = "DynamoDBDataNode")
public class DynamoDBDataNode extends AbstractDataNode {

    @Property
    String tableName;
    @Property
    String region;
    @Property
    Double readThroughputPercent;
    @Property
    Double writeThroughputPercent;
    @Property
    AbstractDataFormat dataFormat;

    @Override
    public InputConnector getInputConnector() {
        // Always throws: asking a DynamoDB node for records fails the task with the node's name
        // instead of returning a connector.
        throw new TaskExecutionException("DynamoDBDataNode " + getName() + " is read by table-wide activities only");
    }

    @Override
    public OutputConnector getOutputConnector() {
        throw new TaskExecutionException("DynamoDBDataNode " + getName() + " is written by table-wide activities only");
    }

    @Override
    public boolean exists() {
        // A new client is made for each check and shut down in the finally block, so no client
        // outlives the call.
        AmazonDynamoDBClient client = new AmazonDynamoDBClient(getCredentialsProvider());
        try {
            // With no region set, the client keeps the SDK's default region.
            if (region != null) {
                client.setRegion(RegionUtils.getRegion(region));
            }
            // Only ACTIVE counts. A table in any other status, such as CREATING or DELETING, is
            // reported as not existing.
            return "ACTIVE".equals(client.describeTable(tableName).getTable().getTableStatus());
        } catch (ResourceNotFoundException e) {
            return false;
        } finally {
            client.shutdown();
        }
    }

    public String getTableName() {
        return tableName;
    }

    public String getRegion() {
        return region;
    }

    public Double getReadThroughputPercent() {
        return readThroughputPercent;
    }

    public Double getWriteThroughputPercent() {
        return writeThroughputPercent;
    }

    /** The table's columns as Hive reads them; null when the node names none. */
    public AbstractDataFormat getDataFormat() {
        return dataFormat;
    }
}
