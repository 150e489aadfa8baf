// Stand-in for the mediation rules service: a small HTTP server on 127.0.0.1 that serves the rules
// it was given for the bundle ids it was given, and "unknown bundle id" with 404 for any other. It
// also takes the SDK's reports (POST /reports) and keeps them for a caller to read.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class RulesServer {
    private final HttpServer server;
    private final Map<String, String> rulesByBundleId = new ConcurrentHashMap<>();
    private final List<String> reports = new CopyOnWriteArrayList<>();

    /**
     * Starts on a free port.
     */
    public RulesServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/rules", this::answer);
        server.createContext("/reports", this::takeReport);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/rules";
    }

    public String reportsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/reports";
    }

    /**
     * The reports received, in order.
     */
    public List<String> reports() {
        return List.copyOf(reports);
    }

    public void serve(String bundleId, String rules) {
        rulesByBundleId.put(bundleId, rules);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String rules = rulesByBundleId.get(queryParameter(exchange, "bundleId"));
        int code = rules == null ? 404 : 200;
        String body = rules == null ? "unknown bundle id" : rules;
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void takeReport(HttpExchange exchange) throws IOException {
        reports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }

    private static String queryParameter(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && keyValue[0].equals(name)) {
                return URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
