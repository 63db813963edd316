/*
 * Top-level log pushing settings: the list of per-file configs plus a push length, a push period
 * and a consolidation duration, all held as nullable objects. validate() only checks that each
 * top-level field is present and does not validate the FileConfig entries. LogPusherService builds
 * a default instance with a 5-minute push period, a 50 MiB push length and hourly consolidation.
 */
package amazonaws.datapipeline.logpusher;

import java.util.List;

import org.joda.time.Period;

import private_.com.google.common.base.Preconditions;

public class LogPusherConfig {

    List<FileConfig> files;

    Long pushLength;
    Period pushPeriod;
    Period consolidationDuration;

    /**
     * @return the files
     */
    public List<FileConfig> getFiles() {
        return files;
    }

    /**
     * @param files the files to set
     */
    public void setFiles(List<FileConfig> files) {
        this.files = files;
    }

    public Long getPushLength() {
        return pushLength;
    }

    public void setPushLength(Long pushLength) {
        this.pushLength = pushLength;
    }

    public Period getPushPeriod() {
        return pushPeriod;
    }

    public void setPushPeriod(Period pushPeriod) {
        this.pushPeriod = pushPeriod;
    }

    public Period getConsolidationDuration() {
        return consolidationDuration;
    }

    public void setConsolidationDuration(Period consolidationDuration) {
        this.consolidationDuration = consolidationDuration;
    }

    public void validate() {
        Preconditions.checkNotNull(pushLength, "Missing configuration for pushLength");
        Preconditions.checkNotNull(pushPeriod, "Missing configuration for pushDuration");
        Preconditions.checkNotNull(consolidationDuration, "Missing configuration for consolidationDuration");
        // An empty files list passes this check; only null is rejected.
        Preconditions.checkNotNull(files, "Missing configuration for files");
    }
}
