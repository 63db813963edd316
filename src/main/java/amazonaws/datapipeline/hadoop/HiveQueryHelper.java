/*
 * Builds the column list of a Hive CREATE TABLE: each name in backticks, then its type, joined by
 * ", ". For example, id string and n int give "`id` string, `n` int"; a null list gives "".
 */
package amazonaws.datapipeline.hadoop;

import java.util.List;

import private_.com.amazonaws.services.datapipeline.type.ColumnDefinition;

public class HiveQueryHelper {

    public String getColumDefinitionForCreateTable(List<ColumnDefinition> columns) {
        if (columns == null)
            return "";
        StringBuffer buffer = new StringBuffer();
        boolean isFirst = true;
        for (ColumnDefinition column : columns) {
            if (isFirst) {
                isFirst = false;
            } else {
                buffer.append(", ");
            }
            buffer.append("`" + column.getName() + "` " + column.getType());
        }
        return buffer.toString();
    }
}
