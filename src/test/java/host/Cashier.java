package host;

import com.google.gson.JsonObject;

import java.util.function.Function;

/**
 * The billing service's part, which only a test plays: it marks an order paid, and forges the
 * order history's signature. The server stand-in itself never does either.
 */
public final class Cashier {
    private Cashier() {
    }

    public static void setPaid(String orderNo) {
        JsonObject order = PayRoutes.orders.get(orderNo);
        order.addProperty("status", "paid");
        order.addProperty("pay_time", "2026-01-01 12:00:00");
    }

    /** From now on the history answers carry a signature of other content. */
    public static void forgeHistorySignature(GameServer server) {
        Function<GameServer.Received, JsonObject> real = server.routes.get(PayRoutes.HISTORY);
        server.routes.put(PayRoutes.HISTORY, r -> {
            JsonObject answer = real.apply(r);
            answer.getAsJsonObject("data").addProperty("data_sign", PayRoutes.sign(server, "[]forged"));
            return answer;
        });
    }
}
