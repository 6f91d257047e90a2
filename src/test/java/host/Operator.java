package host;

import com.google.gson.JsonObject;

import java.util.function.Function;

/**
 * What the game company's people change at their servers, which only a test plays: a feature flag
 * switched, or a path that answers an error code.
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

    /** From now on path answers code with no data. */
    public static void answerError(GameServer server, String path, int code) {
        server.routes.put(path, r -> GameServer.error(code, "refused"));
    }

    /** From now on path answers only after millis, as over a slow network. */
    public static void answerLate(GameServer server, String path, long millis) {
        Function<GameServer.Received, JsonObject> real = server.routes.get(path);
        server.routes.put(path, r -> {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return real.apply(r);
        });
    }
}
