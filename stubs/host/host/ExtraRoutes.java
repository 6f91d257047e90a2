// Part of the game server stand-in (GameServer): the paths of the rest (share, location, cloud archives, tracking).
package host;

final class ExtraRoutes {
    private ExtraRoutes() {
    }

    static void add(GameServer server) {
    }
}
