/*
 * Exposes an S3 directory to Hive as an external text table, so stage() and close() do nothing.
 * The row format is chosen by the data format. Custom gives DELIMITED clauses. A value-separated
 * format gives a CSV serde: Hive's OpenCSVSerde or the bundled CSVSerde, depending on the cluster.
 * RegEx gives RegexSerDe, with the format's own settings or with the bundled Apache web log
 * settings. Any other format gives no row format clause. getJars returns the jar the chosen serde
 * needs, so the checks in the two paths must agree.
 */
package amazonaws.datapipeline.hadoop;

import amazonaws.datapipeline.cluster.EmrUtil;
import amazonaws.datapipeline.connector.dataformat.DataFormat;
import amazonaws.datapipeline.connector.dataformat.RegEx;
import amazonaws.datapipeline.connector.dataformat.ValueSeparatedFormat;
import amazonaws.datapipeline.connector.s3.S3DataNode;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringEscapeUtils;

import private_.com.amazonaws.services.datapipeline.exceptions.Exceptions;
import private_.com.amazonaws.services.datapipeline.type.DataFormatType;
import private_.com.google.common.base.Strings;
import private_.com.google.common.collect.Lists;

public class StageInS3ConnectorForHive implements StagingConnectorForHive {
    S3DataNode node;
    DataFormat dataFormat;
    EmrUtil emrUtil;
    /** Newer clusters read CSV with Hive's own serde, older ones with the one in pipeline-serde.jar. */
    boolean useHiveCsvSerde;

    public StageInS3ConnectorForHive(S3DataNode node, EmrUtil emrUtil) {
        this.node = node;
        this.dataFormat = node.getDataFormat();
        this.emrUtil = emrUtil;
        // This is computed once, and is true only for a value-separated format on a cluster that
        // reports support for Hive's CSV serde.
        this.useHiveCsvSerde = usesValueSeparatedSerde() && emrUtil.useHiveCsvSerde();
    }

    @Override
    public void close() throws TaskExecutionException {
    }

    @Override
    public void stage() {
        // No-op
    }

    @Override
    public void writeCreateTableStatement(StringWriter writer, String tableName, boolean isInput) {
        writer.append("drop table if exists " + tableName + ";\n\n");
        // isInput is ignored, so input and output tables get the same definition.
        writeTableDefinition(writer, tableName);
    }

    private void writeTableDefinition(StringWriter writer, String tableName) {
        HiveQueryHelper hiveQueryHelper = new HiveQueryHelper();
        writer.append("create external table " + tableName + " ( " + hiveQueryHelper.getColumDefinitionForCreateTable(dataFormat.getColumns()) + " ) \n");
        String rowFormat = getHiveRowFormat();
        // With an empty row format the clause is left out, and Hive uses its default text row
        // format.
        if (!Strings.isNullOrEmpty(rowFormat)) {
            writer.append(" " + rowFormat + " \n");
        }
        writer.append(" stored as textfile \n");
        // The S3 directory path is placed in single quotes as it is.
        writer.append(" location '" + node.getDirectoryPath() + "';\n");
    }

    private String getHiveRowFormat() {
        // Custom is tested first, so a Custom format always goes down the delimiter path.
        if (dataFormat.getDataFormatType() == DataFormatType.Custom) {
            return getDelimiterProperties();
        }
        return getSerdeProperties();
    }

    private String getDelimiterProperties() {
        // With neither separator set, no ROW FORMAT clause is written.
        if (dataFormat.getColumnSeparator() == null && dataFormat.getRecordSeparator() == null) return "";
        StringBuffer returnValue = new StringBuffer();
        returnValue.append(" ROW FORMAT ");
        if (dataFormat.getColumnSeparator() != null) {
            // escapeJava turns control characters into escape sequences, e.g. a tab separator is
            // written as '\t'.
            returnValue.append(" DELIMITED FIELDS TERMINATED BY '" + StringEscapeUtils.escapeJava(dataFormat.getColumnSeparator()) + "'\n");
        }
        if (dataFormat.getRecordSeparator() != null) {
            // A newline record separator is written as '\n' in the same way.
            returnValue.append(" LINES TERMINATED BY '" + StringEscapeUtils.escapeJava(dataFormat.getRecordSeparator()) + "'\n");
        }
        return returnValue.toString();
    }

    private String getSerdeProperties() {
        // The value-separated test comes before the RegEx test, so an instance of
        // ValueSeparatedFormat always gets the CSV serde.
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
     * getJars adds pipeline-serde.jar under the same tests (a value-separated format, not read
     * with Hive's own serde), so the two must change together.
     */
    private String getCSVTSVSerde() {
        // This cast holds because this method is reached only when usesValueSeparatedSerde is
        // true.
        ValueSeparatedFormat vsf = (ValueSeparatedFormat) dataFormat;
        StringBuffer value = new StringBuffer();
        value.append(" ROW FORMAT SERDE '" + (useHiveCsvSerde ? "org.apache.hadoop.hive.serde2.OpenCSVSerde"
                : "private_.com.bizo.hive.serde.csv.CSVSerde") + "' ");
        value.append(" WITH SERDEPROPERTIES ( \n");
        // For example, a comma separator gives "separatorChar" = ","; escapeChar is added only
        // when the format sets one.
        value.append(" \"separatorChar\" = \"" + StringEscapeUtils.escapeJava(vsf.getColumnSeparator()) + "\"");
        if (vsf.getEscapeChar() != null) {
            value.append(" ,\"escapeChar\" = \"" + StringEscapeUtils.escapeJava(vsf.getEscapeChar()) + "\"");
        }
        value.append("\n) ");
        return value.toString();
    }

    private String getRegExSerDe() {
        RegEx regexDataFormat = (RegEx) dataFormat;
        String inputRegEx = regexDataFormat.getInputRegEx();
        String outputFormat = regexDataFormat.getOutputFormat();
        // When neither regex nor output format is set, the bundled Apache web log properties are
        // used instead.
        if (inputRegEx == null && outputFormat == null) {
            // The resource is loaded from the classpath, and getProperties fails with a runtime
            // exception if it is missing.
            Properties apacheWebLog = getProperties("/amazonaws/datapipeline/hadoop/apacheWebLogSerdeProperties");
            inputRegEx = apacheWebLog.getProperty("input.regex");
            outputFormat = apacheWebLog.getProperty("output.format.string");
        }
        StringBuffer value = new StringBuffer();
        value.append(" ROW FORMAT SERDE 'org.apache.hadoop.hive.contrib.serde2.RegexSerDe' ");
        value.append(" WITH SERDEPROPERTIES ( \n");
        // escapeJava doubles each backslash, e.g. \d is written as \\d, so the regex survives
        // Hive's unescaping of quoted strings.
        value.append(" \"input.regex\" = \"" + StringEscapeUtils.escapeJava(inputRegEx) + "\",\n");
        value.append(" \"output.format.string\" = \"" + StringEscapeUtils.escapeJava(outputFormat) + "\"");
        value.append("\n) ");
        return value.toString();
    }

    /**
     * Loads a classpath properties file. A missing resource becomes an IOException, which is
     * passed to Exceptions.throwRuntimeException; the empty catch in finally absorbs any failure
     * from close.
     */
    private Properties getProperties(String file) {
        InputStream in = null;
        try {
            in = getClass().getResourceAsStream(file);
            if (in == null) {
                throw new IOException("Resource " + file + " is missing");
            }
            Properties properties = new Properties();
            properties.load(in);
            return properties;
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
        // RegexSerDe is in Hive's contrib package, so its jar is supplied from the cluster's
        // location.
        if (DataFormatType.RegEx == dataFormat.getDataFormatType()) {
            return Lists.newArrayList(emrUtil.getHiveContribJarLocation());
        }
        if (usesValueSeparatedSerde() && !useHiveCsvSerde) {
            // The bundled CSV serde jar is expected in the working directory and is returned as an
            // absolute path.
            return Lists.newArrayList(new File("./pipeline-serde.jar").getAbsolutePath());
        }
        // Hive's own serdes and the delimited format need no extra jar.
        return Lists.newArrayList();
    }

    @Override
    public String toString() {
        return node.getName();
    }
}
