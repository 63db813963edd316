package amazonaws.datapipeline.logpusher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import private_.com.amazonaws.services.s3.model.S3ObjectSummary;

/**
 * An S3 key of a pushed log part, named prefix@BEGIN-END.gz by the byte range of the local file
 * it holds. A key without the range (such as a final prefix.gz) is not valid.
 */
public class CompositeKey implements Comparable<CompositeKey> {

    /**
     * Both bounds are exactly 15 digits. The greedy prefix may itself hold '@'. For example,
     * log@000000000000100-000000000000250.gz gives prefix log, beg 100 and end 250.
     */
    private static final Pattern PART = Pattern.compile("^(.*)@(\\d{15})-(\\d{15})\\.gz$");

    final String key;
    String prefix;
    Long beg;
    Long end;
    boolean valid;

    public CompositeKey(S3ObjectSummary summary) {
        this(summary.getKey());
    }

    public CompositeKey(String key) {
        this.key = key;
        Matcher m = PART.matcher(key);
        if (m.matches()) {
            prefix = m.group(1);
            beg = Long.valueOf(m.group(2));
            end = Long.valueOf(m.group(3));
            // A range whose start is past its end stays invalid. Keys that do not match leave
            // prefix, beg and end null.
            valid = beg <= end;
        }
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean getValid() {
        return valid;
    }

    /** The number of bytes of the local file that the part holds. */
    public long getSize() {
        // For 100-250 the size is 150. An invalid key has size 0.
        return valid ? end - beg : 0;
    }

    /** True when the other part, of the same prefix, lies within this one's range. */
    public boolean contains(CompositeKey other) {
        // Equal ranges count as contained, so a part contains itself.
        return valid && other.valid && prefix.equals(other.prefix) && beg <= other.beg && other.end <= end;
    }

    @Override
    public int compareTo(CompositeKey o) {
        // Valid keys sort by prefix, then start, then end. Otherwise, or on a full tie, they sort
        // by the raw key, which keeps compareTo consistent with equals.
        if (valid && o.valid) {
            int c = prefix.compareTo(o.prefix);
            if (c != 0) {
                return c;
            }
            c = beg.compareTo(o.beg);
            if (c != 0) {
                return c;
            }
            c = end.compareTo(o.end);
            if (c != 0) {
                return c;
            }
        }
        return key.compareTo(o.key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompositeKey && key.equals(((CompositeKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
