/*
 * Looks up a DynamoDB table's description. It resolves the data node's region name to a Region,
 * gets a client for that region from the injected factory, and sends one DescribeTable request for
 * the node's table name.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.connector.dynamo.DynamoDBDataNode;

import private_.com.amazonaws.regions.Region;
import private_.com.amazonaws.regions.RegionUtils;
import private_.com.amazonaws.services.datapipeline.retrier.RegionalAwsClientFactory;
import private_.com.amazonaws.services.dynamodbv2.AmazonDynamoDB;
import private_.com.amazonaws.services.dynamodbv2.model.DescribeTableRequest;
import private_.com.amazonaws.services.dynamodbv2.model.DescribeTableResult;
import private_.com.amazonaws.services.dynamodbv2.model.TableDescription;
import private_.com.google.inject.Inject;

public class DynamoDBUtil {
    @Inject
    private RegionalAwsClientFactory<AmazonDynamoDB> ddbClientFactory;

    /**
     * Nothing is cached, so each call is a separate request. The size optimizer in this package
     * calls it once for the table size and again for each read-rate or write-rate lookup.
     */
    public TableDescription describeTable(DynamoDBDataNode table) {
        Region tableRegion = RegionUtils.getRegion(table.getRegion());
        String tableName = table.getTableName();
        DescribeTableResult result = ddbClientFactory
                .getAWSClient(tableRegion).describeTable(
                        new DescribeTableRequest().withTableName(tableName));
        return result.getTable();
    }

}
