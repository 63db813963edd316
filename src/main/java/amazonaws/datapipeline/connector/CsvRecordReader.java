/*
 * Chains several record readers into one input connector. Each stream passed to addInput becomes a
 * reader from its factory, and the readers are drained in the order they were added. Closing tries
 * every reader and logs each failure. The last failure is passed on only after all the readers
 * have been tried.
 */
package amazonaws.datapipeline.connector;

import amazonaws.datapipeline.dataFormat.RecordReader;
import amazonaws.datapipeline.dataFormat.RecordReaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.google.common.collect.Lists;

/**
 *
 * CsvRecordReader allows one to access multiple input streams as a single InputConnector.
 * Usage:
 * CsvRecordReader reader = new CsvRecordReader();
 * reader.addInput(in1, recordReaderFactory);
 * reader.addInput(in2, recordReaderFactory);
 * ...
 * Record record = reader.readRecord()
 *
 */
public class CsvRecordReader implements InputConnector {

    private List<RecordReader> readers = Lists.newArrayList();
    private int currentReaderIndex = 0;

    private static Logger log = Logger.getLogger(CsvRecordReader.class);

    @Override
    public Record readRecord() {
        Record record = null;
        // Moves to the next reader whenever the current one returns null. For example, with two
        // readers where the first holds 2 records, calls 1 and 2 read from reader 0. Call 3 gets
        // null from reader 0, advances, and reads from reader 1. Once the index passes the last
        // reader, the loop is skipped and null is returned on every later call.
        while (currentReaderIndex < readers.size() && (record = readers.get(currentReaderIndex).readRecord()) == null) {
            currentReaderIndex++;
        }
        return record;
    }

    public void addInput(InputStream in, RecordReaderFactory readerFactory) {
        readers.add(readerFactory.create(in));
    }

    @Override
    public void close() {
        Exception thrownException = null;
        for (RecordReader reader : readers) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    log.warn("IO Exception while closing reader", e);
                    // Only the last exception is kept. Earlier ones appear only in the log, and
                    // the loop goes on closing the rest.
                    thrownException = e;
                }
            }
        }
        Exceptions.throwRuntimeExceptionIfNotNull(thrownException);
    }

}
