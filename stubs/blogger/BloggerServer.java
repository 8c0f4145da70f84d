// Stands in for the Blogger API v3 (posts list and posts search of one blog), serving posts from a JSON file.
package blogger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A Blogger API v3 stand-in on the loopback interface. The data file is a JSON array of Blogger
 * post objects; every answer is computed from it.
 * <ul>
 *   <li>GET .../posts: {kind, nextPageToken, items}, newest first by orderBy (published, the
 *   default, or updated); maxResults posts a page (default 10); pageToken is the token of the
 *   previous answer, which has none on the last page; labels (comma-separated) keeps the posts that
 *   carry every listed label.</li>
 *   <li>GET .../posts/search?q=: {kind, items}, the posts whose title or content contains q,
 *   ignoring case, newest first, not paged.</li>
 * </ul>
 * Any path ending in /posts or /posts/search is served, so a base URL such as
 * http://localhost:PORT/blogger/v3/blogs/1/ works. As in the API, items is left out of an empty
 * answer. The key parameter is accepted and not checked.
 */
public class BloggerServer {

    private static final int DEFAULT_MAX_RESULTS = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Usage: BloggerServer [port [data file]]; defaults 8080 and stubs/blogger/posts.json.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/blogger/posts.json");
        HttpServer server = start(port, data);
        System.out.println("Blogger stand-in on http://localhost:" + server.getAddress().getPort()
                + "/blogger/v3/blogs/1/ serving " + data);
    }

    /**
     * Reads the data file and starts serving it on the loopback interface. Port 0 picks a free
     * port; getAddress().getPort() tells which. Stop it with stop(0).
     */
    public static HttpServer start(int port, Path data) throws IOException {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(Files.readString(data, StandardCharsets.UTF_8)).getAsJsonArray()) {
            posts.add(element.getAsJsonObject());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, posts));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, List<JsonObject> posts) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendError(exchange, 405, "Method not allowed");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.endsWith("/posts/search")) {
                send(exchange, 200, search(posts, query));
            } else if (path.endsWith("/posts")) {
                send(exchange, 200, list(posts, query));
            } else {
                sendError(exchange, 404, "Not Found");
            }
        } catch (IllegalArgumentException e) {
            sendError(exchange, 400, e.getMessage());
        } finally {
            exchange.close();
        }
    }

    private static JsonObject list(List<JsonObject> posts, Map<String, String> query) {
        String orderBy = query.getOrDefault("orderBy", "published");
        if (!orderBy.equals("published") && !orderBy.equals("updated")) {
            throw new IllegalArgumentException("Invalid orderBy: " + orderBy);
        }
        int maxResults = parseInt(query.getOrDefault("maxResults", String.valueOf(DEFAULT_MAX_RESULTS)), "maxResults");
        if (maxResults < 1) {
            throw new IllegalArgumentException("Invalid maxResults: " + maxResults);
        }
        int start = query.containsKey("pageToken") ? decodeToken(query.get("pageToken")) : 0;

        List<JsonObject> matching = new ArrayList<>();
        String labels = query.get("labels");
        for (JsonObject post : posts) {
            if (labels == null || hasLabels(post, labels.split(","))) {
                matching.add(post);
            }
        }
        matching.sort(newestFirst(orderBy));

        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "blogger#postList");
        int end = Math.min(start + maxResults, matching.size());
        if (end < matching.size()) {
            answer.addProperty("nextPageToken", encodeToken(end));
        }
        addItems(answer, start < end ? matching.subList(start, end) : List.of());
        return answer;
    }

    private static JsonObject search(List<JsonObject> posts, Map<String, String> query) {
        String q = query.get("q");
        if (q == null) {
            throw new IllegalArgumentException("Required parameter: q");
        }
        String needle = q.toLowerCase(Locale.ROOT);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject post : posts) {
            if (text(post, "title").toLowerCase(Locale.ROOT).contains(needle)
                    || text(post, "content").toLowerCase(Locale.ROOT).contains(needle)) {
                matching.add(post);
            }
        }
        matching.sort(newestFirst("published"));

        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "blogger#postList");
        addItems(answer, matching);
        return answer;
    }

    private static void addItems(JsonObject answer, List<JsonObject> items) {
        if (!items.isEmpty()) {
            JsonArray array = new JsonArray();
            items.forEach(array::add);
            answer.add("items", array);
        }
    }

    private static boolean hasLabels(JsonObject post, String[] wanted) {
        List<String> labels = new ArrayList<>();
        if (post.has("labels")) {
            post.getAsJsonArray("labels").forEach(label -> labels.add(label.getAsString()));
        }
        for (String label : wanted) {
            if (!labels.contains(label.trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares instants, so dates with different offsets sort by when they happened.
     */
    private static Comparator<JsonObject> newestFirst(String field) {
        return Comparator.comparing((JsonObject post) -> OffsetDateTime.parse(text(post, field)).toInstant()).reversed();
    }

    private static String text(JsonObject post, String field) {
        return post.has(field) ? post.get(field).getAsString() : "";
    }

    /**
     * The token is opaque to clients: the base64 of the next post's position.
     */
    private static String encodeToken(int position) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(("next:" + position).getBytes(StandardCharsets.UTF_8));
    }

    private static int decodeToken(String token) {
        try {
            String decoded = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8);
            if (decoded.startsWith("next:")) {
                int position = Integer.parseInt(decoded.substring("next:".length()));
                if (position >= 0) {
                    return position;
                }
            }
        } catch (IllegalArgumentException e) {
            // falls through to the error below
        }
        throw new IllegalArgumentException("Invalid pageToken: " + token);
    }

    private static int parseInt(String value, String name) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid " + name + ": " + value);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void sendError(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        send(exchange, code, answer);
    }

    private static void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
