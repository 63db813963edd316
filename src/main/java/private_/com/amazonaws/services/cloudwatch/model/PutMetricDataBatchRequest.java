package private_.com.amazonaws.services.cloudwatch.model;

import private_.com.amazonaws.AmazonWebServiceRequest;

/**
 * <p>
 * Used to upload a batch of metric data points to the service.
 * </p>
 * <p>
 * Multiple Metric Data Batches can be submitted in one request.
 * </p>
 */
public class PutMetricDataBatchRequest extends AmazonWebServiceRequest {

    /**
     * <p>
     * A list of MetricDataBatch instances.
     * </p>
     */
    private java.util.List<MetricDataBatch> metricDataBatches;

    /**
     * <p>
     * A list of MetricDataBatch instances.
     * </p>
     *
     * @return <p>
     *         A list of MetricDataBatch instances.
     *         </p>
     */
    public java.util.List<MetricDataBatch> getMetricDataBatches() {
        // A null list is replaced by an empty one on first read, so this getter never returns
        // null.
        if (metricDataBatches == null) {
            metricDataBatches = new java.util.ArrayList<MetricDataBatch>();
        }
        return metricDataBatches;
    }

    /**
     * <p>
     * A list of MetricDataBatch instances.
     * </p>
     *
     * @param metricDataBatches <p>
     *            A list of MetricDataBatch instances.
     *            </p>
     */
    public void setMetricDataBatches(java.util.Collection<MetricDataBatch> metricDataBatches) {
        // Null clears the field. Any other collection is copied into a new ArrayList, so the
        // caller's collection is not shared.
        if (metricDataBatches == null) {
            this.metricDataBatches = null;
            return;
        }

        java.util.List<MetricDataBatch> metricDataBatchesCopy = new java.util.ArrayList<MetricDataBatch>(metricDataBatches.size());
        metricDataBatchesCopy.addAll(metricDataBatches);
        this.metricDataBatches = metricDataBatchesCopy;
    }

    /**
     * <p>
     * A list of MetricDataBatch instances.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param metricDataBatches <p>
     *            A list of MetricDataBatch instances.
     *            </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public PutMetricDataBatchRequest withMetricDataBatches(MetricDataBatch... metricDataBatches) {
        // The null branch never runs, since the getter always creates a list. Batches are appended
        // after any existing ones.
        if (getMetricDataBatches() == null) {
            setMetricDataBatches(new java.util.ArrayList<MetricDataBatch>(metricDataBatches.length));
        }
        for (MetricDataBatch value : metricDataBatches) {
            getMetricDataBatches().add(value);
        }
        return this;
    }

    /**
     * <p>
     * A list of MetricDataBatch instances.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param metricDataBatches <p>
     *            A list of MetricDataBatch instances.
     *            </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public PutMetricDataBatchRequest withMetricDataBatches(java.util.Collection<MetricDataBatch> metricDataBatches) {
        // Replaces the existing list with a copy instead of appending.
        if (metricDataBatches == null) {
            this.metricDataBatches = null;
        } else {
            java.util.List<MetricDataBatch> metricDataBatchesCopy = new java.util.ArrayList<MetricDataBatch>(metricDataBatches.size());
            metricDataBatchesCopy.addAll(metricDataBatches);
            this.metricDataBatches = metricDataBatchesCopy;
        }

        return this;
    }

    /**
     * Returns a string representation of this object; useful for testing and debugging.
     *
     * @return A string representation of this object.
     *
     * @see Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // The getter never returns null, so this always prints, e.g. "{MetricDataBatches: [], }"
        // when nothing was set.
        if (getMetricDataBatches() != null)
            sb.append("MetricDataBatches: " + getMetricDataBatches() + ", ");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Hash code consistent with {@link #equals(Object)}.
     *
     * @see Object#equals(Object)
     */
    @Override
    public int hashCode() {
        final int prime = 31;

        int hashCode = 1;

        // Because the getter creates an empty list, unset and empty give the same hash, which
        // matches equals.
        hashCode = prime * hashCode + ((getMetricDataBatches() == null) ? 0 : getMetricDataBatches().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;
        if (!(obj instanceof PutMetricDataBatchRequest))
            return false;

        PutMetricDataBatchRequest other = (PutMetricDataBatchRequest)obj;

        // Through the getters, an unset list equals an empty one. Otherwise the lists are compared
        // element by element, in order.
        if ((other.getMetricDataBatches() == null) ^ (this.getMetricDataBatches() == null))
            return false;
        if (other.getMetricDataBatches() != null && other.getMetricDataBatches().equals(this.getMetricDataBatches()) == false)
            return false;
        return true;
    }
}
