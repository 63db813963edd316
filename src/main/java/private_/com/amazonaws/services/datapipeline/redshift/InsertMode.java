package private_.com.amazonaws.services.datapipeline.redshift;

import java.util.ArrayList;
import java.util.List;

/**
 * How loaded rows join the rows already in the target table. The rows are first loaded into a
 * staging table; KEEP_EXISTING and OVERWRITE_EXISTING match staged and existing rows on the
 * table's keys.
 */
public enum InsertMode {
    /** Staged rows whose keys are already in the target are dropped; the rest are added. */
    KEEP_EXISTING,
    /** Target rows whose keys are among the staged rows are replaced by them. */
    OVERWRITE_EXISTING,
    /** All target rows are deleted before the staged rows are added. */
    TRUNCATE,
    /** All staged rows are added, duplicates included. */
    APPEND;

    /**
     * The statement that makes room for the staged rows before they are inserted into the target,
     * or null when none is needed.
     */
    public String getDeleteStatement(String target, String staging, List<String> keys) {
        switch (this) {
            case TRUNCATE:
                return "DELETE FROM " + target;
            case APPEND:
                return null;
            default:
                // Only the key-matching modes reach this check; TRUNCATE and APPEND work without
                // keys.
                if (keys == null || keys.isEmpty()) {
                    throw new IllegalArgumentException("insertMode " + this
                            + " needs the primary keys of " + target + " to match rows");
                }
                // For KEEP_EXISTING the delete runs on the staging table, removing staged rows
                // whose keys the target already has. For OVERWRITE_EXISTING it runs on the target.
                boolean keep = this == KEEP_EXISTING;
                String from = keep ? staging : target;
                String using = keep ? target : staging;
                List<String> matches = new ArrayList<String>();
                for (String key : keys) {
                    // For example, keys [id, day] with KEEP_EXISTING, target t and staging s give
                    // "DELETE FROM s USING t WHERE s.id = t.id AND s.day = t.day".
                    matches.add(from + "." + key + " = " + using + "." + key);
                }
                return "DELETE FROM " + from + " USING " + using + " WHERE " + String.join(" AND ", matches);
        }
    }
}
