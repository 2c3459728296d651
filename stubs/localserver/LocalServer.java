/*
 * Stand-in for the app's servers: one small HTTP server on 127.0.0.1, at the port of the app's
 * server-address settings. It keeps its state in memory, answers from what it receives, and prints
 * one line per request. Endpoints: /statistics (the statistics records, protocols 103, 59 and 105),
 * /dalnetro/... (the reward SDK's server, see LuckyServer), /adsdk/abtest?sid=N (the ad SDK's A/B
 * configs) and /adsdk/click (its click tracking), /recall/config (the recall SDK's
 * notification items and mini popup settings), /recall/mini.png (the mini popup's style-2 image),
 * /remoteconfig (Firebase Remote Config's values) and the game host's servers (see HostServer).
 * While offline (the console's "net off") it refuses every connection.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalServer {
    private static LocalServer running;
    private final int port;
    private HttpServer http;
    /** Each statistics record received, as sent. */
    public final List<String> statistics = new CopyOnWriteArrayList<>();
    public final LuckyServer lucky = new LuckyServer();
    public final HostServer host = new HostServer();
    /** The ad SDK's A/B configs by server id, and the clicks it tracked. */
    public final JSONObject abtest;
    public final List<String> clicks = new CopyOnWriteArrayList<>();
    /** The recall config that /recall/config answers; tests may change it. */
    public final JSONObject recall;
    /** The Firebase Remote Config values that /remoteconfig answers. */
    public final JSONObject remoteConfig;

    private LocalServer(int port) throws IOException {
        try {
            remoteConfig = new JSONObject().put("CoinPusher_Normal_Prediction", "group_b");
            abtest = new JSONObject().put("772", new JSONObject().put("reward_virtual_id", "2"));
            JSONArray items = new JSONArray()
                    .put(item("Your coins are waiting <emoji>1F4B0<emoji>", "Come back and push for the jackpot!", "1", 4, "1"))
                    .put(item("Daily bonus", "A free spin is ready for you.", "2", 8, "0"))
                    .put(item("Lucky slot <emoji>1F3B0<emoji>", "Three free plays today.", "3", 12, "1"));
            recall = new JSONObject().put("notification_switch", true).put("mini_switch", true).put("start_time", 8)
                    .put("notify_type", 1).put("data", items).put("later_text", "later").put("start_text", "play")
                    .put("mini_gravity", 48).put("mini_style", 2).put("mini_interval", 4)
                    .put("mini_image", "http://127.0.0.1:" + port + "/recall/mini.png");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.port = port;
        setOnline(true);
    }

    /** Starts the server on the port of the given server address, or gives the one already running. */
    public static synchronized LocalServer start(String address) throws IOException {
        if (running == null) {
            running = new LocalServer(URI.create(address).getPort());
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null && running.http != null) {
            running.http.stop(0);
        }
        running = null;
    }

    /** Offline, as when the device's network is off, it refuses every connection; it keeps its data. */
    public synchronized void setOnline(boolean online) throws IOException {
        if (online && http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", this::handle);
            http.start();
        } else if (!online && http != null) {
            http.stop(0);
            http = null;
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
        if (path.equals("/recall/mini.png")) {
            reply(exchange, "image/png", miniImage());
            return;
        } else if (path.equals("/remoteconfig")) {
            answer = "{\"entries\":" + remoteConfig + "}";
        } else if (path.equals("/recall/config")) {
            answer = recall.toString();
        } else if (path.equals("/adsdk/abtest")) {
            JSONObject cfgs = abtest.optJSONObject(String.valueOf(query.get("sid")));
            answer = cfgs == null ? "{\"code\":404,\"message\":\"No such config\"}" : "{\"cfgs\":" + cfgs + "}";
        } else if (path.equals("/adsdk/click")) {
            clicks.add(text);
            answer = "{\"success\":true}";
        } else if (path.equals("/console") || path.startsWith("/abtest") || path.startsWith("/buychannel/")) {
            try {
                answer = host.answer(path, text);
            } catch (JSONException e) {
                answer = "{\"code\":400,\"message\":\"" + e.getMessage() + "\"}";
            }
        } else if (path.equals("/statistics")) {
            statistics.add(form(text).get("record"));
            answer = "{\"success\":true}";
        } else if (path.startsWith("/dalnetro/")) {
            answer = lucky.answer(path.substring("/dalnetro".length()), query, body, exchange.getRequestHeaders());
        } else {
            answer = "{\"code\":404,\"message\":\"Not found\"}";
        }
        reply(exchange, "application/json", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject item(String title, String content, String ordinal, int pushTime, String circle)
            throws JSONException {
        return new JSONObject().put("title", title).put("content", content).put("ordinal", ordinal)
                .put("push_time", pushTime).put("circle", circle);
    }

    /** A plain purple banner. */
    private static byte[] miniImage() throws IOException {
        BufferedImage image = new BufferedImage(360, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x7B2FBE));
        graphics.fillRect(0, 0, 360, 120);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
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
