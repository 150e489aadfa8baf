// Stand-in for the feed-ad API: a small HTTP server on 127.0.0.1 (a free port). "/echo" answers a
// GET with the request's method, path and query, and a POST with the body it carries under the
// same content type (a protobuf message comes back as it was sent); "/redirect?to=<path>" answers
// 302 to that path; any other path gets 404. It keeps the requests it received (method, path and
// headers) for a caller to read.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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

    /** A request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> headers;

        Request(String method, String path, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.headers = headers;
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

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            requests.add(new Request(method, path, exchange.getRequestHeaders()));
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (path.equals("/echo")) {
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
