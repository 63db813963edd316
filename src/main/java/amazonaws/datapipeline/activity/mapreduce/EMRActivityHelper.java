/*
 * Abstract helper for running Hadoop jobs on a cluster and reporting on them. It builds the shell
 * command that runs a jar, pulls job ids out of the attempt's StdError log, and passes them to
 * subclass hooks that find job history files and extract error text from them. It also joins step
 * or job ids onto a cluster log URI, writes the resulting locations to hadoop.jobs.log in the
 * attempt's local log directory, and reports up to ten of them as fields to the pipeline service.
 * Settings are read from mapred-site.xml by XPath. The injected logDir and s3Helper must be set
 * before the log or download methods run, and subclasses supply property names, default locations,
 * the job-id transform and history parsing.
 */
package amazonaws.datapipeline.activity.mapreduce;

import amazonaws.datapipeline.activity.HadoopCommands;
import amazonaws.datapipeline.client.DataPipelineWsClient;
import amazonaws.datapipeline.cluster.EmrCluster;
import amazonaws.datapipeline.connector.staging.S3Helper;
import amazonaws.datapipeline.taskrunner.DirectoryModule;
import amazonaws.datapipeline.taskrunner.ProgressReportInfo;
import amazonaws.datapipeline.taskrunner.TaskRunContext;
import amazonaws.datapipeline.taskrunner.constants.DefaultS3Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

import private_.com.amazonaws.services.datapipeline.logging.LogUtils;
import private_.com.amazonaws.services.datapipeline.model.Field;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.google.common.base.Function;
import private_.com.google.common.base.Strings;
import private_.com.google.common.collect.Lists;
import private_.com.google.common.collect.Sets;
import private_.com.google.inject.Inject;
import private_.org.apache.commons.io.FileUtils;
import private_.org.apache.commons.io.FilenameUtils;
import private_.org.apache.commons.lang.StringUtils;

public abstract class EMRActivityHelper {
	/**
	 * These are the log messages that we grep for from stderr. They indicate progress of the hadoop job.
	 */
	public static final String[] HADOOP_CLIENT_LOG_PATTERN = {"Running job:", "Starting Job = ", "HadoopJobId:"};	  
	/**
	 * Possessively matches "job_" followed by as many digits and underscores as follow it, so
	 * "Running job: job_7_1" yields "job_7_1".
	 */
	public static final String HADOOP_1_JOB_ID_PATTERN = "job_[\\d_]*+";
	/**
	 * Same shape as the Hadoop 1 pattern, with the "application_" prefix.
	 */
	public static final String HADOOP_2_JOB_ID_PATTERN = "application_[\\d_]*+";
	public static final String HADOOP_LOG_FILENAME = "hadoop.jobs.log";
	/**
	 * Byte limit for a reported field value encoded in UTF-8; a value must be strictly shorter to
	 * be sent.
	 */
	private int MAX_FIELD = 10240;
	/**
	 * Field key under which job task-attempt log locations are reported.
	 */
	private static final String HADOOP_LOG_ATTEMPT_FIELD = "hadoopJobLog";
	/**
	 * Field key under which step log locations are reported.
	 */
	private static final String STEP_LOG_ATTEMPT_FIELD = "emrStepLog";
	private static final String EMR_LOCAL_STEP_LOGS_ROOT = "/mnt/var/log/hadoop/steps";
	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(EMRActivityHelper.class);
	/**
	 * Root of local logs; each attempt's directory is resolved beneath it by
	 * getLocalLogsDirectory.
	 */
	@Inject
	@DirectoryModule.LoggingDirectory
	protected File logDir;

	@Inject
	@DefaultS3Helper
	private S3Helper s3Helper;

	@Inject
	@DirectoryModule.TempDirectory
	File tempDir;

	public String getResourceRegion(EmrCluster resource) {
		if (resource != null) {
			return resource.getRegion();
		} else {
			return null;
		}
	}

	/**
	 * True only when a cluster is given and its scheduler type is neither null nor
	 * DEFAULT_SCHEDULER; for example PARALLEL_FAIR_SCHEDULING gives true, while a null cluster or
	 * null type gives false.
	 */
	public boolean useStepParadigm(EmrCluster resource) {
		if (resource != null) {
			String schedulerType = resource.getHadoopSchedulerType();
			logger.info("Calculating scheduler type for " + schedulerType);
			if (!isDefaultScheduler(schedulerType)) {
				return true;
			}
		}
		return false;
	}

	boolean isDefaultScheduler(String schedulerType) {
		// Null counts as the default, and the comparison ignores case, so "default_scheduler" also
		// matches.
		if (schedulerType == null || (schedulerType != null && schedulerType.toLowerCase().equalsIgnoreCase(HadoopClusterConstants.DEFAULT_SCHEDULER))) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether the default scheduler is used, i.e. none of the files is a scheduler configuration file.
	 */
	private boolean isDefaultScheduler(List<String> schedulerFiles) {		
		if (schedulerFiles != null && !schedulerFiles.isEmpty()) {
			for (String fileName: schedulerFiles) {
				if (HadoopClusterConstants.schedulerFileNames.contains(FilenameUtils.getName(fileName).toLowerCase())) {
					return false;
				}
			}
			return true;
		}
		return true;
	}
	/**
	 * Parse the StdError file to get Hadoop job ids.
	 */
	public List<String> getJobId(TaskRunContext taskRunContext) {
		// Read failures are logged and give an empty list; the set drops repeated ids, so the list
		// order is not that of the file.
		File localDir = getLocalLogsDirectory(taskRunContext);
		HashSet<String> jobIds = Sets.newHashSet();
		try {
			File errorFile = new File(localDir, "StdError");
			jobIds = parseJobIdFromFile(errorFile);
		} catch (IOException e) {
			// Ignore any exception. Just notify
			logger.info("Failed to parse StdError. Failed to get job ids", e);
		}
		return Lists.newArrayList(jobIds);
	}

	/**
	 * A missing file gives an empty set rather than an error; only a failure while reading
	 * propagates, and each line adds at most one id.
	 */
	HashSet<String> parseJobIdFromFile(File errorFile) throws IOException {
		HashSet<String> jobIds = Sets.newHashSet();
		if (errorFile.exists()) {
			List<String> lines = FileUtils.readLines(errorFile);
			for (String line : lines) {
				String jobIdMatch = getJobIdMatch(line);
				if (!Strings.isNullOrEmpty(jobIdMatch)) {					
					jobIds.add(jobIdMatch);
				}
			}
		} else {
			logger.info("StdError file not found. Failed to get job ids");
		}
		return jobIds;
	}

	/**
	 * The line is searched for an id only if it holds one of the progress markers, and the first
	 * "job_" match in the whole line is taken; "INFO Running job: job_7_1" gives "job_7_1", while
	 * a line without a marker, or with a marker but no match, gives "". The content must not be
	 * null.
	 */
	public String getJobIdMatch(String content) {		
		String jobId = "";
		Pattern pattern = Pattern.compile(HADOOP_1_JOB_ID_PATTERN);
		for (String logMarker : HADOOP_CLIENT_LOG_PATTERN) {
			if (content.contains(logMarker)) {
				Matcher m = pattern.matcher(content);
				if (m.find()) {
					jobId = content.substring(m.start(), m.end());
				}
			}
		}
		return jobId;
	}

	/**
	 * Joins the subclass's error text from each history file of the found jobs, with no separator;
	 * when no job ids are found or every text is empty, the generic hint is returned instead.
	 */
	public String getHadoopErrorMessage(TaskRunContext taskRunContext) {	
		List<String> jobIds = getJobId(taskRunContext);
		logger.info("Job Ids " + jobIds);
		StringBuffer message = new StringBuffer();	
		if (jobIds != null && !jobIds.isEmpty()) {
			List<File> hadoopFiles = getHadoopHistoryFiles(jobIds, taskRunContext);
			logger.info("The history files associated with hadoop are " + hadoopFiles.size());
			for (File hadoopFile : hadoopFiles) {
				logger.info("Using hadoop file " + hadoopFile.getAbsolutePath() + " for getting the error message" );
				message.append(getErrorMessage(hadoopFile)); 
			}
		}
		if (message.length() == 0) {
			// This is generic.
			message.append("Please check for parameters for streaming command failure.");
		}
		return message.toString();
	}

	/**
	 * Later settings win: the subclass default first, then "<staging location>/done" if the
	 * history property is set, then the done-location property itself; with only the first
	 * property set to "/h" the result is "/h/done".
	 */
	public String getHistoryLocation() {
		String historyDoneLocation = getDefaultHistoryLocation();
		String historyLocation = getPropertyInMapred(getHistoryLocationPropertyName());
		if (historyLocation != null && !historyLocation.isEmpty()) {
			historyDoneLocation = historyLocation + "/done";
		}
		historyLocation = getPropertyInMapred(getHistoryDoneLocationPropertyName());
		if (historyLocation != null && !historyLocation.isEmpty()) {
			historyDoneLocation = historyLocation;
		}
		return historyDoneLocation;
	}

	/**
	 * A missing file or a failed XPath gives null; a property that is absent from the file gives
	 * "" (XPath's string value of an empty match), which callers also treat as unset.
	 */
	private String getPropertyInMapred(String varName) {
		XPathFactory xpathfactory = XPathFactory.newInstance();
		XPath xPath = xpathfactory.newXPath(); 
		File mapred = new File(getMapredSiteLocation());
		try {
			return getProperty(xPath, new InputSource(new FileInputStream(mapred)), varName);
		} catch (FileNotFoundException e) {
			logger.info("File from input source " + mapred.getAbsolutePath() + " could not be found", e);
		}  
		return null;
	}

	/**
	 * StdError is read from, and hadoop.jobs.log written to, this same per-attempt directory.
	 */
	public File getLocalLogsDirectory(TaskRunContext taskRunContext) {
		return new File(logDir, LogUtils.getAttemptLogRoot(taskRunContext.getTaskObject()));
	}

	private String getProperty(XPath xPath, InputSource inputSource, String varName) {
		try {
			// Selects the value element beside the name element whose text equals varName, and
			// evaluates it as the string of the first match.
			XPathExpression xPathExpression = xPath.compile("/configuration/property/name[text()='" + varName + "']/../value");
			return xPathExpression.evaluate(inputSource);
		} catch (XPathExpressionException e) {
			logger.info("Evaluation of the xPath from the input source failed", e);
			return null;
		}
	}

	/**
	 * Builds one location per suffix by joining it onto the prefix, writes them one per line to
	 * hadoop.jobs.log, and returns them even if the write fails; a null or empty prefix or suffix
	 * list returns an empty list without touching the file. For example, prefix "logs/c1/steps"
	 * and suffix "s-2" give "logs/c1/steps/s-2".
	 */
	private List<String> writeToHadoopFile(TaskRunContext context, String logPrefix, List<String> logSuffixList) {
		List<String> logUriList = Lists.newArrayList();
		if (Strings.isNullOrEmpty(logPrefix) || (logSuffixList == null || (logSuffixList != null && logSuffixList.isEmpty()))) {
			return logUriList;
		}
		File localDir = getLocalLogsDirectory(context);
		File hadoopLogsFile = new File(localDir, HADOOP_LOG_FILENAME);
		logger.info("step log file " + hadoopLogsFile.getAbsolutePath());
		try {
			StringBuffer buffer = new StringBuffer();
			for (String suffix : logSuffixList) {
				String logPath = appendMultiplePaths(logPrefix, suffix);
				logUriList.add(logPath);
				buffer.append(logPath); 
				buffer.append(System.getProperty("line.separator"));
			}
			if (!hadoopLogsFile.exists()) {
				hadoopLogsFile.createNewFile();
			}
			// Replaces any earlier content of the file rather than appending.
			FileUtils.write(hadoopLogsFile, buffer.toString());
		} catch (Exception e) {
			logger.info("Could not create or write to the file" + HADOOP_LOG_FILENAME + " for " + e.getMessage(), e);
		}
		return logUriList;
	}

	/**
	 * Inserts "/" only when the path so far does not already end in one, and leading slashes on
	 * the parts are kept: ("logs/", "c1", "steps") gives "logs/c1/steps", but ("logs", "/x") gives
	 * "logs//x". A null or empty base comes back unchanged.
	 */
	private String appendMultiplePaths(String emrLogLocation, String...paths) {
		if (Strings.isNullOrEmpty(emrLogLocation) || (paths == null || paths.length == 0)) {
			return emrLogLocation;
		}
		String finalPath = emrLogLocation;
		for (int i = 0; i < paths.length; i++) {
			if (!finalPath.endsWith("/")) {
				finalPath += ("/" + paths[i]);
			} else {
				finalPath += (paths[i]);
			}
		}
		return finalPath;
	}

	/**
	 * The /etc path is chosen only when it exists as a regular file; otherwise the /home path is
	 * returned without being checked.
	 */
	protected String getMapredSiteLocation() {
		File siteXML = new File(HadoopClusterConstants.HOME_HADOOP_CONF_MAPRED_SITE_XML_EMR_4X);
		if (siteXML.exists() && !siteXML.isDirectory()) {
			return HadoopClusterConstants.HOME_HADOOP_CONF_MAPRED_SITE_XML_EMR_4X;
		} else {
			return HadoopClusterConstants.HOME_HADOOP_CONF_MAPRED_SITE_XML;			
		}
	}

	/**
	 * Concatenates the run command, the jar's absolute path, the optional main class and queue
	 * option, and with withArgs a trailing "$*" so a wrapping shell script passes on its own
	 * arguments; main class "Main" and queue "q" give "<run>/p/a.jar Main  -D<prop>=q  $*".
	 */
	public String getCommand(File jarFile, String queue, String mainClass, boolean withArgs) {
		if (withArgs) {
			return HadoopCommands.RUN_JOB.getCommand() + jarFile.getAbsolutePath() + getMainClassIfSpecified(mainClass) +
					getQueueOption(queue) + " " + acceptAllArguments();
		} else {
			return HadoopCommands.RUN_JOB.getCommand() + jarFile.getAbsolutePath() + getMainClassIfSpecified(mainClass) + getQueueOption(queue);
		}
	}

	private String getMainClassIfSpecified(String mainClass) {
		if (StringUtils.isNotBlank(mainClass)) {
			return " " + mainClass + " ";
		}
		return "";
	}

	private String getQueueOption(String queue) {
		String queCommand = "";
		if (!Strings.isNullOrEmpty(queue)) {
			// The property name comes from the subclass, so each Hadoop line sets its own queue
			// key.
			queCommand = (" -D" + getHadoopQueuePropertyName() + "=" + queue + " ");
		}
		return queCommand;
	}

	protected abstract String getHadoopQueuePropertyName();
	
	private String acceptAllArguments() {
		return "$*";
	}

	/**
	 * A valid S3 URI is downloaded into tmpDir under its key; anything else is taken as a local
	 * path and not checked for existence.
	 */
	public File getRemoteFileToLocal(String fileUri, File tmpDir) {
		if (S3Path.isValid(fileUri)) {
			S3Path fileS3Path = new S3Path(fileUri);
			return getS3Helper().downloadFileFromS3(fileS3Path, tmpDir, fileS3Path.getKey());
		} else {			
			return new File(fileUri);
		}
	}

	public S3Helper getS3Helper() {
		return s3Helper;
	}

	public File getTempDir() {
		return tempDir;
	}
	
	/**
	 * Null or empty locations count as too long, so they are never reported.
	 */
	private boolean isWithinMaxLength(String location) throws UnsupportedEncodingException {
		boolean isValidLength = false;
		if (!Strings.isNullOrEmpty(location)) {
			isValidLength = location.getBytes("UTF-8").length < MAX_FIELD;
		} 
		return isValidLength;
	}
	
	/**
	 * Step logs are expected at "<logUri>/<clusterId>/steps/<stepId>"; with no step ids or no log
	 * URI nothing is written or reported.
	 */
	public void collectStepLogs(TaskRunContext context, String emrClusterLogUri, String clusterId, List<String> stepIdList, DataPipelineWsClient dplClient) {
		logger.info("Uploading step log details");
		if (stepIdList != null && !stepIdList.isEmpty() && !Strings.isNullOrEmpty(emrClusterLogUri)) {
		    List<String> logPaths = Lists.newArrayList();
			String pathToStepLogs = appendMultiplePaths(emrClusterLogUri, clusterId, "steps");
			logger.info("path to step logs" + pathToStepLogs);
			logPaths = writeToHadoopFile(context, pathToStepLogs, stepIdList);
			logger.info("Done uploading hadoop log details");
			reportTaskProgressWithLoggingField(context.getTaskObject().getTaskId(), STEP_LOG_ATTEMPT_FIELD, logPaths, dplClient);
			logger.info("Done updating the field with value ");
		} else {
			logger.info("Could not collect 'step' logs");
		}
	}
	
	public void collectHadoopJobLogs(TaskRunContext context, String emrLogLocation, DataPipelineWsClient dplClient) {
		logger.info("Uploading hadoop log details");
		List<String> jobIds = getJobId(context);
		if (jobIds != null && !jobIds.isEmpty() && !Strings.isNullOrEmpty(emrLogLocation)) {
			// Lists.transform gives a lazy view, so the subclass transform runs each time an
			// element is read.
			jobIds = Lists.transform(jobIds, new Function<String, String>() {
				@Nullable
				@Override
				public String apply(@Nullable String input) {
					return transformToHadoopJobPrefix(input);
				}
			});
			// Each transformed job id is joined under "<emrLogLocation>/task-attempts".
			String pathToTaskAttempts = appendMultiplePaths(emrLogLocation, "task-attempts");
			logger.info("path to task attempts " + pathToTaskAttempts);
			List<String> jobIdLogLocationList = writeToHadoopFile(context, pathToTaskAttempts, jobIds);
			logger.info("Done uploading hadoop log details");
			reportTaskProgressWithLoggingField(context.getTaskObject().getTaskId(), HADOOP_LOG_ATTEMPT_FIELD, jobIdLogLocationList, dplClient);
			logger.info("Done updating the field with value ");
		} else {
			logger.info("Could not collect task attempt logs");
		}
	}
	
	/**
	 * Only the first ten paths are considered, and those that are empty or too long are dropped,
	 * so fewer fields, or none, may be sent; a failed report is logged and not rethrown.
	 */
	public void reportTaskProgressWithLoggingField(String workId, String field, List<String> logPaths, DataPipelineWsClient dplClient) {
		if (logPaths != null && !logPaths.isEmpty()) {
			int maxFields = logPaths.size() < 10 ? logPaths.size() : 10;
			List<Field> fields = Lists.newArrayList();
			for (int i = 0; i < maxFields; i++) {
				String logLocation = logPaths.get(i);
				try {
					if (isWithinMaxLength(logLocation)) {
						Field jobIdField = new Field();
						jobIdField.setKey(field);
						jobIdField.setStringValue(logLocation);
						fields.add(jobIdField);
					}
				} catch (UnsupportedEncodingException e) {
					logger.info("Failed to report log location " + logLocation);
				}
			}
			try {
				dplClient.reportProgress(new ProgressReportInfo(workId, fields));
				logger.info("Field value updated ");
			} catch (Exception e) {
				logger.error("Could not update field "+ field + ", " + e.getLocalizedMessage(), e);
			}
		} else {
			logger.info("No value found for '" + HADOOP_LOG_ATTEMPT_FIELD + "' field");
		}
	}

	/**
	 * Maps a raw job id to the name used under the task-attempts location.
	 */
	public abstract String transformToHadoopJobPrefix(String input);

	/**
	 * Returns the history files to scan for error text for the given job ids.
	 */
	protected abstract List<File> getHadoopHistoryFiles(List<String> jobIds, TaskRunContext taskRunContext);
	
	/**
	 * Returns the error text found in one history file; an empty string adds nothing to the
	 * message.
	 */
	protected abstract String getErrorMessage(File hadoopFile);
	
	protected abstract String getDefaultHistoryLocation();
	
	protected abstract String getHistoryLocationPropertyName();
	
	protected abstract String getHistoryDoneLocationPropertyName();

	/**
	 * The files under the history directory, at any depth when recursive, whose names hold one of
	 * the job ids and end with the suffix; the jobs' configuration files (_conf.xml) are left out.
	 */
	protected List<File> findHistoryFiles(String historyLocation, List<String> jobIds, String suffix, boolean recursive) {
		List<File> found = Lists.newArrayList();
		File dir = new File(historyLocation);
		if (!dir.isDirectory()) {
			logger.info("No job history directory " + dir);
			return found;
		}
		// With no extension filter every file is listed; a file whose name holds two of the job
		// ids is added twice.
		for (File file : FileUtils.listFiles(dir, null, recursive)) {
			String name = file.getName();
			for (String jobId : jobIds) {
				if (name.contains(jobId) && name.endsWith(suffix) && !name.endsWith("_conf.xml")) {
					found.add(file);
				}
			}
		}
		return found;
	}

	/** The distinct error texts the pattern's first group finds in the file, one a line. */
	protected String findErrors(File hadoopFile, Pattern error) {
		Set<String> errors = Sets.newLinkedHashSet();
		try {
			// The whole file is read as one UTF-8 string, so the pattern may span lines; the
			// pattern must have a first group, and empty captures are skipped, while the linked
			// set keeps first-seen order without repeats. An unreadable file gives "".
			Matcher m = error.matcher(FileUtils.readFileToString(hadoopFile, "UTF-8"));
			while (m.find()) {
				if (!m.group(1).isEmpty()) {
					errors.add(m.group(1));
				}
			}
		} catch (IOException e) {
			logger.info("Could not read job history file " + hadoopFile, e);
		}
		return StringUtils.join(errors, "\n");
	}

	/**
	 * Removes the file or the whole directory tree, swallowing errors; null or a missing path does
	 * nothing.
	 */
	public void deleteFiles(File tmpDir) {
		if (tmpDir != null && tmpDir.exists()) {
			FileUtils.deleteQuietly(tmpDir);
		}
	}
}
