/*
 * Pins down the rules of the CSV, TSV and Custom formats by round trips. write() turns strings
 * into a single record through the format's RecordWriter, and read() parses text back through
 * CsvRecordReader, rendering the records as nested list strings. Comparing these exact strings
 * checks quoting, escaping, null versus empty values, record separators and the error messages.
 */
package amazonaws.datapipeline.connector.dataformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import amazonaws.datapipeline.connector.ByteArray;
import amazonaws.datapipeline.connector.CsvRecordReader;
import amazonaws.datapipeline.connector.ListRecord;
import amazonaws.datapipeline.connector.Record;
import amazonaws.datapipeline.dataFormat.RecordWriter;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The rules of the value-separated formats: separators, escapes, quoting and nulls.
 */
public class ValueSeparatedFormatTest {

    /** The records of the text, each a list of its values; a null value shows as NULL. */
    static String read(ValueSeparatedFormat format, String text) {
        // The format is passed with each input, so one reader class parses every format under
        // test.
        CsvRecordReader reader = new CsvRecordReader();
        reader.addInput(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), format);
        List<List<String>> records = new ArrayList<List<String>>();
        // Records are read until readRecord returns null, which marks the end of the input.
        for (Record r; (r = reader.readRecord()) != null;) {
            List<String> values = new ArrayList<String>();
            for (ByteArray field : r.getFieldValues()) {
                // The NULL marker keeps a null value apart from an empty one, which prints as
                // nothing between the separators.
                values.add(field.isNull() ? "NULL" : field.toString());
            }
            records.add(values);
        }
        reader.close();
        // List.toString gives for example [[a, b]]; a value containing ", " looks like two values,
        // so the tests compare whole strings.
        return records.toString();
    }

    static String write(ValueSeparatedFormat format, String... values) throws IOException {
        List<ByteArray> fields = new ArrayList<ByteArray>();
        for (String v : values) {
            // A null string is passed through to ByteArray.of; the expectations below show it is
            // written as a null field, not as an empty one.
            fields.add(ByteArray.of(v));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RecordWriter writer = format.create(out);
        writer.writeRecord(new ListRecord(fields));
        // Closing the writer before reading the buffer ensures all written bytes are in it.
        writer.close();
        return out.toString("UTF-8");
    }

    @Test
    public void csvQuotesWhereNeededAndTellsNullFromEmpty() throws IOException {
        String text = write(new CSV(), "a", "b,c", "say \"hi\"", "", null, "two\nlines", "é");
        // Traced: "b,c" is quoted, the inner quotes of say "hi" are doubled, an empty string
        // becomes "" while null becomes nothing, the multi-line value is quoted, é is written as
        // is, and the record ends with \n.
        assertEquals("a,\"b,c\",\"say \"\"hi\"\"\",\"\",,\"two\nlines\",é\n", text);
        assertEquals("[[a, b,c, say \"hi\", , NULL, two\nlines, é]]", read(new CSV(), text));
        // CRLF ends a record, an unquoted empty field reads as NULL, "d""" decodes to d", and the
        // final empty line still yields a record holding one null value.
        assertEquals("[[a, NULL, b], [c, d\", NULL], [NULL]]", read(new CSV(), "a,,b\r\nc,\"d\"\"\",\n\n"));
        // A CRLF inside quotes stays part of the value, and the last record needs no trailing
        // newline.
        assertEquals("[[x, y\r\nz]]", read(new CSV(), "x,\"y\r\nz\""));
        // Empty input yields no records at all.
        assertEquals("[]", read(new CSV(), ""));
    }

    @Test
    public void csvWithAnEscapeCharacter() throws IOException {
        CSV csv = new CSV();
        csv.escapeChar = "\\";
        // With an escape character, \, outside quotes keeps a,b as one value; inside quotes \"
        // yields a quote and \\ yields a backslash.
        assertEquals("[[a,b, c\"d\\]]", read(csv, "a\\,b,\"c\\\"d\\\\\"\n"));
        // When writing, the backslash in the value is doubled and the value is quoted.
        assertEquals("\"c\\\\d\"\n", write(csv, "c\\d"));
    }

    @Test
    public void tsvEscapesSeparatorsAndWritesNullAsBackslashN() throws IOException {
        String text = write(new TSV(), "a\tb", "back\\slash", "two\nlines", null, "", "N");
        // Tab, backslash and newline inside values are each preceded by a backslash; null is
        // written as \N, the empty string stays empty, and a plain N is left unescaped.
        assertEquals("a\\\tb\tback\\\\slash\ttwo\\\nlines\t\\N\t\tN\n", text);
        assertEquals("[[a\tb, back\\slash, two\nlines, NULL, , N]]", read(new TSV(), text));
    }

    @Test
    public void customSeparatorsWithoutEscapeRefuseSeparatorsInValues() throws IOException {
        Custom custom = new Custom();
        // The column separator has two characters and the record separator is ";"; no escape
        // character is set.
        custom.columnSeparator = "||";
        custom.recordSeparator = ";";
        assertEquals("a||b;", write(custom, "a", "b"));
        // A single "|" is not a separator, so b|c stays one value; the record "||;" gives two
        // empty strings, not NULL as in CSV.
        assertEquals("[[a, b|c], [, ]]", read(custom, "a||b|c;||;"));
        try {
            // Without an escape character a value containing the separator cannot be written, so
            // write() fails with an IOException.
            write(custom, "x||y");
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("no escape character"));
        }
        try {
            // The missing columnSeparator is detected in create(), before anything is written.
            new Custom().create(new ByteArrayOutputStream());
            fail();
        } catch (IllegalStateException e) {
            assertEquals("The data format has no columnSeparator", e.getMessage());
        }
    }

    @Test
    public void anUnendedQuoteFails() {
        try {
            // The quote opened before b never closes before the end of the input, so reading
            // fails.
            read(new CSV(), "a,\"b\n");
            fail();
        } catch (TaskExecutionException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("ends inside a quoted value"));
        }
    }

    @Test
    public void formatsAreTheSameWhenTheyReadAlike() {
        TSV pipe = new TSV();
        // Differs from a default TSV only in its column separator.
        pipe.columnSeparator = "|";
        assertTrue(new CSV().isSameAs(new CSV()));
        assertFalse(new CSV().isSameAs(new TSV()));
        // The separator alone is enough to make the two formats different.
        assertFalse(new TSV().isSameAs(pipe));
        // The column type is accepted with a space after the comma inside MAP<...>.
        assertTrue(DynamoDBExportDataFormat.isSchemalessColumnType("MAP<string, string>"));
    }
}
