// Stand-in for Amazon DynamoDB (JSON 1.0 protocol): DescribeTable and Scan of tables a file defines, for local runs and tests.
package stubs.dynamodb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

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
public final class DynamoDBStandIn {

    private static final String PREFIX = "DynamoDB_20120810.";
    private static final String FAULT_PREFIX = "com.amazonaws.dynamodb.v20120810#";

    private final Map<String, JSONObject> tables = new HashMap<>();
    private HttpServer server;

    public DynamoDBStandIn(JSONObject file) {
        JSONArray list = file.getJSONArray("tables");
        for (int i = 0; i < list.length(); i++) {
            tables.put(list.getJSONObject(i).getString("TableName"), list.getJSONObject(i));
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: DynamoDBStandIn <port> <tables.json>");
            System.exit(2);
        }
        String text = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        int port = new DynamoDBStandIn(new JSONObject(text)).start(Integer.parseInt(args[0]));
        System.out.println("LISTENING http://127.0.0.1:" + port);
        System.out.flush();
    }

    /** Starts serving on 127.0.0.1 and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
            if (!"POST".equals(ex.getRequestMethod()) || target == null || !target.startsWith(PREFIX)) {
                throw new Fault("UnknownOperationException", "expected POST with X-Amz-Target " + PREFIX + "*");
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject req = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
            String op = target.substring(PREFIX.length());
            if ("DescribeTable".equals(op)) {
                reply = new JSONObject().put("Table", describe(table(req)));
            } else if ("Scan".equals(op)) {
                reply = scan(table(req), req);
            } else {
                throw new Fault("UnknownOperationException", "operation not served by the stand-in: " + op);
            }
        } catch (Fault f) {
            status = 400;
            reply = new JSONObject().put("__type", FAULT_PREFIX + f.type).put("message", f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = new JSONObject().put("__type", FAULT_PREFIX + "ValidationException")
                    .put("message", String.valueOf(e.getMessage()));
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.0");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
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

    private static final class Fault extends RuntimeException {
        final String type;

        Fault(String type, String message) {
            super(message);
            this.type = type;
        }
    }
}
