// Part of the game server stand-in (GameServer): the paths of announcements (the notice list).
// It answers a logged-in user the notices it holds (data: the app's "notices"), with the
// pictures and pages they name.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public final class AnnouncementRoutes {
    static final String LIST = "/sdk/overseas/notice/list";
    /** Set once the operator took the notices down: the list then answers none. */
    private static volatile boolean withdrawn;

    private AnnouncementRoutes() {
    }

    /** The operator takes every notice down: the list answers none until the server starts again. */
    public static void withdrawAll() {
        withdrawn = true;
    }

    static void add(GameServer server) {
        withdrawn = false;
        server.routes.put(LIST, r -> {
            if (server.byKey(r) == null) {
                return GameServer.error(GameServer.CODE_KEY_INVALID, "access key invalid");
            }
            JsonObject app = server.app(r);
            if (app == null || !app.has("notices")) {
                return GameServer.error(10001, "unknown app: " + r.params.get("app_id"));
            }
            JsonObject data = app.getAsJsonObject("notices").deepCopy();
            if (withdrawn) {
                data.add("notices", new JsonArray());
            }
            for (JsonElement notice : data.getAsJsonArray("notices")) {
                for (String key : new String[]{"image_url", "web_url"}) {
                    JsonObject n = notice.getAsJsonObject();
                    if (n.has(key) && n.get(key).getAsString().startsWith("/")) {
                        n.addProperty(key, server.origin + n.get(key).getAsString());
                    }
                }
            }
            JsonObject answer = GameServer.ok(data);
            answer.addProperty("request_id", server.hex(8));
            return answer;
        });
        for (String appId : server.root.getAsJsonObject("apps").keySet()) {
            JsonObject notices = server.root.getAsJsonObject("apps").getAsJsonObject(appId).getAsJsonObject("notices");
            if (notices != null) {
                pictureAndPages(server, notices);
            }
        }
    }

    private static void pictureAndPages(GameServer server, JsonObject notices) {
        for (JsonElement notice : notices.getAsJsonArray("notices")) {
            JsonObject n = notice.getAsJsonObject();
            if (n.has("image_url")) {
                server.images.put(n.get("image_url").getAsString(), r -> solidPng(0xFF3F7FBF));
            }
            if (n.has("web_url")) {
                String title = n.get("title").getAsString();
                server.pages.put(n.get("web_url").getAsString(), r ->
                        "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
            }
        }
    }

    /** A plain picture of one colour. */
    private static byte[] solidPng(int argb) {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(argb, true));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
