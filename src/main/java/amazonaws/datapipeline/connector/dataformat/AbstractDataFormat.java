package amazonaws.datapipeline.connector.dataformat;

import amazonaws.datapipeline.connector.Property;

import java.util.Collections;
import java.util.List;

import private_.com.amazonaws.services.datapipeline.type.ColumnDefinition;
import private_.com.google.common.base.Objects;

/**
 * A data format object of the pipeline definition: its columns ("name TYPE" each), and no
 * separators unless a subclass has them.
 */
public abstract class AbstractDataFormat implements DataFormat {

    @Property
    protected List<ColumnDefinition> column;

    @Override
    public List<ColumnDefinition> getColumns() {
        // Never null: an unset column property reads as no columns.
        return column == null ? Collections.<ColumnDefinition>emptyList() : column;
    }

    @Override
    public String getColumnSeparator() {
        return null;
    }

    @Override
    public String getRecordSeparator() {
        return null;
    }

    /**
     * True when the other format reads and writes data the same way: the same type, columns and
     * separators.
     */
    public boolean isSameAs(AbstractDataFormat other) {
        // Columns are compared by their list's string form, so order counts. Separators may be
        // null on both sides, which Objects.equal counts as equal.
        return other != null && getDataFormatType() == other.getDataFormatType()
                && getColumns().toString().equals(other.getColumns().toString())
                && Objects.equal(getColumnSeparator(), other.getColumnSeparator())
                && Objects.equal(getRecordSeparator(), other.getRecordSeparator());
    }
}
