// Stand-in for Amazon DynamoDB (JSON 1.0 protocol): DescribeTable and Scan of tables a file defines, for local runs and tests.
package stubs.dynamodb;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.StandInServer;

/**
 * A small HTTP server on 127.0.0.1 that answers DescribeTable and Scan for the tables of a file.
 * Tables and items are written as the service's wire form:
 * <pre>
 * {"tables": [ {"TableName": "orders",
 *               "KeySchema": [{"AttributeName": "id", "KeyType": "HASH"}],
 *               "AttributeDefinitions": [{"AttributeName": "id", "AttributeType": "N"}],
 *               "ProvisionedThroughput": {"ReadCapacityUnits": 5, "WriteCapacityUnits": 5},
 *               "Items": [ {"id": {"N": "1"}, "name": {"S": "pen"}} ]} ]}
 * </pre>
 * DescribeTable answers the table without its items, with TableStatus ACTIVE, ItemCount and
 * TableSizeBytes (the file's, else the items' JSON length). Scan answers the items in file order, honouring Limit,
 * ExclusiveStartKey and Segment/TotalSegments (item i belongs to segment i % TotalSegments);
 * LastEvaluatedKey is set when a page stops before the end.
 * Usage: {@code DynamoDBStandIn <port> <tables.json>} (port 0 picks a free one; the first line
 * printed is {@code LISTENING http://127.0.0.1:<port>}).
 */
public final class DynamoDBStandIn extends StandInServer.Json {

    private final Map<String, JSONObject> tables = new HashMap<>();

    public DynamoDBStandIn(JSONObject file) {
        super("DynamoDB_20120810.", "1.0", "com.amazonaws.dynamodb.v20120810#", "ValidationException");
        JSONArray list = file.getJSONArray("tables");
        for (int i = 0; i < list.length(); i++) {
            tables.put(list.getJSONObject(i).getString("TableName"), list.getJSONObject(i));
        }
    }

    public static void main(String[] args) throws IOException {
        launch(args, "DynamoDBStandIn <port> <tables.json>", DynamoDBStandIn::new);
    }

    @Override
    protected JSONObject dispatch(String op, JSONObject req) {
        if ("DescribeTable".equals(op)) {
            return new JSONObject().put("Table", describe(table(req)));
        } else if ("Scan".equals(op)) {
            return scan(table(req), req);
        }
        throw new Fault("UnknownOperationException", "operation not served by the stand-in: " + op);
    }

    private JSONObject table(JSONObject req) {
        JSONObject table = tables.get(req.getString("TableName"));
        if (table == null) {
            throw new Fault("ResourceNotFoundException", "Requested resource not found: Table: "
                    + req.getString("TableName") + " not found");
        }
        return table;
    }

    private static JSONObject describe(JSONObject table) {
        JSONObject description = new JSONObject(table.toString());
        JSONArray items = (JSONArray) description.remove("Items");
        description.put("TableStatus", "ACTIVE");
        description.put("ItemCount", items == null ? 0 : items.length());
        if (!description.has("TableSizeBytes")) {
            description.put("TableSizeBytes", items == null ? 0 : items.toString().length());
        }
        return description;
    }

    private static JSONObject scan(JSONObject table, JSONObject req) {
        JSONArray items = table.optJSONArray("Items");
        if (items == null) {
            items = new JSONArray();
        }
        int segment = req.optInt("Segment", 0);
        int totalSegments = req.optInt("TotalSegments", 1);
        // A Limit under 1 gives an empty page here, while DynamoDB rejects it with a
        // ValidationException.
        int limit = req.optInt("Limit", Integer.MAX_VALUE);
        int i = 0;
        JSONObject start = req.optJSONObject("ExclusiveStartKey");
        if (start != null) {
            while (i < items.length() && !key(table, items.getJSONObject(i)).similar(start)) {
                i++;
            }
            i++;
        }
        JSONArray page = new JSONArray();
        JSONObject last = null;
        for (; i < items.length(); i++) {
            if (i % totalSegments != segment) {
                continue;
            }
            // Pages end only at Limit, while DynamoDB also ends a Scan page at 1 MB of data.
            if (page.length() == limit) {
                break;
            }
            page.put(items.getJSONObject(i));
            last = items.getJSONObject(i);
        }
        JSONObject reply = new JSONObject().put("Items", page).put("Count", page.length())
                .put("ScannedCount", page.length());
        if (i < items.length() && last != null) {
            reply.put("LastEvaluatedKey", key(table, last));
        }
        return reply;
    }

    /** The item's key attributes, as KeySchema names them. */
    private static JSONObject key(JSONObject table, JSONObject item) {
        JSONObject key = new JSONObject();
        JSONArray schema = table.getJSONArray("KeySchema");
        for (int k = 0; k < schema.length(); k++) {
            String name = schema.getJSONObject(k).getString("AttributeName");
            key.put(name, item.get(name));
        }
        return key;
    }
}
