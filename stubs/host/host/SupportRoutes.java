// Part of the game server stand-in (GameServer): the paths of web pages: legal pages, questionnaire, captcha page, customer service and user messages.
package host;

final class SupportRoutes {
    private SupportRoutes() {
    }

    static void add(GameServer server) {
    }
}
