/*
 * Opens the web container through JalnoVel_OpenWebContainer on the game object that the InTheGame
 * base provides. The tests then play both the web engine and the page against it. open() loads the
 * page and fires onPageFinished by hand. call() invokes a native handler through the BridgeTiny
 * object registered as GsJSBridgeNative, and reads its answer from the last JavaScript the
 * container evaluated, which sent() unwraps. Replies to the game are read with Game.last. Tests
 * that open the container more than once clear UnityPlayer.messages between opens, so each close
 * is checked on its own.
 */
package com.dalrabex.newslgfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;

import com.gs.android.base.events.EventListener;
import com.gs.android.base.events.GsEventEmitter;
import com.gs.webcontainer.CommonErrorView;
import com.gs.webcontainer.WebContainerActivity;
import com.gs.webcontainer.jsbridge.BridgeTiny;
import com.gs.webcontainer.jsbridge.BridgeWebView;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.Android;

/**
 * The web container (W1) from the game's JalnoVel_OpenWebContainer. Robolectric's WebView runs no
 * page: the tests play the web engine (page finished, an SSL error) and the page (its bridge calls
 * through the injected script's native interface), and read what the page is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest extends InTheGame {
    /**
     * Every way of closing the container that these tests use must answer the game's listener with
     * exactly this JSON.
     */
    private static final String CLOSED = "{\"code\":0}";
    private BridgeWebView web;
    /**
     * Counts calls so that each one gets its own callback id, cb_1, cb_2 and so on. The id is then
     * used to match an answer to its call.
     */
    private int calls;

    /** Opens the stand-in's container page from the game and lets it finish loading. */
    private void open() {
        // The page URL is built on the configured web host string. The JSON params object is
        // passed separately, and the container appends it as query parameters.
        String url = device.app.getString(R.string.gs_string_web_host) + "/web/container";
        game.JalnoVel_OpenWebContainer(url, "{\"lang\":\"en\"}", false, true);
        // The container starts asynchronously, so the clock is advanced before its WebView is
        // looked up.
        device.pass(300);
        web = device.screenRoot().findViewById(R.id.web_gs_web_view);
        // No page runs in this WebView, so onPageFinished is fired by hand with the URL that was
        // actually loaded. The later check for the injected bridge script relies on this.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        device.pass(100);
    }

    /** The page calls a native handler with a callback, and gets this answer, or null. */
    private String call(String name, String data) throws Exception {
        // The last evaluated script is remembered. If it is unchanged afterwards, the handler
        // answered nothing, and call returns null.
        String before = shadowOf(web).getLastEvaluatedJavascript();
        String callbackId = "cb_" + (++calls);
        ((BridgeTiny) shadowOf(web).getJavascriptInterface("GsJSBridgeNative")).handler(name, data, callbackId);
        // The device clock is advanced so that any answer posted to the main looper is evaluated
        // before it is read.
        device.pass(100);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        if (script.equals(before)) {
            return null;
        }
        JSONObject message = sent();
        // The answer must carry this call's callback id as responseId. An answer meant for another
        // call fails here.
        assertEquals(callbackId, message.getString("responseId"));
        return message.getString("responseData");
    }

    /** The last message native sent the page through WebViewJavascriptBridge._handleMessageFromNative. */
    private JSONObject sent() throws Exception {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("WebViewJavascriptBridge._handleMessageFromNative("));
        // The JSON argument is cut out between the first '(' and the last ')'. The prefix holds no
        // earlier '(', so data that contains parentheses still parses whole.
        return new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
    }

    @Test
    public void theContainerLoadsThePageWithTheBridgeAndBackingOutAnswersTheGame() {
        open();
        assertTrue(device.foreground() instanceof WebContainerActivity);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The params JSON {"lang":"en"} ends up appended to the page URL as lang=en.
        assertTrue(loaded, loaded.endsWith("/web/container?lang=en"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge="));
        // Backing out must close the container and send CLOSED to the game's listener.
        device.back();
        device.pass(200);
        assertEquals(CLOSED, Game.last("JalnoVel_OpenWebContainerListener"));
        assertFalse(device.foreground() instanceof WebContainerActivity);
    }

    @Test
    public void anEncodedAmpersandInThePageUrlStaysInItsValueWhenTheParamsAreAdded() {
        // The existing query holds an encoded & and =. Appending lang must leave a%26b%3Dc
        // encoded, so back keeps the single value a&b=c and lang stays a parameter of its own.
        String url = device.app.getString(R.string.gs_string_web_host) + "/web/container?back=a%26b%3Dc";
        game.JalnoVel_OpenWebContainer(url, "{\"lang\":\"en\"}", false, true);
        device.pass(300);
        String loaded = shadowOf((BridgeWebView) device.screenRoot().findViewById(R.id.web_gs_web_view)).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("/web/container?back=a%26b%3Dc&lang=en"));
    }

    @Test
    public void thePageReadsTheDeviceGameAndUserInfo() throws Exception {
        // Logging in first gives getUserInfo a user. The uid from the login answer is what the
        // page must read back.
        Game.logIn(device, game, "player@example.com", "secret123");
        String uid = new JSONObject(Game.last("JalnoVel_LoginListener")).getString("uid");
        open();
        assertTrue(call("getDeviceInfo", "").contains("\"os_name\":\"Android\""));
        String gameInfo = call("getGameInfo", "");
        // The game info must hold this app id and SDK version, written with a space after each
        // colon as the handler formats them.
        assertTrue(gameInfo.contains("\"appid\": \"1201\""));
        assertTrue(gameInfo, gameInfo.contains("\"one_sdk_ver\": \"5.0.1\""));
        assertTrue(call("getUserInfo", "").contains("\"uid\": \"" + uid + "\""));
    }

    @Test
    public void thePageWritesAndReadsAValue() throws Exception {
        open();
        // A write answers status 0, and a later read of the same key through the same container
        // returns the stored value.
        assertEquals("{\"status\":\"0\",\"msg\":\"success\"}", call("kvWrite", "{\"key\":\"level\",\"value\":\"7\"}"));
        assertEquals("7", new JSONObject(call("kvRead", "{\"key\":\"level\"}")).getString("value"));
    }

    @Test
    public void confirmCancelAndFinishWithJsonCloseTheContainer() throws Exception {
        open();
        // confirm, cancel and finishWithJson each close the container. confirm and cancel answer
        // the page first, while finishWithJson answers nothing, so call returns null for it.
        assertEquals("{\"status\":\"0\",\"msg\":\"container closed\"}", call("confirm", ""));
        assertEquals(CLOSED, Game.last("JalnoVel_OpenWebContainerListener"));
        open();
        UnityPlayer.messages.clear();
        assertEquals("{\"status\":\"0\",\"msg\":\"cancel\"}", call("cancel", ""));
        assertEquals(CLOSED, Game.last("JalnoVel_OpenWebContainerListener"));
        open();
        UnityPlayer.messages.clear();
        assertNull(call("finishWithJson", "{\"score\":3}"));
        assertEquals(CLOSED, Game.last("JalnoVel_OpenWebContainerListener"));
        assertFalse(device.foreground() instanceof WebContainerActivity);
    }

    @Test
    public void messagesGoBothWaysBetweenTheGameAndThePage() throws Exception {
        open();
        // The game registers for page messages before the page sends. The page's raw string then
        // reaches the game unchanged.
        game.JalnoVel_ListenMessageFromWebContainer();
        assertEquals("{\"status\":\"0\",\"msg\":\"success\"}", call("sendMessageToNative", "hello from the page"));
        assertEquals("hello from the page", Game.last("JalnoVel_ListenMessageFromWebContainerListener"));
        // A message from the game reaches the page as a call to the listenMessageFromNative
        // handler, with the data as given.
        game.JalnoVel_SendMessageToWebContainer("{\"gift\":1}");
        device.pass(100);
        JSONObject message = sent();
        assertEquals("listenMessageFromNative", message.getString("handlerName"));
        assertEquals("{\"gift\":1}", message.getString("data"));
    }

    @Test
    public void aListenerPutOnAndTakenOffOnAnotherThreadHearsNoMessage() throws Exception {
        // on and off run back to back on another thread. A later message from the game must reach
        // no listener, which shows that off removed what on added even across threads.
        List<Object> heard = new ArrayList<>();
        EventListener listener = args -> heard.add(args[0]);
        Thread thread = new Thread(() -> GsEventEmitter.getInstance().on("nativeToWeb", listener).off("nativeToWeb", listener));
        thread.start();
        thread.join();
        // Lets any work those calls posted to the main thread run before the game sends its
        // message.
        device.pass(100);
        game.JalnoVel_SendMessageToWebContainer("{\"gift\":1}");
        device.pass(100);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void thePageOpensAnotherAppAndAnSdkScreen() throws Exception {
        open();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "a.store";
        store.activityInfo.name = "a.store.Details";
        shadowOf(device.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=a.b")), store);
        assertEquals("{\"status\":\"0\",\"msg\":\"success\"}", call("common_redirect", "{\"type\":1,\"url\":\"market://details?id=a.b\"}"));
        // native_scheme takes a path as a JSON string. An unknown path answers status 1, and a
        // known path opens that SDK activity in front.
        assertEquals("{\"status\":\"1\",\"msg\":\"scheme jump fail\"}", call("native_scheme", "\"/no/such\""));
        assertEquals("{\"status\":\"0\",\"msg\":\"scheme jump success\"}", call("native_scheme", "\"/forgetPwd/ForgetPwdSelectFindActivity\""));
        assertEquals("ForgetPwdSelectFindActivity", device.foreground().getClass().getSimpleName());
    }

    @Test
    public void thePageShowsAToastAndReportsEvents() throws Exception {
        open();
        // The toast shows the text of the msg field in the data.
        assertEquals("{\"status\":\"0\",\"msg\":\"success\"}", call("toast", "{\"msg\":\"Saved\"}"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The same event payload is accepted by both report_event and track_product_event with the
        // same answer.
        String event = "{\"page_name\":\"shop\",\"event_id\":\"open\",\"model_name\":\"m\",\"log_level\":\"1\",\"extra\":{\"a\":\"1\"}}";
        assertEquals("{\"status\":\"0\",\"msg\":\"report event success\"}", call("report_event", event));
        assertEquals("{\"status\":\"0\",\"msg\":\"report event success\"}", call("track_product_event", event));
    }

    @Test
    public void anUnknownHandlerGetsNoAnswerAndBadJsonIsRefused() throws Exception {
        open();
        // An unknown handler sends no answer at all. Malformed JSON gets fail from kvWrite and an
        // empty string from kvRead, and none of these closes the container.
        assertNull(call("noSuchHandler", "{}"));
        assertEquals("{\"status\":\"1\",\"msg\":\"fail\"}", call("kvWrite", "{not json"));
        assertEquals("", call("kvRead", "{not json"));
        assertTrue(device.foreground() instanceof WebContainerActivity);
    }

    @Test
    public void aPageErrorShowsTheErrorView() throws Exception {
        open();
        // A handler instance is made by reflection so an untrusted-certificate error can be
        // reported for the page. The container must then show the error view's refresh control and
        // hide the WebView.
        SslErrorHandler handler = SslErrorHandler.class.getDeclaredConstructor().newInstance();
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://a.b/"));
        device.waitFor("tv_common_refresh", 500);
        assertFalse(web.isShown());
    }

    @Test
    public void theErrorViewShowsOnceAfterTheScreenTurns() throws Exception {
        open();
        View root = device.screenRoot();
        // The error view's child count is taken before the turn. If the configuration change
        // inflated its layout again, the count would grow.
        CommonErrorView error = root.findViewById(R.id.gs_error_view);
        int children = error.getChildCount();
        Configuration turned = new Configuration(device.app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // As the system does when the activity handles the change itself: the views of the
        // container's window get it.
        root.dispatchConfigurationChanged(turned);
        assertEquals(children, error.getChildCount());
    }
}
