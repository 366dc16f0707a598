/*
 * Stand-in for the app's outside servers: the video API (getallcategory.php, getdatacategorywise1.php)
 * and the ad admin panel (addmob_admin/api.php). Plain JDK, bound to 127.0.0.1. It answers POSTs with a
 * JSON body (the request body may be JSON or form-encoded) from stubs/data/server.json, and serves the
 * sample clips and thumbnails of stubs/data/media/ under /media/. Run from the repository root:
 *   java stubs/java/standin/server/StandInServer.java [port]      (default port 8089)
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class StandInServer {

    static final File DATA = new File("stubs/data");
    static final int PAGE_SIZE = 10;
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ serving " + DATA.getAbsolutePath());
    }

    /** Starts the server once; returns quietly when the port is already served. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                File f = new File(DATA, "media/" + path.substring(path.lastIndexOf('/') + 1));
                if (!f.isFile()) {
                    send(ex, 404, "text/plain", "not found");
                    return;
                }
                send(ex, 200, f.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg", Files.readAllBytes(f.toPath()));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "POST only");
                return;
            }
            Map<String, Object> body = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Map<String, Object> data = (Map<String, Object>) new Json(
                    new String(Files.readAllBytes(new File(DATA, "server.json").toPath()), StandardCharsets.UTF_8)).value();
            Map<String, Object> reply = new LinkedHashMap<>();
            if (path.endsWith("/getallcategory.php")) {
                reply.put("categories", data.get("categories"));
            } else if (path.endsWith("/getdatacategorywise1.php")) {
                reply.put("videos", videos((List<Object>) data.get("videos"), body));
            } else if (path.endsWith("/addmob_admin/api.php")) {
                Object config = ((Map<String, Object>) data.get("ads")).get(String.valueOf(body.get("app")));
                if (config == null) {
                    send(ex, 404, "text/plain", "unknown app");
                    return;
                }
                reply = (Map<String, Object>) config;
            } else {
                send(ex, 404, "text/plain", "not found");
                return;
            }
            send(ex, 200, "application/json", write(reply, new StringBuilder()).toString());
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e));
        }
    }

    /** The page of videos in "cat" ("Latest" is all of them) or with "search" in their title. */
    static List<Object> videos(List<Object> all, Map<String, Object> body) {
        String search = body.get("search") == null ? null : body.get("search").toString().toLowerCase();
        Object cat = search != null ? search : body.get("cat");
        boolean everything = cat == null || "latest".equalsIgnoreCase(cat.toString());
        List<Object> found = new ArrayList<>();
        for (Object o : all) {
            Map<String, Object> v = (Map<String, Object>) o;
            if (everything || (search != null ? v.get("title").toString().toLowerCase().contains(search)
                    : cat.toString().equalsIgnoreCase(String.valueOf(v.get("category"))))) {
                found.add(v);
            }
        }
        int page = body.get("page") == null ? 1 : Math.max(1, (int) Double.parseDouble(body.get("page").toString()));
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        return found.subList(from, Math.min(from + PAGE_SIZE, found.size()));
    }

    /** A JSON object body, or else a form-encoded one. */
    static Map<String, Object> params(String body) {
        if (body.trim().startsWith("{")) return (Map<String, Object>) new Json(body).value();
        Map<String, Object> map = new LinkedHashMap<>();
        for (String pair : body.trim().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static StringBuilder write(Object o, StringBuilder sb) {
        if (o instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (sb.charAt(sb.length() - 1) != '{') sb.append(',');
                write(e.getKey(), sb).append(':');
                write(e.getValue(), sb);
            }
            return sb.append('}');
        }
        if (o instanceof List) {
            sb.append('[');
            for (Object item : (List<?>) o) {
                if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
                write(item, sb);
            }
            return sb.append(']');
        }
        if (o instanceof String) {
            sb.append('"');
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < ' ') sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            return sb.append('"');
        }
        return sb.append(o);
    }

    /** Reads JSON into maps, lists, strings, numbers (Long or Double), booleans and null. */
    static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skipSpace();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                skipSpace();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                do {
                    skipSpace();
                    String key = string();
                    skipSpace();
                    if (s.charAt(i++) != ':') throw new IllegalArgumentException("':' expected at " + i);
                    map.put(key, value());
                    skipSpace();
                } while (s.charAt(i++) == ',');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skipSpace();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                do {
                    list.add(value());
                    skipSpace();
                } while (s.charAt(i++) == ',');
                return list;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            if (number.isEmpty()) throw new IllegalArgumentException("unexpected '" + c + "' at " + i);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private String string() {
            if (s.charAt(i++) != '"') throw new IllegalArgumentException("'\"' expected at " + i);
            StringBuilder sb = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else if ("nrtbf".indexOf(c) >= 0) {
                        c = "\n\r\t\b\f".charAt("nrtbf".indexOf(c));
                    }
                }
                sb.append(c);
            }
            return sb.toString();
        }

        private void skipSpace() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
