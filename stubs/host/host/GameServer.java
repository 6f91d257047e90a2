// Stand-in for the game company's servers (passport/config, pay, support, log and tracking hosts),
// not rebuilt: a small HTTP server on this machine's loopback, which the app reaches through the
// host string resources (src/main/res/values/hosts.xml). It answers the client's requests with
// the JSON envelope {"code", "message", "data"} from the data it holds (stubs/host/data/
// game-server.json, one entry per app id) and from the request, and keeps every request it
// receives so that the tests can check them.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class GameServer {
    /** The port of http://127.0.0.1:PORT, the api and web host of hosts.xml. */
    public static final int PORT = 18421;
    private static final String DATA = "stubs/host/data/game-server.json";
    /** The answer's code for a request naming no app of the data. */
    private static final int CODE_UNKNOWN_APP = 10001;

    /** A request as the server received it: the query and form parameters, and the raw body. */
    public static class Received {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Received(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final JsonObject apps;
    private final JsonObject root;
    private final Map<String, Function<Received, JsonObject>> routes = new HashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private HttpServer server;

    private GameServer() throws IOException {
        root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        apps = root.getAsJsonObject("apps");
        routes.put("/passport/gapi/client/config", r -> appData(r, "config"));
        routes.put("/passport/gapi/client/country/list", r -> appData(r, "country_list"));
        routes.put("/sdk/login/ui/abTest", r -> appData(r, "login_ab"));
        routes.put("/sdk/overseas/config", r -> appData(r, "common_config"));
        routes.put("/sdk-hot-deploy/featureFlag/client/config", this::featureFlags);
        routes.put("/pay/papi/client/pay/info", r -> appData(r, "pay_info"));
        routes.put("/support/sdk/contract/config", r -> appData(r, "contracts"));
        routes.put("/infoc", r -> ok(null));
        routes.put("/log/collector/api/report", r -> ok(null));
        passportRoutes();
    }

    /** Starts the server on 127.0.0.1:PORT. */
    public static GameServer start() throws IOException {
        GameServer gameServer = new GameServer();
        gameServer.listen();
        return gameServer;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        executor.shutdownNow();
    }

    /**
     * With true the server stops listening, so that the app finds it down (connections are
     * refused); with false it listens again. What it received is kept.
     */
    public void refuse(boolean refuse) throws IOException {
        if (refuse && server != null) {
            server.stop(0);
            server = null;
        } else if (!refuse && server == null) {
            listen();
        }
    }

    /** Every request received, in order. */
    public List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The requests received on path. */
    public List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The parameters of each entry sent to the log host (/infoc), in order. */
    public List<Map<String, String>> logs() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Received r : received("/infoc")) {
            list.add(r.params);
        }
        return list;
    }

    /** The tracking reports received (/log/collector/api/report), in order. */
    public List<Received> reports() {
        return received("/log/collector/api/report");
    }

    private void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        Received request = new Received(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, body);
        received.add(request);
        Function<Received, JsonObject> route = routes.get(request.path);
        int status = route != null ? 200 : 404;
        JsonObject answer = route != null ? route.apply(request) : error(404, "no such path: " + request.path);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The entry key of the data of the app named by the request's app_id. */
    private JsonObject appData(Received request, String key) {
        JsonObject app = app(request);
        if (app == null) {
            return error(CODE_UNKNOWN_APP, "unknown app: " + request.params.get("app_id"));
        }
        return ok(app.get(key));
    }

    /** The flags of the app for the request's product_id. */
    private JsonObject featureFlags(Received request) {
        JsonObject app = app(request);
        if (app == null) {
            return error(CODE_UNKNOWN_APP, "unknown app: " + request.params.get("app_id"));
        }
        JsonElement flags = app.getAsJsonObject("feature_flags").get(String.valueOf(request.params.get("product_id")));
        return flags != null ? ok(flags) : error(CODE_UNKNOWN_APP, "no flags for product " + request.params.get("product_id"));
    }

    private JsonObject app(Received request) {
        String appId = request.params.get("app_id");
        return appId != null && apps.has(appId) ? apps.getAsJsonObject(appId) : null;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "ok");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
