/*
 * Drives the account flows end to end under Robolectric: each test calls the game's JalnoVel_
 * entry points on the inherited game, walks the login screens through the device helper by view
 * id, and then checks two sides: what the game was sent, read back with Game.last by listener
 * name, and what the inherited server recorded or now holds. The private helpers fix the order the
 * flows need: the login screen must be up before anything is typed, the terms are agreed before
 * each submitting tap, and device.pass lets asynchronous requests finish before the listener
 * message is read. Tests that log in twice log out and clear UnityPlayer.messages in between, so
 * the first login's answer cannot satisfy the later assertion.
 */
package com.dalrabex.newslgfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dalrabex.newslgfz.Game.last;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.base.router.launcher.Router;
import com.gs.android.accountloginlib.activity.EmailLoginActivityV2;
import com.gs.android.base.config.GameModel;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


/** Accounts (L1–L4) through the shell and the login screens, against the passport stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends InTheGame {
    /**
     * Starts the login from the game side. follow moves the device onto the activity the call
     * started, and waiting for the username field means the email login screen is in front before
     * any test types into it.
     */
    private void openLogin() {
        game.JalnoVel_Login();
        device.follow();
        device.waitFor("gs_id_et_username", 5000);
    }

    /** Agrees to the terms, signs in with the given service's button and answers what the game was told. */
    private JSONObject signInWith(String button) throws Exception {
        Game.agree(device);
        device.tap(button);
        device.pass(4000);
        // Parsed straight away, so a sign-in that never reached the game makes last return null
        // and the test fails here rather than at an assertion.
        return new JSONObject(last("JalnoVel_LoginListener"));
    }

    /**
     * Fills both fields of the email login screen and submits, but reads nothing back. Each caller
     * checks the listener message or the server's record itself, which lets the same helper serve
     * the success and the refusal tests.
     */
    private void submit(String email, String pwd) {
        device.type("gs_id_et_username", email);
        device.type("gs_id_et_pwd", pwd);
        Game.agree(device);
        device.tap("gs_id_bt_login");
        device.pass(4000);
    }

    @Test
    public void emailAndPasswordLoginReachesTheGameAndUserInfoAnswersIt() throws Exception {
        openLogin();
        submit("player@example.com", "secret123");
        JSONObject login = new JSONObject(last("JalnoVel_LoginListener"));
        assertEquals(0, login.getInt("code"));
        // The uid must be the exact one the server assigned to that email, not just any non-empty
        // value.
        assertEquals(server.account("player@example.com").uid, login.getString("uid"));
        game.JalnoVel_GetUserInfo();
        device.pass(500);
        // GetUserInfo answers on its own listener, and its uid must equal the login's, which shows
        // the session from this login is the one queried.
        assertEquals(login.getString("uid"), new JSONObject(last("JalnoVel_GetUserInfoListener")).getString("uid"));
    }

    @Test
    public void aKeyTheServerNoLongerTakesEndsInAccountInvalid() throws Exception {
        openLogin();
        submit("player@example.com", "secret123");
        // The session is revoked on the server only, so the client still holds its key. The next
        // GetUserInfo discovers this, and the failure arrives on the login listener, not the
        // user-info one, with code -999.
        server.signOut(server.account("player@example.com").uid);
        game.JalnoVel_GetUserInfo();
        device.pass(500);
        assertEquals(-999, new JSONObject(last("JalnoVel_LoginListener")).getInt("code"));
    }

    @Test
    public void anEmptyPasswordKeepsTheLoginScreenWithItsToast() {
        openLogin();
        // An empty password must be caught on the device. The screen stays, a toast shows, nothing
        // reaches the game, and the login endpoint receives no request at all.
        submit("player@example.com", "");
        assertTrue(device.foreground() instanceof EmailLoginActivityV2);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertNull(last("JalnoVel_LoginListener"));
        assertTrue(server.received("/passport/gapi/client/login").isEmpty());
    }

    @Test
    public void aWrongPasswordIsRefusedByTheServer() {
        openLogin();
        submit("player@example.com", "wrong-one");
        assertTrue(device.foreground() instanceof EmailLoginActivityV2);
        // Unlike the empty password, exactly one request reaches the server here. Its refusal
        // keeps the screen up and sends no message to the game.
        assertEquals(1, server.received("/passport/gapi/client/login").size());
        assertNull(last("JalnoVel_LoginListener"));
    }

    @Test
    public void cancellingTheLoginReportsCode1() throws Exception {
        openLogin();
        // Backing out of the login screen is the cancel path. The game gets code 1 rather than no
        // message.
        device.back();
        device.pass(500);
        assertEquals(1, new JSONObject(last("JalnoVel_LoginListener")).getInt("code"));
    }

    /**
     * Login screen → register with an email code → the code step. The screen adds the first mail
     * domain of the config to the name; returns the whole address.
     */
    private String registerUpToTheCode(String name) {
        // The image captcha comes first: tapping for a code opens the captcha dialog, whose answer
        // is read from the server, and only after OK is the email code sent and the code step
        // shown.
        openLogin();
        device.tap("gs_id_bt_register");
        device.waitFor("gs_id_et_email", 3000);
        device.type("gs_id_et_email", name);
        device.tap("gs_id_ct_captcha_gain");
        device.waitFor("gs_id_bt_ok", 3000);
        device.type("gs_id_et_captcha", server.lastCaptcha());
        device.tap("gs_id_bt_ok");
        device.pass(1000);
        // Fixed to the domain the screen appends. If the config's first domain changes, the
        // lastCode and account lookups keyed by this address stop matching.
        return name + "@gmail.com";
    }

    @Test
    public void registeringByEmailCodeLogsTheNewAccountIn() throws Exception {
        String email = registerUpToTheCode("new.player");
        // The email code goes into the same captcha field id the image captcha used, now on the
        // code step.
        device.type("gs_id_et_captcha", server.lastCode(email));
        Game.agree(device);
        device.tap("gs_id_bt_next");
        device.waitFor("gs_id_pwd1", 3000);
        device.type("gs_id_pwd1", "newsecret1");
        device.type("gs_id_pwd2", "newsecret1");
        // Same button id as on the code step, but the password step is now in front, so this tap
        // creates the account and logs it in.
        device.tap("gs_id_bt_next");
        device.pass(4000);
        JSONObject login = new JSONObject(last("JalnoVel_LoginListener"));
        assertEquals(0, login.getInt("code"));
        assertEquals(server.account(email).uid, login.getString("uid"));
    }

    @Test
    public void theClassicEmailRegistrationConfirmsTheSentCodeAndLogsIn() throws Exception {
        openLogin();
        // The classic registration screen is opened through the router by its path rather than by
        // a tap. openLogin runs first so the login flow is already underneath.
        Router.getInstance().build("/emailRegistration/EmailRegistrationActivity").navigation();
        device.follow();
        device.waitFor("gs_id_et_user", 3000);
        device.type("gs_id_et_user", "classic.player");
        device.type("gs_id_et_pwd", "classic123");
        Game.agree(device);
        device.tap("gs_id_bt_next");
        device.waitFor("gs_id_bt_email_confirm", 3000);
        // The typed name plus the same appended domain as in registerUpToTheCode.
        String email = "classic.player@gmail.com";
        device.type("gs_id_et_captcha", server.lastCode(email));
        device.tap("gs_id_bt_email_confirm");
        device.pass(4000);
        JSONObject login = new JSONObject(last("JalnoVel_LoginListener"));
        assertEquals(0, login.getInt("code"));
        assertEquals(server.account(email).uid, login.getString("uid"));
    }

    @Test
    public void anExpiredEmailCodeIsRefused() {
        String email = registerUpToTheCode("late.player");
        // The code is read before it is expired, and assertNotNull proves one was sent. The
        // refusal that follows therefore comes from expiry, not from a missing code.
        String code = server.lastCode(email);
        assertNotNull(code);
        server.expireCode(email);
        device.type("gs_id_et_captcha", code);
        Game.agree(device);
        device.tap("gs_id_bt_next");
        device.pass(1000);
        assertNull(server.account(email));
        assertNull(last("JalnoVel_LoginListener"));
    }

    @Test
    public void googleAndAppleSignInLogTheServicesAccountsIn() throws Exception {
        openLogin();
        JSONObject login = signInWith("gs_login_v2_google");
        assertEquals(0, login.getInt("code"));
        // The server stores the linked service account as a prefixed string, and each service's
        // exact value is checked.
        assertEquals("1:standin.google.user", server.accountByUid(login.getString("uid")).sns);
        game.JalnoVel_Logout();
        // Logout and then clearing the recorded Unity messages, so the last call below can only
        // return the second sign-in's answer.
        UnityPlayer.messages.clear();
        game.JalnoVel_Login();
        device.follow();
        device.waitFor("gs_id_tv_other_account", 3000);
        // On the second login, the other-account link must be tapped before the service buttons,
        // Apple's among them, can be reached.
        device.tap("gs_id_tv_other_account");
        device.waitFor("gs_login_v2_apple", 3000);
        login = signInWith("gs_login_v2_apple");
        assertEquals("4:standin.apple.user", server.accountByUid(login.getString("uid")).sns);
    }

    @Test
    public void twitterSignInLogsItsAccountIn() throws Exception {
        openLogin();
        JSONObject login = signInWith("gs_login_v2_twitter");
        // The login answer also carries the channel login type, which is "4" for this button.
        assertEquals("4", login.getString("channelLoginType"));
        assertEquals("3:standin.twitter.user", server.accountByUid(login.getString("uid")).sns);
    }

    @Test
    public void aNewGuestIsCreatedAndLaterLogsInFromItsCachedKey() throws Exception {
        openLogin();
        Game.agree(device);
        device.tap("gs_login_v2_custom");
        device.waitFor("gs_id_bt_tourist_confirm", 3000);
        // The custom button and its confirm dialog create a guest, which the server marks as a
        // tourist.
        device.tap("gs_id_bt_tourist_confirm");
        device.pass(4000);
        String uid = new JSONObject(last("JalnoVel_LoginListener")).getString("uid");
        assertTrue(server.accountByUid(uid).tourist);
        game.JalnoVel_Logout();
        UnityPlayer.messages.clear();
        game.JalnoVel_Login();
        device.follow();
        device.waitFor("tv_gs_record_item_name", 3000);
        // With the guest's key cached, the second login shows a record item. Tapping it logs in
        // again without making a new guest, so the uid must stay the same.
        device.tap("tv_gs_record_item_name");
        device.pass(4000);
        assertEquals(uid, new JSONObject(last("JalnoVel_LoginListener")).getString("uid"));
    }

    @Test
    public void anAccountBeingDeletedIsRestoredWhenThePlayerConfirms() throws Exception {
        String uid = server.account("player@example.com").uid;
        // The account is flagged as being deleted before login, so the password login meets the
        // revoke prompt. Confirming it clears the flag on the server and completes the login with
        // the same uid.
        server.setDeleting(uid, true);
        openLogin();
        submit("player@example.com", "secret123");
        device.waitFor("gs_id_bt_revoke_confirm", 3000);
        device.tap("gs_id_bt_revoke_confirm");
        device.pass(4000);
        assertEquals(uid, new JSONObject(last("JalnoVel_LoginListener")).getString("uid"));
        assertFalse(server.accountByUid(uid).deleting);
    }

    @Test
    public void aPhoneNumberAndItsSmsCodeLogIn() throws Exception {
        openLogin();
        // The phone login sits behind this button. It follows the same captcha-then-code order as
        // registration and ends with the bind button.
        device.tap("gs_login_v2_button");
        device.waitFor("gs_id_et_tel", 3000);
        device.type("gs_id_et_tel", "912345678");
        device.tap("gs_id_ct_captcha_gain");
        device.waitFor("gs_id_bt_ok", 3000);
        device.type("gs_id_et_captcha", server.lastCaptcha());
        device.tap("gs_id_bt_ok");
        device.pass(1000);
        device.type("gs_id_et_captcha", server.lastCode("912345678"));
        Game.agree(device);
        device.tap("gs_id_bt_bind");
        device.pass(4000);
        JSONObject login = new JSONObject(last("JalnoVel_LoginListener"));
        assertEquals(0, login.getInt("code"));
        assertEquals(server.account("912345678").uid, login.getString("uid"));
    }

    @Test
    public void aFileThatIsNoGuestFileIsRefused() {
        openLogin();
        // Simulates the file picker by delivering an activity result with request code 1002
        // straight to the login screen. The test writes no such file, and the refusal must come as
        // this exact toast with no message to the game.
        Intent picked = new Intent().setData(Uri.fromFile(new File(game.getCacheDir(), "1201_notes.txt")));
        shadowOf(device.foreground()).callOnActivityResult(1002, Activity.RESULT_OK, picked);
        device.pass(100);
        assertEquals("This is not a guest account file of this game", ShadowToast.getTextOfLatestToast());
        assertNull(last("JalnoVel_LoginListener"));
    }

    @Test
    public void aForgottenPasswordIsReplacedOnTheServer() throws Exception {
        openLogin();
        // Same captcha-then-code order as registration, followed by the new password twice.
        // Success is judged only by the password the server now stores.
        device.tap("gs_id_tv_forget_pwd");
        device.waitFor("gs_id_bt_find_with_email", 3000);
        device.tap("gs_id_bt_find_with_email");
        device.waitFor("gs_id_et_account", 3000);
        device.type("gs_id_et_account", "player@example.com");
        device.tap("gs_id_ct_captcha_gain");
        device.waitFor("gs_id_bt_ok", 3000);
        device.type("gs_id_et_captcha", server.lastCaptcha());
        device.tap("gs_id_bt_ok");
        device.pass(1000);
        device.type("gs_id_et_captcha", server.lastCode("player@example.com"));
        device.type("gs_id_pwd1", "fresh-secret");
        device.type("gs_id_pwd2", "fresh-secret");
        device.tap("gs_id_bt_confirm");
        device.pass(2000);
        assertEquals("fresh-secret", server.account("player@example.com").pwd);
    }

    @Test
    public void inTheSilentModeThisDevicesAccountLogsInAtOnce() throws Exception {
        openLogin();
        submit("player@example.com", "secret123");
        game.JalnoVel_Logout();
        UnityPlayer.messages.clear();
        // Silent login is a static flag on GameModel, set just before the second login. No login
        // screen is followed, and the single quick.login request shows that this device's cached
        // account was used.
        GameModel.isSilentLogin = true;
        game.JalnoVel_Login();
        device.pass(1000);
        assertEquals(server.account("player@example.com").uid, new JSONObject(last("JalnoVel_LoginListener")).getString("uid"));
        assertEquals(1, server.received("/passport/gapi/client/passport/quick.login").size());
    }

    @Test
    public void logoutAndSwitchAreReportedToTheGame() {
        openLogin();
        submit("player@example.com", "secret123");
        game.JalnoVel_Logout();
        device.pass(500);
        // Logout and switch each send an empty message on their own listener. Comparing with ""
        // tells that apart from null, which would mean no message.
        assertEquals("", last("JalnoVel_LogoutListener"));
        game.JalnoVel_SwitchUser();
        device.pass(500);
        assertEquals("", last("JalnoVel_SwitchListener"));
    }
}
