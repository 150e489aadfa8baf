// Stand-in for the RTB bid service: a small HTTP server on 127.0.0.1 that answers each bid request
// with a bid built from the request's own parameters (placement, size, bid floor): a plain HTML
// creative carrying the ${AUCTION_PRICE} macro, and impression and click URLs back to itself. A
// request that carries AdMob bidding signals (extadmobsignals) is won by the bidder "Admob": its
// creative is an ad string made from the signals, ad unit and request id it got. A request without
// a placement gets no bid. It keeps the queries it received, and the tracking hits, for a caller to
// read.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BidServer {
    private final HttpServer server;
    private final List<Map<String, String>> bidRequests = new ArrayList<>();
    private final List<String> trackingHits = new ArrayList<>();

    /**
     * Starts on a free port.
     */
    public BidServer() throws IOException {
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

    /**
     * The query parameters of each bid request received, in order.
     */
    public synchronized List<Map<String, String>> bidRequests() {
        return new ArrayList<>(bidRequests);
    }

    /**
     * The impression and click URLs called, in order.
     */
    public synchronized List<String> trackingHits() {
        return new ArrayList<>(trackingHits);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/imp") || path.startsWith("/click")) {
            synchronized (this) {
                trackingHits.add(exchange.getRequestURI().toString());
            }
            respond(exchange, 200, "");
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        synchronized (this) {
            bidRequests.add(query);
        }
        try {
            respond(exchange, 200, bid(query).toString());
        } catch (JSONException e) {
            respond(exchange, 500, e.getMessage());
        }
    }

    private JSONObject bid(Map<String, String> query) throws JSONException {
        String placementId = query.get("placementId");
        if (placementId == null) {
            return new JSONObject().put("error", "no bid");
        }
        String floor = query.get("bidfloor");
        double price = floor == null ? 1.0 : Double.parseDouble(floor) + 0.5;
        String signals = query.get("extadmobsignals");
        boolean admob = signals != null && !signals.isEmpty();
        JSONObject bid = new JSONObject()
                .put("placementId", Integer.parseInt(placementId))
                .put("adm", admob
                        ? "adstring:" + query.get("extadmobtagid") + ":" + query.get("extadmobplcmntreqid") + ":" + signals
                        : "<html><body><p>Ad for placement " + placementId + " at ${AUCTION_PRICE}</p></body></html>")
                .put("pricing-cpm", price)
                .put("bidder", admob ? "Admob" : "StandInBidder")
                .put("x-button-delay", 3)
                .put("impUrl", url() + "imp?placement=" + placementId + "&price=${AUCTION_PRICE}")
                .put("clkUrl", url() + "click?placement=" + placementId);
        if (query.containsKey("w") && query.containsKey("h")) {
            bid.put("width", Integer.parseInt(query.get("w"))).put("height", Integer.parseInt(query.get("h")));
        }
        return bid;
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The decoded parameters of a URL query; the other stand-in servers read their queries with it too. */
    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length == 2 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }
}
