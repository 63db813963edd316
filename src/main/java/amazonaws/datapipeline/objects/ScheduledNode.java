package amazonaws.datapipeline.objects;

import amazonaws.datapipeline.connector.DataInterval;

/**
 * A pipeline object that runs or holds data for a scheduled interval.
 */
public interface ScheduledNode {

    String getName();

    String getType();

    /**
     * The interval the node runs for or holds data for.
     */
    DataInterval getInterval();
}
