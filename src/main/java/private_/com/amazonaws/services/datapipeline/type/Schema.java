/*
 * Builds an ordered list of column definitions, parsing each text spec with ColumnDefinition. It
 * exposes the count and a read-only view; order follows the input list.
 */
package private_.com.amazonaws.services.datapipeline.type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The columns of a record.
 */
public class Schema {

    private final List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();

    /** @param columns each "name" or "name TYPE" */
    public Schema(List<String> columns) {
        for (String column : columns) {
            this.columns.add(new ColumnDefinition(column));
        }
    }

    public int getNumFields() {
        return columns.size();
    }

    public List<ColumnDefinition> getColumnDefinitions() {
        // Callers get a view that cannot be changed, so the column count always matches
        // getNumFields.
        return Collections.unmodifiableList(columns);
    }
}
