// Part of the game server stand-in (GameServer): the paths of web pages: legal pages, questionnaire, captcha page, customer service and user messages.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

final class SupportRoutes {
    private SupportRoutes() {
    }

    /** Where the captcha page is served; its script posts the solved slider to VERIFY for a ticket. */
    static final String RECAPTCHA_PAGE = "/recaptcha";
    static final String VERIFY = "/recaptcha/verify";

    static void add(GameServer server) {
        JsonObject support = server.root.getAsJsonObject("support");
        server.pages.put("/terms", r -> page("Terms of Service", support.get("terms").getAsString()));
        server.pages.put("/privacy", r -> page("Privacy Policy", support.get("privacy").getAsString()));
        server.pages.put("/sdk/question/", r -> page("Questionnaire", "Questions for role " + r.params.get("role_id")
                + " on server " + r.params.get("cp_server_id") + ": " + support.get("questionnaire").getAsString()));
        server.pages.put("/cs/service", r -> page("Help centre", "Role " + r.params.get("role_name") + " on server "
                + r.params.get("cp_server_id")));
        server.pages.put(RECAPTCHA_PAGE, r -> page("Verification", "Slide the piece into place."));

        // Tickets handed out by the captcha page, each good for one login.
        Set<String> tickets = ConcurrentHashMap.newKeySet();
        server.routes.put(VERIFY, r -> {
            String ticket = server.hex(16);
            tickets.add(ticket);
            JsonObject data = new JsonObject();
            data.addProperty("ticket", ticket);
            return GameServer.ok(data);
        });
        // The accounts the risk rules hold suspect log in only with a ticket of the captcha page.
        Function<GameServer.Received, JsonObject> login = server.routes.get(GameServer.PASSPORT + "/login");
        server.routes.put(GameServer.PASSPORT + "/login", r -> {
            if (contains(support.getAsJsonArray("recaptcha_accounts"), r.params.get("email"))
                    && !tickets.remove(String.valueOf(r.params.get("ticket")))) {
                JsonObject data = new JsonObject();
                data.addProperty("url", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + GameServer.PORT + RECAPTCHA_PAGE);
                JsonObject answer = GameServer.error(200007, "verification needed");
                answer.add("data", data);
                return answer;
            }
            return login.apply(r);
        });

        server.routes.put("/sdk/message/query_message_list", r -> withUser(server, r, email -> {
            JsonObject data = new JsonObject();
            data.add("list", messages(support, email));
            return GameServer.ok(data);
        }));
        server.routes.put("/sdk/message/show_red_dot", r -> withUser(server, r, email -> {
            boolean unread = false;
            for (JsonElement message : messages(support, email)) {
                unread |= message.getAsJsonObject().get("is_read").getAsInt() == 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("show_red_dot", unread);
            return GameServer.ok(data);
        }));
    }

    /** The messages of the account with this email in the data, or none. */
    private static JsonArray messages(JsonObject support, String email) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : support.getAsJsonObject("messages").entrySet()) {
            if (e.getKey().equals(email)) {
                list = e.getValue().getAsJsonArray();
            }
        }
        return list;
    }

    private static JsonObject withUser(GameServer server, GameServer.Received r, Function<String, JsonObject> answer) {
        GameServer.Account account = server.byKey(r);
        return account == null ? GameServer.error(GameServer.CODE_KEY_INVALID, "access key invalid") : answer.apply(account.email);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String page(String title, String text) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }
}
