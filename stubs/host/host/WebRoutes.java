// Part of the game server stand-in (GameServer): the paths of web pages and the web container's paths (customer service, messages, legal pages, captcha page).
package host;

final class WebRoutes {
    private WebRoutes() {
    }

    static void add(GameServer server) {
    }
}
