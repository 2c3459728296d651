/*
 * Stand-in for the app's servers: one small HTTP server on 127.0.0.1, at the port of the app's
 * server-address settings. It keeps its state in memory, answers from what it receives, and prints
 * one line per request. Endpoints: /statistics (the statistics records, protocols 103, 59 and 105)
 * and /dalnetro/... (the reward SDK's server, see LuckyServer).
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalServer {
    private static LocalServer running;
    private final HttpServer http;
    /** Each statistics record received, as sent. */
    public final List<String> statistics = Collections.synchronizedList(new ArrayList<>());
    public final LuckyServer lucky = new LuckyServer();

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the port of the given server address, or gives the one already running. */
    public static synchronized LocalServer start(String address) throws IOException {
        if (running == null) {
            running = new LocalServer(URI.create(address).getPort());
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = type.startsWith("application/octet-stream") || type.startsWith("image")
                ? "(" + body.length + " bytes)" : new String(body, StandardCharsets.UTF_8);
        System.out.println("server <- " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
        String answer;
        if (path.equals("/statistics")) {
            statistics.add(form(text).get("record"));
            answer = "{\"success\":true}";
        } else if (path.startsWith("/dalnetro/")) {
            answer = lucky.answer(path.substring("/dalnetro".length()), query, body, exchange.getRequestHeaders());
        } else {
            answer = "{\"code\":404,\"message\":\"Not found\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The fields of a form-encoded text, in order. */
    static Map<String, String> form(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
