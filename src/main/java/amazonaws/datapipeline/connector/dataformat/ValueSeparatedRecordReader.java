/*
 * Parses records from UTF-8 text one character at a time, using the separators, escape character
 * and quoting of the format it was built from. read grows a field in a buffer and splits it off
 * once the buffer ends in a separator lying wholly after the last escaped or quoted character;
 * value turns each finished field into text or null. After the end of input every call returns
 * null.
 */
package amazonaws.datapipeline.connector.dataformat;

import amazonaws.datapipeline.connector.ByteArray;
import amazonaws.datapipeline.connector.ListRecord;
import amazonaws.datapipeline.connector.Record;
import amazonaws.datapipeline.dataFormat.RecordReader;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the records of a stream in a {@link ValueSeparatedFormat}, following its rules.
 */
public class ValueSeparatedRecordReader implements RecordReader {

    private final BufferedReader in;
    private final String columnSeparator;
    private final String recordSeparator;
    /**
     * -1 when there is no escape character; read handles the end of input, its only -1, before
     * this test, so -1 never matches a character.
     */
    private final int escape;
    private final boolean quoted;
    private boolean done;

    public ValueSeparatedRecordReader(ValueSeparatedFormat format, InputStream in) {
        this.in = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        this.columnSeparator = format.getColumnSeparator();
        this.recordSeparator = format.getRecordSeparator();
        this.escape = format.getEscapeChar() == null || format.getEscapeChar().isEmpty() ? -1 : format.getEscapeChar().charAt(0);
        this.quoted = format.isQuoted();
    }

    @Override
    public Record readRecord() {
        try {
            return done ? null : read();
        } catch (IOException e) {
            throw new TaskExecutionException(e);
        }
    }

    /**
     * Example, CSV input a,"b,c", then a carriage return and line feed: the comma splits off a;
     * the quote opens b,c, which goes in as is; the closing quote sets literal to 3, so the next
     * comma splits off b,c; the carriage return is dropped with the line feed, and the empty
     * unquoted last field becomes null.
     */
    private Record read() throws IOException {
        List<ByteArray> fields = new ArrayList<ByteArray>();
        StringBuilder field = new StringBuilder();
        // Characters before this index were escaped or quoted: no separator starts among them.
        int literal = 0;
        boolean inQuotes = false;
        boolean wasQuoted = false;
        boolean nullMarker = false;
        boolean any = false;
        for (int c; ; ) {
            c = in.read();
            if (c == -1) {
                done = true;
                if (inQuotes) {
                    throw new IOException("The input ends inside a quoted value");
                }
                // Nothing was read since the last record separator, so there is no record;
                // otherwise a final record without a separator still counts.
                if (!any) {
                    return null;
                }
                fields.add(value(field, wasQuoted, nullMarker));
                return new ListRecord(fields);
            }
            any = true;
            if (c == escape) {
                int next = in.read();
                if (next == -1) {
                    throw new IOException("The input ends after an escape character");
                }
                // A later escape resets the flag, and value needs the field to stay one character
                // long, so an escaped N alone reads as null but followed by x reads as Nx.
                nullMarker = !inQuotes && field.length() == 0 && next == 'N';
                field.append((char) next);
                literal = field.length();
            } else if (inQuotes) {
                if (c == ValueSeparatedFormat.QUOTE) {
                    // A doubled quote stands for one quote; any other character is pushed back and
                    // read after the quoted part, which then counts as literal.
                    in.mark(1);
                    if (in.read() != ValueSeparatedFormat.QUOTE) {
                        in.reset();
                        inQuotes = false;
                        literal = field.length();
                        continue;
                    }
                }
                field.append((char) c);
            } else if (quoted && c == ValueSeparatedFormat.QUOTE && field.length() == 0 && !wasQuoted) {
                inQuotes = true;
                wasQuoted = true;
            } else {
                field.append((char) c);
                // With TSV, a followed by an escaped tab keeps the tab in the field: the escape
                // sets literal to 2 and the tab would start at 1, so no split happens.
                if (endsWith(field, columnSeparator, literal)) {
                    field.setLength(field.length() - columnSeparator.length());
                    fields.add(value(field, wasQuoted, nullMarker));
                    field.setLength(0);
                    literal = 0;
                    wasQuoted = false;
                    nullMarker = false;
                } else if (endsWith(field, recordSeparator, literal)) {
                    field.setLength(field.length() - recordSeparator.length());
                    if ("\n".equals(recordSeparator) && endsWith(field, "\r", literal)) {
                        field.setLength(field.length() - 1);
                    }
                    fields.add(value(field, wasQuoted, nullMarker));
                    return new ListRecord(fields);
                }
            }
        }
    }

    private static boolean endsWith(StringBuilder field, String separator, int literal) {
        int start = field.length() - separator.length();
        return start >= literal && field.indexOf(separator, start) == start;
    }

    /**
     * Only these two cases give null; any other empty field is an empty string.
     */
    private ByteArray value(StringBuilder field, boolean wasQuoted, boolean nullMarker) {
        if ((nullMarker && field.length() == 1) || (quoted && !wasQuoted && field.length() == 0)) {
            return new ByteArray(null);
        }
        return ByteArray.of(field.toString());
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
