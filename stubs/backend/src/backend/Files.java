// Stand-in for the app server's upload settings and for the Aliyun OSS bucket they point at (plain HTTP on 127.0.0.1:80).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** `file/get/config` gives the endpoint and credentials; PUT keeps an object's bytes, GET serves them back. */
final class Files {
    static final String ENDPOINT = "oss.app.example";
    static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    static void register() throws Exception {
        Backend.route("file/get/config", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("endpoint", ENDPOINT);
            d.put("bucketName", "chatou");
            d.put("accessKeyId", "local-key");
            d.put("accessKeySecret", "local-secret");
            d.put("securityToken", "local-token");
            d.put("expiration", "2099-12-31T00:00:00Z");
            return d;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(Backend.ADDRESS, 80), 50);
        http.createContext("/", ex -> {
            try { oss(ex, null); } catch (Exception e) { e.printStackTrace(); }
        });
        http.start();
    }

    static boolean isOssHost(String host) { return host != null && host.endsWith(ENDPOINT); }

    /** Objects are keyed by path alone, so the bucket-in-host and bucket-in-path forms name the same object. */
    static void oss(HttpExchange ex, Backend.Req r) throws Exception {
        String key = ex.getRequestURI().getPath().replaceFirst("^/chatou/", "/");
        String method = ex.getRequestMethod();
        if (method.equals("PUT") || method.equals("POST")) {
            OBJECTS.put(key, r != null ? r.body : Backend.readAll(ex.getRequestBody()));
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(key.hashCode()) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", "local");
            Backend.send(ex, 200, "application/xml", new byte[0]);
        } else {
            byte[] b = OBJECTS.get(key);
            if (b == null) Backend.send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes());
            else Backend.send(ex, 200, "application/octet-stream", b);
        }
    }
}
