/*
 * Stands in for the app's REST backend (the server behind data/network/RestApi.kt and the signed-URL
 * image upload of ExternalApi), which can't be had here. A small in-memory server on 127.0.0.1 built
 * on the JDK's HttpServer and Gson: seeded from stubs/seed.json (or -Dbackend.seed=<path>), every
 * answer computed from its state and the request, changes kept in memory until stop().
 * Runs in-process for the tests (BackendServer.start(0)) or alone (main) for the start launcher.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** One answer: a JSON envelope, raw bytes, or nothing (HEAD); plus extra headers. */
    static final class Res {
        int status = 200;
        JsonElement json;
        byte[] bytes;
        String contentType = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();

        static Res json(int status, JsonElement body) { Res r = new Res(); r.status = status; r.json = body; return r; }
        static Res empty(int status) { Res r = new Res(); r.status = status; return r; }
        static Res bytes(byte[] b, String type) { Res r = new Res(); r.bytes = b; r.contentType = type; return r; }
        static Res error(int status, String message) {
            JsonObject err = new JsonObject();
            err.addProperty("message", message);
            JsonObject o = new JsonObject();
            o.addProperty("success", false);
            o.add("errors", err);
            return json(status, o);
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final String root;

    private BackendServer(HttpServer http, ExecutorService pool, Api api, String root) {
        this.http = http;
        this.pool = pool;
        this.api = api;
        this.root = root;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed data loaded. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String root = "http://127.0.0.1:" + http.getAddress().getPort();
            Path seed = Path.of(System.getProperty("backend.seed", "stubs/seed.json"));
            String seedText = Files.readString(seed, StandardCharsets.UTF_8);
            Api api = new Api(root, seedText);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            BackendServer server = new BackendServer(http, pool, api, root);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The address RestApi's relative paths resolve against, e.g. http://127.0.0.1:PORT/api/ */
    public String baseUrl() { return root + "/api/"; }

    /** The last one-time password "sent" (printed) to this number, or null. */
    public String sentOtp(String phone) { return api.sentOtp(phone); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening at " + s.baseUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private void handle(HttpExchange ex) {
        Res res;
        String method = ex.getRequestMethod();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            res = api.dispatch(method, path, query, auth, type, body);
        } catch (Query.Fail f) {
            res = Res.error(f.status, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.error(500, "Internal error: " + e);
        }
        try {
            res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            byte[] out = res.bytes != null ? res.bytes
                    : res.json != null ? GSON.toJson(res.json).getBytes(StandardCharsets.UTF_8) : null;
            if (out == null || method.equals("HEAD")) {
                ex.sendResponseHeaders(res.status, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", res.contentType);
                ex.sendResponseHeaders(res.status, out.length);
                try (OutputStream os = ex.getResponseBody()) { os.write(out); }
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }
}
