/*
 * Checks SDK start-up against the local GameServer, each test on a fresh Robolectric app. setUp
 * empties the Unity message log and the process-wide holders before it builds the Android, and the
 * server is started before every test and stopped after it. Tests drive the app through
 * host.Android by launching it, tapping and letting time pass. They then read what the server
 * received or logged, what static models hold, or what the game's activity answers. Most tests go
 * through the first-start terms screen; one stores a terms answer first so that its launch skips
 * that screen.
 */
package com.dalrabex.newslgfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavCallback;
import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.utils.HwIdHelper;
import com.gs.android.menu.PreLoginContractsActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import host.Android;
import host.GameServer;
import host.Operator;

/** SDK init through JalnoVel, against the game-server stand-in: the first run's (I1–I3) from EntryActivity, a later start's (S1) from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private Android device;
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // Game.last scans this whole list, so it must hold only this test's messages.
        UnityPlayer.messages.clear();
        // Runs before the Android is built, so the app it makes starts with the listed holders set
        // to null rather than holding an earlier test's objects.
        FreshProcess.clear();
        device = new Android();
        server = GameServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initFetchesTheConfigAndTheGameAnswersFromTheAppsData() throws Exception {
        MainActivity game = Game.throughTheTerms(device);
        Map<String, String> config = server.received("/passport/gapi/client/config").get(0).params;
        assertEquals("1201", config.get("app_id"));
        assertEquals("1", config.get("merchant_id"));
        assertFalse(server.received("/passport/gapi/client/country/list").isEmpty());
        assertNotNull(GameModel.sdkConfig);
        // The device id the game reads must be the udid the SDK sent with its config request.
        assertEquals(config.get("udid"), game.JalnoVel_GetDeviceId());
        assertEquals("official", new JSONObject(game.JalnoVel_GetChannelInfo()).getString("globalChannelName"));
        assertEquals("global", new JSONObject(game.JalnoVel_GetLegacyGameInfo()).getString("serverName"));
    }

    @Test
    public void aLaterStartInitsInTheGameWithoutTheTermsAndALoginWorks() throws Exception {
        // Marking the first init done and saving a terms answer makes this launch a later start,
        // which shows no terms screen.
        MainApplication app = (MainApplication) device.app;
        app.SetIsFirstInitFinish(true);
        new SimpleDataModel(app).saveTermsAgreeResult("{\"version\":\"1\"}");
        device.launch();
        // With no terms button to wait for, the test waits on the init flag itself.
        device.waitUntil(app::GetInitFinish, 5000);
        MainActivity game = (MainActivity) device.foreground();
        assertTrue(app.GetInitFinish());
        Game.logIn(device, game, "player@example.com", "secret123");
        assertEquals(0, new JSONObject(Game.last("JalnoVel_LoginListener")).getInt("code"));
    }

    @Test
    public void refusingTheTermsClosesTheApp() {
        device.launch();
        device.waitFor("btn_gs_terms_refuse", 5000);
        assertTrue(device.foreground() instanceof PreLoginContractsActivity);
        // Refusing ends the app, which host.Android raises as AppExit. Reaching fail means the app
        // kept running, and after the exit the first-init flag must still be false.
        try {
            device.tap("btn_gs_terms_refuse");
            device.pass(1000);
            fail("the app should have closed");
        } catch (Android.AppExit e) {
            assertFalse(((MainApplication) device.app).GetIsFirstInitFinish());
        }
    }

    @Test
    public void theDeviceIsDescribedOnlyOnceTheTermsAreAgreed() {
        Operator.setFlag(server, "report_device_info", "1");
        device.launch();
        device.waitFor("btn_gs_terms_agree", 5000);
        // After half a second on the terms screen with reporting turned on, the platform seed is
        // still empty.
        device.pass(500);
        assertEquals("", HwIdHelper.getPlatformSeed());
        device.tap("btn_gs_terms_agree");
        device.pass(2000);
        // Once the terms are agreed, the seed holds the device description, a JSON text with a
        // model key.
        assertTrue(HwIdHelper.getPlatformSeed().contains("\"model\""));
    }

    @Test
    public void theCachedConfigIsUsedWhenTheServerIsDown() throws Exception {
        new SimpleDataModel(device.app).saveSDKConfig("{\"current_region_code\":\"JP\"}");
        // With connections refused, the only source of the JP region is the config saved before
        // launch.
        server.refuse(true);
        device.launch();
        device.pass(500);
        assertEquals("JP", GameModel.sdkConfig.getCurrentRegionCode());
    }

    @Test
    public void hostsFallOverToTheNextOne() {
        Game.throughTheTerms(device);
        int before = server.received("/passport/gapi/client/config").size();
        // Puts an unreachable loopback host ahead of the working one. The count grows by exactly
        // one, so after the first host failed a single request reached the second.
        Host.setDefaultBaseHttpsHost(new String[]{"http://127.0.0.1:1/passport", Host.getDefaultBaseHttpsHost()[0]});
        new com.gs.android.base.config.SDKConfigTask().doGetConfig(device.app);
        device.pass(1000);
        assertEquals(before + 1, server.received("/passport/gapi/client/config").size());
    }

    @Test
    public void theLicenceServersRefusalIsReported() {
        Game.throughTheTerms(device);
        device.pass(500);
        boolean reported = false;
        for (Map<String, String> log : server.logs()) {
            // The |= keeps a match found in any entry, whatever the order of the logs.
            reported |= "pay_license_log".equals(log.get("actionname")) && log.get("message").contains("answered");
        }
        assertTrue(reported);
    }

    @Test
    public void aLoginRequestIsTimed() {
        Game.logIn(device, Game.throughTheTerms(device), "player@example.com", "secret123");
        boolean timed = false;
        for (Map<String, String> log : server.logs()) {
            timed |= "host_cost_time".equals(log.get("actionname")) && log.get("url").endsWith("/passport/gapi/client/login");
        }
        assertTrue(timed);
    }

    @Test
    public void theRouterStartsActivitiesWithExtrasAndReportsLostPaths() {
        Router.getInstance().build("/loginMenu/PreLoginContractsActivity").withString("version", "v9").navigation();
        // The router starts the activity from the app, where Robolectric records the Intent for
        // the test to read.
        Intent started = shadowOf(device.app).getNextStartedActivity();
        assertEquals(PreLoginContractsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v9", started.getStringExtra("version"));
        List<String> lost = new ArrayList<>();
        Router.getInstance().build("/nowhere/Screen").navigation(device.app, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
                lost.add(postcard.getPath());
            }
        });
        // This is read right after navigation returns, so for an unknown path onLost must already
        // have run by then.
        assertEquals("/nowhere/Screen", lost.get(0));
    }
}
