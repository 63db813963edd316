/*
 * Shared constants for running Hadoop work on a cluster: scheduler type names, the scheduler
 * configuration file names, and paths and configuration property names for two layouts, the
 * /home/hadoop one and the /etc and /usr/lib one whose names end in _EMR_4X. The HADOOPONE_ and
 * HADOOPTWO_ groups hold per-version history locations and property names. EMRActivityHelper reads
 * the scheduler values and the two mapred-site.xml paths.
 */
package amazonaws.datapipeline.activity.mapreduce;

import java.util.List;

import private_.com.google.common.collect.Lists;

public class HadoopClusterConstants {
	/**
	 * Compared against lower-cased file names, so entries must be written in lower case.
	 */
	public static final List<String> schedulerFileNames = Lists.newArrayList("capacity-scheduler.xml", "fair-scheduler.xml");
	/**
	 * Matched ignoring case against a cluster's scheduler type; a null type also counts as this
	 * default.
	 */
	public static final String DEFAULT_SCHEDULER = "DEFAULT_SCHEDULER";
	public static final String PARALLEL_FAIR_SCHEDULING = "PARALLEL_FAIR_SCHEDULING";
	public static final String PARALLEL_CAPACITY_SCHEDULING = "PARALLEL_CAPACITY_SCHEDULING";
	public static final String DEFAULT_HADOOP_JAR_PATH = "/home/hadoop/contrib/streaming/hadoop-streaming.jar";
	public static final String HOME_HADOOP_CONF_MAPRED_SITE_XML = "/home/hadoop/conf/mapred-site.xml";
	
	/**
	 * Hadoop 1 default for where finished job history is kept, used when mapred-site.xml sets no
	 * location.
	 */
	public static final String HADOOPONE_LOC_HISTORY_DONE = "/mnt/var/log/hadoop/history/done/";
	public static final String HADOOPONE_PROP_MAPRED_FAIRSCHEDULER_POOL = "mapred.fairscheduler.pool";
	public static final String HADOOPONE_PROP_JOB_HISTORY_COMPLETED_LOCATION = "mapred.job.tracker.history.completed.location";
	public static final String HADOOPONE_PROP_HADOOP_JOB_HISTORY_LOCATION = "hadoop.job.history.location";

	/**
	 * Hadoop 2 counterpart of the history done directory above.
	 */
	public static final String HADOOPTWO_LOC_HISTORY_DONE = "/tmp/hadoop-yarn/staging/history/done/";
	/**
	 * Hadoop 2 property that selects the job queue; the Hadoop 1 counterpart is the fair-scheduler
	 * pool property.
	 */
	public static final String HADOOPTWO_PROP_MAPRED_POOL = "mapred.job.queue.name";
	public static final String HADOOPTWO_PROP_JOB_HISTORY_COMPLETED_LOCATION = "mapreduce.jobhistory.done-dir";
	public static final String HADOOPTWO_PROP_HADOOP_JOB_HISTORY_LOCATION = "yarn.app.mapreduce.am.staging-dir";
	
	public static final String DEFAULT_HADOOP_LOGS_PATH = "/mnt/var/log/hadoop/userlogs";
	public static final String HADOOP_LOGS_LOCATION = "hadoop-logs";
	public static final String HADOOP_PROP_USERLOGS = "hadoop.job.history.user.location";
	public static final String DEFAULT_AMI_VERSION = "2.3.0";
	public static final String HADOOP_ROOT_LOGGER_KEY = "HADOOP_ROOT_LOGGER";
	/**
	 * log4j-style value, level then appender, paired with the variable name above.
	 */
	public static final String HADOOP_ROOT_LOGGER = "INFO,console";
	public static final String HADOOP_CORE_SITE_XML = "/home/hadoop/conf/core-site.xml";
	public static final String HADOOP_CORE_SITE_XML_EMR_4X = "/etc/hadoop/conf/core-site.xml";

	public static final String DEFAULT_HADOOP_JAR_PATH_EMR_4X = "/usr/lib/hadoop-mapreduce/hadoop-streaming.jar";
	/**
	 * Preferred when it exists as a regular file; otherwise the /home/hadoop path above is used.
	 */
	public static final String HOME_HADOOP_CONF_MAPRED_SITE_XML_EMR_4X = "/etc/hadoop/conf/mapred-site.xml";
	public static final String HADOOP_CORE_DEFAULT_XML = "/home/hadoop/conf/core-default.xml";
	
	public static final String HADOOP_CORE_DEFAULT_XML_EMR_4X = "/etc/hadoop/conf/core-default.xml";
	public static final String HADOOP_HIVE_CONTRIB_JAR = "/home/hadoop/hive/lib/hive_contrib.jar";
	public static final String HADOOP_HIVE_CONTRIB_JAR_EMR_4X = "/usr/lib/hive/lib/hive-contrib.jar";
	/**
	 * Holds a "*" wildcard rather than one file name, unlike its counterpart that follows.
	 */
	public static final String HADOOP_HIVE_CLI_JAR = "/home/hadoop/hive/lib/hive-cli*.jar";
	public static final String HADOOP_HIVE_CLI_JAR_EMR_4X = "/usr/lib/hive/lib/hive-cli.jar";
	public static final String HADOOP_HIVE_EXEC_JAR = "/home/hadoop/hive/lib/hive_exec.jar";
	public static final String HADOOP_HIVE_EXEC_JAR_EMR_4X = "/usr/lib/hive/lib/hive-exec.jar";
}
