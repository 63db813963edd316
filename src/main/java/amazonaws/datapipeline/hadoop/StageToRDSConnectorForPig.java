package amazonaws.datapipeline.hadoop;

import amazonaws.datapipeline.cluster.EmrUtil;
import amazonaws.datapipeline.connector.ByteArray;
import amazonaws.datapipeline.connector.Record;
import amazonaws.datapipeline.connector.SqlInputConnector;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.List;
import java.util.UUID;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.log4j.Logger;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.type.ColumnDefinition;
import private_.com.google.common.collect.Lists;

/**
 * Copies the rows of a SQL input into one text file under a fresh HDFS directory, fields
 * separated by ctrl-A and a null written as an empty field, and loads the relation from there
 * with PigStorage.
 */
public class StageToRDSConnectorForPig implements StagingConnectorForPig {
    private static Logger logger = Logger.getLogger(StageToRDSConnectorForPig.class);
    private static final char SEPARATOR = '\u0001';

    private SqlInputConnector connector;
    private Configuration conf;
    private Path dataDir;

    public StageToRDSConnectorForPig(SqlInputConnector connector, EmrUtil emrUtil) {
        this.connector = connector;
        dataDir = new Path(new Path("hdfs:///inputs/"), UUID.randomUUID().toString());
        conf = HDFSConnector.clusterConfiguration(emrUtil);
    }

    @Override
    public void stage() {
        logger.info("staging input to " + dataDir);
        try {
            FileSystem fs = FileSystem.get(dataDir.toUri(), conf);
            fs.mkdirs(dataDir);
            OutputStream out = fs.create(new Path(dataDir, "input00001"));
            try {
                for (Record record = connector.readRecord(); record != null; record = connector.readRecord()) {
                    boolean first = true;
                    for (ByteArray value : record.getFieldValues()) {
                        if (!first) {
                            out.write(SEPARATOR);
                        }
                        first = false;
                        if (!value.isNull()) {
                            out.write(value.getBytes());
                        }
                    }
                    out.write('\n');
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Exceptions.throwRuntimeException(e);
        }
    }

    @Override
    public void loadStatement(StringWriter writer, String relation) {
        List<String> names = Lists.newArrayList();
        for (ColumnDefinition column : connector.getSchema().getColumnDefinitions()) {
            names.add(column.getName());
        }
        writer.append(relation + " = LOAD " + PigQueryHelper.quote(dataDir.toString()) + " USING PigStorage('\\u0001')"
                + PigQueryHelper.asClause(names) + ";\n");
    }

    @Override
    public void storeStatement(StringWriter writer, String relation) {
        throw new UnsupportedOperationException("A SQL input node can't be stored into");
    }

    @Override
    public void close() {
        connector.close();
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
