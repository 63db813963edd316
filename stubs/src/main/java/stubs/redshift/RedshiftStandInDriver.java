// Stand-in for the Redshift warehouse behind its JDBC driver: jdbc:redshift: URLs run on a local PostgreSQL, which gets COPY from S3 or DynamoDB and UNLOAD to S3 done here.
package stubs.redshift;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import private_.com.amazonaws.AmazonClientException;
import private_.com.amazonaws.auth.AWSCredentials;
import private_.com.amazonaws.auth.AWSStaticCredentialsProvider;
import private_.com.amazonaws.auth.BasicAWSCredentials;
import private_.com.amazonaws.auth.BasicSessionCredentials;
import private_.com.amazonaws.client.builder.AwsClientBuilder;
import private_.com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import private_.com.amazonaws.services.dynamodbv2.AmazonDynamoDB;
import private_.com.amazonaws.services.dynamodbv2.AmazonDynamoDBClientBuilder;
import private_.com.amazonaws.services.dynamodbv2.model.AttributeValue;
import private_.com.amazonaws.services.dynamodbv2.model.ScanRequest;
import private_.com.amazonaws.services.dynamodbv2.model.ScanResult;
import private_.com.amazonaws.services.s3.AmazonS3;
import private_.com.amazonaws.services.s3.AmazonS3ClientBuilder;
import private_.com.amazonaws.services.s3.iterable.S3Objects;
import private_.com.amazonaws.services.s3.model.S3ObjectSummary;

/**
 * A JDBC driver for {@code jdbc:redshift://host:port/db}: it connects to
 * {@code jdbc:postgresql://host:port/db} with the same properties (user, password) and hands it
 * every statement, except the three that PostgreSQL lacks, which it carries out itself:
 * <ul>
 * <li>{@code COPY table [(columns)] FROM 's3://bucket/prefix' CREDENTIALS '...' [CSV]
 * [DELIMITER 'c'] [IGNOREHEADER n]}: reads every object under the prefix and inserts its lines
 * (delimiter '|', or ',' with CSV; an empty unquoted field is NULL);</li>
 * <li>{@code COPY table [(columns)] FROM 'dynamodb://table' CREDENTIALS '...' READRATIO n}: scans
 * the table and inserts each item's S and N attributes into the columns of the same name;</li>
 * <li>{@code UNLOAD ('select') TO 's3://bucket/prefix' CREDENTIALS '...' [CSV] [DELIMITER 'c']
 * [ALLOWOVERWRITE] [PARALLEL ON|OFF]}: writes the rows to prefix + "0000_part_00" ("000" with
 * PARALLEL OFF).</li>
 * </ul>
 * A COPY is all or nothing. A line or item that can't be loaded fails it, after a row is written
 * to the table stl_load_errors (session = pg_backend_pid(), query from the sequence
 * stl_query_seq); each source read gets a row in stl_file_scan. The driver creates these in the
 * database on its first connection to it. CREDENTIALS
 * ('aws_access_key_id=..;aws_secret_access_key=..[;token=..]') are used for the calls; REGION is accepted and has no effect. The servers are named by the
 * system properties stubs.redshift.s3Endpoint and stubs.redshift.dynamodbEndpoint (e.g.
 * https://127.0.0.1:9443); there is no default, and while neither is set the driver takes no URL,
 * leaving jdbc:redshift: to the warehouse's own driver.
 */
public final class RedshiftStandInDriver implements Driver {

    public static final String S3_ENDPOINT = "stubs.redshift.s3Endpoint";
    public static final String DYNAMODB_ENDPOINT = "stubs.redshift.dynamodbEndpoint";
    private static final String PREFIX = "jdbc:redshift:";

    private static final int FLAGS = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    private static final Pattern COPY = Pattern.compile(
            "\\s*COPY\\s+([\\w.\"]+)\\s*(?:\\(([^)]*)\\))?\\s*FROM\\s+'(s3|dynamodb)://([^']*)'(.*)", FLAGS);
    private static final Pattern UNLOAD = Pattern.compile(
            "\\s*UNLOAD\\s*\\(\\s*'((?:[^']|'')*)'\\s*\\)\\s*TO\\s+'s3://([^']*)'(.*)", FLAGS);
    private static final Pattern TOKEN = Pattern.compile("'((?:[^']|'')*)'|([^\\s';]+)");
    private static final List<String> WITH_VALUE =
            Arrays.asList("CREDENTIALS", "DELIMITER", "IGNOREHEADER", "REGION", "READRATIO", "PARALLEL");
    private static final List<String> WITHOUT_VALUE = Arrays.asList("CSV", "ALLOWOVERWRITE");
    private static final String[] SYSTEM_TABLES = {
        "CREATE TABLE IF NOT EXISTS stl_load_errors (userid integer, slice integer, tbl integer,"
            + " starttime timestamp, session integer, query integer, filename varchar(256), line_number bigint,"
            + " colname varchar(127), type varchar(10), col_length varchar(10), position integer,"
            + " raw_line varchar(1024), raw_field_value varchar(1024), err_code integer, err_reason varchar(512))",
        "CREATE TABLE IF NOT EXISTS stl_file_scan (userid integer, query integer, slice integer, name varchar(256),"
            + " lines bigint, bytes bigint, loadtime bigint, curtime timestamp)",
        "CREATE SEQUENCE IF NOT EXISTS stl_query_seq"};
    /** The URLs whose database got the tables above: made once, as parallel connections would race. */
    private static final Set<String> PREPARED = new HashSet<String>();

    static {
        try {
            DriverManager.registerDriver(new RedshiftStandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Warehouse warehouse = new Warehouse("jdbc:postgresql:" + url.substring(PREFIX.length()), info);
        synchronized (PREPARED) {
            if (!PREPARED.contains(url)) {
                try (Statement statement = warehouse.pg.createStatement()) {
                    for (String sql : SYSTEM_TABLES) {
                        statement.execute(sql);
                    }
                }
                PREPARED.add(url);
            }
        }
        return warehouse.connection;
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX)
                && (System.getProperty(S3_ENDPOINT) != null || System.getProperty(DYNAMODB_ENDPOINT) != null);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    private static Object call(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** One connection: its PostgreSQL connection, and the proxies handed out for it. */
    private static final class Warehouse {
        final String url;
        final Properties info;
        final Connection pg;
        final Connection connection;

        Warehouse(String url, Properties info) throws SQLException {
            this.url = url;
            this.info = info;
            this.pg = new org.postgresql.Driver().connect(url, info);
            this.connection = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                    new Class<?>[] {Connection.class}, (proxy, method, args) -> {
                        Object result = call(pg, method, args);
                        // Only what createStatement returns is wrapped, so a COPY or UNLOAD sent
                        // through prepareStatement or prepareCall goes to PostgreSQL as written,
                        // whereas Redshift would carry it out against S3 or DynamoDB.
                        return method.getName().equals("createStatement") ? statement((Statement) result) : result;
                    });
        }

        private Statement statement(Statement statement) {
            InvocationHandler handler = (proxy, method, args) -> {
                if (method.getName().startsWith("execute") && args != null && args[0] instanceof String) {
                    Integer count = run((String) args[0]);
                    if (count != null) {
                        Class<?> type = method.getReturnType();
                        return type == boolean.class ? (Object) false : type == long.class ? (Object) (long) count : count;
                    }
                }
                return method.getName().equals("getConnection") ? connection : call(statement, method, args);
            };
            return (Statement) Proxy.newProxyInstance(Statement.class.getClassLoader(),
                    new Class<?>[] {Statement.class}, handler);
        }

        /** Carries out a COPY or UNLOAD and returns its row count; null for any other statement. */
        Integer run(String sql) throws SQLException {
            try {
                Matcher copy = COPY.matcher(sql);
                if (copy.matches()) {
                    List<String> columns = copy.group(2) != null ? Arrays.asList(copy.group(2).trim().split("\\s*,\\s*"))
                            : columns(copy.group(1));
                    return copy(copy.group(1), columns, copy.group(3).toLowerCase(), copy.group(4), options(copy.group(5)));
                }
                Matcher unload = UNLOAD.matcher(sql);
                if (unload.matches()) {
                    return unload(unload.group(1).replace("''", "'"), unload.group(2), options(unload.group(3)));
                }
                return null;
            } catch (AmazonClientException e) {
                throw new SQLException(e.getMessage(), e);
            }
        }

        private List<String> columns(String table) throws SQLException {
            List<String> columns = new ArrayList<>();
            try (Statement statement = pg.createStatement();
                    ResultSet rs = statement.executeQuery("SELECT * FROM " + table + " WHERE false")) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    columns.add(rs.getMetaData().getColumnName(i));
                }
            }
            return columns;
        }

        private int copy(String table, List<String> columns, String scheme, String source, Map<String, String> options)
                throws SQLException {
            columns.replaceAll(column -> column.replace("\"", ""));
            String insertSql = "INSERT INTO " + table + " ("
                    + columns.stream().map(column -> '"' + column + '"').collect(Collectors.joining(", "))
                    + ") VALUES (" + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")";
            boolean autoCommit = pg.getAutoCommit();
            try (Connection system = new org.postgresql.Driver().connect(url, info);
                    PreparedStatement insert = pg.prepareStatement(insertSql)) {
                Load load = new Load(system, table, columns, insert);
                Savepoint savepoint = autoCommit ? null : pg.setSavepoint();
                pg.setAutoCommit(false);
                try {
                    if (scheme.equals("s3")) {
                        load.fromS3(s3(options), source, options);
                    } else {
                        load.fromDynamoDB(source, options);
                    }
                    if (autoCommit) {
                        pg.commit();
                    }
                    return load.rows;
                } catch (SQLException | RuntimeException e) {
                    if (autoCommit) {
                        pg.rollback();
                    } else {
                        pg.rollback(savepoint);
                    }
                    throw e;
                } finally {
                    pg.setAutoCommit(autoCommit);
                }
            }
        }

        /** One COPY's rows, and what it records in stl_load_errors and stl_file_scan. */
        private final class Load {
            final Connection system;
            final String table;
            final List<String> columns;
            final PreparedStatement insert;
            final int session;
            final int query;
            int rows;

            Load(Connection system, String table, List<String> columns, PreparedStatement insert) throws SQLException {
                this.system = system;
                this.table = table;
                this.columns = columns;
                this.insert = insert;
                this.session = intOf(pg, "SELECT pg_backend_pid()");
                this.query = intOf(system, "SELECT nextval('stl_query_seq')");
            }

            void fromS3(AmazonS3 s3, String source, Map<String, String> options) throws SQLException {
                String[] location = source.split("/", 2);
                String bucket = location[0];
                String prefix = location.length > 1 ? location[1] : "";
                List<S3ObjectSummary> objects = new ArrayList<>();
                S3Objects.withPrefix(s3, bucket, prefix).forEach(objects::add);
                if (objects.isEmpty()) {
                    throw new SQLException("The specified S3 prefix '" + prefix + "' does not exist");
                }
                boolean csv = options.containsKey("CSV");
                char delimiter = options.getOrDefault("DELIMITER", csv ? "," : "|").charAt(0);
                int header = Integer.parseInt(options.getOrDefault("IGNOREHEADER", "0"));
                for (S3ObjectSummary object : objects) {
                    String name = "s3://" + bucket + "/" + object.getKey();
                    byte[] bytes;
                    try (InputStream in = s3.getObject(bucket, object.getKey()).getObjectContent()) {
                        bytes = in.readAllBytes();
                    } catch (IOException e) {
                        throw new SQLException("Reading " + name + " failed", e);
                    }
                    String[] lines = new String(bytes, StandardCharsets.UTF_8).split("\r?\n", -1);
                    scanned(name, lines.length - (lines[lines.length - 1].isEmpty() ? 1 : 0), bytes.length);
                    for (int n = header; n < lines.length; n++) {
                        if (lines[n].isEmpty()) {
                            continue;
                        }
                        List<String> values = fields(lines[n], delimiter, csv);
                        if (values.size() != columns.size()) {
                            boolean extra = values.size() > columns.size();
                            throw failed(name, n + 1, lines[n], extra ? 1202 : 1214,
                                    extra ? "Extra column(s) found" : "Delimiter not found");
                        }
                        insert(values, name, n + 1, lines[n]);
                    }
                }
            }

            void fromDynamoDB(String source, Map<String, String> options) throws SQLException {
                // Only the presence of READRATIO is checked; its value never slows the scan,
                // whereas Redshift uses it as the percentage of the table's provisioned read
                // throughput that the COPY may consume.
                if (!options.containsKey("READRATIO")) {
                    throw new SQLException("READRATIO is required for COPY from DynamoDB");
                }
                AmazonDynamoDB dynamoDB = client(AmazonDynamoDBClientBuilder.standard(), DYNAMODB_ENDPOINT, options);
                String name = "dynamodb://" + source;
                Map<String, AttributeValue> start = null;
                int items = 0;
                try {
                    do {
                        ScanResult page = dynamoDB.scan(new ScanRequest(source).withExclusiveStartKey(start));
                        for (Map<String, AttributeValue> item : page.getItems()) {
                            items++;
                            String[] values = new String[columns.size()];
                            for (Map.Entry<String, AttributeValue> attribute : item.entrySet()) {
                                AttributeValue value = attribute.getValue();
                                for (int i = 0; i < values.length; i++) {
                                    if (!columns.get(i).equalsIgnoreCase(attribute.getKey())) {
                                        continue;
                                    }
                                    if (value.getS() == null && value.getN() == null) {
                                        throw failed(name, items, item.toString(), 1200,
                                                "Unsupported data type of attribute " + attribute.getKey());
                                    }
                                    values[i] = value.getS() != null ? value.getS() : value.getN();
                                }
                            }
                            insert(Arrays.asList(values), name, items, item.toString());
                        }
                        start = page.getLastEvaluatedKey();
                    } while (start != null);
                } finally {
                    scanned(name, items, 0);
                    dynamoDB.shutdown();
                }
            }

            private void insert(List<String> values, String name, long line, String raw) throws SQLException {
                for (int i = 0; i < values.size(); i++) {
                    insert.setObject(i + 1, values.get(i), Types.OTHER);
                }
                try {
                    insert.executeUpdate();
                    rows++;
                } catch (SQLException e) {
                    throw failed(name, line, raw, 1200, e.getMessage().split("\n")[0].replaceFirst("^ERROR:\\s*", ""));
                }
            }

            private SQLException failed(String name, long line, String raw, int code, String reason) throws SQLException {
                // Only these columns are filled, so userid, tbl, colname, type, col_length,
                // position and raw_field_value stay NULL and slice is always 0, unlike Redshift,
                // which records at least the user and the table id of the failed load.
                try (PreparedStatement statement = system.prepareStatement("INSERT INTO stl_load_errors"
                        + " (slice, starttime, session, query, filename, line_number, raw_line, err_code, err_reason)"
                        + " VALUES (0, now(), ?, ?, ?, ?, ?, ?, ?)")) {
                    statement.setInt(1, session);
                    statement.setInt(2, query);
                    statement.setString(3, name);
                    statement.setLong(4, line);
                    statement.setString(5, raw.length() > 1024 ? raw.substring(0, 1024) : raw);
                    statement.setInt(6, code);
                    statement.setString(7, reason.length() > 512 ? reason.substring(0, 512) : reason);
                    statement.executeUpdate();
                }
                return new SQLException("Load into table '" + table + "' failed.  Check 'stl_load_errors' system table"
                        + " for details.", "XX000");
            }

            private void scanned(String name, long lines, long bytes) throws SQLException {
                try (PreparedStatement statement = system.prepareStatement("INSERT INTO stl_file_scan"
                        + " (query, slice, name, lines, bytes, loadtime, curtime) VALUES (?, 0, ?, ?, ?, 0, now())")) {
                    statement.setInt(1, query);
                    statement.setString(2, name);
                    statement.setLong(3, lines);
                    statement.setLong(4, bytes);
                    statement.executeUpdate();
                }
            }
        }

        private int unload(String select, String target, Map<String, String> options) throws SQLException {
            AmazonS3 s3 = s3(options);
            String[] location = target.split("/", 2);
            String bucket = location[0];
            String prefix = location.length > 1 ? location[1] : "";
            if (!options.containsKey("ALLOWOVERWRITE") && !s3.listObjects(bucket, prefix).getObjectSummaries().isEmpty()) {
                throw new SQLException("Specified unload destination on S3 is not empty. Consider using a different"
                        + " bucket / prefix, manually removing the target files in S3, or using the ALLOWOVERWRITE option.");
            }
            boolean csv = options.containsKey("CSV");
            String delimiter = options.getOrDefault("DELIMITER", csv ? "," : "|");
            StringBuilder out = new StringBuilder();
            int rows = 0;
            try (Statement statement = pg.createStatement(); ResultSet rs = statement.executeQuery(select)) {
                int count = rs.getMetaData().getColumnCount();
                for (; rs.next(); rows++) {
                    for (int i = 1; i <= count; i++) {
                        String value = rs.getString(i);
                        boolean quote = csv && value != null && (value.contains(delimiter) || value.contains("\"")
                                || value.contains("\n") || value.contains("\r"));
                        out.append(i == 1 ? "" : delimiter)
                                .append(value == null ? "" : quote ? '"' + value.replace("\"", "\"\"") + '"' : value);
                    }
                    out.append('\n');
                }
            }
            String parallel = options.getOrDefault("PARALLEL", "ON").toUpperCase();
            // A single object holds every row, whereas Redshift with PARALLEL ON writes one file
            // per slice (0000_part_00, 0001_part_00, and so on) and with PARALLEL OFF starts a new
            // numbered file once one passes its maximum size.
            s3.putObject(bucket, prefix + (parallel.equals("OFF") || parallel.equals("FALSE") ? "000" : "0000_part_00"),
                    out.toString());
            return rows;
        }
    }

    private static AmazonS3 s3(Map<String, String> options) throws SQLException {
        return client(AmazonS3ClientBuilder.standard().withPathStyleAccessEnabled(true), S3_ENDPOINT, options);
    }

    /** A client of the local server the system property names, with the statement's CREDENTIALS. */
    private static <B extends AwsClientBuilder<B, T>, T> T client(B builder, String property, Map<String, String> options)
            throws SQLException {
        AWSCredentials credentials = credentials(options);
        String endpoint = System.getProperty(property);
        if (endpoint == null) {
            throw new SQLException("Set the system property " + property + " to the local server's endpoint");
        }
        // The signing region is fixed and a REGION option has no effect, while Redshift uses
        // REGION to reach a bucket or table in another region.
        return builder.withCredentials(new AWSStaticCredentialsProvider(credentials))
                .withEndpointConfiguration(new EndpointConfiguration(endpoint, "us-east-1")).build();
    }

    private static AWSCredentials credentials(Map<String, String> options) throws SQLException {
        Map<String, String> parts = new HashMap<>();
        for (String part : options.getOrDefault("CREDENTIALS", "").split(";")) {
            int equals = part.indexOf('=');
            if (equals > 0) {
                parts.put(part.substring(0, equals).trim(), part.substring(equals + 1).trim());
            }
        }
        String id = parts.get("aws_access_key_id");
        String secret = parts.get("aws_secret_access_key");
        if (id == null || secret == null) {
            throw new SQLException("CREDENTIALS 'aws_access_key_id=...;aws_secret_access_key=...' is required");
        }
        String token = parts.get("token");
        return token == null ? new BasicAWSCredentials(id, secret) : new BasicSessionCredentials(id, secret, token);
    }

    /** The options after the source or target: keyword, keyword value, or keyword AS value. */
    private static Map<String, String> options(String text) throws SQLException {
        Map<String, String> options = new HashMap<>();
        Matcher token = TOKEN.matcher(text);
        String pending = null;
        while (token.find()) {
            String word = token.group(2);
            if (pending != null) {
                if (word == null || !word.equalsIgnoreCase("AS")) {
                    options.put(pending, word != null ? word : token.group(1).replace("''", "'"));
                    pending = null;
                }
            } else if (word != null && WITH_VALUE.contains(word.toUpperCase())) {
                pending = word.toUpperCase();
            } else if (word != null && WITHOUT_VALUE.contains(word.toUpperCase())) {
                options.put(word.toUpperCase(), "");
            } else {
                // Any option outside the two lists fails here, among them IAM_ROLE, GZIP, JSON,
                // FORMAT and MAXERROR, all of which Redshift accepts.
                throw new SQLException("Option not served by the warehouse stand-in: " + token.group());
            }
        }
        if (pending != null) {
            throw new SQLException("Option " + pending + " needs a value");
        }
        return options;
    }

    /** Splits a line at the delimiter; with CSV, double quotes enclose fields. Empty unquoted fields are null. */
    private static List<String> fields(String line, char delimiter, boolean csv) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        boolean wasQuoted = false;
        for (int i = 0; i <= line.length(); i++) {
            char c = i < line.length() ? line.charAt(i) : delimiter;
            if (quoted && i < line.length()) {
                if (c != '"') {
                    field.append(c);
                } else if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append(c);
                    i++;
                } else {
                    quoted = false;
                }
            } else if (csv && c == '"' && i < line.length()) {
                quoted = true;
                wasQuoted = true;
            } else if (c == delimiter) {
                fields.add(field.length() == 0 && !wasQuoted ? null : field.toString());
                field.setLength(0);
                wasQuoted = false;
            } else {
                field.append(c);
            }
        }
        return fields;
    }

    private static int intOf(Connection connection, String sql) throws SQLException {
        try (Statement statement = connection.createStatement(); ResultSet rs = statement.executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        }
    }
}
