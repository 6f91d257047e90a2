/*
 * Drives the account centre, the binding screens and guest upgrade, then checks both the screens'
 * labels and the accounts the server holds afterwards. setUp replaces the adapter's private
 * mLoginListener with a java.lang.reflect.Proxy. Each UserListener call the shell makes is added
 * by method name to heard and then passed on to the original listener, so tests can assert on
 * callbacks such as onUserCenterClosed and onUserUpgrade. Logins come from the Game helpers or
 * from logInWithGoogle, whose account starts without an email, and bindEmail repeats the email
 * screen's captcha-then-code order.
 */
package com.dalrabex.newslgfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gs.android.GameSDK;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.usercenterlib.UserCenterActivity;
import com.gs.android.userinforbind.UserInformationAfterLoginGuideBindActivity;
import com.gs.android.userinforbind.UserInformationBindingActivity;
import com.gs.android.userinforbind.UserInformationBindingEmailActivity;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.callback.UserListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;


/** Account centre, binding and guest upgrade (B1–B2) through the shell, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BindTest extends InTheGame {
    /** The calls the game's user listener got (the shell's own handlers of some are empty). */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Reflection is needed because the field is private. The current listener is read first so
        // the proxy can delegate to it, which keeps the shell's own behaviour while recording.
        Object adapter = JalnoVel.getInstance().getAdapter();
        Field field = adapter.getClass().getDeclaredField("mLoginListener");
        field.setAccessible(true);
        Object listener = field.get(adapter);
        // For a call with no arguments args is null, which Method.invoke accepts for a method
        // without parameters.
        field.set(adapter, Proxy.newProxyInstance(UserListener.class.getClassLoader(), new Class<?>[]{UserListener.class},
                (proxy, method, args) -> {
                    heard.add(method.getName());
                    return method.invoke(listener, args);
                }));
    }

    /** Logs in with the Google stand-in's account, which has no email; answers its uid. */
    private String logInWithGoogle() throws Exception {
        game.JalnoVel_Login();
        device.follow();
        device.waitFor("gs_login_v2_google", 5000);
        Game.agree(device);
        device.tap("gs_login_v2_google");
        device.pass(4000);
        return new JSONObject(Game.last("JalnoVel_LoginListener")).getString("uid");
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /** On the email bind screen: the email, the image captcha, then the given code and bind. */
    private void bindEmail(String email, String code) {
        device.type("gs_id_et_email", email);
        device.tap("gs_id_ct_captcha_gain");
        device.waitFor("gs_id_bt_ok", 3000);
        device.type("gs_id_et_captcha", server.lastCaptcha());
        device.tap("gs_id_bt_ok");
        device.pass(1000);
        // A null code means the code the server actually sent. Any other value is typed as given,
        // which is how the wrong-code test gets its bad code in.
        device.type("gs_id_et_captcha", code != null ? code : server.lastCode(email));
        device.tap("gs_id_bt_bind");
        device.pass(1000);
    }

    /** Opens the binding screen as the adapter's startUserInformationBinding does. */
    private void openBinding() {
        // The closed callback records its own name in heard, so closing can be checked the same
        // way as the listener calls.
        JalnoVel.getInstance().getAdapter().startUserInformationBinding(game, () -> heard.add("onBindInfoViewClosed"));
        device.follow();
        device.waitFor("gs_id_email_bind_go", 3000);
        // The extra second lets the bound states arrive before the labels are read.
        device.pass(1000);
    }

    @Test
    public void theAccountCentreOpensFromTheGameAndClosingTellsIt() throws Exception {
        Game.logIn(device, game, "player@example.com", "secret123");
        game.JalnoVel_OpenAccountCenter("1", "2", "3");
        device.follow();
        device.waitFor("gs_id_tv_user_center_name", 3000);
        assertEquals("player@example.com", text("gs_id_tv_user_center_name"));
        device.tap("gs_id_bt_user_center_bind");
        device.waitFor("gs_id_email_bind_go", 3000);
        device.pass(1000);
        // The password login's account shows Change for email. Tapping the Google row then binds
        // Google, and its label turns to Bound.
        assertEquals("Change", text("gs_id_email_bind_go"));
        device.tap("gs_id_ll_user_infor_google");
        device.pass(2000);
        assertEquals("Bound", text("gs_id_google_bind_go"));
        // Backs out of however many screens the bind step opened until the account centre is in
        // front. One more back then closes it, and that must reach the listener as
        // onUserCenterClosed.
        while (!(device.foreground() instanceof UserCenterActivity)) {
            device.back();
            device.pass(300);
        }
        device.back();
        device.pass(300);
        assertTrue(heard.contains("onUserCenterClosed"));
    }

    @Test
    public void theBindingScreenListsWhatIsBoundAndBindsAnEmail() throws Exception {
        String uid = logInWithGoogle();
        // A Google login without an email lands on the guide-to-bind screen first.
        assertTrue(device.foreground() instanceof UserInformationAfterLoginGuideBindActivity);
        openBinding();
        assertEquals("Bound", text("gs_id_google_bind_go"));
        assertEquals("Bind", text("gs_id_email_bind_go"));
        device.tap("gs_id_ll_user_infor_email");
        device.waitFor("gs_id_et_email", 3000);
        bindEmail("google.player@example.com", null);
        assertEquals(uid, server.account("google.player@example.com").uid);
        assertTrue(device.foreground() instanceof UserInformationBindingActivity);
        assertEquals("Change", text("gs_id_email_bind_go"));
        assertEquals("go****@example.com", text("gs_id_tv_user_infor_email_status"));
        device.back();
        device.pass(300);
        assertFalse(device.foreground() instanceof UserInformationBindingActivity);
        assertTrue(heard.contains("onBindInfoViewClosed"));
    }

    @Test
    public void fetchUserBindInforAnswersTheStates() throws Exception {
        Game.logIn(device, game, "player@example.com", "secret123");
        Map<String, String> states = new HashMap<>();
        GameSDK.getInstance().fetchUserBindInfor(new IUserBindInforCallback() {
            @Override
            public void onSuccess(HashMap<String, String> bindInfo) {
                // Runs within device.pass, so the map is filled before the assertions read it.
                states.putAll(bindInfo);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                states.put("failure", errCode + " " + errMsg);
            }
        });
        device.pass(1000);
        // The password account reports "1" for email and "0" for phone and Apple.
        assertEquals("1", states.get("emailEffectiveState"));
        assertEquals("0", states.get("telEffectiveState"));
        assertEquals("0", states.get("appleEffectiveState"));
    }

    @Test
    public void aGuestUpgradesWithAnEmailFromTheAccountCentre() throws Exception {
        // The guest's uid is taken first, so the test can show that this same account ends up with
        // the email and is no longer a tourist.
        Game.logInAsGuest(device, game);
        String uid = new JSONObject(Game.last("JalnoVel_LoginListener")).getString("uid");
        game.JalnoVel_OpenAccountCenter("1", "2", "3");
        device.follow();
        device.waitFor("gs_id_bt_user_center_upgrade", 3000);
        device.tap("gs_id_bt_user_center_upgrade");
        device.waitFor("gs_id_bt_upgrade_email", 3000);
        device.tap("gs_id_bt_upgrade_email");
        device.waitFor("gs_id_et_user", 3000);
        device.type("gs_id_et_user", "upgraded.guest");
        device.type("gs_id_et_pwd", "guest12345");
        Game.agree(device);
        device.tap("gs_id_bt_next");
        device.waitFor("gs_id_bt_email_confirm", 3000);
        // The typed name plus the appended domain is the address the code was sent to.
        device.type("gs_id_et_captcha", server.lastCode("upgraded.guest@gmail.com"));
        device.tap("gs_id_bt_email_confirm");
        device.waitFor("gs_id_bt_email_confirm_next", 3000);
        device.tap("gs_id_bt_email_confirm_next");
        device.pass(1000);
        assertTrue(heard.contains("onUserUpgrade"));
        assertEquals(uid, server.account("upgraded.guest@gmail.com").uid);
        assertFalse(server.accountByUid(uid).tourist);
        // The account centre's name label updates to the new email after the upgrade.
        assertEquals("upgraded.guest@gmail.com", text("gs_id_tv_user_center_name"));
    }

    @Test
    public void aGuestIsToldBindInfoIsNotForIt() throws Exception {
        Game.logInAsGuest(device, game);
        // A one-element array, so the anonymous callback can write the code.
        int[] code = {0};
        GameSDK.getInstance().fetchUserBindInfor(new IUserBindInforCallback() {
            @Override
            public void onSuccess(HashMap<String, String> bindInfo) {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                code[0] = errCode;
            }
        });
        device.pass(500);
        assertEquals(-1, code[0]);
        // The -1 is produced on the client alone: the bind-info endpoint never received a request.
        assertTrue(server.received("/passport/gapi/client/account/bind.info").isEmpty());
    }

    @Test
    public void anEmailAnotherAccountHoldsIsNotBound() throws Exception {
        String uid = logInWithGoogle();
        openBinding();
        device.tap("gs_id_ll_user_infor_email");
        device.waitFor("gs_id_et_email", 3000);
        // This email is already held by the password account. The screen stays with this toast,
        // and the Google account's email stays null.
        bindEmail("player@example.com", null);
        assertTrue(device.foreground() instanceof UserInformationBindingEmailActivity);
        assertEquals("this email belongs to another account", ShadowToast.getTextOfLatestToast());
        assertNull(server.accountByUid(uid).email);
    }

    @Test
    public void aWrongVerifyCodeBindsNothing() throws Exception {
        String uid = logInWithGoogle();
        openBinding();
        device.tap("gs_id_ll_user_infor_email");
        device.waitFor("gs_id_et_email", 3000);
        // A fixed wrong code is typed instead of the one that was sent.
        bindEmail("wrong.code@example.com", "000000");
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertNull(server.accountByUid(uid).email);
    }
}
