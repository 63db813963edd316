/*
 * Periodically uploads the new bytes of matching local log files to S3 and later merges the
 * uploaded pieces. Each registered LogItem has its own ReentrantLock. A scheduled task picks due
 * items with tryLock and, for each file, pushes the bytes gained since its last recorded position
 * under a key carrying that byte range; when the item's consolidation time has come, it also
 * consolidates. Consolidation deletes keys reported as contained in another key, stitches
 * contiguous ranges into a chain and has the Uploader merge the chain into one key, then cleans
 * local and S3 leftovers. finishAndRemoveLogItem and a JVM shutdown hook run a final push and a
 * forced consolidation.
 */
package amazonaws.datapipeline.logpusher;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.Period;

import private_.com.amazonaws.services.datapipeline.logging.LogUtils;
import private_.com.amazonaws.services.datapipeline.util.S3Path;
import private_.com.amazonaws.services.s3.model.ObjectListing;
import private_.com.amazonaws.services.s3.model.S3ObjectSummary;
import private_.com.google.common.base.Preconditions;
import private_.com.google.common.collect.Lists;
import private_.com.google.common.collect.Maps;
import private_.com.google.common.collect.Sets;

// Responsible for pushing log files periodically to a S3 location
public class LogPusher {

  /**
   * Public and static, so a change affects every LogItem's schedule and, if made before start, the
   * scheduler's delay.
   */
  public static Period pushPeriod = Period.minutes(3);
  public static Period consolidationPeriod = Period.minutes(12);
  private static Logger logger = Logger.getLogger(LogPusher.class);
  /**
   * Outside final consolidation, a file state needs at least this many keys before its pieces are
   * stitched.
   */
  private static int MIN_KEYS_TO_CONSOLIDATE = 2;
  /**
   * 5 MiB (5,242,880 bytes); a key of this size or larger is never a chaining candidate.
   */
  private static final Long MAX_FILE_MERGE_LENGTH = 1024 * 1024 * 5L;
  private Uploader uploader;
  private List<LogItem> logItems;
  private Map<LogItem, Lock> locks;
  private ScheduledExecutorService executor;

  public LogPusher(Uploader uploader, int numThreads) {
    this.uploader = uploader;
    this.logItems = Lists.newArrayList();
    this.locks = Maps.newConcurrentMap();
    // Under scheduleWithFixedDelay the periodic task never overlaps itself, so the extra threads
    // serve the shutdown hook's invokeAll.
    this.executor = new ScheduledThreadPoolExecutor(numThreads, Executors.defaultThreadFactory());
  }

  public void start() {
    executor.scheduleWithFixedDelay(new Runnable() {
      @Override
      public void run() {
        LogItem item;
        // Each run drains every item that is due and unlocked; recordPush in pushItem moves the
        // item's next push a full period ahead, so getNextItem does not return it again in the
        // same run.
        while ((item = getNextItem()) != null) {
          try {
            pushItem(item);
            consolidateItem(item, false);
          } catch (Exception e) {
            logger.warn("Log pushing failed when pushing to  " + item.getS3UploadPath(), e);
          } finally {
            // Releases the lock taken by tryLock in getNextItem, even when pushing or
            // consolidation threw.
            locks.get(item).unlock();
          }
        }
      }
    }, pushPeriod.toStandardDuration().getMillis(),
        pushPeriod.toStandardDuration().getMillis(),
        TimeUnit.MILLISECONDS);
    addShutdownHook();
  }

  public void addLogItem(LogItem item) {
    try {
      // A failure to restore state from S3 is only logged; the item is still registered with
      // whatever state was restored before the failure.
      populateState(item);
    } catch (Exception e) {
      logger.warn("Log pusher failed to initialize from  " + item.getS3UploadPath(), e);
    }
    // The lock is added before the item is visible in logItems, so a scheduler run always finds it.
    locks.put(item, new ReentrantLock());
    synchronized(this) {
      logItems.add(item);
    }
  }

  /**
   * Ensures the log files are pushed, marks the log item to be
   * removed from the list of log items to be pushed.
   * @param item
   */
  public void finishAndRemoveLogItem(LogItem item) {
    // Blocks until a running scheduler pass on this item releases its lock, so the final push does
    // not interleave with a periodic one.
    locks.get(item).lock();
    pushItem(item);
    // Forced consolidation ignores the schedule and the key-count threshold, and it also forces
    // local cleanup.
    consolidateItem(item, true);
    removeItem(item);
  }

  private synchronized void removeItem(LogItem item) {
    logItems.remove(item);
    locks.remove(item);
  }

  /**
   * tryLock skips items another thread holds, such as one being finished; a returned item is
   * locked, and the caller must unlock it.
   */
  private synchronized LogItem getNextItem() {
    for (LogItem item : logItems) {
      if (item.isTimeToPush() && locks.get(item).tryLock()) {
        return item;
      }
    }
    return null;
  }

  private void addShutdownHook() {
    Runtime.getRuntime().addShutdownHook(
        new Thread(new Runnable() {
            @Override
            public void run() {
              // Only items whose lock is free at this moment get a final sweep; an item the
              // scheduler is processing is skipped.
              List<Callable<Void>> finalCallables = getFinalInvocations();
              try {
                // invokeAll waits for every final push and consolidation to complete before the
                // hook thread returns.
                executor.invokeAll(finalCallables);
              } catch (Exception e) {
                logger.info("Exception from shutting down.." + e.getMessage());
              }
            }
        }));
  }

  private List<Callable<Void>> getFinalInvocations() {
    List<Callable<Void>> finalSweep = Lists.newArrayList();
    synchronized(logItems) {
      for (final LogItem item : logItems) {
        if (locks.get(item).tryLock()) {
          finalSweep.add(new Callable<Void>() {
            @Override
            public Void call() {
              pushItem(item);
              consolidateItem(item, true);
              return null;
            }
          });
        }
      }
    }
    return finalSweep;
  }

  /**
   * Initializes the PushState per log item, useful for checkpointing, in case
   * the daemon is stopped and restarted again, it checks the S3 location for
   * the latest record pushed per log file.
   */
  void populateState(LogItem item) throws Exception {
    // Maps the S3 key that each currently matching local file would upload under to that file.
    Map<String, File> s3PrefixToFileMap = getS3PrefixesForFiles(item);
    if(s3PrefixToFileMap.isEmpty()) {
      return;
    }
    String marker = null;
    ObjectListing fileList = null;
    // Pages through the listing under the item's upload prefix, passing each page's next marker
    // until the listing is no longer truncated.
    do {
      fileList = uploader.listFiles(item.getS3UploadPath().getKey(), marker,
          item.getS3UploadPath().getBucket());
      for (S3ObjectSummary key : fileList.getObjectSummaries()) {
        CompositeKey currKey = new CompositeKey(key);
        if (currKey.valid) {
          // Keys whose prefix matches no current local file are ignored, so restored states exist
          // only for files still on disk.
          if(!s3PrefixToFileMap.containsKey(currKey.getPrefix())) {
            continue;
          }
          item.getFileState(s3PrefixToFileMap.get(currKey.getPrefix()))
            .addKey(currKey);
        }
      }
      marker = fileList.getNextMarker();
    } while (fileList.isTruncated());

  }

  private Map<String, File> getS3PrefixesForFiles(LogItem item) {
    Map<String, File> s3Prefixes = Maps.newHashMap();
    File dir = new File(item.getDir());
    // A missing or non-directory dir throws IllegalStateException, which addLogItem logs.
    Preconditions.checkState(dir.isDirectory());
    List<File> files = listAllFiles(dir, item.isSearchRecursive(), Pattern.compile(item.getPattern()));
    for (File file : files) {
      s3Prefixes.put(getS3Path(file, item.getS3UploadPath(), dir).getKey(), file);
    }
    return s3Prefixes;
  }

  void pushItem(LogItem item) {
    try {
      File dir = new File(item.getDir());
      Pattern pattern = Pattern.compile(item.getPattern());
      List<File> files = listAllFiles(dir, item.isSearchRecursive(), pattern);
      for (File file : files) {
        pushFile(item, file, getS3Path(file, item.getS3UploadPath(), dir));
      }
    } catch (Exception e) {
      logger.error("Error pushing logs for " + item.getDir()
          + " " + item.getPattern(), e);
      e.printStackTrace();
    }
    // Runs even after a failure; otherwise the item would stay due, and the scheduler's loop would
    // pick it again at once.
    item.recordPush();
  }

  void consolidateItem(LogItem item, boolean finalConsolidation) {
    // Outside final consolidation, nothing happens until the item's consolidation time has passed.
    if (!finalConsolidation && !item.isTimeToConsolidate()) {
      return;
    }
    String bucket = item.getS3UploadPath().getBucket();
    try {
      for (PushState state : item.getFileStates().values()) {
        if (!finalConsolidation &&
              state.getKeys().size() < MIN_KEYS_TO_CONSOLIDATE) {
          continue;
        }
        // Final consolidation collects every chain into one set; otherwise only the first root's
        // chain is taken.
        KeySet keySet = stichKeys(state.getKeys(), finalConsolidation);
        // Keys covered by another key are deleted from S3 before merging.
        uploader.deleteFiles(keySet.subsumedKeys, bucket);
        if(!keySet.chained.isEmpty()) {
          // A periodic merge gets a byte-range suffix spanning the chain, so later pieces can
          // chain onto it; a final merge is named with the prefix plus .gz only.
          CompositeKey consolidatedKey = getConsolidatedKey(keySet.chained, !finalConsolidation);
          // Only periodic merges record the new key in the state; the state is updated before the
          // S3 merge call.
          if (!finalConsolidation) {
            state.addKey(consolidatedKey);
          }
          state.removeKeys(keySet.chained);
          uploader.consolidateinS3(keySet.chained, consolidatedKey, bucket);
        }
      }
      clearGarbage(item, finalConsolidation);
    } catch (Exception e) {
      logger.error("Unable to consolidate " + item.getDir(), e);
    }
    // Runs even after a failure, so the next attempt waits a full consolidation period.
    item.recordConsolidation();
  }

  /**
   * Constructs a composite key given a chained set of composite keys
   */
  CompositeKey getConsolidatedKey(SortedSet<CompositeKey> chained, boolean addByteSuffix) {
    // Takes the prefix and beg of the first key and the end of the last key in sort order; for
    // example, prefix p, first beg 0 and last end 300 give p@000000000000000-000000000000300.gz.
    CompositeKey firstKey = chained.first();
    CompositeKey lastKey = chained.last();
    String uploadKey = firstKey.prefix +
      (addByteSuffix ? formatSuffix(firstKey.beg, lastKey.end) : ".gz");
    return new CompositeKey(uploadKey);
  }

  public void clearGarbage(LogItem item, boolean force) throws Exception {
    clearLocalGarbage(item, force);
    clearS3Garbage(item);
  }

  // We do not want to clean up local files immediately in case of errors
  // uploading to S3. Vice versa. Hence, always make sure we keep the upload
  // files locally until client sets desired number of files to keep
  void clearLocalGarbage(LogItem item, boolean force) {
    // Nothing is deleted while the number of tracked files is within the number to keep.
    if (item.getFileStates().size() <= item.getNumFilesToKeep()) {
      return;
    }
    // Without force, a cleanUpFrequency of 0 or less turns local deletion off.
    if (!force && item.getCleanUpFrequency() <= 0) {
      return;
    }
    TreeMap<DateTime, List<PushState>> deleteCandidates = Maps.newTreeMap();
    DateTime prev = DateTime.now().minusHours(1);
    // Transform it into SORTED MAP <Last modified time, List<File>>
    // Also do not delete local files, which has been modified within (hour) time
    for (PushState state : item.getFileStates().values()) {
      if (state.isFileUploadedtoS3() &&
          (force || state.lastModified().isBefore(prev))) {
        // Grouped under the file's own time, so the oldest files are deleted first.
        List<PushState> list = deleteCandidates.get(state.lastModified());
        if (list == null) {
          list = Lists.newArrayList();
          deleteCandidates.put(state.lastModified(), list);
        }
        list.add(state);
      }
    }
    // Deletes the oldest candidates first, one file per step, and stops once the tracked count
    // drops to numFilesToKeep or the candidates run out; for example, keeping 2 with 5 tracked
    // files and 4 candidates deletes the 3 oldest candidates.
    while (deleteCandidates.size() > 0 && item.getFileStates().size() > item.getNumFilesToKeep()) {
      List<PushState> states = deleteCandidates.firstEntry().getValue();
      File file = new File(states.get(0).fileName);
      logger.info("Deleting file : " + file.getAbsolutePath());
      try{
        file.delete();
      }catch(Exception e){
        logger.info("Error deleting file:" + file.getAbsolutePath());
      }
      // The state is removed whether or not the delete above succeeded.
      item.removeFileState(file);
      states.remove(0);
      if (states.size() == 0) {
        deleteCandidates.remove(deleteCandidates.firstKey());
      }
    }
  }

  /**
   * Walks the whole listing under the upload prefix and groups consecutive valid keys that share a
   * prefix; for each group it deletes the keys covered by another key in that group.
   */
  void clearS3Garbage(LogItem item) throws Exception {
    List<CompositeKey> keys = Lists.newArrayList();
    String marker = null;
    ObjectListing fileList = null;
    do {
      fileList = uploader.listFiles(item.getS3UploadPath().getKey(),
          marker, item.getS3UploadPath().getBucket());
      for (S3ObjectSummary key : fileList.getObjectSummaries()) {
        CompositeKey currKey = new CompositeKey(key);
        if (!currKey.valid) {
          continue;
        }
        if (keys.size() == 0) {
          keys.add(currKey);
          continue;
        }
        if (keys.get(0).prefix.equals(currKey.prefix)) {
          keys.add(currKey);
        } else {
          if (keys.size() >= 1) {
            KeySet keySet = new KeySet();
            setSubsumedAndNotSubsumedKeys(keySet, keys);
            uploader.deleteFiles(keySet.subsumedKeys,
                item.getS3UploadPath().getBucket());
          }
          keys = Lists.newArrayList();
          keys.add(currKey);
        }
      }
      marker = fileList.getNextMarker();
    } while (fileList.isTruncated());
    // The last group never meets a different prefix inside the loop, so it is handled here.
    if (keys.size() >= 1) {
      KeySet keySet = new KeySet();
      setSubsumedAndNotSubsumedKeys(keySet, keys);
      uploader.deleteFiles(keySet.subsumedKeys, item.getS3UploadPath().getBucket());
    }
  }

  // Lists all the files in a directory matchings a pattern
  private List<File> listAllFiles(File dir, boolean isSearchRecursive, Pattern pattern) {
    // Recursive search is delegated to LogUtils; the flat branch skips directories and matches the
    // pattern against the whole file name, not the path.
    if (isSearchRecursive) {
      return LogUtils.listFilesRec(dir, pattern);
    }
    List<File> allFiles = Lists.newArrayList();
    for (File f : dir.listFiles()) {
      if (!f.isDirectory() && pattern.matcher(f.getName()).matches()) {
        allFiles.add(f);
      }
    }
    return allFiles;
  }

  private void pushFile(LogItem item, File file, S3Path s3Path) {
    PushState state = item.getFileState(file);
    // getFileState above has already created an entry, even for a missing file.
    if (!file.exists()) {
      // Files missing on disk are skipped; their push state is left as is
      return;
    }
    if (shouldUploadPart(state, file)) {
      uploadPart(file, s3Path, state);
    }
  }

  private void uploadPart(File file, S3Path s3Path,
      PushState fileState) {
    // Uploads the bytes from the last pushed position up to the current length; for example,
    // position 1000 and length 2500 append @000000000001000-000000000002500.gz to the key.
    Long nextPos = file.length();
    String key = getKey(s3Path.getKey(), fileState.getLastPushedPosition(), nextPos);
    uploader.compressAndUploadToS3(file, s3Path.getBucket(), key,
        fileState.getLastPushedPosition(), nextPos);
    // The new position is the length read before the upload, so bytes appended during the upload
    // go into the next part.
    fileState.recordPush(nextPos, new CompositeKey(key));
  }

  // Returns the directory of the file relative to the root
  String getRelativeFilePath(File file, File root) {
    // Skips the root path plus a separator, unless the root already ends in one; with '/' as
    // separator, root /var/log and file /var/log/app/x.log leave app/x.log, and trimming the name
    // and its separator gives app.
    int index = root.getAbsolutePath().endsWith(LogUtils.getLocalFSPathSeparator()) ?
        root.getAbsolutePath().length()
        : root.getAbsolutePath().length() + 1;
    String temp = file.getAbsolutePath().substring(index);
    // A file directly in the root yields an empty relative path.
    int trimLength = temp.length() == file.getName().length() ?
        0
        : (temp.length() - file.getName().length() - 1);
    return temp.substring(0, trimLength);
  }

  S3Path getS3Path(File file, S3Path s3PathOrig, File rootDir) {
    // Local separators become '/' and the file name is appended, giving app/x.log in the example
    // above, or /x.log for a file in the root.
    String relativeS3Path = getRelativeFilePath(file, rootDir).replaceAll(
        LogUtils.getLocalFSPathSeparator(), "/");
    return new S3Path(s3PathOrig, relativeS3Path + "/" + file.getName());
  }

  private boolean shouldUploadPart(PushState state, File file) {
    // Only growth past the recorded position triggers an upload; a file of the same size or
    // shorter is left alone.
    if (file.length() <= state.getLastPushedPosition()) {
      return false;
    }
    return true;
  }

  /**
   * subsumedKeys are covered by another key, notSubsumedKeys are candidates below the merge limit,
   * and chained holds the sorted keys to merge.
   */
  static class KeySet {
    Set<CompositeKey> subsumedKeys;
    Set<CompositeKey> notSubsumedKeys;
    SortedSet<CompositeKey> chained;
    KeySet() {
      this.subsumedKeys = Sets.newHashSet();
      this.notSubsumedKeys = Sets.newHashSet();
      this.chained = Sets.newTreeSet();
    }
  }

  // We stich the keys to form a chain: a key whose begin matches exactly one
  // other key's end is linked to that key.
  KeySet stichKeys(List<CompositeKey> keys, boolean mergeBrokenChain) {
    KeySet keySet = new KeySet();
    Map<Long, List<CompositeKey>> begins = Maps.newHashMap();
    Map<Long, List<CompositeKey>> ends = Maps.newHashMap();
    // Maps a key to the single key whose end equals its beg, i.e. its predecessor; a key with two
    // possible predecessors gets no entry.
    Map<CompositeKey, CompositeKey> parents = Maps.newHashMap();
    Set<CompositeKey> roots = Sets.newTreeSet();

    setSubsumedAndNotSubsumedKeys(keySet, keys);
    for (CompositeKey key : keySet.notSubsumedKeys) {
      addToMap(begins, key.beg, key);
      addToMap(ends, key.end, key);
    }
    for (CompositeKey key : keySet.notSubsumedKeys) {
      List<CompositeKey> candidate = ends.get(key.beg);
      if (candidate != null && candidate.size() == 1) {
        parents.put(key, candidate.get(0));
      }
    }
    // Roots are keys that are no other key's predecessor, i.e. the last piece of each chain.
    roots.addAll(keySet.notSubsumedKeys);
    for (CompositeKey key : parents.values()) {
      roots.remove(key);
    }
    // Walking from each root, collect its chain
    for (CompositeKey root : roots) {
      List<CompositeKey> list = Lists.newArrayList();
      list.add(root);
      CompositeKey parent;
      for (CompositeKey child = root; (parent = parents.get(child)) != null;
           child = parent) {
        list.add(parent);
      }
      Collections.sort(list);
      keySet.chained.addAll(list);
      if (!mergeBrokenChain) {
        break;
      }
    }
    return keySet;
  }

  // Keys contained in another key are subsumed; the rest below the merge
  // limit are candidates for chaining
  private void setSubsumedAndNotSubsumedKeys(KeySet keySet, List<CompositeKey> keys) {
    for (CompositeKey aKey : keys) {
      if (!aKey.getValid()) {
        continue;
      }
      boolean subsumed = false;
      // A key is subsumed when any other, unequal key contains it; it then lands only in
      // subsumedKeys, whatever its size.
      for (CompositeKey bKey : keys) {
        if (!aKey.equals(bKey)) {
          if (bKey.contains(aKey)) {
            keySet.subsumedKeys.add(aKey);
            subsumed = true;
            break;
          }
        }
      }
      // Non-subsumed keys of MAX_FILE_MERGE_LENGTH or more fall into neither set, so they are
      // neither deleted nor merged.
      if (!subsumed && aKey.getSize() < MAX_FILE_MERGE_LENGTH) {
        keySet.notSubsumedKeys.add(aKey);
      }
    }
  }


  public void addToMap(Map<Long, List<CompositeKey>> map, Long index, CompositeKey key) {
    List<CompositeKey> lst = map.get(index);
    if (lst == null) {
      lst = Lists.newArrayList();
      map.put(index, lst);
    }
    lst.add(key);
  }

  /**
   * Given a base key it appends to the name the start and end byte position to ensure
   * uniqueness across appender upload keys
   */
  String getKey(String key, Long start, Long end) {
    StringBuffer sb = new StringBuffer(key);
    sb.append(formatSuffix(start, end));
    return sb.toString();
  }

  // Create the right data format for seriliazing the files during concatenating
  private String formatSuffix(Long beg, Long end) {
    // Zero-pads both positions to 15 digits, so keys with the same base order lexicographically by
    // start position.
    return String.format("@%015d-%015d.gz", beg, end);
  }
}
