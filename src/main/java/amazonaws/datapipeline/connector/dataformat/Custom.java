package amazonaws.datapipeline.connector.dataformat;

import amazonaws.datapipeline.connector.DataPipelineObject;

import private_.com.amazonaws.services.datapipeline.type.DataFormatType;

/**
 * A data format of the columnSeparator given (required) and recordSeparator (a line feed unless
 * given), with no escape character unless escapeChar is given (see {@link ValueSeparatedFormat}).
 */
@DataPipelineObject(id = "Custom")
public class Custom extends ValueSeparatedFormat {

    /**
     * There is no default columnSeparator, so creating a reader or writer fails unless one is
     * given.
     */
    @Override
    public DataFormatType getDataFormatType() {
        return DataFormatType.Custom;
    }
}
