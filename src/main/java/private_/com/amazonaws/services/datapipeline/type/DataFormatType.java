package private_.com.amazonaws.services.datapipeline.type;

/**
 * The kinds of data format a data node can have.
 */
public enum DataFormatType {
    /**
     * valueOf on these is case sensitive, so mixed-case names like Custom must match exactly.
     */
    CSV,
    TSV,
    Custom,
    RegEx,
    DynamoDBDataFormat,
    DynamoDBExportDataFormat
}
