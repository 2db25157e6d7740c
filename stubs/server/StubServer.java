/*
 * Stand-in for the app's server, which is not part of this project: a small HTTP server for trying
 * the app and its tests on this machine. JDK only; start it with
 *     java stubs/server/StubServer.java <port> <data folder>
 * GET of a path serves that file from the data folder, or lists a folder's names one per line.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class StubServer {
    private final File data;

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
