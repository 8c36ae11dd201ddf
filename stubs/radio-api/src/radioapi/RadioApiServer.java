// Stand-in for the app's radio backend, which can't be had: answers the app's API calls from a
// tab-separated data file and serves placeholder covers and streams.
// Run: java stubs/radio-api/src/radioapi/RadioApiServer.java [port] [dataFile] [apiKey]
package radioapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Loads category and radio rows once in the constructor. start then binds an HttpServer on
 * loopback, where port 0 picks a free port, and sets base; url needs base, so JSON answers only
 * make sense after start. Every request goes to handle: /img/ paths get a solid PNG whose colour
 * comes from the path's hash, /stream/ paths get a fixed four-byte body, and unknown paths get
 * 404. The four API paths need a matching X-API-KEY query parameter or get 401. Categories are
 * listed whole, radios are filtered by the id parameter as a category id, and radio/play counts
 * plays per known id in a concurrent map that plays reads back.
 */
public class RadioApiServer {
    private static final String API = "/index.php/endpoint/";

    // category lines: category, id, name, cover, file; radio lines: radio, id, categoryId, name, image, url
    private final List<String[]> categories = new ArrayList<>();
    private final List<String[]> radios = new ArrayList<>();
    private final Map<String, Integer> plays = new ConcurrentHashMap<>();
    private final String apiKey;
    private HttpServer server;
    private String base;

    public RadioApiServer(Path dataFile, String apiKey) {
        this.apiKey = apiKey;
        try {
            for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] f = line.split("\t", -1);
                if (f[0].equals("category")) categories.add(f);
                else if (f[0].equals("radio")) radios.add(f);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        int bound = server.getAddress().getPort();
        base = "http://127.0.0.1:" + bound + "/";
        return bound;
    }

    public int plays(String radioId) {
        return plays.getOrDefault(radioId, 0);
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png(path));
            return;
        }
        if (path.startsWith("/stream/")) {
            send(ex, 200, "audio/mpeg", new byte[] {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0});
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        boolean known = path.equals(API + "categories/get") || path.equals(API + "radio/getall")
                || path.equals(API + "radio/getall/") || path.equals(API + "radio/play");
        if (!known) {
            json(ex, 404, "{\"error\":\"not found\"}");
        } else if (!apiKey.equals(q.get("X-API-KEY"))) {
            json(ex, 401, "{\"error\":\"invalid API key\"}");
        } else if (path.endsWith("categories/get")) {
            List<String> out = new ArrayList<>();
            for (String[] c : categories) out.add(obj("id", c[1], "name", c[2], "url_covercat", url(c[3]), "file", c[4]));
            json(ex, 200, "[" + String.join(",", out) + "]");
        } else if (path.endsWith("radio/play")) {
            String id = q.getOrDefault("id", "");
            if (radios.stream().noneMatch(r -> r[1].equals(id))) {
                json(ex, 404, "{\"error\":\"unknown radio\"}");
                return;
            }
            int n = plays.merge(id, 1, Integer::sum);
            json(ex, 200, "{\"id\":" + str(id) + ",\"plays\":" + n + "}");
        } else {
            String cat = q.getOrDefault("id", "");
            List<String> out = new ArrayList<>();
            for (String[] r : radios) {
                if (r[2].equals(cat)) out.add(obj("id", r[1], "name", r[3], "image_url", url(r[4]), "radio_url", url(r[5])));
            }
            json(ex, 200, "[" + String.join(",", out) + "]");
        }
    }

    // Relative data paths become absolute URLs on this server; empty values stay empty.
    private String url(String path) {
        return path.isEmpty() ? "" : base + path;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String obj(String... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i > 0 ? "," : "").append(str(kv[i])).append(':').append(str(kv[i + 1]));
        }
        return sb.append('}').toString();
    }

    private static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    // A solid 64x64 square; the colour follows the name so covers differ.
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/radio-api/radios.tsv");
        String key = args.length > 2 ? args[2] : "local-dev-key";
        RadioApiServer s = new RadioApiServer(data, key);
        System.out.println("Radio API stand-in on http://127.0.0.1:" + s.start(port) + "/");
    }
}
