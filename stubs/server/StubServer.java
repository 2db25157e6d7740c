/*
 * Stand-in for the app's server, which is not part of this project: a small HTTP server for trying
 * the app and its tests on this machine. JDK only; start it with
 *     java stubs/server/StubServer.java <port> <data folder>
 * GET of a path serves that file from the data folder, or lists a folder's names one per line.
 * Paths under /api/ are answered from what it keeps in memory (see README).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {
    private final File data;
    private final List<String> feedback = new ArrayList<>();
    private final Map<Integer, Node> nodes = new TreeMap<>();
    private final List<String> hotTags = List.of("guide", "update");
    private final List<String> tags = List.of("RPG", "puzzle", "action", "guide", "update");
    private int lastId;

    StubServer(File data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(new File(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, e.toString());
            }
        });
        server.start();
        System.out.println("StubServer on port " + args[0] + ", data in " + stub.data.getAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/api/")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, List<String>> params = params(exchange.getRequestURI().getRawQuery() + "&" + body);
            String answer = api(path.substring(5), "POST".equals(exchange.getRequestMethod()), params);
            send(exchange, answer == null ? 404 : 200, answer == null ? "not found" : answer);
            return;
        }
        File file = new File(data, path);
        if (!file.exists()) {
            send(exchange, 404, "not found");
        } else if (file.isDirectory()) {
            String[] names = file.list();
            Arrays.sort(names);
            send(exchange, 200, String.join("\n", names));
        } else {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    /** The JSON answer to an API call, or null for 404. */
    private String api(String call, boolean post, Map<String, List<String>> params) {
        if (call.equals("feedback")) {
            if (post) {
                feedback.add(first(params, "content"));
            }
            return array(feedback);
        }
        if (call.equals("tags")) {
            return "{\"hotTags\":" + tagArray(hotTags) + ",\"tags\":" + tagArray(tags) + "}";
        }
        if (call.equals("nodes")) {
            List<String> list = new ArrayList<>();
            for (Node node : nodes.values()) {
                if (node.has(first(params, "tag"))) {
                    list.add(node.json());
                }
            }
            return "[" + String.join(",", list) + "]";
        }
        int id = params.containsKey("id") ? Integer.parseInt(first(params, "id")) : 0;
        Node node = nodes.get(id);
        if (call.equals("node/save") && post) {
            if (node == null && id == 0) {
                node = new Node();
                node.id = ++lastId;
                nodes.put(node.id, node);
            } else if (node == null) {
                return "{\"id\":0}";
            }
            node.time = System.currentTimeMillis();
            node.title = first(params, "title");
            node.description = first(params, "description");
            if (params.containsKey("content")) {
                node.content = first(params, "content");
                node.media = params.getOrDefault("media", List.of());
            }
            return "{\"id\":" + node.id + "}";
        }
        if (node == null) {
            return null;
        }
        switch (call) {
            case "node":
                return node.json();
            case "node/delete":
                return post && nodes.remove(id) != null ? "{\"code\":1}" : null;
            case "node/favorite":
                if (post) {
                    node.favorited = !node.favorited;
                    node.favoriteCount += node.favorited ? 1 : -1;
                }
                return "{\"code\":" + (node.favorited ? 1 : 0) + "}";
            default:
                return null;
        }
    }

    static String tagArray(List<String> names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add("{\"name\":" + quote(name) + "}");
        }
        return "[" + String.join(",", list) + "]";
    }

    /** A node and its news, as the server keeps it. */
    static final class Node {
        int id;
        long time;
        int favoriteCount;
        boolean favorited;
        String title = "";
        String description = "";
        String content = "";
        List<String> media = List.of();

        /** Whether the tag selects this node: its text holds the tag (any node for no tag). */
        boolean has(String tag) {
            return (title + " " + description + " " + content).toLowerCase().contains(tag.toLowerCase());
        }

        String json() {
            return "{\"id\":" + id + ",\"time\":" + time + ",\"favoriteCount\":" + favoriteCount
                    + ",\"title\":" + quote(title) + ",\"description\":" + quote(description) + ",\"content\":" + quote(content)
                    + ",\"mediaPath\":" + quote(media.isEmpty() ? "" : media.get(0)) + ",\"mediaPaths\":" + array(media) + "}";
        }
    }

    /** Form or query parameters by name. */
    static Map<String, List<String>> params(String encoded) {
        Map<String, List<String>> params = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.computeIfAbsent(decode(pair.substring(0, eq)), k -> new ArrayList<>()).add(decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String first(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null ? "" : values.get(0);
    }

    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    static String array(List<String> values) {
        List<String> quoted = new ArrayList<>();
        for (String value : values) {
            quoted.add(quote(value));
        }
        return "[" + String.join(",", quoted) + "]";
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
