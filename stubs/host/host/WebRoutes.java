// Part of the game server stand-in (GameServer): the paths of the web container (its pages and what its bridge handlers ask).
package host;

final class WebRoutes {
    private WebRoutes() {
    }

    static void add(GameServer server) {
    }
}
