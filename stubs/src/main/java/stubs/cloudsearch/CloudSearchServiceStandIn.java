// Stand-in for the search service (Amazon CloudSearch 2013-01-01, query/XML protocol): DescribeDomains of domains a file defines, for local runs and tests.
package stubs.cloudsearch;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.StandInServer;

/**
 * A small HTTP server on 127.0.0.1 that answers DescribeDomains for the domains of a file:
 * <pre>
 * {"domains": [ {"DomainName": "books", "Created": true, "Deleted": false} ]}
 * </pre>
 * Each domain is answered with its DomainId and ARN made up from its name, Created true and
 * Deleted false unless the file says otherwise; names not in the file are left out of the answer,
 * as the service does. Each call is printed as {@code DESCRIBE_DOMAINS <names...>}.
 * Usage: {@code CloudSearchServiceStandIn <port> <domains.json>} (port 0 picks a free one; the
 * first line printed is {@code LISTENING http://127.0.0.1:<port>}).
 */
public final class CloudSearchServiceStandIn extends StandInServer {

    private static final String NS = "http://cloudsearch.amazonaws.com/doc/2013-01-01/";

    private final Map<String, JSONObject> domains = new LinkedHashMap<>();

    public CloudSearchServiceStandIn(JSONObject file) {
        JSONArray list = file.getJSONArray("domains");
        for (int i = 0; i < list.length(); i++) {
            domains.put(list.getJSONObject(i).getString("DomainName"), list.getJSONObject(i));
        }
    }

    public static void main(String[] args) throws IOException {
        launch(args, "CloudSearchServiceStandIn <port> <domains.json>", CloudSearchServiceStandIn::new);
    }

    @Override
    protected void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String form : new String[] {query, body}) {
            for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        String reply;
        if ("DescribeDomains".equals(params.get("Action"))) {
            reply = describeDomains(params);
        } else {
            status = 400;
            reply = "<ErrorResponse xmlns=\"" + NS + "\"><Error><Type>Sender</Type><Code>InvalidAction</Code>"
                    + "<Message>operation not served by the stand-in: " + escape(String.valueOf(params.get("Action")))
                    + "</Message></Error><RequestId>standin</RequestId></ErrorResponse>";
        }
        reply(ex, status, "text/xml", reply);
    }

    private String describeDomains(Map<String, String> params) {
        StringBuilder line = new StringBuilder("DESCRIBE_DOMAINS");
        StringBuilder members = new StringBuilder();
        // With no DomainNames given, the list here is empty, while CloudSearch then describes
        // every domain of the account.
        for (int i = 1; params.containsKey("DomainNames.member." + i); i++) {
            String name = params.get("DomainNames.member." + i);
            line.append(' ').append(name);
            JSONObject domain = domains.get(name);
            if (domain != null) {
                members.append("<member><DomainId>000000000000/").append(escape(name)).append("</DomainId>")
                        .append("<DomainName>").append(escape(name)).append("</DomainName>")
                        .append("<ARN>arn:aws:cloudsearch:standin:000000000000:domain/").append(escape(name)).append("</ARN>")
                        .append("<Created>").append(domain.optBoolean("Created", true)).append("</Created>")
                        .append("<Deleted>").append(domain.optBoolean("Deleted", false)).append("</Deleted>")
                        .append("<Processing>false</Processing><RequiresIndexDocuments>false</RequiresIndexDocuments>")
                        .append("</member>");
            }
        }
        say(line.toString());
        return "<DescribeDomainsResponse xmlns=\"" + NS + "\"><DescribeDomainsResult><DomainStatusList>" + members
                + "</DomainStatusList></DescribeDomainsResult><ResponseMetadata><RequestId>standin</RequestId>"
                + "</ResponseMetadata></DescribeDomainsResponse>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
