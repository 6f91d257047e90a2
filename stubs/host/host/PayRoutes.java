// Part of the game server stand-in (GameServer): the paths of pay (orders, SKUs, pay history, role and zone reports).
package host;

final class PayRoutes {
    private PayRoutes() {
    }

    static void add(GameServer server) {
    }
}
