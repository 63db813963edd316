package amazonaws.datapipeline.connector.dataformat;

import amazonaws.datapipeline.connector.Property;
import amazonaws.datapipeline.dataFormat.RecordReader;
import amazonaws.datapipeline.dataFormat.RecordReaderFactory;
import amazonaws.datapipeline.dataFormat.RecordWriter;
import amazonaws.datapipeline.dataFormat.RecordWriterFactory;

import java.io.InputStream;
import java.io.OutputStream;

import private_.com.google.common.base.Objects;
import private_.com.google.common.base.Preconditions;
import private_.com.google.common.base.Strings;

/**
 * A text format of records, one after another, each ending with the record separator, their
 * fields divided by the column separator; text is UTF-8. The format makes its own readers and
 * writers. The rules:
 * <ul>
 * <li>With an escape character, an escaped character stands for itself, never for a separator;
 * the writer escapes the escape character and the first character of each separator in a value.
 * A null value is the escape character followed by N alone ({@code \N}).</li>
 * <li>A quoting format (CSV) quotes a value with {@code "} when it is empty or holds a separator,
 * a quote, a carriage return, a line feed or the escape character; inside quotes a quote is
 * doubled ({@code ""}) and the escape character escaped. A null value is an empty field without
 * quotes, an empty string is {@code ""}.</li>
 * <li>Without either, values may not hold a separator, and an empty field is an empty string.</li>
 * <li>With the record separator {@code \n}, a {@code \r\n} line end is read as one too.</li>
 * </ul>
 */
public abstract class ValueSeparatedFormat extends AbstractDataFormat implements RecordReaderFactory, RecordWriterFactory {

    static final char QUOTE = '"';

    @Property
    protected String columnSeparator;
    /**
     * A line feed unless the definition gives another. With the line feed, the reader also takes
     * \r\n as one record end.
     */
    @Property
    protected String recordSeparator = "\n";
    /**
     * Only the first character is used. Null or empty means no escape character.
     */
    @Property
    protected String escapeChar;

    /** True when values are quoted with {@code "} as in CSV. */
    protected boolean isQuoted() {
        return false;
    }

    @Override
    public String getColumnSeparator() {
        return columnSeparator;
    }

    @Override
    public String getRecordSeparator() {
        return recordSeparator;
    }

    public String getEscapeChar() {
        return escapeChar;
    }

    @Override
    public boolean isSameAs(AbstractDataFormat other) {
        // The cast is reached only after super.isSameAs has matched the type. Formats differing
        // only in escapeChar are not the same.
        return super.isSameAs(other) && Objects.equal(escapeChar, ((ValueSeparatedFormat) other).escapeChar);
    }

    @Override
    public RecordReader create(InputStream in) {
        // Separators are checked here, when a reader or writer is made. An empty separator would
        // end a field after every character.
        checkSeparators();
        return new ValueSeparatedRecordReader(this, in);
    }

    @Override
    public RecordWriter create(OutputStream out) {
        checkSeparators();
        return new ValueSeparatedRecordWriter(this, out);
    }

    private void checkSeparators() {
        Preconditions.checkState(!Strings.isNullOrEmpty(columnSeparator), "The data format has no columnSeparator");
        Preconditions.checkState(!Strings.isNullOrEmpty(recordSeparator), "The data format has no recordSeparator");
    }
}
