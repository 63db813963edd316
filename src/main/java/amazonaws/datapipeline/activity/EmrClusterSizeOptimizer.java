package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.connector.dynamo.DynamoDBDataNode;
import amazonaws.datapipeline.connector.s3.S3DataNode;
import amazonaws.datapipeline.connector.staging.S3Helper;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Helper;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.dynamodbv2.model.TableDescription;
import private_.com.google.common.base.Objects;
import private_.com.google.common.base.Preconditions;
import private_.com.google.common.collect.ImmutableSet;
import private_.com.google.common.collect.Sets;
import private_.com.google.inject.Inject;

/**
 * Estimates how many instances an activity needs from how long its DynamoDB-bound transfers would
 * take on a single instance.
 */
public class EmrClusterSizeOptimizer {

    // Conservative rate of 2MB/sec
    private static final int TRANSFER_RATE_IN_BYTES_PER_SECOND_PER_INSTANCE = 2 * 1024 * 1024;
    // Only estimated transfer times longer than 30 minutes may trigger a
    // cluster resize
    private static final int MIN_TRANSFER_TIME_IN_SECONDS_TO_RESIZE = 30 * 60;
    private static final Logger logger = Logger
            .getLogger(EmrClusterSizeOptimizer.class);
    private final DynamoDBUtil ddbUtil;
    private final S3Helper s3Helper;

    @Inject
    public EmrClusterSizeOptimizer(DynamoDBUtil ddbUtil,
            @DefaultS3Helper S3Helper s3Helper) {
        this.ddbUtil = ddbUtil;
        this.s3Helper = s3Helper;
    }

    /**
     * Returns the largest size computed over all input/output pairs, and never less than 1.
     */
    public int estimateOptimalClusterSize(AbstractClusterActivity clusterActivity) {
        double resizeClusterTransferFactor = clusterActivity
                .getResizeClusterTransferFactor();
        double resizeClusterInstanceFactor = clusterActivity
                .getResizeClusterInstanceFactor();

        // Starting at 1 keeps the result at one instance when no pair involves DynamoDB.
        int finalClusterSize = 1;

        // Process any and all DynamoDB tables connected to this EMR task by
        // computing the time it would take to transfer the source/destination
        // of each input/output pair from a single machine (considering source
        // read and destination write provisioning)
        Set<List<DataNode>> inputOutputPairs = Sets
                .cartesianProduct(ImmutableSet.copyOf(Objects.firstNonNull(
                        clusterActivity.getInput(), Collections.emptyList())),
                        ImmutableSet.copyOf(Objects.firstNonNull(clusterActivity.getOutput(),
                                Collections.emptyList())));
        // Null input or output lists count as empty, which makes the product empty and skips the
        // loop. The set copies collapse duplicate nodes.
        for (List<DataNode> pair : inputOutputPairs) {
            DataNode input = pair.get(0);
            DataNode output = pair.get(1);

            // Only pairs that involve at least one DynamoDBDataNode are
            // considered
            if (!(input instanceof DynamoDBDataNode)
                    && !(output instanceof DynamoDBDataNode)) {
                continue;
            }

            // Size comes from the input side only. An S3 node is measured by listing its files, a
            // DynamoDB node by table size, and any other node counts as 0 bytes.
            long bytesToTransfer = getDataSizeInBytes(input);

            double transferRateInBytesPerSecond = getTransferRateInBytesPerSecond(
                    input, output);
            // Throttle down the transfer time estimate to be conservative in
            // the amount of data one instance can copy per second to lower the
            // likelihood that a resize is requested when it might not be
            // necessary.
            double singleInstanceTransferRateInBytesPerSecond = Math.min(
                    TRANSFER_RATE_IN_BYTES_PER_SECOND_PER_INSTANCE,
                    transferRateInBytesPerSecond);

            // Do a sanity check on the total time it would take a single
            // machine
            // versus how much time it's worth spending on resizing the cluster
            double singleInstanceSecondsToTransfer = estimateSecondsToTransfer(
                    bytesToTransfer, singleInstanceTransferRateInBytesPerSecond);
            // Example with both factors at 1.0: a 10 GiB table read at 10,000 capacity units gives
            // 40,960,000 B/s. One instance is capped at 2 MiB/s, so it needs 5,120 s, which is
            // over 1,800 s. The size becomes 40,960,000 / 2,097,152 = 19.5, truncated to 19.
            int clusterSize = getClusterSizeFromTimeEstimate(
                    transferRateInBytesPerSecond,
                    singleInstanceSecondsToTransfer,
                    resizeClusterTransferFactor, resizeClusterInstanceFactor);

            // Keeps the largest size needed by any pair.
            finalClusterSize = Math.max(clusterSize, finalClusterSize);
        }
        return finalClusterSize;
    }

    private long getDataSizeInBytes(DataNode dataNode) {
        long dataSizeInBytes = 0;
        if (dataNode instanceof S3DataNode) {
            S3DataNode s3DataNode = (S3DataNode) dataNode;
            dataSizeInBytes = estimateS3DataNodeSizeInBytes(s3DataNode);
        } else if (dataNode instanceof DynamoDBDataNode) {
            DynamoDBDataNode ddbDataNode = (DynamoDBDataNode) dataNode;

            TableDescription table = ddbUtil
                    .describeTable(ddbDataNode);
            dataSizeInBytes = table.getTableSizeBytes();
        }
        return dataSizeInBytes;
    }

    private double getTransferRateInBytesPerSecond(DataNode input,
            DataNode output) {
        // Estimate should include at least one DynamoDBDataNode
        Preconditions
                .checkArgument(input instanceof DynamoDBDataNode
                        || output instanceof DynamoDBDataNode);
        // Double.MAX_VALUE marks a side that is not DynamoDB, so min() below picks the other
        // side's rate.
        double inputBytesPerSecond = Double.MAX_VALUE;
        double outputBytesPerSecond = Double.MAX_VALUE;

        if (input instanceof DynamoDBDataNode) {
            DynamoDBDataNode inputDdbNode = (DynamoDBDataNode) input;
            inputBytesPerSecond = getReadRateInBytesPerSecond(inputDdbNode);
        }
        if (output instanceof DynamoDBDataNode) {
            DynamoDBDataNode outputDdbNode = (DynamoDBDataNode) output;
            outputBytesPerSecond = getWriteRateInBytesPerSecond(outputDdbNode);
        }
        // Just another sanity check of logic in here that we actually computed
        // a transfer rate...
        Preconditions
                .checkState(inputBytesPerSecond < Double.MAX_VALUE
                        || outputBytesPerSecond < Double.MAX_VALUE);
        // The transfer rate is gated by the lower rate (write or read)
        return Math.min(inputBytesPerSecond, outputBytesPerSecond);
    }

    private int getClusterSizeFromTimeEstimate(
            double transferRateInBytesPerSecond,
            double singleInstanceSecondsToTransfer,
            double resizeClusterTransferFactor,
            double resizeClusterInstanceFactor) {
        // Only a factored single-instance time above 30 minutes can give more than one instance.
        // The count scales the table's rate against the 2 MiB/s per-instance rate, is truncated,
        // and is floored at 1.
        if (singleInstanceSecondsToTransfer * resizeClusterTransferFactor > MIN_TRANSFER_TIME_IN_SECONDS_TO_RESIZE) {
            int numInstances = (int) (resizeClusterInstanceFactor * (transferRateInBytesPerSecond / TRANSFER_RATE_IN_BYTES_PER_SECOND_PER_INSTANCE));
            return numInstances > 1 ? numInstances : 1;
        } else {
            return 1;
        }
    }

    /**
     * Rate is percent × read capacity units × 4 KiB. For example, 0.5 × 100 units gives 204,800
     * B/s. A null percent uses the full provisioned rate.
     */
    private double getReadRateInBytesPerSecond(DynamoDBDataNode ddbDataNode) {
        TableDescription table = ddbUtil.describeTable(ddbDataNode);
        Double readPercent = ddbDataNode.getReadThroughputPercent();
        if (readPercent == null) {
            readPercent = 1.0;
        }
        return readPercent
                * table.getProvisionedThroughput().getReadCapacityUnits()
                        .longValue()
                * 4 * 1024.0;
    }

    /**
     * Write capacity counts 1 KiB per unit, so 0.5 × 100 units gives 51,200 B/s. A null percent
     * uses the full rate.
     */
    private double getWriteRateInBytesPerSecond(DynamoDBDataNode ddbDataNode) {
        TableDescription table = ddbUtil.describeTable(ddbDataNode);
        Double writePercent = ddbDataNode.getWriteThroughputPercent();
        if (writePercent == null) {
            writePercent = 1.0;
        }
        return writePercent
                * table.getProvisionedThroughput().getWriteCapacityUnits()
                        .longValue()
                * 1024.0;
    }

    /**
     * A directory path takes precedence over a file path. With neither set, the size is 0.
     */
    private long estimateS3DataNodeSizeInBytes(S3DataNode s3DataNode) {
        if (s3DataNode.getDirectoryPath() != null) {
            return s3Helper.getTotalFileSizeForDirectory(s3DataNode
                    .getDirectoryPath());
        } else if (s3DataNode.getFilePath() != null) {
            return s3Helper.getTotalFileSizeForPath(s3DataNode.getFilePath());
        }
        return 0;
    }

    /**
     * Zero bytes or a zero rate yields 1 second instead of dividing by zero. That value stays
     * under the resize threshold unless the transfer factor exceeds 1800.
     */
    private double estimateSecondsToTransfer(long bytesToTransfer,
            double transferRateInBytesPerSecond) {
        // Avoid div by zero...
        if (transferRateInBytesPerSecond > 0 && bytesToTransfer > 0) {
            return bytesToTransfer / transferRateInBytesPerSecond;
        }
        return 1.0;
    }
}
