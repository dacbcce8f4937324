// Stand-in for the app server's upload settings and for the Aliyun OSS bucket they point at (plain HTTP on 127.0.0.1:80).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** `file/get/config` gives the endpoint and credentials; PUT keeps an object's bytes, GET serves them back. */
public final class Files {
    static final String ENDPOINT = "oss.app.example";
    public static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    static final String DEFAULT_AVATAR = "http://chatou." + ENDPOINT + "/default/avatar.png";

    static void register() throws Exception {
        // the default avatar of new accounts: a plain grey square
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48 * 48; i++) img.setRGB(i % 48, i / 48, 0xB0B0B0);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        OBJECTS.put("/default/avatar.png", png.toByteArray());
        // the catalogue's banner and poster images: one solid colour each
        String[] art = {"banner-1", "banner-2", "banner-3", "poster-1", "poster-2", "poster-3", "poster-4"};
        int[] colour = {0xFFA571, 0x5BC0BE, 0x9B7EDE, 0xF6C445, 0x7CB342, 0xE57373, 0x4FC3F7};
        for (int a = 0; a < art.length; a++) {
            for (int i = 0; i < 48 * 48; i++) img.setRGB(i % 48, i / 48, colour[a]);
            png.reset();
            javax.imageio.ImageIO.write(img, "png", png);
            OBJECTS.put("/catalog/" + art[a] + ".png", png.toByteArray());
        }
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
