package amazonaws.datapipeline.connector.dataformat;

import amazonaws.datapipeline.connector.DataPipelineObject;

import private_.com.amazonaws.services.datapipeline.type.DataFormatType;

/**
 * The CSV data format: comma-separated, one record a line, values quoted with {@code "} where
 * needed (see {@link ValueSeparatedFormat} for the rules).
 */
@DataPipelineObject(id = "CSV")
public class CSV extends ValueSeparatedFormat {

    public CSV() {
        // There is no escape character by default. Quoting alone protects separators, and a null
        // value is written as an empty field.
        columnSeparator = ",";
    }

    @Override
    protected boolean isQuoted() {
        return true;
    }

    @Override
    public DataFormatType getDataFormatType() {
        return DataFormatType.CSV;
    }
}
