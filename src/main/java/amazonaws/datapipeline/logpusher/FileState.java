package amazonaws.datapipeline.logpusher;

import org.joda.time.DateTime;

public class FileState {

    String fileName;
    /**
     * Boxed, so state built with the no-argument constructor has a null position until it is set.
     */
    Long lastPushedPosition;
    DateTime lastPushedTime;

    public FileState() {
    }

    /**
     * A new file starts at position 0 with the current time, so its first push begins from the
     * start of the file.
     */
    public FileState(String fileName) {
        this.fileName = fileName;
        this.lastPushedPosition = 0L;
        this.lastPushedTime = new DateTime();
    }

    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return the lastPushedPosition
     */
    public Long getLastPushedPosition() {
        return lastPushedPosition;
    }

    /**
     * @param lastPushedPosition the lastPushedPosition to set
     */
    public void setLastPushedPosition(Long lastPushedPosition) {
        this.lastPushedPosition = lastPushedPosition;
    }

    /**
     * @return the lastPushedTime
     */
    public DateTime getLastPushedTime() {
        return lastPushedTime;
    }

    /**
     * @param lastPushedTime the lastPushedTime to set
     */
    public void setLastPushedTime(DateTime lastPushedTime) {
        this.lastPushedTime = lastPushedTime;
    }

    /**
     * Sets position and time together so the two always describe the same push; both arguments are
     * stored as given, including null.
     */
    public void recordPush(Long nextPos, DateTime time) {
        this.lastPushedPosition = nextPos;
        this.lastPushedTime = time;
    }
}
