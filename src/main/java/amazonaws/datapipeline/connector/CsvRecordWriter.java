/*
 * Writes records through a RecordWriter built from a factory over a local file, gzip-compressed or
 * plainly buffered. The file and factory are set through the fluent or plain setters. The output
 * stream is opened lazily on the first writeRecord. If no record is ever written, no file is
 * opened and close does nothing.
 */
package amazonaws.datapipeline.connector;

import amazonaws.datapipeline.dataFormat.RecordWriter;
import amazonaws.datapipeline.dataFormat.RecordWriterFactory;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import private_.com.google.common.base.Preconditions;

/**
 * CsvRecordWriter writes CSV records to a local file. It is generic and does not interpret
 * the records it sees. Transformation of the original data into the appropriate byte strings
 * must be done higher up the stack if parsing the output is required.
 */
public class CsvRecordWriter implements OutputConnector {

    private File localFile;
    private boolean gzip;

    private RecordWriter writer;
    private RecordWriterFactory recordWriterFactory;
    
    public CsvRecordWriter withLocalFile(File localFile) {
        this.localFile = localFile;
        return this;
    }
    
    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public CsvRecordWriter withGzip(boolean gzip) {
        this.gzip = gzip;
        return this;
    }

    private RecordWriter openWriter() throws IOException {
        // Both must be set before the first record is written; Preconditions throws
        // NullPointerException otherwise.
        Preconditions.checkNotNull(localFile);
        Preconditions.checkNotNull(recordWriterFactory);

        OutputStream out;
        if (gzip) {
            // FileOutputStream truncates any existing file at this path.
            out = new GZIPOutputStream(new FileOutputStream(localFile));
        } else {
            out = new BufferedOutputStream(new FileOutputStream(localFile));
        }

        return recordWriterFactory.create(out);
    }

    @Override
    public void writeRecord(Record record) throws IOException {
        // The gzip flag, file and factory are read only at this first write; changing them later
        // does not affect the open writer.
        if (writer == null) {
            writer = openWriter();
        }
        writer.writeRecord(record);
    }

    @Override
    public void close() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException e) {
            // The IOException is rethrown as the unchecked TaskExecutionException, which matches
            // Connector's narrowed close signature.
            throw new TaskExecutionException(e);
        }
    }

    public File getLocalFile() {
        return localFile;
    }

    public boolean isGzip() {
        return gzip;
    }


    public CsvRecordWriter withRecordWriterFactory(RecordWriterFactory recordWriterFactory) {
        this.recordWriterFactory = recordWriterFactory;
        return this;
    }
}
