// Part of the game server stand-in (GameServer): Sentry's ingest, where the app's Sentry SDK posts
// its envelopes (the DSN in src/main/res/values/hosts.xml). It prints one line per envelope: its
// item types, and the event's message or exception.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class SentryRoutes {
    static final String ENVELOPE = "/api/PROJECTID/envelope/";

    private SentryRoutes() {
    }

    static void add(GameServer server) {
        server.routes.put(ENVELOPE, r -> {
            // An envelope: a header line, then per item a header line and its payload (of the
            // header's length in bytes, else up to the line's end).
            byte[] b = r.body.getBytes(StandardCharsets.UTF_8);
            JsonObject envelope = JsonParser.parseString(new String(b, 0, lineEnd(b, 0), StandardCharsets.UTF_8)).getAsJsonObject();
            int i = lineEnd(b, 0) + 1;
            List<String> types = new ArrayList<>();
            String event = "";
            while (i < b.length) {
                int end = lineEnd(b, i);
                if (end == i) {
                    i++;
                    continue;
                }
                JsonObject header = JsonParser.parseString(new String(b, i, end - i, StandardCharsets.UTF_8)).getAsJsonObject();
                i = end + 1;
                int length = header.has("length") ? header.get("length").getAsInt() : lineEnd(b, i) - i;
                String type = header.get("type").getAsString();
                types.add(type);
                if (type.equals("event")) {
                    event = "; " + describe(JsonParser.parseString(new String(b, i, length, StandardCharsets.UTF_8)).getAsJsonObject());
                }
                i += length + 1;
            }
            System.out.println("[game-server] Sentry envelope: " + String.join(", ", types) + event);
            JsonObject answer = new JsonObject();
            if (envelope.has("event_id")) {
                answer.add("id", envelope.get("event_id"));
            }
            return answer;
        });
    }

    /** "message: TEXT", or "exception: TYPE: VALUE" of the outermost exception. */
    private static String describe(JsonObject event) {
        if (event.has("exception")) {
            JsonArray values = event.getAsJsonObject("exception").getAsJsonArray("values");
            JsonObject e = values.get(values.size() - 1).getAsJsonObject();
            return "exception: " + e.get("type").getAsString() + (e.has("value") ? ": " + e.get("value").getAsString() : "");
        }
        if (event.has("message")) {
            JsonObject message = event.getAsJsonObject("message");
            return "message: " + (message.has("formatted") ? message.get("formatted") : message.get("message")).getAsString();
        }
        return "level " + (event.has("level") ? event.get("level").getAsString() : "?");
    }

    private static int lineEnd(byte[] b, int from) {
        int i = from;
        while (i < b.length && b[i] != '\n') {
            i++;
        }
        return i;
    }
}
