/*
 * Coarse cluster lifecycle EmrClient maps raw EMR cluster states onto.
 */
package amazonaws.datapipeline.cluster;

public enum EmrClusterState {
    STARTING,
    RUNNING,
    SHUTDOWN
}
