package amazonaws.datapipeline.hive;

import amazonaws.datapipeline.connector.dataformat.DataFormat;
import amazonaws.datapipeline.connector.dataformat.RegEx;
import amazonaws.datapipeline.connector.dataformat.ValueSeparatedFormat;
import amazonaws.datapipeline.connector.s3.S3DataNode;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.type.DataFormatType;
import private_.com.google.common.base.Charsets;
import private_.com.google.common.base.Strings;
import private_.com.google.common.collect.Lists;
import private_.com.google.common.io.CharStreams;

/**
 * Points an external text table at an S3 directory. Nothing is copied, so stage() is a no-op.
 */
public class StageInS3Connector implements StagingConnector {
    S3DataNode node;
    DataFormat dataFormat;

    public StageInS3Connector(S3DataNode node) {
        this.node = node;
        this.dataFormat = node.getDataFormat();
    }

    @Override
    public void close() throws TaskExecutionException {
    }

    @Override
    public void stage() {
        // No-op
    }

    @Override
    public void writeCreateTableStatement(StringWriter writer, String tableName) {
        writer.append("drop table if exists " + tableName + ";\n\n");
        writeTableDefinition(writer, tableName);
    }

    private void writeTableDefinition(StringWriter writer, String tableName) {
        HiveQueryHelper hiveQueryHelper = new HiveQueryHelper();
        writer.append("create external table " + tableName + " ( " + hiveQueryHelper.getColumDefinitionForCreateTable(dataFormat.getColumns()) + " ) \n");
        String rowFormat = getHiveRowFormat();
        // An empty row format is left out, so the statement keeps only the stored-as and location
        // clauses.
        if (!Strings.isNullOrEmpty(rowFormat)) {
            writer.append(" " + rowFormat + " \n");
        }
        writer.append(" stored as textfile \n");
        writer.append(" location '" + node.getDirectoryPath() + "';\n");
    }

    private String getHiveRowFormat() {
        // Custom formats use plain delimiters; every other type goes through the serde choice
        // below.
        if (dataFormat.getDataFormatType() == DataFormatType.Custom) {
            return getDelimiterProperties();
        }
        return getSerdeProperties();
    }

    private String getDelimiterProperties() {
        // With neither separator set, no ROW FORMAT clause is written at all.
        if (dataFormat.getColumnSeparator() == null && dataFormat.getRecordSeparator() == null) return "";
        StringBuffer returnValue = new StringBuffer();
        returnValue.append(" ROW FORMAT ");
        if (dataFormat.getColumnSeparator() != null) {
            // escapeJava turns control characters such as a tab into "\t", so they survive inside
            // the quoted literal.
            returnValue.append(" DELIMITED FIELDS TERMINATED BY '" + StringEscapeUtils.escapeJava(dataFormat.getColumnSeparator()) + "'\n");
        }
        if (dataFormat.getRecordSeparator() != null) {
            returnValue.append(" LINES TERMINATED BY '" + StringEscapeUtils.escapeJava(dataFormat.getRecordSeparator()) + "'\n");
        }
        return returnValue.toString();
    }

    /**
     * A format that is neither value-separated nor RegEx gets no row format.
     */
    private String getSerdeProperties() {
        if (usesValueSeparatedSerde()) {
            return getCSVTSVSerde();
        } else if (DataFormatType.RegEx == dataFormat.getDataFormatType()) {
            return getRegExSerDe();
        }
        return "";
    }

    private boolean usesValueSeparatedSerde() {
        return dataFormat instanceof ValueSeparatedFormat;
    }

    /**
     * getJars adds pipeline-serde.jar under the same usesValueSeparatedSerde test, so the two must
     * change together.
     */
    private String getCSVTSVSerde() {
        ValueSeparatedFormat vsf = (ValueSeparatedFormat) dataFormat;
        StringBuffer value = new StringBuffer();
        value.append(" ROW FORMAT SERDE 'private.com.bizo.hive.serde.csv.CSVSerde' ");
        value.append(" WITH SERDEPROPERTIES ( \n");
        value.append(" \"separatorChar\" = \"" + StringEscapeUtils.escapeJava(vsf.getColumnSeparator()) + "\"");
        if (vsf.getEscapeChar() != null) {
            value.append(" ,\"escapeChar\" = \"" + StringEscapeUtils.escapeJava(vsf.getEscapeChar()) + "\"");
        }
        value.append("\n) ");
        return value.toString();
    }

    private String getRegExSerDe() {
        RegEx regexDataFormat = (RegEx) dataFormat;
        // When neither regex nor output format is set, the bundled properties resource is used
        // instead.
        if (regexDataFormat.getInputRegEx() == null && regexDataFormat.getOutputFormat() == null) {
            return getAsString("/amazonaws/datapipeline/hive/apacheWebLogSerdeProperties");
        }
        StringBuffer value = new StringBuffer();
        value.append(" ROW FORMAT SERDE 'org.apache.hadoop.hive.contrib.serde2.RegexSerDe' ");
        value.append(" WITH SERDEPROPERTIES ( \n");
        value.append(" \"input.regex\" = \"" + StringEscapeUtils.escapeJava(regexDataFormat.getInputRegEx()) + "\",\n");
        value.append(" \"output.format.string\" = \"" + StringEscapeUtils.escapeJava(regexDataFormat.getOutputFormat()) + "\"");
        value.append("\n) ");
        return value.toString();
    }

    private String getAsString(String file) {
        InputStream in = null;
        try {
            in = getClass().getResourceAsStream(file);
            // The resource is read as UTF-8 and Java-escaped, like the other inline values.
            return StringEscapeUtils.escapeJava(CharStreams.toString(new InputStreamReader(in, Charsets.UTF_8)));
        } catch (IOException e) {
            Exceptions.throwRuntimeException(e);
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public List<String> getJars() {
        if (usesValueSeparatedSerde()) {
            // The jar path is resolved against the working directory at the time of the call.
            return Lists.newArrayList(new File("./pipeline-serde.jar").getAbsolutePath());
        }
        return Lists.newArrayList();
    }

}
