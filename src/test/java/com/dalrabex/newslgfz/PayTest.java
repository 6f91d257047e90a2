/*
 * Drives payment through the game's shell API for a logged-in player, with the test taking the
 * cashier page's part. openCashier starts a pay and returns the WebPayActivity, and bridge hands
 * back the object that page script would call. pageMakesOrder reads the order the app put into the
 * web view, posts it to the server's order path and stores it in params, which status later needs
 * for its access key. Outcomes are read from the last JalnoVel_PayListener message to Unity, from
 * the server's order status and from history, where each history query appends one result.
 */
package com.dalrabex.newslgfz;

import static com.dalrabex.newslgfz.Game.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.platform0421official.stub.GameSdkImpl;
import com.gs.android.accountloginlib.activity.TouristSecondLoginActivity;
import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.android.webPayLib.WebPayActivity;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import host.Cashier;
import host.GameServer;

/**
 * Pay (P1–P4) through the shell. Robolectric's WebView runs no page script, so the tests play the
 * cashier page's part: they call the bridge as the page does and the pay paths of the server
 * stand-in with what the app handed the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends InTheGame {
    /**
     * Order template whose only %d is the amount; the fixed outTradeNo cp-001 is the value the pay
     * result is expected to echo.
     */
    private static final String ORDER = "{\"uid\":\"u\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"outTradeNo\":\"cp-001\","
            + "\"notifyUrl\":\"http://cp/notify\",\"orderSign\":\"sig\",\"amount\":%d,\"gameMoney\":60,\"productName\":\"60 gems\","
            + "\"productDesc\":\"gems\",\"extensionInfo\":\"ext\",\"cpServerId\":\"s1\",\"cpServerName\":\"Server 1\","
            + "\"productId\":\"gem_60\",\"payType\":0}";
    /**
     * Holds one entry per history callback, either a list of orders or a JalnoVelError. Tests read
     * index 0, so each test queries once.
     */
    private final List<Object> history = new ArrayList<>();
    /** What the app handed the page. */
    private JSONObject params;

    /** Opens the cashier for an order of the given amount. */
    private WebPayActivity openCashier(int amount) {
        game.JalnoVel_Pay(String.format(ORDER, amount));
        device.follow();
        device.pass(200);
        // Returns null when the pay ends before a cashier opens, as it does for an amount of zero.
        return device.foreground() instanceof WebPayActivity ? (WebPayActivity) device.foreground() : null;
    }

    private static WebView webView(WebPayActivity cashier) {
        // The id is looked up by name at run time in the cashier's own package.
        return cashier.findViewById(cashier.getResources().getIdentifier("gs_layout_id_web_view", "id", cashier.getPackageName()));
    }

    private static CustomerServiceJSBridge bridge(WebPayActivity cashier) {
        // Robolectric's shadow returns the object the activity registered under GSJSBridge, so the
        // test can call what page script would call.
        return (CustomerServiceJSBridge) shadowOf(webView(cashier)).getJavascriptInterface("GSJSBridge");
    }

    /** The page asks the app for the order (onGetParams) and makes it at the pay server; answers the server's data. */
    private JSONObject pageMakesOrder(WebPayActivity cashier) throws Exception {
        bridge(cashier).onGetParams();
        device.pass(100);
        // onGetParams makes the app load a call whose argument is URL-encoded JSON in single
        // quotes. Everything between the first and the last quote is decoded; for example, a load
        // of f('%7B%22a%22%3A1%7D') gives {"a":1}.
        String js = shadowOf(webView(cashier)).getLastLoadedUrl();
        params = new JSONObject(Uri.decode(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\''))));
        JSONObject answer = post("/pay/papi/client/order/create", params);
        // An answer without data, such as the guest's refusal with code -15, comes back whole, so
        // its code and message can be read.
        return answer.optJSONObject("data") != null ? answer.getJSONObject("data") : answer;
    }

    private static JSONObject post(String path, JSONObject params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each value is form-encoded as UTF-8, and every key after the first is preceded by &.
            form.append(form.length() > 0 ? "&" : "").append(key).append('=').append(URLEncoder.encode(params.getString(key), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + GameServer.PORT + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws from getInputStream on an error status, so only a successful
        // answer is parsed.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The page asks the pay server how the order stands. */
    private String status(String orderNo) throws Exception {
        // Takes the access_key from params, so pageMakesOrder must run first.
        JSONObject query = new JSONObject().put("access_key", params.getString("access_key")).put("order_no", orderNo);
        return post("/pay/papi/client/order/query", query).getJSONObject("data").getString("status");
    }

    private void queryHistory() {
        ((GameSdkImpl) JalnoVel.getInstance().getAdapter()).queryHistoryOrders(game, 0, 10, "", new OrderListListener() {
            @Override
            public void onSuccess(List<HistoryOrderModel> orders, boolean hasMore, String nextPageToken) {
                history.add(orders);
            }

            @Override
            public void onFailed(JalnoVelError error) {
                history.add(error);
            }
        });
        // Gives the query time to be answered and its callback to run.
        device.pass(1500);
    }

    @Test
    public void theCashierShowsTheOrderAndBackingOutCancelsIt() throws Exception {
        Game.logIn(device, game, "player@example.com", "secret123");
        WebPayActivity cashier = openCashier(30);
        // The cashier loads the server's pay page.
        assertEquals("http://127.0.0.1:18421/sdk/pay/", shadowOf(webView(cashier)).getLastLoadedUrl());
        JSONObject data = pageMakesOrder(cashier);
        String orderNo = data.getJSONObject("orderData").getString("order_no");
        // Tells the app the order was made, as the page does after a successful create.
        bridge(cashier).onAddOrderSuccess(data.toString());
        assertEquals("unpaid", status(orderNo));
        // Back brings up the abort choice; aborting closes the cashier and reports code 1 to the
        // game.
        device.back();
        device.tap("gs_id_bt_pay_abort");
        device.pass(200);
        JSONObject result = new JSONObject(last("JalnoVel_PayListener"));
        assertEquals(1, result.getInt("code"));
        assertFalse(device.foreground() instanceof WebPayActivity);
        // The unpaid order that was backed out of does not appear in the history.
        queryHistory();
        assertEquals(0, ((List<?>) history.get(0)).size());
    }

    @Test
    public void aRoleNameWithAnApostropheReachesTheCashierPageWhole() throws Exception {
        Game.logIn(device, game, "player@example.com", "secret123");
        // The zone notice gives a role name with an apostrophe, and the pay params carry it as
        // rolename.
        game.JalnoVel_NotifyZone("r1", "Hero's", "s1", "Server 1");
        game.JalnoVel_Pay(String.format(ORDER, 30));
        device.follow();
        device.pass(200);
        WebPayActivity cashier = (WebPayActivity) device.foreground();
        bridge(cashier).onGetParams();
        device.pass(100);
        String js = shadowOf(webView(cashier)).getLastLoadedUrl();
        // Only the text up to the second quote is taken. An apostrophe left unencoded would end
        // the literal early, at Hero, and the JSON would not parse.
        String literal = js.substring(js.indexOf('\'') + 1, js.indexOf('\'', js.indexOf('\'') + 1));
        assertEquals("Hero's", new JSONObject(Uri.decode(literal)).getString("rolename"));
    }

    @Test
    public void aPaidOrderEndsInSuccessAndIsInTheSignedHistory() throws Exception {
        Game.logIn(device, game, "player@example.com", "secret123");
        WebPayActivity cashier = openCashier(30);
        JSONObject data = pageMakesOrder(cashier);
        String orderNo = data.getJSONObject("orderData").getString("order_no");
        bridge(cashier).onAddOrderSuccess(data.toString());
        // Marks the order paid at the server, so the status query below answers paid.
        Cashier.setPaid(orderNo);
        assertEquals("paid", status(orderNo));
        // The page reports result 0 and closes; the game then receives code 0 with its own
        // outTradeNo.
        bridge(cashier).onPayResponse(0, orderNo);
        bridge(cashier).closeWeb();
        device.pass(200);
        JSONObject result = new JSONObject(last("JalnoVel_PayListener"));
        assertEquals(0, result.getInt("code"));
        assertEquals("cp-001", result.getString("outTradeNo"));
        queryHistory();
        List<?> orders = (List<?>) history.get(0);
        // The paid order is the single entry of the signed history.
        assertEquals(1, orders.size());
    }

    @Test
    public void theCashiersLinkToAPayAppOpensItAsABrowserWould() throws Exception {
        Game.logIn(device, game, "player@example.com", "secret123");
        ComponentName payApp = new ComponentName("a.payapp", "a.payapp.Pay");
        // Registers an installed activity that takes VIEW links of scheme payapp from a browser,
        // so the intent: link below resolves.
        shadowOf(device.app.getPackageManager()).addActivityIfNotPresent(payApp);
        IntentFilter deepLink = new IntentFilter(Intent.ACTION_VIEW);
        deepLink.addCategory(Intent.CATEGORY_DEFAULT);
        deepLink.addCategory(Intent.CATEGORY_BROWSABLE);
        deepLink.addDataScheme("payapp");
        shadowOf(device.app.getPackageManager()).addIntentFilterForActivity(payApp, deepLink);
        WebPayActivity cashier = openCashier(30);
        WebViewClient client = shadowOf(webView(cashier)).getWebViewClient();
        String link = "intent://pay?order=1#Intent;scheme=payapp;package=a.payapp;end";
        // The client handles the intent: link itself and starts it with the browsable category and
        // no explicit component. Because of that category, only activities that accept browser
        // links can receive it.
        assertTrue(client.shouldOverrideUrlLoading(webView(cashier), link));
        Intent started = shadowOf(device.app).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());
        // An iDEAL order's link is handed on without the installed check.
        bridge(cashier).onAddOrderSuccess("{\"orderData\":{\"paytype\":\"IDEAL\"}}");
        assertTrue(client.shouldOverrideUrlLoading(webView(cashier), link));
        started = shadowOf(device.app).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());
    }

    @Test
    public void aPayProvidersPageIsNotHandedTheOrder() throws Exception {
        Game.logIn(device, game, "player@example.com", "secret123");
        WebPayActivity cashier = openCashier(30);
        // The cashier's link to the provider's page: the app leaves it to the web engine, which loads it.
        String provider = "https://bank.example/checkout?order=1";
        assertFalse(shadowOf(webView(cashier)).getWebViewClient().shouldOverrideUrlLoading(webView(cashier), provider));
        webView(cashier).loadUrl(provider);
        bridge(cashier).onGetParams();
        device.pass(100);
        // Calling onGetParams while the provider page is loaded loads nothing after it. The last
        // loaded URL is still the provider's, and the order params are not handed to that page.
        assertEquals(provider, shadowOf(webView(cashier)).getLastLoadedUrl());
    }

    @Test
    public void aForgedHistorySignatureIsRefused() {
        Game.logIn(device, game, "player@example.com", "secret123");
        // The server's history answer then carries a signature that does not match. The query
        // fails with code -1 and sign error instead of returning orders.
        Cashier.forgeHistorySignature(server);
        queryHistory();
        JalnoVelError error = (JalnoVelError) history.get(0);
        assertEquals(-1, error.getErrorCode());
        assertEquals("sign error", error.getErrorMessage());
    }

    @Test
    public void anAmountOfZeroIsRefused() throws Exception {
        Game.logIn(device, game, "player@example.com", "secret123");
        openCashier(0);
        // A zero amount is answered on the pay listener with code 12 before any cashier opens.
        assertEquals(12, new JSONObject(last("JalnoVel_PayListener")).getInt("code"));
        assertFalse(device.foreground() instanceof WebPayActivity);
    }

    @Test
    public void aGuestIsSentToBindBeforePaying() throws Exception {
        Game.logInAsGuest(device, game);
        WebPayActivity cashier = openCashier(30);
        JSONObject answer = pageMakesOrder(cashier);
        // Order create for a guest is refused with code -15. Passing that code to onPayResponse,
        // as the page would, sends the player to the bind screen.
        assertEquals(-15, answer.getInt("code"));
        bridge(cashier).onPayResponse(answer.getInt("code"), answer.getString("message"));
        device.pass(200);
        assertTrue(device.foreground() instanceof TouristSecondLoginActivity);
    }

    @Test
    public void skuDetailsAnswerTheServersCurrency() throws Exception {
        // Asks for two product ids without logging in first; the first entry of the answer carries
        // the currency the server gave.
        game.JalnoVel_QueryProductSkuDetails("[\"a\",\"b\"]", 0);
        device.pass(1000);
        JSONArray skus = new JSONArray(last("JalnoVel_QueryProductSkuDetailsListener"));
        assertEquals("TWD", skus.getJSONObject(0).getString("currency"));
    }

    @Test
    public void roleAndZoneReachTheServer() {
        Game.logIn(device, game, "player@example.com", "secret123");
        game.JalnoVel_CreateRole("r1", "Hero", "s1", "Server 1");
        game.JalnoVel_NotifyZone("r1", "Hero", "s1", "Server 1");
        device.pass(1000);
        // The first request to each path carries the role and zone under the server's own field
        // names.
        GameServer.Received role = server.received("/passport/gapi/client/create.role").get(0);
        assertEquals("r1", role.params.get("role_id"));
        assertEquals("Hero", role.params.get("role_name"));
        GameServer.Received zone = server.received("/passport/gapi/client/notify.zone").get(0);
        assertEquals("s1", zone.params.get("cp_server_id"));
        assertEquals("Server 1", zone.params.get("server_name"));
    }
}
