/*
 * Mutable progress record for pushing: one FileState per tracked file, added through
 * addFileSetState, plus the time the next consolidation is due. files starts as an empty list, so
 * adding works before any setter is called; setFiles replaces the whole list.
 */
package amazonaws.datapipeline.logpusher;

import java.util.List;

import org.joda.time.DateTime;

import private_.com.google.common.collect.Lists;

public class LogPusherState {

    List<FileState> files = Lists.newArrayList();
    DateTime nextTimeToConsolidate;

    public void addFileSetState(FileState fileState) {
        this.files.add(fileState);
    }

    /**
     * @return the files
     */
    public List<FileState> getFiles() {
        return files;
    }

    /**
     * @param files the files to set
     */
    public void setFiles(List<FileState> files) {
        this.files = files;
    }

    public DateTime getNextTimeToConsolidate() {
        return nextTimeToConsolidate;
    }

    public void setNextTimeToConsolidate(DateTime nextTimeToConsolidate) {
        this.nextTimeToConsolidate = nextTimeToConsolidate;
    }
}
