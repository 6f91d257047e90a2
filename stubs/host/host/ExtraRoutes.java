// Part of the game server stand-in (GameServer): the paths of the rest (location, cloud archives,
// the play-time heartbeat).
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ExtraRoutes {
    /** The answer to a request for an archive its user does not have. */
    static final int CODE_NO_ARCHIVE = 404001;
    private static final String ARCHIVE = "/cloud-storage/archive";

    private ExtraRoutes() {
    }

    static void add(GameServer server) {
        // The geo lookup answers by the caller's address; every caller of this server comes
        // over the loopback, so the data's "geo" entry for 127.0.0.1 is the answer.
        server.routes.put("/sdk/api/location", r -> {
            JsonObject geo = server.root.has("geo") ? server.root.getAsJsonObject("geo") : new JsonObject();
            return geo.has("127.0.0.1") ? GameServer.ok(geo.get("127.0.0.1"))
                    : GameServer.error(404, "no location for this address");
        });

        // Each user's archives, archive id -> {archive_id, slot, desc, time, content}; an upload
        // to a slot that holds an archive replaces it.
        Map<String, Map<String, JsonObject>> archives = new ConcurrentHashMap<>();
        server.routes.put(ARCHIVE + "/list", r -> withUser(server, r, uid -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : archives.getOrDefault(uid, new LinkedHashMap<>()).values()) {
                JsonObject info = a.deepCopy();
                info.remove("content");
                list.add(info);
            }
            JsonObject data = new JsonObject();
            data.add("archives", list);
            return GameServer.ok(data);
        }));
        server.routes.put(ARCHIVE + "/upload", r -> withUser(server, r, uid -> {
            if (r.params.get("content") == null) {
                return GameServer.error(GameServer.CODE_MISSING_PARAM, "content missing");
            }
            Map<String, JsonObject> mine = archives.computeIfAbsent(uid, k -> new LinkedHashMap<>());
            String slot = String.valueOf(r.params.get("slot"));
            mine.values().removeIf(a -> a.get("slot").getAsString().equals(slot));
            JsonObject archive = new JsonObject();
            archive.addProperty("archive_id", server.hex(8));
            archive.addProperty("slot", slot);
            archive.addProperty("desc", r.params.get("desc"));
            archive.addProperty("time", r.params.get("time"));
            archive.addProperty("content", r.params.get("content"));
            mine.put(archive.get("archive_id").getAsString(), archive);
            JsonObject data = new JsonObject();
            data.addProperty("archive_id", archive.get("archive_id").getAsString());
            return GameServer.ok(data);
        }));
        server.routes.put(ARCHIVE + "/download", r -> withUser(server, r, uid -> {
            JsonObject archive = archives.getOrDefault(uid, new LinkedHashMap<>()).get(r.params.get("archive_id"));
            return archive == null ? GameServer.error(CODE_NO_ARCHIVE, "no such archive") : GameServer.ok(archive);
        }));
        server.routes.put(ARCHIVE + "/delete", r -> withUser(server, r, uid ->
                archives.getOrDefault(uid, new LinkedHashMap<>()).remove(r.params.get("archive_id")) == null
                        ? GameServer.error(CODE_NO_ARCHIVE, "no such archive") : GameServer.ok(null)));

        // The play-time heartbeat: its time config, the channel probe and the beats, counted per user.
        server.routes.put("/heartbeat/app/time/conf", r -> server.appData(r, "heartbeat_conf"));
        server.routes.put("/heartbeat/app/verify.channel", r -> GameServer.ok(null));
        Map<String, Integer> beats = new ConcurrentHashMap<>();
        server.routes.put("/heartbeat/app/global/time/heartbeat", r -> withUser(server, r, uid -> {
            JsonObject data = new JsonObject();
            data.addProperty("beats", beats.merge(uid, 1, Integer::sum));
            return GameServer.ok(data);
        }));
    }

    private static JsonObject withUser(GameServer server, GameServer.Received r, java.util.function.Function<String, JsonObject> work) {
        GameServer.Account account = server.byKey(r);
        return account == null ? GameServer.error(GameServer.CODE_KEY_INVALID, "access key invalid") : work.apply(account.uid);
    }
}
