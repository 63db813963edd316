/*
 * Wraps a list of field values as a record; index lookups go straight to the list, so an index out
 * of range throws as List.get does.
 */
package amazonaws.datapipeline.connector;

import java.util.List;

/**
 * A record held as a list of field values.
 */
public class ListRecord implements Record {

    private final List<ByteArray> fields;

    public ListRecord(List<ByteArray> fields) {
        this.fields = fields;
    }

    @Override
    public List<ByteArray> getFieldValues() {
        return fields;
    }

    @Override
    public ByteArray getObject(int index) {
        return fields.get(index);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
