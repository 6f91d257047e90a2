// Part of the game server stand-in (GameServer): the paths of announcements (the notice list).
package host;

final class AnnouncementRoutes {
    private AnnouncementRoutes() {
    }

    static void add(GameServer server) {
    }
}
