// Part of the game server stand-in (GameServer): the paths of QR login (generate, check, confirm, status tickets).
package host;

final class QrRoutes {
    private QrRoutes() {
    }

    static void add(GameServer server) {
    }
}
