/*
 * The constructor reads the codes first, binds a loopback port chosen by the system, and only then
 * builds base, since the port is known only after binding. Each handler answers in one send call.
 * A lookup copies each stored entry, replaces its apk and icon names with URLs under base, and
 * adds the APK's size in bytes. File requests use only the last path segment.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the share-code server, which cannot be had. On a free port of this machine it answers
 * GET /share/{code} from stubs/server/share_codes.json (an unknown code gets an empty list and a message)
 * and serves the apps' icons from stubs/server/icons and their APKs, made by aapt at build time, from
 * target/stub-apks, each with its length. Paths are relative to the project's root.
 */
public final class ShareCodeServer {

    public final HttpServer server;
    /**
     * The address to give the app, such as http://127.0.0.1:40123/.
     */
    public final String base;
    private final JsonObject codes;

    public ShareCodeServer() throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get("stubs/server/share_codes.json")), StandardCharsets.UTF_8)) {
            codes = new Gson().fromJson(in, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        server.createContext("/share/", this::lookup);
        server.createContext("/icons/", exchange -> file(exchange, Paths.get("stubs/server/icons"), "image/png"));
        server.createContext("/apk/", exchange -> file(exchange, Paths.get("target/stub-apks"), "application/vnd.android.package-archive"));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void lookup(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestURI().getPath().substring("/share/".length());
        JsonObject answer = new JsonObject();
        JsonArray data = new JsonArray();
        if (codes.has(code)) {
            for (JsonElement entry : codes.getAsJsonArray(code)) {
                JsonObject app = entry.getAsJsonObject().deepCopy();
                String apk = app.remove("apk").getAsString();
                app.addProperty("iconUrl", base + "icons/" + app.remove("icon").getAsString());
                app.addProperty("url", base + "apk/" + apk);
                app.addProperty("appSize", Files.size(Paths.get("target/stub-apks", apk)) + " B");
                data.add(app);
            }
            answer.addProperty("msg", "ok");
        } else {
            answer.addProperty("errCode", 1);
            answer.addProperty("msg", "No apps are shared under code " + code);
        }
        answer.add("data", data);
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange exchange, Path folder, String type) throws IOException {
        Path path = folder.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(path)) {
            send(exchange, 200, type, Files.readAllBytes(path));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
