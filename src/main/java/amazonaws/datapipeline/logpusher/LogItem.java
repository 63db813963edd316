/*
 * Describes one watched log source: a directory, a file-name pattern, an S3 destination and
 * cleanup settings, along with the mutable state LogPusher keeps for it. Per-file PushState
 * objects are created on demand and keyed by absolute path. Two timestamps schedule the next push
 * and the next consolidation, and recordPush and recordConsolidation move each of them forward.
 * Hashing uses only the configuration fields, so an item stays usable as a map key in LogPusher
 * while its file states and times change.
 */
package amazonaws.datapipeline.logpusher;

import java.io.File;
import java.util.Map;

import org.joda.time.DateTime;

import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.google.common.base.Preconditions;
import private_.com.google.common.collect.Maps;

// Details about the log file to be pushed
public class LogItem {

  private String dir;
  private String pattern;
  private S3Path s3UploadPath;
  private boolean searchRecursive = false;
  /**
   * Keyed by absolute path; getFileState adds entries, and LogPusher drops them when it deletes
   * the local file.
   */
  private Map<String, PushState> fileStates = Maps.newHashMap();
  private int numFilesToKeep;
  private DateTime lastPushedTime, lastConsolidatedTime;
  private DateTime nextTimeToPush, nextTimeToConsolidate;
  private int cleanUpFrequency = 1;

  public LogItem(String dir, String pattern, S3Path s3UploadPath,
      boolean searchRecursive, int numFilesToKeep, int cleanUpFrequency) {
    this.dir = dir;
    this.pattern = pattern;
    this.s3UploadPath = s3UploadPath;
    this.searchRecursive = searchRecursive;
    this.numFilesToKeep = numFilesToKeep;
    this.cleanUpFrequency = cleanUpFrequency;
    // Both schedules start one period ahead, so with the default periods a new item is not due for
    // a push for three minutes or for a consolidation for twelve.
    nextTimeToPush = new DateTime().plus(LogPusher.pushPeriod);
    nextTimeToConsolidate = new DateTime().plus(LogPusher.consolidationPeriod);
  }

  public LogItem(String dir, String pattern, S3Path s3UploadPath,
      boolean searchRecursive, int numFilesToKeep) {
    // A cleanUpFrequency of 0 makes LogPusher skip local file deletion except during a forced,
    // final cleanup.
    this(dir, pattern, s3UploadPath, searchRecursive, numFilesToKeep, 0);
  }

  public int getCleanUpFrequency() {
    return cleanUpFrequency;
  }

  public String getDir() {
    return dir;
  }

  public String getPattern() {
    return pattern;
  }

  public int getNumFilesToKeep() {
    return numFilesToKeep;
  }

  public boolean isSearchRecursive() {
    return searchRecursive;
  }

  public S3Path getS3UploadPath() {
    return s3UploadPath;
  }

  public void recordPush() {
    lastPushedTime = DateTime.now();
    // The next push is due one push period after now; the period's millisecond count is narrowed
    // to int for plusMillis.
    nextTimeToPush = lastPushedTime.plusMillis(
        new Long(LogPusher.pushPeriod.toStandardDuration().getMillis()).intValue());
  }

  public boolean isTimeToPush() {
    return nextTimeToPush.isBeforeNow();
  }

  public void recordConsolidation() {
    lastConsolidatedTime = DateTime.now();
    nextTimeToConsolidate = lastConsolidatedTime.plusMillis(
        new Long(LogPusher.consolidationPeriod.toStandardDuration().getMillis()).intValue());
  }

  public boolean isTimeToConsolidate() {
    return nextTimeToConsolidate.isBeforeNow();
  }

  public DateTime getLastPushedTime() {
    return lastPushedTime;
  }

  public DateTime getLastConsolidatedTime() {
    return lastConsolidatedTime;
  }

  /**
   * Returns the existing state for the file's absolute path, or creates, stores and returns an
   * empty one, so callers never get null.
   */
  public PushState getFileState(File file) {
    String fileName = file.getAbsolutePath();
    PushState fileState = fileStates.get(fileName);
    if (fileState == null) {
      fileState = new PushState(fileName);
      fileStates.put(file.getAbsolutePath(), fileState);
    }
    return fileState;
  }

  public void removeFileState(File file) {
    if (fileStates.containsKey(file.getAbsolutePath())) {
      fileStates.remove(file.getAbsolutePath());
    }
  }

  public void removeFileState(String file) {
    if (fileStates.containsKey(file)) {
      fileStates.remove(file);
    }
  }

  /**
   * Returns the field itself, so LogPusher reads and changes states through this map directly.
   */
  public Map<String, PushState> getFileStates() {
    return fileStates;
  }

  public DateTime getNextTimeToPush() {
    return nextTimeToPush;
  }

  public DateTime getNextTimeToConsolidate() {
    return nextTimeToConsolidate;
  }

  public void setNextTimeToConsolidate(DateTime nextTimeToConsolidate) {
    this.nextTimeToConsolidate = nextTimeToConsolidate;
  }

  /**
   * Throws a NullPointerException with the given message when dir or pattern is unset.
   */
  public void validate() {
    Preconditions.checkNotNull(dir, "Missing configuration for dir");
    Preconditions.checkNotNull(pattern, "Missing configuration for pattern");
    Preconditions.checkNotNull(numFilesToKeep,
        "Missing configuration for numFilesToKeep");
  };

  /**
   * Hashes only dir, pattern, upload path and the recursive flag, leaving out the file states and
   * schedule, which change over the item's life.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((dir == null) ? 0 : dir.hashCode());
    result = prime * result + ((pattern == null) ? 0 : pattern.hashCode());
    result = prime * result
        + ((s3UploadPath == null) ? 0 : s3UploadPath.hashCode());
    result = prime * result + (searchRecursive ? 1231 : 1237);
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof LogItem)) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    LogItem configObj = (LogItem) obj;
    return configObj.hashCode() == hashCode();
  }
}
