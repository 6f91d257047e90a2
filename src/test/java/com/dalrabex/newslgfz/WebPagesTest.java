/*
 * Opens the SDK's web pages from the game object that InTheGame provides, and checks what each
 * page loads and what its bridge answers. web() finds the WebView of the page now in front. The
 * captcha page holds its own WebView under a separate id, while the other pages put theirs as the
 * first child of a container. bridge() fetches the GSJSBridge object from that WebView, so a test
 * can call what the page would call. URLs are checked against the host from the app's
 * gs_string_web_host resource, and get() fetches pages from that host directly.
 */
package com.dalrabex.newslgfz;

import static com.dalrabex.newslgfz.Game.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.android.base.widget.AgreeAndPolicyClickAbleSpan;
import com.gs.android.weblib.AgreementFullActivity;
import com.gs.android.weblib.CustomerServiceActivity;
import com.gs.android.weblib.QuestionnaireActivity;
import com.gs.android.weblib.recaptcha.RecaptchaActivityMiddle;
import com.jalnovel.android.main.shell.JalnoVel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;


/** Web pages (W2–W5): legal pages, questionnaire, captcha, customer service and messages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends InTheGame {
    private String webHost() {
        // The host is read by resource name at runtime through ResourceUtil, so URL checks use
        // whatever host the build configures.
        return game.getString(ResourceUtil.getStringId(game, "gs_string_web_host"));
    }

    /** The page's WebView: in the full pages' container, or the captcha page's own. */
    private WebView web() {
        if (device.foreground() instanceof RecaptchaActivityMiddle) {
            return (WebView) device.find("gs_layout_id_customWebView");
        }
        // The other pages keep their WebView as the first child of this view, not under an id of
        // its own.
        return (WebView) ((ViewGroup) device.find("gs_layout_id_web_view")).getChildAt(0);
    }

    /** The JS object the page calls. */
    private CustomerServiceJSBridge bridge() {
        return (CustomerServiceJSBridge) shadowOf(web()).getJavascriptInterface("GSJSBridge");
    }

    @Test
    public void userProtocolShowsTheAgreementPageWithTheSdkInfo() throws Exception {
        game.JalnoVel_ShowUserProtocol(0);
        device.follow();
        assertTrue(device.foreground() instanceof AgreementFullActivity);
        assertTrue(shadowOf(web()).getLastLoadedUrl().startsWith(webHost() + "/terms?lang="));
        // Besides the URL, the terms page itself is fetched from the host to check its content.
        assertTrue(get(webHost() + "/terms").contains("Terms of Service"));

        // onGetSDKInfo answers by loading a javascript: URL that calls the page's onGetSDKInfo,
        // which is why the last loaded URL is checked afterwards.
        bridge().onGetSDKInfo();
        device.pass(100);
        assertTrue(shadowOf(web()).getLastLoadedUrl().startsWith("javascript:onGetSDKInfo('"));
        bridge().closeWeb();
        device.follow();
        assertTrue(device.foreground() instanceof MainActivity);

        // The login screen's privacy link opens the same page.
        game.JalnoVel_Login();
        device.follow();
        TextView protocol = (TextView) device.waitFor("gs_tv_protocol", 5000);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), AgreeAndPolicyClickAbleSpan.class)[1].onClick(protocol);
        device.follow();
        assertTrue(device.foreground() instanceof AgreementFullActivity);
        assertTrue(shadowOf(web()).getLastLoadedUrl().startsWith(webHost() + "/privacy?lang="));
    }

    @Test
    public void addImageOpensTheImagePickerWithNoStoragePermission() {
        game.JalnoVel_ShowUserProtocol(0);
        device.follow();
        bridge().addImage();
        device.follow();
        assertNull(device.permissionRequest());
        Intent chooser = shadowOf(device.foreground()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
    }

    @Test
    public void aSiteThePolicyLinksToIsNotHandedTheSdkInfo() {
        Game.logIn(device, game, "player@example.com", "secret123");
        game.JalnoVel_ShowPrivacyProtocol(0);
        device.follow();
        // The policy's link to a partner's policy: the web view loads it in place.
        String partner = "https://partner.example/privacy";
        // The partner page loads inside the same WebView. onGetSDKInfo must then load nothing, so
        // the last loaded URL stays the partner's instead of becoming a javascript: call.
        assertFalse(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), partner));
        web().loadUrl(partner);
        bridge().onGetSDKInfo();
        device.pass(100);
        assertEquals(partner, shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void questionnaireOpensForTheRole() {
        Game.logIn(device, game, "player@example.com", "secret123");
        game.JalnoVel_ShowQuestionnaire("r1", "s9");
        device.follow();
        assertTrue(device.foreground() instanceof QuestionnaireActivity);
        String url = shadowOf(web()).getLastLoadedUrl();
        // The questionnaire URL carries game id 1201 and an access key, then the role and server
        // ids given to JalnoVel_ShowQuestionnaire.
        assertTrue(url, url.startsWith(webHost() + "/sdk/question/?game_id=1201&access_key="));
        assertTrue(url, url.contains("&role_id=r1&cp_server_id=s9&lang="));
    }

    @Test
    public void recaptchaFromTheGameAnswersTheTicketAndCancelAnswersFailure() throws Exception {
        game.JalnoVel_ShowRecaptcha(webHost() + "/recaptcha", 1);
        device.follow();
        assertTrue(shadowOf(web()).getLastLoadedUrl().startsWith(webHost() + "/recaptcha?lang="));
        // recaptchaSuccess answers code 0 with the ticket as captcha_code and returns to
        // MainActivity. recaptchaCancel, in the second round, answers code -1.
        bridge().recaptchaSuccess("t123");
        device.follow();
        JSONObject answer = new JSONObject(last("JalnoVel_ShowRecaptchaListener"));
        assertEquals(0, answer.getInt("code"));
        assertEquals("t123", answer.getString("captcha_code"));
        assertTrue(device.foreground() instanceof MainActivity);

        game.JalnoVel_ShowRecaptcha(webHost() + "/recaptcha", 1);
        device.follow();
        bridge().recaptchaCancel();
        device.follow();
        assertEquals(-1, new JSONObject(last("JalnoVel_ShowRecaptchaListener")).getInt("code"));
    }

    @Test
    public void loginAskedForVerificationRetriesWithTheTicket() throws Exception {
        // For this account, logIn ends on the captcha page instead of with a login answer.
        String uid = server.account("robot@example.com").uid;
        Game.logIn(device, game, "robot@example.com", "secret123");
        assertTrue(device.foreground() instanceof RecaptchaActivityMiddle);
        // The page: the solved slider is posted to the server, whose ticket goes to the app.
        String ticket = new JSONObject(get(webHost() + "/recaptcha/verify")).getJSONObject("data").getString("ticket");
        // One second of real time passes before the ticket is used. device.pass then gives the
        // retried login 4 seconds of device time to answer.
        Thread.sleep(1000);
        bridge().recaptchaSuccess(ticket);
        device.pass(4000);
        JSONObject login = new JSONObject(last("JalnoVel_LoginListener"));
        assertEquals(0, login.getInt("code"));
        assertTrue(login.toString(), login.toString().contains(uid));
    }

    @Test
    public void messagesRedDotUnreadCountAndCustomerService() throws Exception {
        Game.logIn(device, game, "player@example.com", "secret123");
        // The three requests start together and are all answered within one second of device time:
        // unread messages, a red dot, and an unread count of 1 for this role.
        game.JalnoVel_FetchUserMessages();
        game.JalnoVel_FetchUserRedDotInformation();
        game.JalnoVel_UpdateUnReadMessagePolling("r2", "Mage", "s3");
        device.pass(1000);
        assertTrue(new JSONObject(last("JalnoVel_FetchUserMessagesListener")).getBoolean("hasUnreadMessages"));
        assertTrue(new JSONObject(last("JalnoVel_FetchUserRedDotInformationListener")).getBoolean("hasRedDot"));
        assertEquals("1", last("JalnoVel_UpdateUnReadMessagePollingListener"));

        // Customer service is opened through the shell's adapter directly. Its URL must carry the
        // game, role id, role name and server, in that order.
        JalnoVel.getInstance().getAdapter().showCustomerService(game, "r2", "Mage", "s3");
        device.follow();
        assertTrue(device.foreground() instanceof CustomerServiceActivity);
        String url = shadowOf(web()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(webHost() + "/cs/service?game_id=1201&role_id=r2&role_name=Mage&cp_server_id=s3"));
    }

    /**
     * A plain HTTP GET against the host, read whole as UTF-8. An error status makes getInputStream
     * throw, which fails the calling test.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
