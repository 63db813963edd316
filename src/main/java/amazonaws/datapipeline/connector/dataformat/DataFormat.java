package amazonaws.datapipeline.connector.dataformat;

import java.util.List;

import private_.com.amazonaws.services.datapipeline.type.ColumnDefinition;
import private_.com.amazonaws.services.datapipeline.type.DataFormatType;

/**
 * The format of a data node's data: its columns and, for text formats, its separators.
 */
public interface DataFormat {
    /**
     * Never null in AbstractDataFormat, which gives an empty list when there are no columns.
     */
    public List<ColumnDefinition> getColumns();

    public DataFormatType getDataFormatType();

    /** Null when the format has no column separator. */
    public String getColumnSeparator();

    /** Null when the format has no record separator. */
    public String getRecordSeparator();
}
