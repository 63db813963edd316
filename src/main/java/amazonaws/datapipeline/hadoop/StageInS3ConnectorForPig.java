package amazonaws.datapipeline.hadoop;

import amazonaws.datapipeline.connector.dataformat.DataFormat;
import amazonaws.datapipeline.connector.dataformat.RegEx;
import amazonaws.datapipeline.connector.dataformat.ValueSeparatedFormat;
import amazonaws.datapipeline.connector.s3.S3DataNode;

import java.io.StringWriter;
import java.util.List;

import private_.com.amazonaws.services.datapipeline.type.ColumnDefinition;
import private_.com.amazonaws.services.datapipeline.type.DataFormatType;
import private_.com.google.common.collect.Lists;

/**
 * Loads a Pig relation from an S3 directory, or stores one into it. Pig reads and writes S3
 * itself, so stage() has nothing to copy. Value-separated formats go through piggybank's
 * CSVExcelStorage, which honours quotes; RegEx formats through its MyRegExLoader; other formats
 * through PigStorage with the column separator.
 */
public class StageInS3ConnectorForPig implements StagingConnectorForPig {
    /**
     * The constructor reads the format once. A null format makes every load and store use
     * PigStorage() with no separator.
     */
    private S3DataNode node;
    private DataFormat dataFormat;

    /**
     * emrGoodies tells whether the cluster has the EMR goodies jars; PigActivity registers them,
     * and the statements written here need only piggybank.
     */
    public StageInS3ConnectorForPig(S3DataNode node, boolean emrGoodies) {
        this.node = node;
        this.dataFormat = node.getDataFormat();
    }

    @Override
    public void stage() {
        // No-op
    }

    @Override
    public void close() {
    }

    @Override
    public void loadStatement(StringWriter writer, String relation) {
        List<String> names = Lists.newArrayList();
        // A null format or a null column list leaves names empty, so asClause gets an empty list.
        if (dataFormat != null && dataFormat.getColumns() != null) {
            for (ColumnDefinition column : dataFormat.getColumns()) {
                names.add(column.getName());
            }
        }
        writer.append(relation + " = LOAD " + PigQueryHelper.quote(node.getDirectoryPath().toString())
                + " USING " + getStorage(true) + PigQueryHelper.asClause(names) + ";\n");
    }

    @Override
    public void storeStatement(StringWriter writer, String relation) {
        writer.append("\nSTORE " + relation + " INTO " + PigQueryHelper.quote(node.getDirectoryPath().toString())
                + " USING " + getStorage(false) + ";\n");
    }

    /**
     * The order of the checks matters. A value-separated format wins, whatever its type, and the
     * RegEx loader is used only for a load.
     */
    private String getStorage(boolean load) {
        String separator = dataFormat == null ? null : dataFormat.getColumnSeparator();
        if (dataFormat instanceof ValueSeparatedFormat) {
            return "org.apache.pig.piggybank.storage.CSVExcelStorage(" + PigQueryHelper.quote(separator) + ")";
        }
        // Storing a RegEx format falls through to PigStorage.
        if (load && dataFormat != null && dataFormat.getDataFormatType() == DataFormatType.RegEx) {
            return "org.apache.pig.piggybank.storage.MyRegExLoader("
                    + PigQueryHelper.quote(((RegEx) dataFormat).getInputRegEx()) + ")";
        }
        // With no separator, PigStorage() keeps Pig's default tab delimiter.
        return "PigStorage(" + (separator == null ? "" : PigQueryHelper.quote(separator)) + ")";
    }

    @Override
    public List<String> getJars() {
        return Lists.newArrayList();
    }

    @Override
    public String toString() {
        return node.getName();
    }
}
