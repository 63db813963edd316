/*
 * Copies files between two S3 data nodes. It lists the copy entries, hands one UploadToS3Task per
 * entry to an executor, and waits for all of them to finish. runActivity must store the context
 * before processAll reads the first input and output connectors from it, so the order of those
 * calls matters. isValidFor accepts only S3-to-S3 copies with a single input and matching data
 * formats, and rejects a directory-to-file pairing.
 */
package amazonaws.datapipeline.activity.copy;

import amazonaws.datapipeline.activity.CopyActivity;
import amazonaws.datapipeline.activity.copy.helpers.S3CopyEntry;
import amazonaws.datapipeline.activity.copy.helpers.S3DataNodeFileHelper;
import amazonaws.datapipeline.activity.copy.helpers.UploadToS3Task;
import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.dataformat.AbstractDataFormat;
import amazonaws.datapipeline.connector.helpers.ConnectorHelper;
import amazonaws.datapipeline.connector.s3.S3DataNode;
import amazonaws.datapipeline.connector.staging.S3Helper;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;
import amazonaws.datapipeline.taskrunner.TaskRunContext;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Helper;

import java.util.List;

import org.joda.time.Duration;

import private_.com.amazonaws.services.datapipeline.model.TaskStatus;
import private_.com.amazonaws.services.datapipeline.poller.DefaultThreadFactory;
import private_.com.amazonaws.services.datapipeline.poller.SimpleExecutor;
import private_.com.google.common.collect.Lists;
import private_.com.google.inject.Inject;

/**
 * This activity can be used to transfer/copy large 
 * files of arbitrary format between S3 buckets. 
 */
@DataPipelineObject(id="S3FileCopyActivity")
public class S3FileCopyActivity extends CopyActivity implements CopyActivityImpl {
    
    /**
     * Set by runActivity and read by processAll; calling processAll first leaves it null.
     */
    private TaskRunContext context;
    
    @Inject
    S3DataNodeFileHelper s3FileHelper;
    
    @Inject
    @DefaultS3Helper 
    S3Helper s3Helper;
    
    @Inject 
    ConnectorHelper connectorHelper;
    
    public S3FileCopyActivity() {}
    
    @Override
    public TaskStatus runActivity(TaskRunContext context, CopyActivity copyActivity) {
        this.context = context;
        processAll();
        return TaskStatus.FINISHED;
    }

    @Override
    public TaskStatus runActivity(TaskRunContext context) {
        // Passes itself as the activity; the two-argument form never reads its second argument.
        return this.runActivity(context, this);
    }

    public void processAll() {
        S3DataNode input = null;
        S3DataNode output = null;
        try {
            // The casts assume isValidFor has accepted this context; a non-S3 node raises
            // ClassCastException, which the outer catch wraps.
            input = (S3DataNode) context.getInputConnectors().get(0);
            output = (S3DataNode) context.getOutputConnectors().get(0);
            SimpleExecutor executor = new SimpleExecutor(10, 10, new DefaultThreadFactory("S3FileCopy"));
            try {
                List<S3CopyEntry> entries = s3FileHelper.getCopyEntries(input, output);
                List<UploadToS3Task> tasks = Lists.newArrayList();
                for (S3CopyEntry entry : entries) {
                    UploadToS3Task uploadTask = new UploadToS3Task(entry, s3Helper, input.getTempDir());
                    tasks.add(uploadTask);
                    executor.execute(uploadTask);
                }
            } finally {
                executor.waitForCompletion((int)Duration.standardHours(4).getMillis());
                executor.assertNoExceptions();
                executor.close();
            }
        } catch (RuntimeException e) {
            throw new TaskExecutionException("Unable to complete copying files in S3", e);
        }
    }

    @Override
    public boolean isValidFor(TaskRunContext context, DataNode input,
            DataNode output) {
        if (input instanceof S3DataNode && output instanceof S3DataNode) {
            // Besides the nodes passed in, the context's own first connectors must also be S3
            // nodes, because processAll reads those and not the arguments.
            if (context.getInputConnectors().size() != 1) {
                return false;
            } else if (!(context.getInputConnectors().get(0) instanceof S3DataNode)) {
                return false;
            } else if (!(context.getOutputConnectors().get(0) instanceof S3DataNode)) {
                return false;
            } else {
                S3DataNode s3Input = (S3DataNode) input;
                S3DataNode s3Output = (S3DataNode) output;
                AbstractDataFormat inputFormat = s3Input.getDataFormat();
                AbstractDataFormat outputFormat = s3Output.getDataFormat();
                return hasSameDataFormat(inputFormat, outputFormat) && isNotInputDirectoryToOutputFile(s3Input, s3Output);
            }
        }
        return false;
    }
    
    /**
     * Two null formats count as equal and a null input format with a non-null output does not;
     * otherwise isSameAs decides.
     */
    private static boolean hasSameDataFormat(AbstractDataFormat inputFormat, AbstractDataFormat outputFormat) {
        if (inputFormat == null) {
            return outputFormat == null;
        }
        return inputFormat.isSameAs(outputFormat);
    }
    
    /**
     * Rejects only the case where the input has a directory path and the output has a file path,
     * which getCopyEntries cannot map.
     */
    private static boolean isNotInputDirectoryToOutputFile(S3DataNode input, S3DataNode output) {
        return input.getDirectoryPath() == null || output.getFilePath() == null;
    }
    
    
}
