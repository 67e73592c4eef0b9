/*
 * Replaces: the app's PHP backend (the server behind network/Domain.HOST), which can't be had.
 * A small working stand-in on the JDK's HTTP server and Gson: it answers the routes the app calls
 * (query form index.php?m=&c=&a= and path form index.php/Home/Ctl/action, case-insensitive) from an
 * in-memory store seeded by stubs/server/data.json. Payment is billing: every payment route answers
 * unpaid; only test code may mark an order paid, through markPaid.
 */
package yixue.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves each request by parsing it into a Req, which merges the query, form and multipart fields
 * and derives a lower-case controller/action key, then handles it in `serve`. Paths under
 * `/uploads/` are answered from the in-memory store, and paths under `/static/` from files in the
 * store directory. Every other request goes to the route registered for its key through `on`.
 * Route handlers run one at a time while holding the store's lock, which the test hooks also take.
 * A handler can end early by throwing `Api.Answer`, and its answer is sent in the usual way.
 */
public class YixueServer {

    public static final int DEFAULT_PORT = 8090;

    interface Route {
        Object handle(Req r);
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Map<String, String> QUERIES = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static ExecutorService pool;
    private static Store store;

    /** Starts the server on the port given as the first argument (default 8090). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("[yixue] backend on http://127.0.0.1:" + port + "/ (start the app with -Dyixue.host=http://127.0.0.1:" + port + "/)");
    }

    /** Starts (or restarts, with a fresh store) the server on 127.0.0.1:port; port 0 picks a free one. */
    public static synchronized HttpServer start(int port) throws IOException {
        stop();
        store = new Store(new File(System.getProperty("yixue.server.dir", "stubs/server")));
        if (ROUTES.isEmpty()) {
            UserRoutes.register();
            VideoRoutes.register();
            ShopRoutes.register();
            HuoDongRoutes.register();
            LiveRoutes.register();
            TeacherRoutes.register();
            PayRoutes.register();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", YixueServer::serve);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.start();
        return server;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    /** The port the running server listens on. */
    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    static Store store() {
        return store;
    }

    /**
     * Test-only hook (billing stand-in): marks the order with this order_sn paid, as a payment
     * notification would. Nothing in the app or the server calls it.
     */
    public static boolean markPaid(String orderSn) {
        synchronized (store) {
            return store.markPaid(orderSn);
        }
    }

    /** Test-only: the shop admin ships a paid shop order, so it waits for the buyer's receipt. */
    public static boolean ship(String orderSn) {
        synchronized (store) {
            return store.ship(orderSn);
        }
    }

    /** Test-only: the last SMS code the stand-in gateway "sent" (also printed to the console). */
    public static String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.lastSms.get(mobile);
        }
    }

    /** Test-only: the URL query of the last request to this route, as logs and proxies see it. */
    public static String lastQuery(String key) {
        return QUERIES.get(key);
    }

    static void on(String keys, Route route) {
        for (String k : keys.split(",")) {
            ROUTES.put(k.trim().toLowerCase(), route);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (r.key != null) QUERIES.put(r.key, String.valueOf(ex.getRequestURI().getRawQuery()));
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                Store.Upload up;
                synchronized (store) {
                    up = store.uploads.get(path.substring(1));
                }
                if (up == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(path), up.bytes);
                }
                return;
            }
            if (path.startsWith("/static/") && !path.contains("..")) {
                File f = new File(store.dir, path.substring(1));
                if (f.isFile()) {
                    send(ex, 200, contentType(path), Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Route route = r.key == null ? null : ROUTES.get(r.key);
            Object answer;
            if (route == null) {
                answer = Api.fail(0, "接口不存在: " + r.key);
            } else {
                synchronized (store) {
                    try {
                        answer = route.handle(r);
                    } catch (Api.Answer a) {
                        answer = a.answer;
                    }
                }
            }
            if (answer instanceof Api.Html) {
                System.out.println("[yixue] " + ex.getRequestMethod() + " " + r.key + " -> page");
                send(ex, 200, "text/html; charset=utf-8", ((Api.Html) answer).text.getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject o = (JsonObject) answer;
                System.out.println("[yixue] " + ex.getRequestMethod() + " " + r.key + " " + r.logParams() + " -> "
                        + o.get("status") + " " + (o.has("msg") ? o.get("msg").getAsString() : ""));
                send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    Api.fail(0, "服务器错误: " + e).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: route key (controller/action, lower case), merged query, form and multipart fields, files. */
    static class Req {
        final String key;
        final String base;
        final String method;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Store.Upload> files = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            method = ex.getRequestMethod().toUpperCase();
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                int b = type.indexOf("boundary=");
                String boundary = type.substring(b + 9).replace("\"", "");
                if (boundary.contains(";")) boundary = boundary.substring(0, boundary.indexOf(';'));
                parseMultipart(body, boundary.trim());
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            String path = ex.getRequestURI().getPath();
            int i = path.toLowerCase().indexOf("index.php");
            String k = null;
            if (i >= 0) {
                String rest = path.substring(i + 9);
                if (rest.startsWith("/") && rest.length() > 1) {
                    String[] seg = rest.substring(1).split("/");
                    if (seg.length >= 3) {
                        String act = seg[2].endsWith(".html") ? seg[2].substring(0, seg[2].length() - 5) : seg[2];
                        k = seg[1] + "/" + act;
                    }
                } else if (p.containsKey("c")) {
                    k = p.get("c") + "/" + (p.containsKey("a") ? p.get("a") : "index");
                }
            }
            key = k == null ? null : k.toLowerCase();
        }

        String s(String name) {
            String v = p.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(s(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The fields for the console, without passwords and with long values (base64 uploads) cut. */
        String logParams() {
            Map<String, String> out = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : p.entrySet()) {
                String v = e.getValue();
                out.put(e.getKey(), e.getKey().startsWith("password") ? "***" : v.length() > 60 ? v.substring(0, 60) + "..." : v);
            }
            return out.toString();
        }

        boolean has(String name) {
            return !s(name).isEmpty();
        }

        /** Absolute URL on this server for a stored relative path. */
        String url(String path) {
            if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
            return base + path;
        }

        private void parseForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                p.put(k, v);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2;
                int head = indexOf(body, blank, start);
                if (head < 0) break;
                int next = indexOf(body, delim, head + 4);
                if (next < 0) break;
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
                String name = attr(headers, "name");
                String filename = attr(headers, "filename");
                if (name != null) {
                    if (filename != null) {
                        files.put(name, new Store.Upload(filename, content));
                    } else {
                        p.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String attr(String headers, String name) {
            int i = headers.indexOf("; " + name + "=\"");
            if (i < 0) return null;
            int s = i + name.length() + 4;
            return headers.substring(s, headers.indexOf('"', s));
        }

        private static int indexOf(byte[] data, byte[] pat, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) {
                    if (data[i + j] != pat[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
