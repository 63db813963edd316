/*
 * Holds the properties of a pipeline object with id EmrCluster as plain strings, exposed only
 * through getters; the annotations mark which fields map to pipeline properties and which one is
 * read-only.
 */
package amazonaws.datapipeline.cluster;

import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.connector.ReadOnly;

@DataPipelineObject(id="EmrCluster")
public class EmrCluster {

    /**
     * The only field marked read-only; the others carry just the property mark.
     */
    @ReadOnly
    @Property
    private String resourceId;
    @Property
    private String installHive;
    @Property
    private String pigVersion;
    @Property
    private String coreInstanceType;
    /**
     * Kept as a String like every field here, so any numeric use needs parsing first.
     */
    @Property
    private String coreInstanceCount;
    @Property
    private String masterInstanceType;
    @Property
    private String region;
    @Property
    private String hadoopSchedulerType;
	@Property
    private String emrLogUri;
    @Property
    private String logUri;

    public String getResourceId() {
        return resourceId;
    }

    public String getCoreInstanceType() {
        return coreInstanceType;
    }
    
    public String getMasterInstanceType() {
        return masterInstanceType;
    }
    
    public String getCoreInstanceCount() {
        return coreInstanceCount;
    }
    
    public String getInstallHive() {
    	return installHive;
    }

    public String getPigVersion() {
    	return pigVersion;
    }

    public String getRegion() {
        return region;
    }

    public String getHadoopSchedulerType() {
        return hadoopSchedulerType;
    }

	public String getEmrLogUri() {
		return emrLogUri;
	}

    public String getLogUri() {
        return logUri;
    }

}
