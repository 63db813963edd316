package amazonaws.datapipeline.connector.dataformat;

import amazonaws.datapipeline.connector.DataPipelineObject;

import private_.com.amazonaws.services.datapipeline.type.DataFormatType;

/**
 * The format of a DynamoDB table export. A column of the schemaless type {@code map<string,string>}
 * holds whole items; the other columns map to the attributes of their names.
 */
@DataPipelineObject(id = "DynamoDBExportDataFormat")
public class DynamoDBExportDataFormat extends AbstractDataFormat {

    private static final String SCHEMALESS_COLUMN_TYPE = "map<string,string>";

    /** True for {@code map<string,string>}, in any case and spacing. */
    public static boolean isSchemalessColumnType(String type) {
        // All whitespace is removed and the case is lowered first, so "MAP<String, String>"
        // matches. Null never matches.
        return type != null && SCHEMALESS_COLUMN_TYPE.equals(type.replaceAll("\\s", "").toLowerCase());
    }

    @Override
    public DataFormatType getDataFormatType() {
        return DataFormatType.DynamoDBExportDataFormat;
    }
}
