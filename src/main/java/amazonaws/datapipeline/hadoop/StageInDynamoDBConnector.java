/*
 * Exposes a DynamoDB table to Hive without copying any data, so stage() and close() do nothing.
 * writeCreateTableStatement drops the Hive table and recreates it as an external table backed by
 * the DynamoDB storage handler. Its tblproperties always give the table name and region; a column
 * mapping and read and write throughput percents are added only when they apply. Columns come from
 * the node's data format, which is read once in the constructor.
 */
package amazonaws.datapipeline.hadoop;

import amazonaws.datapipeline.cluster.EmrUtil;
import amazonaws.datapipeline.connector.dataformat.DataFormat;
import amazonaws.datapipeline.connector.dataformat.DynamoDBExportDataFormat;
import amazonaws.datapipeline.connector.dynamo.DynamoDBDataNode;
import amazonaws.datapipeline.taskrunner.TaskExecutionException;

import java.io.StringWriter;
import java.util.List;

import private_.com.amazonaws.services.datapipeline.type.ColumnDefinition;
import private_.com.google.common.base.Preconditions;
import private_.com.google.common.collect.Lists;

public class StageInDynamoDBConnector implements StagingConnectorForHive {
    private DynamoDBDataNode node;
    private DataFormat dataFormat;

    public StageInDynamoDBConnector(DynamoDBDataNode node, EmrUtil emrUtil) {
        // The node must not be null, since the constructor reads its data format right away and
        // the DDL uses its table name and region.
        Preconditions.checkNotNull(node);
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
    public void writeCreateTableStatement(StringWriter writer, String tableName, boolean isInput) {
        HiveQueryHelper hiveQueryHelper = new HiveQueryHelper();
        writer.append("drop table if exists " + tableName + ";\n\n");
        // The column list comes from the data format's columns, not from a schema.
        writer.append("create external table " + tableName + " ( " + hiveQueryHelper.getColumDefinitionForCreateTable(dataFormat.getColumns()) + " )\n");
        writer.append(getHiveRowFormat() + "\n");
        // The statement's closing semicolon goes on its own line after the tblproperties block.
        writer.append(";\n");
    }

    private String getHiveRowFormat() {
        StringBuffer buf = new StringBuffer();
        appendHiveRowFormat(buf);
        return buf.toString();
    }

    private void addDDBRegion(StringBuffer buf) {
        Preconditions.checkNotNull(buf);

        // Each property after the table name starts with ",\n", so the list never ends with a
        // trailing comma, whichever optional parts are left out.
        buf.append(",\n");
        buf.append(String.format("    \"dynamodb.region\" = \"%s\"", node.getRegion()));
    }

    /**
     * Returns true as soon as one column has a type that is not schemaless; an all-schemaless or
     * empty column list gives false.
     */
    private boolean hasSchemaFullColumn() {
        for (ColumnDefinition column : dataFormat.getColumns()) {
            if (!DynamoDBExportDataFormat.isSchemalessColumnType(column.getType())) {
                return true;
            }
        }

        return false;
    }

    private void appendHiveRowFormat(StringBuffer buf) {
        buf.append(" stored by 'org.apache.hadoop.hive.dynamodb.DynamoDBStorageHandler'\n");
        buf.append(" tblproperties (\n");
        buf.append(String.format("    \"dynamodb.table.name\" = \"%s\"", node.getTableName()));
        addDDBRegion(buf);

        // The mapping is written only when at least one schema-full column exists, so
        // appendFieldMapping never yields an empty mapping string.
        if (hasSchemaFullColumn()) {
            buf.append(",\n");
            buf.append("    \"dynamodb.column.mapping\" = \"");
            appendFieldMapping(buf);
            buf.append("\"");
        }

        appendThroughputPercent(buf);

        buf.append("\n )\n");
    }

    private void appendThroughputPercent(StringBuffer buf) {
        // A null percent leaves the property out; otherwise the value is written as it prints.
        if (node.getReadThroughputPercent() != null) {
            buf.append(",\n");
            buf.append("    \"dynamodb.throughput.read.percent\" = \"");
            buf.append(node.getReadThroughputPercent());
            buf.append("\"");
        }

        if (node.getWriteThroughputPercent() != null) {
            buf.append(",\n");
            buf.append("    \"dynamodb.throughput.write.percent\" = \"");
            buf.append(node.getWriteThroughputPercent());
            buf.append("\"");
        }
    }

    /**
     * Maps each schema-full column to the attribute of the same name and skips schemaless ones.
     * For example, columns id and ts with a schemaless column between them give "id:id,ts:ts".
     */
    private void appendFieldMapping(StringBuffer buf) {
        boolean isFirst = true;
        for (ColumnDefinition column : dataFormat.getColumns()) {
            if (DynamoDBExportDataFormat.isSchemalessColumnType(column.getType())) continue;
            if (isFirst) {
                isFirst = false;
            } else {
                buf.append(",");
            }
            buf.append(column.getName() + ":" + column.getName());
        }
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
