package host;

import com.google.gson.JsonObject;

import java.util.function.Function;

/**
 * What the game company's people change at their servers, which only a test plays: a feature flag
 * switched.
 */
public final class Operator {
    private Operator() {
    }

    /** From now on the feature flags answer key with value. */
    public static void setFlag(GameServer server, String key, String value) {
        String path = "/sdk-hot-deploy/featureFlag/client/config";
        Function<GameServer.Received, JsonObject> real = server.routes.get(path);
        server.routes.put(path, r -> {
            JsonObject answer = real.apply(r);
            answer.getAsJsonObject("data").addProperty(key, value);
            return answer;
        });
    }
}
