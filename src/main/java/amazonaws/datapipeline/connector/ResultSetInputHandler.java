package amazonaws.datapipeline.connector;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import private_.com.amazonaws.services.datapipeline.type.Schema;

/**
 * Turns the rows of a result set into records: each column's value as text in UTF-8, a SQL NULL as
 * a null value. The schema holds the column labels.
 */
public class ResultSetInputHandler {

    private final ResultSet rs;
    private final Schema schema;

    public ResultSetInputHandler(ResultSet rs) throws SQLException {
        this.rs = rs;
        ResultSetMetaData metaData = rs.getMetaData();
        List<String> columns = new ArrayList<String>();
        // JDBC columns count from 1. Labels are used rather than names, so an alias given with AS
        // becomes the field name.
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            columns.add(metaData.getColumnLabel(i));
        }
        this.schema = new Schema(columns);
    }

    public Schema getSchema() {
        return schema;
    }

    /** Moves to the next row; false when there is none. */
    public boolean next() throws SQLException {
        return rs.next();
    }

    /** The current row. */
    public Record getNextRecord() throws SQLException {
        // Call only after next() returned true. getString gives null for SQL NULL, which becomes a
        // null value.
        List<ByteArray> fields = new ArrayList<ByteArray>(schema.getNumFields());
        for (int i = 1; i <= schema.getNumFields(); i++) {
            fields.add(ByteArray.of(rs.getString(i)));
        }
        return new ListRecord(fields);
    }
}
