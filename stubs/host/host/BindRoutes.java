// Part of the game server stand-in (GameServer): the paths of account binding and guest upgrade.
package host;

final class BindRoutes {
    private BindRoutes() {
    }

    static void add(GameServer server) {
    }
}
