// Stand-in for the app's HTTP backend: a plain JDK HttpServer on 127.0.0.1 that answers the app's
// form posts with {"code","message","data"} JSON, and the object-storage calls of the OSS SDK.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class Backend {

    /** The areas of the backend; each registers its paths. Add one line per area. */
    static final List<Consumer<Backend>> AREAS = List.of(
            LoginPaths::register,
            UserPaths::register,
            VideoPaths::register,
            ProfilePaths::register,
            ChatPaths::register,
            WalletPaths::register,
            OrderPaths::register,
            HomePaths::register,
            LivePaths::register);

    /** One path: reads the call, returns the data of a code "1" reply, or a whole Reply. */
    public interface Handler {
        Object handle(Call c);
    }

    /** extra: fields beside code, message and data at the top of the reply. */
    public record Reply(String code, String message, Object data, Map<String, Object> extra) {
        public Reply(String code, String message, Object data) {
            this(code, message, data, Map.of());
        }
    }

    /** Thrown by a handler to refuse a call: code "0" with this message. */
    public static final class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    public final Store store = new Store();
    private final Map<String, Handler> paths = new HashMap<>();
    private final Map<String, Handler> operators = new HashMap<>();
    private HttpServer server;

    public Backend() {
        store.seed();
        AREAS.forEach(area -> area.accept(this));
    }

    /** Registers an API path such as "login/sendVerify". */
    public void on(String path, Handler handler) {
        if (paths.put(path, handler) != null) {
            throw new IllegalStateException("two areas answer " + path + ": keep one");
        }
    }

    /** Registers an operator action (what a back office does), reachable only through operate(). */
    public void operator(String name, Handler handler) {
        operators.put(name, handler);
    }

    /** Test API: runs an operator action in-process; returns its data or throws Refused. */
    public Object operate(String name, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        synchronized (store) {
            Object out = operators.get(name).handle(new Call(store, params, url()));
            return out instanceof Reply r ? r.data() : out;
        }
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    /** The service URL, ending in "/": the app appends paths such as "user/details". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("backend listening on " + b.url());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Handler handler = paths.get(path.substring(1));
            if (method.equals("PUT") || (method.equals("GET") && handler == null)) {
                // the SDK sends an address endpoint's objects as "//key": the path as sent, one slash
                object(ex, method, URLDecoder.decode(ex.getRequestURI().toString().replaceAll("\\?.*", ""), StandardCharsets.UTF_8).replaceAll("^/+", "/"));
                return;
            }
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            Reply reply;
            if (handler == null) {
                reply = new Reply("0", "接口不存在", Map.of());
            } else {
                synchronized (store) {
                    try {
                        Object out = handler.handle(new Call(store, params, "http://" + ex.getRequestHeaders().getFirst("Host") + "/"));
                        reply = out instanceof Reply r ? r : new Reply("1", "成功", out == null ? Map.of() : out);
                    } catch (Refused e) {
                        reply = new Reply("0", e.getMessage(), Map.of());
                    }
                }
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("code", reply.code());
            json.put("message", reply.message());
            json.put("data", reply.data());
            json.putAll(reply.extra());
            System.out.println("[api] " + path + " -> " + reply.code() + " " + reply.message());
            send(ex, 200, "application/json; charset=utf-8", json(json).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * Object storage: PUT stores the bytes, GET returns them. The OSS SDK names the bucket either in
     * the host ("bucket.127.0.0.1:port") or as the first path segment; an object is kept under
     * "/bucket/key" and under "/key", so a URL of either form finds it. A PUT needs a security token
     * that oss/sts issued.
     */
    private void object(HttpExchange ex, String method, String path) throws IOException {
        if (method.equals("GET")) {
            byte[] bytes = store.objects.get(path);
            if (bytes == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/octet-stream", bytes);
            }
            return;
        }
        byte[] bytes = ex.getRequestBody().readAllBytes();
        synchronized (store) {
            if (!store.securityTokens.contains(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                send(ex, 403, "text/plain", new byte[0]);
                return;
            }
        }
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        if (host.matches(".+\\.(127\\.0\\.0\\.1|localhost)")) {
            path = "/" + host.substring(0, host.indexOf('.')) + path;
        }
        store.objects.put(path, bytes);
        store.objects.put(path.substring(path.indexOf('/', 1) < 0 ? 0 : path.indexOf('/', 1)), bytes);
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) {
                md5.append(String.format("%02X", x));
            }
            ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.out.println("[oss] PUT " + path + " " + bytes.length + " bytes");
        send(ex, 200, "text/plain", new byte[0]);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** JSON text of a Map, List or value; every value is written as a string, null as "". */
    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        if (value instanceof Map<?, ?> map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : map.entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof List<?> list) {
            sb.append('[');
            for (Object item : list) {
                sb.append(sb.length() > 1 ? "," : "").append(json(item));
            }
            return sb.append(']').toString();
        }
        sb.append('"');
        for (char ch : (value == null ? "" : value.toString()).toCharArray()) {
            switch (ch) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> sb.append(ch < 0x20 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
            }
        }
        return sb.append('"').toString();
    }
}
