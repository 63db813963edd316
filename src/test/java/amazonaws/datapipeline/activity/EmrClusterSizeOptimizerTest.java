package amazonaws.datapipeline.activity;

import static org.junit.Assert.assertEquals;

import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.connector.cloudsearch.CloudSearchDataNode;
import amazonaws.datapipeline.connector.dynamo.DynamoDBDataNode;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import private_.com.amazonaws.services.dynamodbv2.model.ProvisionedThroughputDescription;
import private_.com.amazonaws.services.dynamodbv2.model.TableDescription;

/**
 * The optimizer's sizing rules: one instance moves 2 MiB/s; only a DynamoDB-bound transfer over 30
 * minutes on one instance (times the transfer factor) gives more, namely rate / 2 MiB/s times the
 * instance factor, the rate being the lower of the read side (4 KiB per read unit) and the write
 * side (1 KiB per write unit).
 */
public class EmrClusterSizeOptimizerTest {

    /**
     * long is needed because 10 * GIB = 10,737,418,240 overflows int.
     */
    private static final long GIB = 1024L * 1024 * 1024;
    private final Map<String, TableDescription> tables = new HashMap<String, TableDescription>();
    /**
     * The stub returns only tables registered through table(); other names give null.
     */
    private final EmrClusterSizeOptimizer optimizer = new EmrClusterSizeOptimizer(new DynamoDBUtil() {
        @Override
        public TableDescription describeTable(DynamoDBDataNode table) {
            return tables.get(table.getTableName());
        }
    }, null);

    @Test
    public void aLongReadFromATableIsSpreadOverItsRate() {
        // 10 GiB at 10000 * 4 KiB/s: 5120 s on one instance; 40,960,000 / 2,097,152 = 19.5.
        assertEquals(19, size(activity(null, null, table("big", 10 * GIB, 10000, 1, null, null), search())));
        // An instance factor of 0.5 gives 19.5 * 0.5 = 9.77, rounded down to 9.
        assertEquals(9, size(activity(null, 0.5, table("big", 10 * GIB, 10000, 1, null, null), search())));
        // A 25% read share gives 10,240,000 / 2,097,152 = 4.88, so 4.
        assertEquals(4, size(activity(null, null, table("big", 10 * GIB, 10000, 1, 0.25, null), search())));
    }

    @Test
    public void shortTransfersAndPairsWithoutATableKeepOneInstance() {
        // 1 GiB takes one instance 512 s, under 30 minutes, unless the transfer factor makes it more.
        assertEquals(1, size(activity(null, null, table("small", GIB, 10000, 1, null, null), search())));
        // A transfer factor of 4 makes 4 * 512 s = 2048 s, past 30 minutes, so the 10000-unit rate
        // gives 19.
        assertEquals(19, size(activity(4.0, null, table("small", GIB, 10000, 1, null, null), search())));
        assertEquals(1, size(activity(null, null, search(), search())));
        assertEquals(1, size(activity(null, null, table("big", 10 * GIB, 10000, 1, null, null))));
    }

    @Test
    public void theSlowerSideGatesTheRateAndTheLargestPairWins() {
        DataNode big = table("big", 10 * GIB, 10000, 1, null, null);
        // Writes at 0.5 * 40000 * 1 KiB/s = 20,480,000 B/s: 9 instances.
        DataNode copy = table("copy", 0, 1, 40000, null, 0.5);
        assertEquals(9, size(activity(null, null, big, copy)));
        // Reading an empty table counts one second, whatever it is written to.
        assertEquals(1, size(activity(null, null, copy, big)));
        AbstractClusterActivity both = activity(null, null, big, copy);
        both.setOutput(Arrays.asList(copy, search()));
        // big to copy gives 9 and big to search gives 19, and the larger wins.
        assertEquals(19, size(both));
    }

    private int size(AbstractClusterActivity activity) {
        return optimizer.estimateOptimalClusterSize(activity);
    }

    /**
     * A null factor leaves that setting unset.
     */
    private static AbstractClusterActivity activity(Double transferFactor, Double instanceFactor, DataNode input, DataNode... outputs) {
        AbstractClusterActivity activity = new EmrActivity();
        activity.setInput(Arrays.asList(input));
        activity.setOutput(Arrays.asList(outputs));
        activity.setResizeClusterTransferFactor(transferFactor);
        activity.setResizeClusterInstanceFactor(instanceFactor);
        return activity;
    }

    private DynamoDBDataNode table(String name, long bytes, long readUnits, long writeUnits, Double readPercent, Double writePercent) {
        tables.put(name, new TableDescription().withTableName(name).withTableSizeBytes(bytes).withProvisionedThroughput(
                new ProvisionedThroughputDescription().withReadCapacityUnits(readUnits).withWriteCapacityUnits(writeUnits)));
        DynamoDBDataNode node = new DynamoDBDataNode();
        set(node, "tableName", name);
        set(node, "readThroughputPercent", readPercent);
        set(node, "writeThroughputPercent", writePercent);
        return node;
    }

    private static CloudSearchDataNode search() {
        return new CloudSearchDataNode();
    }

    /**
     * getDeclaredField sees only fields declared on the class itself, not inherited ones.
     */
    private static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
