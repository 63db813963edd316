/*
 * Chooses the helper for the cluster's Hadoop version: 0.20.0 or 1.0.3, in any case, gets the
 * Hadoop 1 helper, and any other version, including null, gets the Hadoop 2 helper.
 */
package amazonaws.datapipeline.activity.mapreduce;

import amazonaws.datapipeline.cluster.EmrUtil;

import private_.com.google.inject.Inject;

public class EMRActivityHelperFactory {
	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(EMRActivityHelperFactory.class);
	@Inject
	HadoopOneHelper hadoopOneHelper;
	@Inject
	HadoopTwoHelper hadoopTwoHelper;
	
	@Inject
	protected EmrUtil emrUtil;	

	public EMRActivityHelper getInstance() {
	    String version =  emrUtil.getHadoopVersion();
	    logger.info("Getting the helper for version " + version);
		if (version != null && (version.equalsIgnoreCase("0.20.0") 
		      || version.equalsIgnoreCase("1.0.3"))) {
			return hadoopOneHelper;
		} else {
			return hadoopTwoHelper;
		}
	}
}
