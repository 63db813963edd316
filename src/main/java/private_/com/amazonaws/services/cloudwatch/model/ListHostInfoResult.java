package private_.com.amazonaws.services.cloudwatch.model;

/**
 * <p>
 * What you'll get when you invoke ListHostInfo; contains instance-specific metadata about the calling host.
 * </p>
 */
public class ListHostInfoResult {
    /**
     * <p>
     * Name of this host.
     * </p>
     */
    private String hostName;

    /**
     * <p>
     * Name of this stack.
     * </p>
     */
    private String stackName;

    /**
     * <p>
     * Name of this marketplace.
     * </p>
     */
    private String marketplace;

    /**
     * <p>
     * Region where this host is located.
     * </p>
     */
    private String region;

    /**
     * <p>
     * List of endpoints to the SimpleDB domains in use.
     * </p>
     */
    private java.util.List<String> sdbDatastoreEndpoints;

    /**
     * <p>
     * List of endpoints to the EC2-style datastores in use.
     * </p>
     */
    private java.util.List<String> datastoreEndpoints;

    /**
     * <p>
     * List of URLs to the AMP response queues assigned to this host.
     * </p>
     */
    private java.util.List<String> ampQueues;

    /**
     * <p>
     * Name of this host.
     * </p>
     *
     * @return <p>
     *         Name of this host.
     *         </p>
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * <p>
     * Name of this host.
     * </p>
     *
     * @param hostName <p>
     *            Name of this host.
     *            </p>
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * <p>
     * Name of this host.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param hostName <p>
     *            Name of this host.
     *            </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public ListHostInfoResult withHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }

    /**
     * <p>
     * Name of this stack.
     * </p>
     *
     * @return <p>
     *         Name of this stack.
     *         </p>
     */
    public String getStackName() {
        return stackName;
    }

    /**
     * <p>
     * Name of this stack.
     * </p>
     *
     * @param stackName <p>
     *            Name of this stack.
     *            </p>
     */
    public void setStackName(String stackName) {
        this.stackName = stackName;
    }

    /**
     * <p>
     * Name of this stack.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param stackName <p>
     *            Name of this stack.
     *            </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public ListHostInfoResult withStackName(String stackName) {
        this.stackName = stackName;
        return this;
    }

    /**
     * <p>
     * Name of this marketplace.
     * </p>
     *
     * @return <p>
     *         Name of this marketplace.
     *         </p>
     */
    public String getMarketplace() {
        return marketplace;
    }

    /**
     * <p>
     * Name of this marketplace.
     * </p>
     *
     * @param marketplace <p>
     *            Name of this marketplace.
     *            </p>
     */
    public void setMarketplace(String marketplace) {
        this.marketplace = marketplace;
    }

    /**
     * <p>
     * Name of this marketplace.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param marketplace <p>
     *            Name of this marketplace.
     *            </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public ListHostInfoResult withMarketplace(String marketplace) {
        this.marketplace = marketplace;
        return this;
    }

    /**
     * <p>
     * Region where this host is located.
     * </p>
     *
     * @return <p>
     *         Region where this host is located.
     *         </p>
     */
    public String getRegion() {
        return region;
    }

    /**
     * <p>
     * Region where this host is located.
     * </p>
     *
     * @param region <p>
     *            Region where this host is located.
     *            </p>
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * <p>
     * Region where this host is located.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param region <p>
     *            Region where this host is located.
     *            </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public ListHostInfoResult withRegion(String region) {
        this.region = region;
        return this;
    }

    /**
     * <p>
     * List of endpoints to the SimpleDB domains in use.
     * </p>
     *
     * @return <p>
     *         List of endpoints to the SimpleDB domains in use.
     *         </p>
     */
    public java.util.List<String> getSdbDatastoreEndpoints() {
        // A null list is replaced by an empty one on first read, so this getter never returns
        // null.
        if (sdbDatastoreEndpoints == null) {
            sdbDatastoreEndpoints = new java.util.ArrayList<String>();
        }
        return sdbDatastoreEndpoints;
    }

    /**
     * <p>
     * List of endpoints to the SimpleDB domains in use.
     * </p>
     *
     * @param sdbDatastoreEndpoints <p>
     *            List of endpoints to the SimpleDB domains in use.
     *            </p>
     */
    public void setSdbDatastoreEndpoints(java.util.Collection<String> sdbDatastoreEndpoints) {
        // Null clears the field. Any other collection is copied, so later changes to the caller's
        // collection do not affect this object.
        if (sdbDatastoreEndpoints == null) {
            this.sdbDatastoreEndpoints = null;
            return;
        }

        java.util.List<String> sdbDatastoreEndpointsCopy = new java.util.ArrayList<String>(sdbDatastoreEndpoints.size());
        sdbDatastoreEndpointsCopy.addAll(sdbDatastoreEndpoints);
        this.sdbDatastoreEndpoints = sdbDatastoreEndpointsCopy;
    }

    /**
     * <p>
     * List of endpoints to the SimpleDB domains in use.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param sdbDatastoreEndpoints <p>
     *            List of endpoints to the SimpleDB domains in use.
     *            </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public ListHostInfoResult withSdbDatastoreEndpoints(String... sdbDatastoreEndpoints) {
        // The null branch never runs, since the getter always creates a list. Values are appended
        // to any existing ones, not used to replace them.
        if (getSdbDatastoreEndpoints() == null) {
            setSdbDatastoreEndpoints(new java.util.ArrayList<String>(sdbDatastoreEndpoints.length));
        }
        for (String value : sdbDatastoreEndpoints) {
            getSdbDatastoreEndpoints().add(value);
        }
        return this;
    }

    /**
     * <p>
     * List of endpoints to the SimpleDB domains in use.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param sdbDatastoreEndpoints <p>
     *            List of endpoints to the SimpleDB domains in use.
     *            </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public ListHostInfoResult withSdbDatastoreEndpoints(java.util.Collection<String> sdbDatastoreEndpoints) {
        // Unlike the varargs form, this replaces the whole list with a copy.
        if (sdbDatastoreEndpoints == null) {
            this.sdbDatastoreEndpoints = null;
        } else {
            java.util.List<String> sdbDatastoreEndpointsCopy = new java.util.ArrayList<String>(sdbDatastoreEndpoints.size());
            sdbDatastoreEndpointsCopy.addAll(sdbDatastoreEndpoints);
            this.sdbDatastoreEndpoints = sdbDatastoreEndpointsCopy;
        }

        return this;
    }

    /**
     * <p>
     * List of endpoints to the EC2-style datastores in use.
     * </p>
     *
     * @return <p>
     *         List of endpoints to the EC2-style datastores in use.
     *         </p>
     */
    public java.util.List<String> getDatastoreEndpoints() {
        // A null list is replaced by an empty one on first read, so this getter never returns
        // null.
        if (datastoreEndpoints == null) {
            datastoreEndpoints = new java.util.ArrayList<String>();
        }
        return datastoreEndpoints;
    }

    /**
     * <p>
     * List of endpoints to the EC2-style datastores in use.
     * </p>
     *
     * @param datastoreEndpoints <p>
     *            List of endpoints to the EC2-style datastores in use.
     *            </p>
     */
    public void setDatastoreEndpoints(java.util.Collection<String> datastoreEndpoints) {
        // Null clears the field. Any other collection is copied, so the caller's collection is not
        // shared.
        if (datastoreEndpoints == null) {
            this.datastoreEndpoints = null;
            return;
        }

        java.util.List<String> datastoreEndpointsCopy = new java.util.ArrayList<String>(datastoreEndpoints.size());
        datastoreEndpointsCopy.addAll(datastoreEndpoints);
        this.datastoreEndpoints = datastoreEndpointsCopy;
    }

    /**
     * <p>
     * List of endpoints to the EC2-style datastores in use.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param datastoreEndpoints <p>
     *            List of endpoints to the EC2-style datastores in use.
     *            </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public ListHostInfoResult withDatastoreEndpoints(String... datastoreEndpoints) {
        // The null branch never runs. Values are appended to any existing ones; a null array
        // argument throws NullPointerException.
        if (getDatastoreEndpoints() == null) {
            setDatastoreEndpoints(new java.util.ArrayList<String>(datastoreEndpoints.length));
        }
        for (String value : datastoreEndpoints) {
            getDatastoreEndpoints().add(value);
        }
        return this;
    }

    /**
     * <p>
     * List of endpoints to the EC2-style datastores in use.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param datastoreEndpoints <p>
     *            List of endpoints to the EC2-style datastores in use.
     *            </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public ListHostInfoResult withDatastoreEndpoints(java.util.Collection<String> datastoreEndpoints) {
        // Replaces the whole list with a copy, or clears it on null.
        if (datastoreEndpoints == null) {
            this.datastoreEndpoints = null;
        } else {
            java.util.List<String> datastoreEndpointsCopy = new java.util.ArrayList<String>(datastoreEndpoints.size());
            datastoreEndpointsCopy.addAll(datastoreEndpoints);
            this.datastoreEndpoints = datastoreEndpointsCopy;
        }

        return this;
    }

    /**
     * <p>
     * List of URLs to the AMP response queues assigned to this host.
     * </p>
     *
     * @return <p>
     *         List of URLs to the AMP response queues assigned to this host.
     *         </p>
     */
    public java.util.List<String> getAmpQueues() {
        // A null list is replaced by an empty one on first read, so this getter never returns
        // null.
        if (ampQueues == null) {
            ampQueues = new java.util.ArrayList<String>();
        }
        return ampQueues;
    }

    /**
     * <p>
     * List of URLs to the AMP response queues assigned to this host.
     * </p>
     *
     * @param ampQueues <p>
     *            List of URLs to the AMP response queues assigned to this host.
     *            </p>
     */
    public void setAmpQueues(java.util.Collection<String> ampQueues) {
        // Null clears the field. Any other collection is copied, so the caller's collection is not
        // shared.
        if (ampQueues == null) {
            this.ampQueues = null;
            return;
        }

        java.util.List<String> ampQueuesCopy = new java.util.ArrayList<String>(ampQueues.size());
        ampQueuesCopy.addAll(ampQueues);
        this.ampQueues = ampQueuesCopy;
    }

    /**
     * <p>
     * List of URLs to the AMP response queues assigned to this host.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param ampQueues <p>
     *            List of URLs to the AMP response queues assigned to this host.
     *            </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public ListHostInfoResult withAmpQueues(String... ampQueues) {
        // The null branch never runs. Values are appended to any existing ones.
        if (getAmpQueues() == null) {
            setAmpQueues(new java.util.ArrayList<String>(ampQueues.length));
        }
        for (String value : ampQueues) {
            getAmpQueues().add(value);
        }
        return this;
    }

    /**
     * <p>
     * List of URLs to the AMP response queues assigned to this host.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param ampQueues <p>
     *            List of URLs to the AMP response queues assigned to this host.
     *            </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public ListHostInfoResult withAmpQueues(java.util.Collection<String> ampQueues) {
        // Replaces the whole list with a copy, or clears it on null.
        if (ampQueues == null) {
            this.ampQueues = null;
        } else {
            java.util.List<String> ampQueuesCopy = new java.util.ArrayList<String>(ampQueues.size());
            ampQueuesCopy.addAll(ampQueues);
            this.ampQueues = ampQueuesCopy;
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
        // Every entry ends with ", ", so the last one leaves a trailing separator before "}". The
        // list getters create empty lists as a side effect, so list fields always print, even when
        // unset.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getHostName() != null)
            sb.append("HostName: " + getHostName() + ", ");
        if (getStackName() != null)
            sb.append("StackName: " + getStackName() + ", ");
        if (getMarketplace() != null)
            sb.append("Marketplace: " + getMarketplace() + ", ");
        if (getRegion() != null)
            sb.append("Region: " + getRegion() + ", ");
        if (getSdbDatastoreEndpoints() != null)
            sb.append("SdbDatastoreEndpoints: " + getSdbDatastoreEndpoints() + ", ");
        if (getDatastoreEndpoints() != null)
            sb.append("DatastoreEndpoints: " + getDatastoreEndpoints() + ", ");
        if (getAmpQueues() != null)
            sb.append("AmpQueues: " + getAmpQueues() + ", ");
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

        // Standard 31-based hash. Through the getters, an unset list and an empty list give the
        // same hash.
        int hashCode = 1;

        hashCode = prime * hashCode + ((getHostName() == null) ? 0 : getHostName().hashCode());
        hashCode = prime * hashCode + ((getStackName() == null) ? 0 : getStackName().hashCode());
        hashCode = prime * hashCode + ((getMarketplace() == null) ? 0 : getMarketplace().hashCode());
        hashCode = prime * hashCode + ((getRegion() == null) ? 0 : getRegion().hashCode());
        hashCode = prime * hashCode + ((getSdbDatastoreEndpoints() == null) ? 0 : getSdbDatastoreEndpoints().hashCode());
        hashCode = prime * hashCode + ((getDatastoreEndpoints() == null) ? 0 : getDatastoreEndpoints().hashCode());
        hashCode = prime * hashCode + ((getAmpQueues() == null) ? 0 : getAmpQueues().hashCode());
        return hashCode;
    }

    /**
     * Compares through the getters, so a null list and an empty list count as equal. List
     * comparison depends on element order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;
        if (!(obj instanceof ListHostInfoResult))
            return false;

        ListHostInfoResult other = (ListHostInfoResult)obj;

        // The XOR rejects pairs where exactly one side is null; the next check compares values
        // when both are set.
        if ((other.getHostName() == null) ^ (this.getHostName() == null))
            return false;
        if (other.getHostName() != null && other.getHostName().equals(this.getHostName()) == false)
            return false;
        if ((other.getStackName() == null) ^ (this.getStackName() == null))
            return false;
        if (other.getStackName() != null && other.getStackName().equals(this.getStackName()) == false)
            return false;
        if ((other.getMarketplace() == null) ^ (this.getMarketplace() == null))
            return false;
        if (other.getMarketplace() != null && other.getMarketplace().equals(this.getMarketplace()) == false)
            return false;
        if ((other.getRegion() == null) ^ (this.getRegion() == null))
            return false;
        if (other.getRegion() != null && other.getRegion().equals(this.getRegion()) == false)
            return false;
        if ((other.getSdbDatastoreEndpoints() == null) ^ (this.getSdbDatastoreEndpoints() == null))
            return false;
        if (other.getSdbDatastoreEndpoints() != null
                && other.getSdbDatastoreEndpoints().equals(this.getSdbDatastoreEndpoints()) == false)
            return false;
        if ((other.getDatastoreEndpoints() == null) ^ (this.getDatastoreEndpoints() == null))
            return false;
        if (other.getDatastoreEndpoints() != null && other.getDatastoreEndpoints().equals(this.getDatastoreEndpoints()) == false)
            return false;
        if ((other.getAmpQueues() == null) ^ (this.getAmpQueues() == null))
            return false;
        if (other.getAmpQueues() != null && other.getAmpQueues().equals(this.getAmpQueues()) == false)
            return false;
        return true;
    }
}
