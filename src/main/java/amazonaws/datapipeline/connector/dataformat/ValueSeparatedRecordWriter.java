/*
 * Writes each record as its fields joined by the column separator and followed by the record
 * separator, encoding text as UTF-8. write picks how a value is kept apart from the separators:
 * quoting in a quoting format, else escaping with the escape character, else an exception when a
 * separator would appear in the value.
 */
package amazonaws.datapipeline.connector.dataformat;

import amazonaws.datapipeline.connector.ByteArray;
import amazonaws.datapipeline.connector.Record;
import amazonaws.datapipeline.dataFormat.RecordWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes records to a stream in a {@link ValueSeparatedFormat}, following its rules.
 */
public class ValueSeparatedRecordWriter implements RecordWriter {

    private final Writer out;
    private final String columnSeparator;
    private final String recordSeparator;
    private final String escape;
    private final boolean quoted;

    public ValueSeparatedRecordWriter(ValueSeparatedFormat format, OutputStream out) {
        this.out = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
        this.columnSeparator = format.getColumnSeparator();
        this.recordSeparator = format.getRecordSeparator();
        this.escape = format.getEscapeChar() == null || format.getEscapeChar().isEmpty() ? null : format.getEscapeChar().substring(0, 1);
        this.quoted = format.isQuoted();
    }

    @Override
    public void writeRecord(Record record) throws IOException {
        boolean first = true;
        for (ByteArray field : record.getFieldValues()) {
            if (!first) {
                out.write(columnSeparator);
            }
            first = false;
            // A null goes out as the escape character plus N only in an unquoted format with an
            // escape character; otherwise it is an empty field, which the CSV reader takes as null
            // but a format with neither reads as an empty string.
            if (field == null || field.isNull()) {
                if (!quoted && escape != null) {
                    out.write(escape + "N");
                }
            } else {
                write(new String(field.getBytes(), StandardCharsets.UTF_8));
            }
        }
        out.write(recordSeparator);
    }

    private void write(String value) throws IOException {
        boolean special = value.contains(columnSeparator) || value.contains(recordSeparator)
                || (escape != null && value.contains(escape));
        if (quoted) {
            if (value.isEmpty() || special || value.indexOf(ValueSeparatedFormat.QUOTE) >= 0
                    || value.indexOf('\r') >= 0 || value.indexOf('\n') >= 0) {
                String q = String.valueOf(ValueSeparatedFormat.QUOTE);
                // Escape characters are doubled before quotes are, so the added quotes are not
                // escaped; the value say "hi" is written as "say ""hi""".
                if (escape != null) {
                    value = value.replace(escape, escape + escape);
                }
                out.write(q + value.replace(q, q + q) + q);
            } else {
                out.write(value);
            }
        } else if (escape != null) {
            StringBuilder escaped = new StringBuilder();
            for (int i = 0; i < value.length(); i++) {
                // Only the first character of each separator is escaped, which suffices since the
                // reader checks separators only after the last escaped character; with TSV, a tab
                // inside a value gets a backslash before it.
                if (value.startsWith(escape, i) || value.startsWith(columnSeparator, i) || value.startsWith(recordSeparator, i)) {
                    escaped.append(escape);
                }
                escaped.append(value.charAt(i));
            }
            out.write(escaped.toString());
        } else if (special) {
            throw new IOException("The value holds a separator and the data format has no escape character: " + value);
        } else {
            out.write(value);
        }
    }

    /**
     * The writer is buffered, so records still in the buffer reach the stream only on close;
     * closing also closes the stream.
     */
    @Override
    public void close() throws IOException {
        out.close();
    }
}
