package amazonaws.datapipeline.connector;

import amazonaws.datapipeline.objects.ScheduledNode;

import java.io.Closeable;

/**
 * DataNode corresponds to the node specified in the pipeline definition given by the user.
 * The pipeline definitions supported right now generally have inputs and outputs.
 * So a DataNode essentially has an input connector and an output connector.
 * e.g. a DataNode corresponding to S3 would have an input connector which is an S3 input stream
 * and an output connector which is an S3 output stream.
 * The specific pipeline definitions determine which connector is set and which is null.
 * Normally, this does not have to be checked since the pipeline definition objects are instantiated
 * depending on the pipeline definition.
 *
 */
public interface DataNode extends ScheduledNode, Closeable {
    /**
     * Which of the two connectors is usable depends on the concrete node; callers rely on the
     * pipeline definition rather than checking.
     */
    public InputConnector getInputConnector();
    public OutputConnector getOutputConnector();
    /**
     * Reports whether the node's data is present; the meaning of present is up to each
     * implementation.
     */
    public boolean exists();

}
