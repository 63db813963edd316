/*
 * Base for activities that run on an EMR cluster. It holds the input and output data node lists
 * and the optional settings that decide whether the cluster is resized before the activity runs.
 * resizeIfRequired asks the injected size optimizer for a core node count, caps it by the
 * configured maximum, and passes it to EmrUtil to acquire that many core nodes. Subclasses call it
 * once they know the cluster id.
 */
package amazonaws.datapipeline.activity;

import amazonaws.datapipeline.cluster.EmrUtil;
import amazonaws.datapipeline.connector.DataNode;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.objects.AbstractActivity;
import amazonaws.datapipeline.taskrunner.DirectoryModule;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

import private_.com.google.inject.Inject;

public abstract class AbstractClusterActivity extends AbstractActivity {
	private static Logger logger = Logger.getLogger(AbstractClusterActivity.class);

	@Property
	protected List<DataNode> input = null;

	@Property
	protected List<DataNode> output = null;

	@Property
	protected Boolean resizeClusterBeforeRunning;

	@Property
	protected Double resizeClusterTransferFactor;

	@Property
	protected Double resizeClusterInstanceFactor;

	@Property
	protected Integer resizeClusterMaxInstances;

	@Inject
	EmrUtil emrUtil;

	@Inject
	@DirectoryModule.LoggingDirectory
	File logDir;

	@Inject
	EmrClusterSizeOptimizer clusterSizeOptimizer;

	public void resizeIfRequired(String clusterId) {
		// Resizing happens only when the flag is set and EmrUtil reports that the cluster was
		// launched using an injection token. Otherwise the method does nothing.
		if (getResizeClusterBeforeRunning()) {
			logger.warn("Cluster will be re sized in TaskRunner: " + clusterId);
			// The optimizer is given this activity, so it has access to the transfer and instance
			// factors exposed below.
			int numberOfCoreNodes = clusterSizeOptimizer.estimateOptimalClusterSize(this);
			// A null maximum means no cap. For example, an estimate of 12 with a maximum of 8
			// acquires 8 core nodes.
			if (getResizeClusterMaxInstances() != null && numberOfCoreNodes > getResizeClusterMaxInstances()) {
				numberOfCoreNodes = getResizeClusterMaxInstances();
			}
			emrUtil.acquireCoreNodes(clusterId, numberOfCoreNodes);
		}
	}

	public List<DataNode> getInput() {
		return input;
	}

	public void setInput(List<DataNode> input) {
		this.input = input;
	}

	public List<DataNode> getOutput() {
		return output;
	}

	public void setOutput(List<DataNode> output) {
		this.output = output;
	}

	public boolean getResizeClusterBeforeRunning() {
		// An unset flag counts as false, so resizing has to be switched on explicitly.
		boolean reqResizing = resizeClusterBeforeRunning == null ? false : resizeClusterBeforeRunning;
		return reqResizing && emrUtil.wasClusterLaunchedUsingInjectionToken();
	}

	public double getResizeClusterTransferFactor() {
		// Unset factors default to 1.
		return resizeClusterTransferFactor == null ? 1 : resizeClusterTransferFactor;
	}

	public double getResizeClusterInstanceFactor() {
		return resizeClusterInstanceFactor == null ? 1 : resizeClusterInstanceFactor;
	}

	public void setResizeClusterBeforeRunning(Boolean resizeClusterBeforeRunning) {
		this.resizeClusterBeforeRunning = resizeClusterBeforeRunning;
	}

	/**
	 * Replaces the injected optimizer, so a caller can supply a different one after injection.
	 */
	public void setClusterResizer(EmrClusterSizeOptimizer clusterSizeOptimizer) {
		this.clusterSizeOptimizer = clusterSizeOptimizer;
	}

	public void setResizeClusterTransferFactor(Double resizeClusterTransferFactor) {
		this.resizeClusterTransferFactor = resizeClusterTransferFactor;
	}

	public void setResizeClusterInstanceFactor(Double resizeClusterInstanceFactor) {
		this.resizeClusterInstanceFactor = resizeClusterInstanceFactor;
	}

	public Integer getResizeClusterMaxInstances() {
		return resizeClusterMaxInstances;
	}

	public void setResizeClusterMaxInstances(Integer resizeClusterMaxInstances) {
		this.resizeClusterMaxInstances = resizeClusterMaxInstances;
	}

}
