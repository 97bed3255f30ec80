// Stand-in for the app's backend: one HTTPS server on 127.0.0.1:8801 answering POST /home/api100 for every host name.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public static final int PORT = 8801;
    private static final String ISO = "ISO-8859-1";
    private static Api api;

    private StubServer() {}

    /** Starts the server once per JVM; a later call (also from another class loader) finds it running. */
    public static synchronized void start() {
        if (api != null) return;
        try {
            Api a = new Api(new File(System.getProperty("stub.server.data", "stubs/server/data.json")));
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl()));
            server.createContext("/", new Handler(a));
            server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }
            }));
            server.start();
            api = a;
        } catch (BindException e) {
            control("store");
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** Reloads the store from the data file and ends all tokens. */
    public static void reset() {
        control("reset");
    }

    /** A copy of the whole store (users, orders, tokens, sms codes, uploads ...). */
    public static JsonObject store() {
        return JsonParser.parseString(control("store")).getAsJsonObject();
    }

    /** Replaces one top-level member of the store (e.g. "version") with the given JSON, until the next reset. */
    public static void set(String member, String json) {
        control("set/" + member, json);
    }

    /** Posts a JSON request to /home/api100 and returns the answer. */
    public static JsonObject post(String json) {
        return JsonParser.parseString(request("/home/api100", json)).getAsJsonObject();
    }

    private static String control(String cmd) {
        return control(cmd, "");
    }

    private static String control(String cmd, String body) {
        if (api != null) return api.control(cmd, body);
        return request("/stub/" + cmd, body);
    }

    private static String request(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://localhost:" + PORT + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            return new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("stub server not reachable", e);
        }
    }

    private static SSLContext ssl() throws Exception {
        String file = System.getProperty("stub.server.keystore", System.getProperty("javax.net.ssl.trustStore", "target/stub-server.p12"));
        char[] pass = System.getProperty("stub.server.storepass", System.getProperty("javax.net.ssl.trustStorePassword", "changeit")).toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(file);
        ks.load(in, pass);
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        // The JVM's first TLS provider: under Robolectric that is Conscrypt, with which the JDK's own engine cannot start.
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static final class Handler implements HttpHandler {
        private final Api api;

        Handler(Api api) {
            this.api = api;
        }

        public void handle(HttpExchange ex) throws java.io.IOException {
            String path = ex.getRequestURI().getPath(), answer;
            int code = 200;
            try {
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (!"POST".equals(ex.getRequestMethod())) {
                    code = 405;
                    answer = "{}";
                } else if (path.startsWith("/stub/")) {
                    answer = api.control(path.substring(6), new String(body, StandardCharsets.UTF_8));
                } else if (!path.equalsIgnoreCase("/home/api100")) {
                    code = 404;
                    answer = "{}";
                } else if (type != null && type.startsWith("multipart/form-data")) {
                    Map<String, String> fields = new HashMap<>();
                    Map<String, byte[]> files = new java.util.LinkedHashMap<>();
                    multipart(body, type, fields, files);
                    answer = api.upload(fields, files);
                } else {
                    answer = api.answer(new String(body, StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                code = 500;
                answer = "{\"status\":\"500\",\"message\":\"" + e + "\",\"retData\":{\"reason\":\"服务器错误\"}}";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        }

        private static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, byte[]> files) throws Exception {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(body, ISO);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head), content = part.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) {
                    files.put(name, content.getBytes(ISO));
                } else {
                    fields.put(name, new String(content.getBytes(ISO), StandardCharsets.UTF_8));
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on https://127.0.0.1:" + PORT + "/home/api100");
        Thread.sleep(Long.MAX_VALUE);
    }
}
