/*
 * Tracks upload progress for one file: the byte offset pushed so far and the S3 keys that cover
 * pushed ranges. recordPush and addKey both append a key but move the offset differently, and
 * isFileUploadedtoS3 checks whether some key ends exactly at that offset.
 */
package amazonaws.datapipeline.logpusher;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

import private_.com.google.common.collect.Lists;

public class PushState {

    String fileName;

    Long lastPushedPosition;

    List<CompositeKey> s3Keys;

    public PushState(String fileName) {
        s3Keys = Lists.newArrayList();
        this.fileName = fileName;
        this.lastPushedPosition = 0L;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getLastPushedPosition() {
        return this.lastPushedPosition;
    }

    public void setLastPushedPosition(Long lastPushedPosition) {
        this.lastPushedPosition = lastPushedPosition;
    }

    /**
     * Sets the offset unconditionally, even to a smaller value than before.
     */
    public void recordPush(Long nextPos, CompositeKey key) {
        this.lastPushedPosition = nextPos;
        s3Keys.add(key);
    }

    public void addKey(CompositeKey key) {
        s3Keys.add(key);
        // The offset only ever rises here: keys ending at 100 and then 50 leave it at 100.
        if ( key.end > this.lastPushedPosition ) {
            this.lastPushedPosition = key.end;
        }
    }

    public void removeKeys(Set<CompositeKey> set) {
        Iterator<CompositeKey> iter = s3Keys.iterator();

        while( iter.hasNext() ) {
            CompositeKey currKey = iter.next();
            if ( set.contains(currKey) ) {
                iter.remove();
            }
        }
    }

    /**
     * Returns the live list, so changes made by a caller alter this state.
     */
    public List<CompositeKey> getKeys() {
        return s3Keys;
    }

    // Returns true if last pushed position is covered by a key
    // and false otherwise
    public boolean isFileUploadedtoS3() {

        for( CompositeKey key: s3Keys ) {
            if ( key.end.equals(this.lastPushedPosition ) ) {
                return true;
            }
        }
        return false;
    }

    public DateTime lastModified() {
        // File.lastModified gives 0 for a missing file, which yields the epoch.
        return new DateTime(new File(fileName).lastModified());
    }

}
