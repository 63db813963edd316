package amazonaws.datapipeline.connector.dataformat;

import amazonaws.datapipeline.connector.DataPipelineObject;
import amazonaws.datapipeline.connector.Property;

import private_.com.amazonaws.services.datapipeline.type.DataFormatType;
import private_.com.google.common.base.Objects;

/**
 * A data format whose records are lines parsed by a regular expression (inputRegEx, one group a
 * column) and written by a format string (outputFormat); Hive reads it through its RegexSerDe.
 */
@DataPipelineObject(id = "RegEx")
public class RegEx extends AbstractDataFormat {

    @Property
    String inputRegEx;
    @Property
    String outputFormat;

    public String getInputRegEx() {
        return inputRegEx;
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    @Override
    public DataFormatType getDataFormatType() {
        return DataFormatType.RegEx;
    }

    @Override
    public boolean isSameAs(AbstractDataFormat other) {
        // The casts are reached only after super.isSameAs has matched the data format type. The
        // regular expression and output format must then match too.
        return super.isSameAs(other) && Objects.equal(inputRegEx, ((RegEx) other).inputRegEx)
                && Objects.equal(outputFormat, ((RegEx) other).outputFormat);
    }
}
