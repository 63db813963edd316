// What the HTTP stand-ins share: serving on 127.0.0.1, their main's usage, replies and printed lines.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;
import java.util.function.Function;

import org.json.JSONObject;

/** A stand-in answers each request in {@link #handle}; {@link Json} serves the JSON protocols. */
public abstract class StandInServer {

    private HttpServer server;

    /**
     * A stand-in's main: {@code <port> <file.json>} (port 0 picks a free one). Makes the stand-in
     * from the file, starts it and prints {@code LISTENING http://127.0.0.1:<port>}.
     */
    protected static void launch(String[] args, String usage, Function<JSONObject, StandInServer> make) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: " + usage);
            System.exit(2);
        }
        String text = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        StandInServer standIn = make.apply(new JSONObject(text));
        say("LISTENING http://127.0.0.1:" + standIn.start(Integer.parseInt(args[0])));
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

    protected abstract void handle(HttpExchange ex) throws IOException;

    protected static void reply(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Prints a line to stdout at once. */
    protected static synchronized void say(String line) {
        System.out.println(line);
        System.out.flush();
    }

    /**
     * A JSON-protocol service: POST with {@code X-Amz-Target: <prefix><operation>} and a JSON body.
     * A {@link Fault} or other RuntimeException of {@link #dispatch} is answered 400 with its type.
     */
    public abstract static class Json extends StandInServer {
        private final String prefix;
        private final String contentType;
        private final String faultPrefix;
        private final String invalidRequest;

        /** Fault types are answered as faultPrefix + type; other failures as type invalidRequest. */
        protected Json(String prefix, String jsonVersion, String faultPrefix, String invalidRequest) {
            this.prefix = prefix;
            this.contentType = "application/x-amz-json-" + jsonVersion;
            this.faultPrefix = faultPrefix;
            this.invalidRequest = invalidRequest;
        }

        protected abstract JSONObject dispatch(String op, JSONObject req);

        @Override
        protected final void handle(HttpExchange ex) throws IOException {
            int status = 200;
            JSONObject reply;
            try {
                // The Authorization header is never read, so unsigned requests are served here,
                // while the AWS services reject them.
                String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
                if (!"POST".equals(ex.getRequestMethod()) || target == null || !target.startsWith(prefix)) {
                    throw new Fault("UnknownOperationException", "expected POST with X-Amz-Target " + prefix + "*");
                }
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject req = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
                reply = dispatch(target.substring(prefix.length()), req);
            } catch (Fault f) {
                status = 400;
                reply = new JSONObject().put("__type", faultPrefix + f.type).put("message", f.getMessage());
            } catch (RuntimeException e) {
                status = 400;
                reply = new JSONObject().put("__type", faultPrefix + invalidRequest)
                        .put("message", String.valueOf(e.getMessage()));
            }
            reply(ex, status, contentType, reply.toString());
        }
    }

    /** A failure answered with the service's error type. */
    public static final class Fault extends RuntimeException {
        final String type;

        public Fault(String type, String message) {
            super(message);
            this.type = type;
        }
    }
}
