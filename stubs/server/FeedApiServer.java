// Stand-in for the feed-ad API: a small HTTP server on 127.0.0.1 (a free port). "/echo" answers a
// GET with the request's method, path and query, and a POST with the body it carries under the
// same content type (a protobuf message comes back as it was sent); "/redirect?to=<path>" answers
// 302 to that path; "/1/native/sessions" answers a session request with a new session for the app
// it names, valid for the time it was told (an hour otherwise); "/1/native/events" takes an event;
// "/1/native/tags" answers a tag request with a tag whose VAST URL is "/vast/<placement>.xml" on
// itself (404 for a placement it was told has no ad); "/vast/<placement>.xml" serves the document
// it was given for the placement, or an inline ad whose media file ("/media/<placement>.mp4"),
// impression and tracking URLs ("/track/<event>") are on itself; "/track/..." answers 200 and
// "/media/<name>" the file it was given under that name (an empty 200 otherwise, and no answer
// until it stops for a name it was told to hold); "/omid.js" answers a script standing in for the
// OM service script; any other path gets 404. It keeps the requests it received (method, path, query,
// headers and body) for a caller to read.
package server;

import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalnenor.android.min.AdType;
import com.zalnenor.proto.Models$NativeSession;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;
import com.zalnenor.proto.Tags$GetNativeTagRequest;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class FeedApiServer {
    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();
    private long sessionMillis = 3_600_000;
    private int sessions;
    private int tags;
    private final Set<String> noAd = new HashSet<>();
    private final Map<String, String> documents = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Set<String> held = new HashSet<>();
    private final CountDownLatch stopped = new CountDownLatch(1);

    /** A request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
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
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        stopped.countDown();
        server.stop(0);
    }

    /** How long the sessions it gives are valid. */
    public synchronized void sessionMillis(long millis) {
        sessionMillis = millis;
    }

    /** Tag requests for the placement get 404. */
    public synchronized void noAdFor(String placement) {
        noAd.add(placement);
    }

    /** The VAST document served for the placement. */
    public synchronized void vast(String placement, String document) {
        documents.put(placement, document);
    }

    /** Requests for "/media/<name>" get no answer until the server stops. */
    public synchronized void hold(String name) {
        held.add(name);
    }

    /** The file served at "/media/<name>", its type told by the name's extension. */
    public synchronized void media(String name, byte[] body) {
        media.put(name, body);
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
            requests.add(new Request(method, path, exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body));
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
        } else if (method.equals("POST") && path.equals("/1/native/tags")) {
            String placement = Tags$GetNativeTagRequest.parseFrom(body).getPlacementId();
            if (hasNoAd(placement)) {
                respond(exchange, 404, "text/plain", "no ad".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Tags$GetNativeTagResponse tag;
            synchronized (this) {
                tag = Tags$GetNativeTagResponse.newBuilder().setTagRequestId("tag-request-" + ++tags).setMaxWrapperDepth(2).setMaxBitrate(4000)
                        .setTag(Models$Tag.newBuilder().setId("tag-" + placement).setAdType(AdType.AdTypeUnknown)
                                .setVastUrl(url() + "vast/" + placement + ".xml").setConfig(Models$TagConfig.newBuilder())).build();
            }
            respond(exchange, 200, "application/x-protobuf", tag.toByteArray());
        } else if (method.equals("GET") && path.startsWith("/vast/") && path.endsWith(".xml")) {
            String placement = path.substring("/vast/".length(), path.length() - ".xml".length());
            respond(exchange, 200, "application/xml", document(placement).getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && (path.startsWith("/track/") || path.startsWith("/media/"))) {
            byte[] file;
            boolean hold;
            synchronized (this) {
                file = media.get(path.substring("/media/".length()));
                hold = held.contains(path.substring("/media/".length()));
            }
            if (hold) {
                try {
                    stopped.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return;
            }
            respond(exchange, 200, path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png" : "text/plain", file == null ? new byte[0] : file);
        } else if (method.equals("GET") && path.equals("/omid.js")) {
            respond(exchange, 200, "application/javascript", "/* the OM service script's stand-in */".getBytes(StandardCharsets.UTF_8));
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

    private synchronized boolean hasNoAd(String placement) {
        return noAd.contains(placement);
    }

    /** The document given for the placement, or an inline ad with its files and trackers here. */
    private synchronized String document(String placement) {
        String given = documents.get(placement);
        if (given != null) {
            return given;
        }
        StringBuilder tracking = new StringBuilder();
        for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "mute", "unmute"}) {
            tracking.append("<Tracking event=\"").append(event).append("\">").append(url()).append("track/").append(event).append("</Tracking>");
        }
        return "<VAST version=\"3.0\"><Ad><InLine><Impression>" + url() + "track/impression</Impression><Creatives><Creative><Linear>"
                + "<Duration>00:00:10</Duration><TrackingEvents>" + tracking + "</TrackingEvents>"
                + "<MediaFiles><MediaFile type=\"video/mp4\" width=\"640\" height=\"360\" bitrate=\"800\">" + url() + "media/" + placement + ".mp4</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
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
