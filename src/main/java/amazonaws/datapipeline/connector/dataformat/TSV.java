package amazonaws.datapipeline.connector.dataformat;

import amazonaws.datapipeline.connector.DataPipelineObject;

import private_.com.amazonaws.services.datapipeline.type.DataFormatType;

/**
 * The TSV data format: tab-separated unless columnSeparator says otherwise, one record a line,
 * escaped with a backslash unless escapeChar says otherwise (see {@link ValueSeparatedFormat}).
 */
@DataPipelineObject(id = "TSV")
public class TSV extends ValueSeparatedFormat {

    public TSV() {
        columnSeparator = "\t";
        // With the backslash escape, a null value is written as \N, and an escaped tab stays part
        // of the value.
        escapeChar = "\\";
    }

    @Override
    public DataFormatType getDataFormatType() {
        return DataFormatType.TSV;
    }
}
