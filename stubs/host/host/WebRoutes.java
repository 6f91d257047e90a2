// Part of the game server stand-in (GameServer): the paths of the web container (its pages and what its bridge handlers ask).
package host;

final class WebRoutes {
    private WebRoutes() {
    }

    /** A page of the kind the container shows: it asks the game's info, answers the game's messages, and closes. */
    private static final String CONTAINER_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>Web container</title></head><body>"
            + "<h3>Web container</h3><p id=\"game\"></p><p id=\"message\"></p>"
            + "<button onclick=\"call('sendMessageToNative', 'hello from the page')\">Send to the game</button>"
            + "<button onclick=\"call('confirm')\">Confirm</button><button onclick=\"call('cancel')\">Cancel</button>"
            + "<script>"
            + "function ready(fn){if(window.WebViewJavascriptBridge){fn(window.WebViewJavascriptBridge);}"
            + "else{document.addEventListener('WebViewJavascriptBridgeReady',function(e){fn(e.bridge);});}}"
            + "function call(name,data){ready(function(b){b.callHandler(name,data,function(){});});}"
            + "ready(function(b){"
            + "b.callHandler('getGameInfo',null,function(d){document.getElementById('game').textContent=d;});"
            + "b.registerHandler('listenMessageFromNative',function(d,reply){"
            + "document.getElementById('message').textContent=d;reply('received');});});"
            + "</script></body></html>";

    static void add(GameServer server) {
        server.pages.put("/web/container", r -> CONTAINER_PAGE);
    }
}
