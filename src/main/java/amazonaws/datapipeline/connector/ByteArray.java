package amazonaws.datapipeline.connector;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A field value of a record: bytes, or null.
 */
public class ByteArray {

    /**
     * The array is kept as given, not copied. getBytes hands out the same array, so changing it
     * changes this value and its hash.
     */
    private final byte[] bytes;

    public ByteArray(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The UTF-8 bytes of the string; null gives a null value. */
    public static ByteArray of(String value) {
        return new ByteArray(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public boolean isNull() {
        return bytes == null;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        // Equal by content. Two null values are equal.
        return o instanceof ByteArray && Arrays.equals(bytes, ((ByteArray) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        // A null value and the string "null" print alike.
        return bytes == null ? "null" : new String(bytes, StandardCharsets.UTF_8);
    }
}
