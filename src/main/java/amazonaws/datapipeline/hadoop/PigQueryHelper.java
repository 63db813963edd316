package amazonaws.datapipeline.hadoop;

import java.util.List;

/**
 * Writes the parts of Pig statements that the Pig connectors share.
 */
class PigQueryHelper {

    /** A Pig quoted string: backslashes and single quotes escaped. */
    static String quote(String value) {
        // Backslashes are doubled first, so the ones added before quotes aren't doubled again. For
        // example, it's becomes 'it\'s'.
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    /** The AS clause of a LOAD, e.g. " AS (id, name)"; empty for no columns. */
    static String asClause(List<String> columnNames) {
        if (columnNames == null || columnNames.isEmpty()) {
            return "";
        }
        return " AS (" + String.join(", ", columnNames) + ")";
    }
}
