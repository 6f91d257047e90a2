// Part of the game server stand-in (GameServer): the paths of account binding and guest upgrade.
// It keeps what each account has bound: its email and tel on the account, and the sign-in
// services' accounts (channel_type ":" account) beside the one it was made with, in the server's
// snsBound, which sns.login reads too.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class BindRoutes {
    /** A guest asked for what only an account can do. */
    static final int CODE_GUEST = 100010;
    /** The sign-in account of a guest upgrade already has a game role. */
    static final int CODE_ROLE_CONFLICT = 800027;
    /** channel_type of the bind.info states: Google, Facebook, Twitter, Apple. */
    private static final String[][] CHANNELS = {{"1", "google"}, {"2", "facebook"}, {"3", "twitter"}, {"4", "apple"}};

    private BindRoutes() {
    }

    static void add(GameServer server) {
        Map<String, Set<String>> snsBound = server.snsBound;
        String p = GameServer.PASSPORT;
        server.routes.put(p + "/account/bind.info", r -> {
            Object a = account(server, r);
            if (a instanceof JsonObject) {
                return (JsonObject) a;
            }
            GameServer.Account account = (GameServer.Account) a;
            JsonObject data = new JsonObject();
            data.addProperty("email_effective_state", account.email != null ? 1 : 0);
            data.addProperty("email", account.email);
            data.addProperty("email_display_name", mask(account.email));
            data.addProperty("tel_effective_state", account.tel != null ? 1 : 0);
            data.addProperty("tel", account.tel);
            data.addProperty("tel_display_name", mask(account.tel));
            if (account.countryId != null) {
                data.addProperty("country_id", Integer.parseInt(account.countryId));
                data.addProperty("country_code", countryCode(server, r, account.countryId));
            }
            for (String[] channel : CHANNELS) {
                data.addProperty(channel[1] + "_effective_state", bound(snsBound, account, channel[0]) ? 1 : 0);
            }
            return GameServer.ok(data);
        });
        server.routes.put(p + "/account/binding.guide", r -> {
            GameServer.Account account = server.byKey(r);
            if (account == null) {
                return GameServer.error(GameServer.CODE_KEY_INVALID, "access key invalid");
            }
            // An account with neither email nor tel (a sign-in service's) is asked to bind one.
            JsonArray type = new JsonArray();
            if (!account.tourist && account.email == null && account.tel == null) {
                type.add("email");
                type.add("tel");
            }
            JsonObject data = new JsonObject();
            data.add("type", type);
            return GameServer.ok(data);
        });
        server.routes.put(p + "/mail/otp/bind", r -> bindAddress(server, r, "email", p + "/mail/otp/check"));
        server.routes.put(p + "/passport/sms.bind", r -> bindAddress(server, r, "tel", p + "/passport/sms.check"));
        server.routes.put(p + "/sns.bind.account", r -> {
            Object a = account(server, r);
            if (a instanceof JsonObject) {
                return (JsonObject) a;
            }
            String sns = sns(r);
            if (sns == null) {
                return GameServer.error(GameServer.CODE_MISSING_PARAM, "channel_type and a sign-in token are required");
            }
            GameServer.Account holder = holder(server, sns);
            if (holder != null && holder != a) {
                return GameServer.error(GameServer.CODE_ACCOUNT_EXISTS, "this sign-in account belongs to another account");
            }
            snsBound.computeIfAbsent(((GameServer.Account) a).uid, k -> ConcurrentHashMap.newKeySet()).add(sns);
            return GameServer.ok(null);
        });
        server.routes.put(p + "/tour.bind.sns", r -> {
            GameServer.Account account = server.byKey(r);
            if (account == null || !account.tourist) {
                return GameServer.error(account == null ? GameServer.CODE_KEY_INVALID : GameServer.CODE_MISSING_PARAM,
                        account == null ? "access key invalid" : "only a guest account is upgraded");
            }
            String sns = sns(r);
            if (sns == null) {
                return GameServer.error(GameServer.CODE_MISSING_PARAM, "channel_type and a sign-in token are required");
            }
            if (holder(server, sns) != null) {
                return GameServer.error(CODE_ROLE_CONFLICT, "this sign-in account already has a game role");
            }
            account.sns = sns;
            account.tourist = false;
            return server.routes.get(p + "/cache.login").apply(r);
        });
    }

    /** The account of the request's access key; for none or a guest, the error to answer. */
    private static Object account(GameServer server, GameServer.Received r) {
        GameServer.Account account = server.byKey(r);
        if (account == null) {
            return GameServer.error(GameServer.CODE_KEY_INVALID, "access key invalid");
        }
        if (account.tourist) {
            return GameServer.error(CODE_GUEST, "a guest account binds nothing; upgrade it first");
        }
        return account;
    }

    /**
     * Binds the email or tel that a code was sent to: the code is checked by the check path (ticket
     * and code), and must be the last one sent to that address.
     */
    private static JsonObject bindAddress(GameServer server, GameServer.Received r, String kind, String checkPath) {
        Object a = account(server, r);
        if (a instanceof JsonObject) {
            return (JsonObject) a;
        }
        GameServer.Account account = (GameServer.Account) a;
        String address = r.params.get(kind);
        if (GameServer.isEmpty(address)) {
            return GameServer.error(GameServer.CODE_MISSING_PARAM, kind + " is required");
        }
        JsonObject check = server.routes.get(checkPath).apply(r);
        if (check.get("code").getAsInt() != 0) {
            return check;
        }
        String code = r.params.get(kind.equals("email") ? "email_code" : "sms_code");
        if (!String.valueOf(server.lastCode(address)).equals(String.valueOf(code).trim())) {
            return GameServer.error(GameServer.CODE_WRONG_CODE, "wrong verification code");
        }
        GameServer.Account holder = server.account(address);
        if (holder != null && holder != account) {
            return GameServer.error(GameServer.CODE_ACCOUNT_EXISTS, "this " + kind + " belongs to another account");
        }
        if (kind.equals("email")) {
            account.email = address;
        } else {
            account.tel = address;
            account.countryId = r.params.get("country_id");
        }
        return GameServer.ok(null);
    }

    /** "channel_type:account" of a sign-in service's token, as sns.login names it; or null. */
    private static String sns(GameServer.Received r) {
        for (String key : new String[]{"apple_auth_code", "google_code", "third_access_token", "third_auth_code"}) {
            String token = r.params.get(key);
            if (!GameServer.isEmpty(token) && !GameServer.isEmpty(r.params.get("channel_type"))) {
                return r.params.get("channel_type") + ":" + token.substring(token.lastIndexOf(':') + 1);
            }
        }
        return null;
    }

    /** The account made with or bound to the sign-in account, or null. */
    static GameServer.Account holder(GameServer server, String sns) {
        for (GameServer.Account account : server.accounts.values()) {
            if (sns.equals(account.sns) || server.snsBound.getOrDefault(account.uid, Set.of()).contains(sns)) {
                return account;
            }
        }
        return null;
    }

    private static boolean bound(Map<String, Set<String>> snsBound, GameServer.Account account, String channel) {
        if (account.sns != null && account.sns.startsWith(channel + ":")) {
            return true;
        }
        for (String sns : snsBound.getOrDefault(account.uid, Set.of())) {
            if (sns.startsWith(channel + ":")) {
                return true;
            }
        }
        return false;
    }

    private static String countryCode(GameServer server, GameServer.Received r, String countryId) {
        JsonObject app = server.app(r);
        if (app != null) {
            for (JsonElement e : app.getAsJsonObject("country_list").getAsJsonArray("country_list")) {
                if (countryId.equals(e.getAsJsonObject().get("country_id").getAsString())) {
                    return e.getAsJsonObject().get("country_code").getAsString();
                }
            }
        }
        return "";
    }

    /** "pl****@example.com", "09****78": the address as the binding screen shows it. */
    private static String mask(String address) {
        if (address == null) {
            return null;
        }
        int end = address.contains("@") ? address.indexOf('@') : address.length() - 2;
        int keep = Math.min(2, Math.max(end, 0));
        return address.substring(0, keep) + "****" + address.substring(Math.max(end, keep));
    }
}
