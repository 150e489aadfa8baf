// Stand-in for the inline-ad SDK's servers: a small HTTP server on 127.0.0.1 that plays the ad
// server (/ad), the remote config server (/site_session) and the logging server
// (/remote-logging/...). An ad request gets a JSON answer built from its ad unit and size (the
// query's "auid" and "size=WxH", 300x250 when absent): an HTML creative naming the ad unit, with its
// size and the effect it was given ("none" otherwise) under "extend". An ad unit it was told has no
// ad gets 204, one given a backfill answer gets that answer under "fallback", one it was told fails
// gets 500, and a request without an ad unit gets 400. Log posts get 204. It serves the config it
// was given, and keeps the ad requests and the log posts for a caller to read.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class VisxServer {
    private final HttpServer server;
    private final List<Map<String, String>> adRequests = new ArrayList<>();
    private final List<String> logPosts = new ArrayList<>();
    private final Set<String> noAd = new HashSet<>();
    private final Set<String> failing = new HashSet<>();
    private final Map<String, String> fallbacks = new HashMap<>();
    private final Map<String, String> effects = new HashMap<>();
    private String config = "{}";

    /**
     * Starts on a free port.
     */
    public VisxServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The remote config to serve. */
    public synchronized void setConfig(String json) {
        config = json;
    }

    public synchronized void noAdFor(String adUnitId) {
        noAd.add(adUnitId);
    }

    /** The ad server fails (500) for the ad unit. */
    public synchronized void errorFor(String adUnitId) {
        failing.add(adUnitId);
    }

    /** The placement effect of the ad unit's ads ("none" otherwise). */
    public synchronized void effectFor(String adUnitId, String effect) {
        effects.put(adUnitId, effect);
    }

    /** A backfill answer (BackfillingResponseParser's format) for the ad unit. */
    public synchronized void fallbackFor(String adUnitId, String json) {
        fallbacks.put(adUnitId, json);
    }

    /** The query parameters of each ad request received, in order. */
    public synchronized List<Map<String, String>> adRequests() {
        return new ArrayList<>(adRequests);
    }

    /** The bodies posted to the logging endpoints, in order. */
    public synchronized List<String> logPosts() {
        return new ArrayList<>(logPosts);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/remote-logging/")) {
                try (InputStream in = exchange.getRequestBody()) {
                    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    synchronized (this) {
                        logPosts.add(body);
                    }
                }
                respond(exchange, 204, "text/plain", "");
            } else if (path.equals("/site_session")) {
                String body;
                synchronized (this) {
                    body = config;
                }
                respond(exchange, 200, "application/json", body);
            } else if (path.equals("/ad")) {
                Map<String, String> query = BidServer.query(exchange.getRequestURI().getRawQuery());
                synchronized (this) {
                    adRequests.add(query);
                }
                ad(exchange, query);
            } else {
                respond(exchange, 404, "text/plain", "not found");
            }
        } catch (JSONException e) {
            respond(exchange, 500, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    private void ad(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        String adUnitId = query.get("auid");
        if (adUnitId == null || adUnitId.isEmpty()) {
            respond(exchange, 400, "text/plain", "no ad unit");
            return;
        }
        String fallback;
        String effect;
        synchronized (this) {
            effect = effects.getOrDefault(adUnitId, "none");
            if (failing.contains(adUnitId)) {
                respond(exchange, 500, "text/plain", "ad server error");
                return;
            }
            if (noAd.contains(adUnitId)) {
                respond(exchange, 204, "text/plain", "");
                return;
            }
            fallback = fallbacks.get(adUnitId);
        }
        JSONObject answer = new JSONObject().put("show_ad", true);
        if (fallback != null) {
            answer.put("markup", "").put("fallback", new JSONObject(fallback));
        } else {
            String[] size = query.getOrDefault("size", "300x250").split("x");
            answer.put("markup", "<html><head></head><body><div id=\"ad\">Ad for " + adUnitId + "</div></body></html>")
                    .put("extend", new JSONObject()
                            .put("size", new JSONObject().put("width", Integer.parseInt(size[0])).put("height", Integer.parseInt(size[1])))
                            .put("effect", effect));
        }
        respond(exchange, 200, "application/json", answer.toString());
    }

    private static void respond(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        FeedApiServer.respond(exchange, code, contentType, body.getBytes(StandardCharsets.UTF_8));
    }
}
