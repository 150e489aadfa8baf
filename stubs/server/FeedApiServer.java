// Stand-in for the feed-ad API: a small HTTP server on 127.0.0.1 (a free port). "/echo" answers a
// GET with the request's method, path and query, and a POST with the body it carries under the
// same content type (a protobuf message comes back as it was sent); "/redirect?to=<path>" answers
// 302 to that path; "/1/native/sessions" answers a session request with a new session for the app
// it names, valid for the time it was told (an hour otherwise); "/1/native/events" takes an event;
// any other path gets 404. It keeps the requests it received (method, path, headers and body) for a
// caller to read.
package server;

import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalnenor.proto.Models$NativeSession;
import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedApiServer {
    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();
    private long sessionMillis = 3_600_000;
    private int sessions;

    /** A request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    /**
     * Starts on a free port.
     */
    public FeedApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** How long the sessions it gives are valid. */
    public synchronized void sessionMillis(long millis) {
        sessionMillis = millis;
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        synchronized (this) {
            requests.add(new Request(method, path, exchange.getRequestHeaders(), body));
        }
        if (method.equals("POST") && path.equals("/1/native/sessions")) {
            Sessions$CreateNativeSessionRequest request = Sessions$CreateNativeSessionRequest.parseFrom(body);
            byte[] session;
            synchronized (this) {
                session = Models$NativeSession.newBuilder().setId("session-" + ++sessions).setAppId("app-" + request.getAppBundleId())
                        .setExpiresAt(System.currentTimeMillis() + sessionMillis).build().toByteArray();
            }
            // The response's only field, 1, is the session.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            CodedOutputStream coded = CodedOutputStream.newInstance(out);
            coded.writeByteArray(1, session);
            coded.flush();
            respond(exchange, 200, "application/x-protobuf", out.toByteArray());
        } else if (method.equals("POST") && path.equals("/1/native/events")) {
            respond(exchange, 200, "application/x-protobuf", new byte[0]);
        } else if (path.equals("/echo")) {
            if (method.equals("POST")) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                respond(exchange, 200, type == null ? "application/octet-stream" : type, body);
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                respond(exchange, 200, "text/plain", (method + " " + path + (query == null ? "" : "?" + query)).getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals("/redirect")) {
            String to = BidServer.query(exchange.getRequestURI().getRawQuery()).getOrDefault("to", "/echo");
            exchange.getResponseHeaders().set("Location", to);
            respond(exchange, 302, "text/plain", new byte[0]);
        } else {
            respond(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers with the body under its content type; the other stand-in servers answer with it too. */
    static void respond(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
