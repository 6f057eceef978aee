// Stand-in: local replacement of the app's web servers — task-sharing backend, help/more-apps/cards/feedback
// content hosts and Google Drive v3 (the real servers are not reachable here). One JDK HttpServer on loopback,
// data in memory. The app is pointed at it by the system properties reminder.server (baseUrl()) and
// reminder.drive (driveRootUrl()), see setProperties().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalServer {

    public final Backend backend = new Backend();
    public final Content content;
    public final DriveStore drive;
    private final HttpServer http;
    private final ExecutorService pool;

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        content = new Content(this);
        drive = new DriveStore(this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0: any free port) of 127.0.0.1. */
    public static LocalServer start(int port) {
        try {
            return new LocalServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the value of reminder.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The Drive client's root URL, the value of reminder.drive. */
    public String driveRootUrl() {
        return baseUrl() + "/";
    }

    /** Points the app's HTTP helper and Drive client at this server. */
    public LocalServer setProperties() {
        System.setProperty("reminder.server", baseUrl());
        System.setProperty("reminder.drive", driveRootUrl());
        return this;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        System.out.println("  -Dreminder.server=" + server.baseUrl() + " -Dreminder.drive=" + server.driveRootUrl());
    }

    // ---- routing and shared helpers ----

    /** An HTTP error answer: the status and a message. */
    static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        // Hosts differ, paths are the same; "gdpr/deleteme//id" is the same path as "gdpr/deleteme/id".
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = (override != null ? override : ex.getRequestMethod()).toUpperCase();
        boolean isDrive = path.matches("(/upload|/download)?/drive/.*");
        try {
            if (isDrive) drive.handle(ex, method, path);
            else if (!content.handle(ex, method, path)) backend.handle(ex, path);
        } catch (HttpError e) {
            error(ex, e.code, e.getMessage(), isDrive);
        } catch (JSONException e) {
            error(ex, 400, "Malformed JSON: " + e.getMessage(), isDrive);
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e), isDrive);
        } finally {
            ex.close();
        }
    }

    private static void error(HttpExchange ex, int code, String message, boolean driveShape) throws IOException {
        JSONObject body = new JSONObject();
        try {
            if (driveShape) body.put("error", new JSONObject().put("code", code).put("message", message));
            else body.put("Message", message);
        } catch (JSONException ignored) {
        }
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The request body, un-gzipped when the client compressed it. */
    static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        byte[] raw = in.readAllBytes();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
        }
        return raw;
    }

    static JSONObject jsonBody(HttpExchange ex) throws IOException, JSONException {
        String text = new String(body(ex), StandardCharsets.UTF_8).trim();
        return new JSONObject(text.isEmpty() ? "{}" : text);
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = data == null || data.length == 0 || code == 204 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, empty ? -1 : data.length);
        if (!empty) ex.getResponseBody().write(data);
    }

    static void json(HttpExchange ex, int code, Object json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Parameters of a query string or form body ("a=1&b=2"); undecodable values are kept as sent. */
    static Map<String, String> params(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
