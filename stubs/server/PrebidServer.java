// Stand-in for the Prebid server: a small HTTP server on 127.0.0.1 that answers a demand request
// (GET ?account=..&config=..) with a bid for any request naming both, and 204 (no bid) otherwise.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PrebidServer {
    private final HttpServer server;

    /**
     * Starts on a free port.
     */
    public PrebidServer() throws IOException {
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

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null || !query.matches(".*account=[^&]+.*") || !query.matches(".*config=[^&]+.*")) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        byte[] bid = ("{\"hb_pb\":\"0.50\",\"query\":\"" + query + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bid.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bid);
        }
    }
}
