package amazonaws.datapipeline.hadoop;

import amazonaws.datapipeline.cluster.EmrUtil;
import amazonaws.datapipeline.connector.ByteArray;
import amazonaws.datapipeline.connector.Record;
import amazonaws.datapipeline.connector.SqlOutputConnector;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hive.ql.io.RCFile;
import org.apache.hadoop.hive.serde2.columnar.BytesRefArrayWritable;
import org.apache.hadoop.hive.serde2.columnar.BytesRefWritable;
import org.apache.hadoop.io.LongWritable;
import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.google.common.collect.Lists;

public class StageFromHDFSConnector extends HDFSConnector {
    private static Logger logger = Logger.getLogger(StageFromHDFSConnector.class);
    /**
     * The bytes of Hive's null marker, a backslash followed by N.
     */
    private static final byte[] NULL = "\\N".getBytes(StandardCharsets.UTF_8);
    private SqlOutputConnector connector;

    public StageFromHDFSConnector(SqlOutputConnector connector, EmrUtil emrUtil) {
        super(new Path("hdfs:///outputs/"), connector.getSchema(), emrUtil);
        this.connector = connector;
    }

    /**
     * Wraps one RCFile row. Each field is a copy of its bytes; Hive's null marker \N gives a
     * null value.
     */
    class HiveRecord implements Record {
        /**
         * This is the reader's row object, which is overwritten by the next getCurrentRow, so
         * writeRecord must finish with a record before the loop advances.
         */
        private BytesRefArrayWritable fields;

        HiveRecord(BytesRefArrayWritable fields) {
            this.fields = fields;
        }

        @Override
        public List<ByteArray> getFieldValues() {
            List<ByteArray> result = Lists.newArrayList();
            for (int i = 0; i < fields.size(); i++) {
                result.add(getObject(i));
            }
            return result;
        }

        @Override
        public ByteArray getObject(int fieldIndex) {
            try {
                BytesRefWritable field = fields.get(fieldIndex);
                // The copy takes only the field's slice of the shared buffer, e.g. start 10 and
                // length 3 give bytes 10 to 12.
                byte[] bytes = Arrays.copyOfRange(field.getData(), field.getStart(),
                        field.getStart() + field.getLength());
                // A field whose bytes are exactly the null marker becomes a null value, so a
                // stored text value equal to that marker also reads back as null.
                return new ByteArray(Arrays.equals(bytes, NULL) ? null : bytes);
            } catch (Exception e) {
                Exceptions.throwRuntimeException(e);
                return null;
            }
        }

    }

    @Override
    public void close() throws TaskExecutionException {
        connector.close();
    }

    @Override
    public void stage() {
        logger.info("staging output from HDFS");
        try {
            FileSystem fs = FileSystem.get(
                    dataDir.toUri(),
                    conf);

            // The directory must already exist, which it does only after Hive has written output
            // there.
            if (!fs.exists(dataDir))
                throw new RuntimeException("Output directory " + dataDir
                        + " doesn't exist");

            // Only the entries directly in the directory are listed, and each one is read as an
            // RCFile.
            FileStatus[] statuses = fs.listStatus(dataDir);

            for (FileStatus status : statuses) {
                logger.info("Copying  " + status.getPath() + " to output");
                Path outputFile = status.getPath();
                RCFile.Reader reader = new RCFile.Reader(fs, outputFile, conf);

                // One row object per file is reused for every row.
                BytesRefArrayWritable fields = new BytesRefArrayWritable();
                LongWritable numRead = new LongWritable();

                try {
                    // next advances to the following row and stores its row number in numRead,
                    // which is not used further.
                    while (reader.next(numRead)) {
                        reader.getCurrentRow(fields);
                        HiveRecord record = new HiveRecord(fields);
                        connector.writeRecord(record);
                    }
                } finally {
                    // The reader is closed even when writeRecord throws.
                    reader.close();
                }
            }
        } catch (IOException e) {
            // IOExceptions from HDFS or RCFile are passed to Exceptions.throwRuntimeException.
            Exceptions.throwRuntimeException(e);
        }
    }

    @Override
    public List<String> getJars() {
        // Reading RCFile from HDFS needs no extra jars.
        return Lists.newArrayList();
    }

    @Override
    public String toString() {
        return connector.getNode().getName();
    }
}
