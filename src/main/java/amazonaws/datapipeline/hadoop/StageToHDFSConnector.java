package amazonaws.datapipeline.hadoop;

import amazonaws.datapipeline.cluster.EmrUtil;
import amazonaws.datapipeline.connector.ByteArray;
import amazonaws.datapipeline.connector.Record;
import amazonaws.datapipeline.connector.SqlInputConnector;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hive.ql.io.RCFile;
import org.apache.hadoop.hive.serde2.columnar.BytesRefArrayWritable;
import org.apache.hadoop.hive.serde2.columnar.BytesRefWritable;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.google.common.collect.Lists;

public class StageToHDFSConnector extends HDFSConnector {

    private static final byte[] NULL = "\\N".getBytes(StandardCharsets.UTF_8);

    SqlInputConnector connector;

    public StageToHDFSConnector(SqlInputConnector connector, EmrUtil emrUtil) {
        super(new Path("hdfs:///inputs/"), connector.getSchema(), emrUtil);
        this.connector = connector;
    }

    @Override
    public void close() throws TaskExecutionException {
        connector.close();
    }

    @Override
    public void stage() {

        // The column count is set on a copy, so the shared configuration is left unchanged; for
        // example, a schema with 3 fields sets 3.
        Configuration rcConf = new Configuration(conf);
        rcConf.setInt("hive.io.rcfile.column.number.conf",
                schema.getNumFields());

        try {
            FileSystem fs = FileSystem.get(
                    dataDir.toUri(),
                    conf);

            // This creates the UUID directory, which is new for this instance.
            fs.mkdirs(dataDir);

            // All rows go into this single file, so an empty input still produces a file, with no
            // rows.
            Path inputFile = new Path(dataDir, "input00001");
            RCFile.Writer writer = new RCFile.Writer(fs, rcConf, inputFile);

            BytesRefArrayWritable fields = new BytesRefArrayWritable();
            try {
                for (Record record = connector.readRecord(); record != null;
                     record = connector.readRecord()) {

                    // The row object is reused for each record, and clearing it stops values from
                    // a longer earlier record from carrying over.
                    fields.clear();

                    int fieldIndex = 0;
                    for (ByteArray value : record.getFieldValues()) {
                        // A null value is written as Hive's null marker \N.
                        BytesRefWritable fieldValue = new BytesRefWritable(value.isNull() ? NULL : value.getBytes());
                        // Fields are placed by position, in the order getFieldValues returns them.
                        fields.set(fieldIndex, fieldValue);
                        fieldIndex++;
                    }

                    writer.append(fields);
                }
            } finally {
                // The writer is closed even if reading or appending fails.
                writer.close();
            }
        } catch (IOException e) {
            Exceptions.throwRuntimeException(e);
        }
    }

    @Override
    public List<String> getJars() {
        return Lists.newArrayList();
    }

    @Override
    public String toString() {
        return connector.getNode().getName();
    }
}
