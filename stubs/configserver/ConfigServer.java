// Stand-in for the app's config server: answers POST /api/queryConfigByKey from a local JSON data file.
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ConfigServer {
    private static final String UNKNOWN = "{\"code\":404,\"closeAd\":0,\"msg\":\"unknown key\"}";

    private ConfigServer() {
    }

    public static HttpServer start(int port, File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/queryConfigByKey", exchange -> {
            try (exchange) {
                String key = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "key");
                int status = 200;
                String answer;
                try {
                    // Re-read on every request so the file can be changed while the server runs.
                    JsonObject data = JsonParser.parseString(Files.readString(dataFile.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
                    JsonElement entry = key == null ? null : data.get(key);
                    answer = entry != null && entry.isJsonObject() ? entry.toString() : UNKNOWN;
                } catch (Exception e) {
                    status = 500;
                    answer = "{\"code\":500,\"closeAd\":0,\"msg\":\"bad data file\"}";
                }
                send(exchange, status, answer);
            }
        });
        server.start();
        return server;
    }

    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name))
                return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : "stubs/configserver/config.json");
        start(port, data);
        System.out.println("Config server on http://127.0.0.1:" + port + "/ serving " + data);
    }
}
