package amazonaws.datapipeline.connector;

import amazonaws.datapipeline.taskrunner.constants.DataPipelineCredentials;

import java.io.IOException;

import org.joda.time.DateTime;

import private_.com.amazonaws.auth.AWSCredentialsProvider;
import private_.com.google.inject.Inject;

/**
 * AbstractDataNode implements the schedule related methods, credentials provider and an empty close()
 * It also leaves the getInputConnector and getOutputConnector methods to be implemented by the subclasses so that
 * the subclasses can take advantage of the abstractions provided here and still have control over the type
 * of connectors returned by them.
 *
 */
public abstract class AbstractDataNode implements DataNode {

    @Property
    private String name;
    @Property
    private String type;
    @Property @ReadOnly
    private DateTime scheduledStartTime;
    @Property @ReadOnly
    private DateTime scheduledEndTime;

    //cache
    private DataInterval interval;

    /**
     * Filled only when the node is created through injection; the three-argument constructor
     * leaves it null.
     */
    @Inject @DataPipelineCredentials
    AWSCredentialsProvider credentialsProvider;

    @Inject
    public AbstractDataNode() {
    }

    public AbstractDataNode(String name, String type, DataInterval interval) {
        this.name = name;
        this.type = type;
        this.interval = interval;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * The interval is built once from the scheduled times and cached; if it was passed to the
     * constructor, the scheduled times are ignored.
     */
    @Override
    public DataInterval getInterval() {
        if (interval == null) {
            // Either time may still be null here if the properties were not set.
            interval = new DataInterval(scheduledStartTime, scheduledEndTime);
        }
        return interval;
    }

    public AWSCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

    @Override
    public void close() throws IOException {
    }

}
