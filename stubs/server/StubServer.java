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

public class StubServer {
    private final File data;
    private final List<String> feedback = new ArrayList<>();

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
        return null;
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
