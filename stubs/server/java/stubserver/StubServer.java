// Stand-in backend for the app (local test server on 127.0.0.1): HTTP plumbing, sessions, routing, static files.
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

public class StubServer {
    public final Data data = new Data();
    /** Session token to user id. */
    public final Map<String, String> sessions = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private final Api api;
    private int sessionCount;

    /** Thrown by handlers for a business error; sent as HTTP 200 with this code and message. */
    public static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: merged query and form parameters, the session user, and the cookie to set. */
    public static class Req {
        public final Map<String, String> p = new HashMap<>();
        public Data.User user;
        String setCookie;

        public String str(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        api = new Api(this);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Data data() {
        return data;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 10010);
        System.out.println(s.url());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", PNG);
            return;
        }
        if (path.startsWith("/download/")) {
            send(ex, 200, "application/vnd.android.package-archive", APK);
            return;
        }
        if (!path.startsWith("/ea-app/")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req r = new Req();
        parse(ex.getRequestURI().getRawQuery(), r.p);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.p);
        JSONObject reply;
        synchronized (data) {
            try {
                String token = cookie(ex.getRequestHeaders().getFirst("Cookie"));
                r.user = token == null || !sessions.containsKey(token) ? null : data.userById(sessions.get(token));
                if (r.user == null && !path.equals("/ea-app/login") && !path.equals("/ea-app/appinfo/version/isLatest")) {
                    throw new Fail(401, "登录已失效，请重新登录");
                }
                Object result = api.handle(path, r);
                if (result == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply = envelope(200, result instanceof String ? (String) result : "成功", result instanceof String ? new JSONObject() : result);
            } catch (Fail f) {
                reply = envelope(f.code, f.getMessage(), new JSONObject());
            }
        }
        if (r.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
        }
        send(ex, 200, "application/json;charset=UTF-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject envelope(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    /** Creates a session for the user and returns its Set-Cookie value. */
    String newSession(Data.User u) {
        String token = Integer.toHexString(u.id.hashCode()) + "x" + (++sessionCount) + "x" + Long.toHexString(System.nanoTime());
        sessions.put(token, u.id);
        return "SID=" + token + "; Path=/";
    }

    /** Finds SID in a Cookie header, which may also carry the attributes the app echoes back. */
    static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split("[;,]")) {
            String s = part.trim();
            if (s.startsWith("SID=")) {
                return s.substring(4);
            }
        }
        return null;
    }

    private static void parse(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // GET parameters come unencoded
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static final byte[] PNG = png();
    static final byte[] APK = new byte[64 * 1024];

    static {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31);
        }
    }

    private static byte[] png() {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, (x + y) % 8 < 4 ? 0x3F7FDF : 0xF0F0F0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
