/*
 * Drives MainActivity on a simulated device from host.Android and checks what it reports to the
 * game in UnityPlayer.messages, read back with Game.last by message name. Every test starts from
 * setUp, which empties the recorded messages and resets FreshProcess before it builds a new
 * Android device. Most tests launch the activity through main(). The two tests that need network
 * answers start a GameServer first and stop it in a finally block, so a failed assertion never
 * leaves it running. The end of the process shows up as an Android.AppExit thrown out of
 * device.pass or device.tap.
 */
package com.dalrabex.newslgfz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.dalrabex.newslgfz.Game.last;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.Predicate;

import host.Android;
import host.GameServer;

/** The shell's own jobs (S1–S8), through MainActivity and EntryActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellTest {
    /**
     * A new simulated device for each test. Its app field is the application the activities run
     * under, and firstStart casts it to MainApplication.
     */
    private Android device;

    @Before
    public void setUp() throws Exception {
        // UnityPlayer.messages is static, so without this a message from an earlier test could
        // satisfy a later last() lookup.
        UnityPlayer.messages.clear();
        FreshProcess.clear();
        device = new Android();
    }

    /**
     * Launches MainActivity with an explicit intent, then lets the device follow the work the
     * launch queued. Callers get the activity after that work has run.
     */
    private MainActivity main() {
        MainActivity activity = (MainActivity) device.start(new Intent(device.app, MainActivity.class));
        device.follow();
        return activity;
    }

    @Test
    public void firstStartRunsInitThroughTheTermsToTheGame() throws Exception {
        // The first start reaches the network, so a GameServer must be listening before
        // Game.throughTheTerms walks through the terms screens.
        GameServer server = GameServer.start();
        try {
            Game.throughTheTerms(device);
            // The test takes GetIsFirstInitFinish turning true as the proof that the first-start
            // init completed.
            assertTrue(((MainApplication) device.app).GetIsFirstInitFinish());
        } finally {
            server.stop();
        }
    }

    @Test
    public void screenChangesAreReportedToUnity() throws Exception {
        MainActivity activity = main();
        // The surface is looked up by resource name at runtime and laid out at 640 by 360. The
        // width and height asserted next show that the message was sent after this layout and not
        // at startup.
        View surface = activity.findViewById(activity.getResources().getIdentifier("unitySurfaceView", "id", activity.getPackageName()));
        surface.layout(0, 0, 640, 360);
        JSONObject screen = new JSONObject(last("OnScreenChanged"));
        assertEquals(640, screen.getInt("width"));
        assertEquals(360, screen.getInt("height"));
        assertEquals(1, screen.getInt("orientation"));
        // Clearing first proves that the explicit ScreenChanged call sends a new message, rather
        // than the layout's message being found again.
        UnityPlayer.messages.clear();
        activity.ScreenChanged();
        assertNotNull(last("OnScreenChanged"));
        assertFalse(activity.HasNotchInScreen());
        // dp2px rounds to the nearest pixel by adding 0.5 before the int cast. At density 1.5, 10
        // dp gives 15 + 0.5 = 15.5, cast to 15. At 2.625 it gives 26.25 + 0.5 = 26.75, cast to 26.
        assertEquals((int) (10 * activity.getResources().getDisplayMetrics().density + 0.5f), activity.dp2px(10));
    }

    @Test
    public void deviceQueriesAnswerFromTheSystem() {
        MainActivity activity = main();
        assertEquals(Build.VERSION.SDK_INT, activity.GetAndroidVersion());
        assertFalse(activity.IsHasSystemFeature("android.hardware.sensor.hinge_angle"));
        assertFalse(activity.IsFoldableDevice());
        // StatFs is shadowed with 100 total, 60 free and 50 available blocks. The expected 50 *
        // 4096 shows the answer is available blocks times a 4096-byte block size, so the 60 free
        // blocks must not be used.
        ShadowStatFs.registerStats(activity.getFilesDir(), 100, 60, 50);
        assertEquals(50L * 4096, activity.GetAvailableSpaceInBytes(activity.getFilesDir().getPath()));
        // On this plain device both queries give their empty results: an empty state string, and
        // false for the join.
        assertEquals("", activity.GetMuMuEmulatorStates());
        assertFalse(activity.JoinQQGroup("k"));
    }

    @Test
    public void batteryStateIsSentAtStartAndOnPowerChanges() {
        MainActivity activity = main();
        // The battery state is sent once at startup, "0" with no charger attached. Each power
        // broadcast then needs device.pass, so the receiver runs before the next message is read.
        assertEquals("0", last("BatteryStatusListener"));
        activity.sendBroadcast(new Intent("android.intent.action.ACTION_POWER_CONNECTED"));
        device.pass(10);
        assertEquals("1", last("BatteryStatusListener"));
        activity.sendBroadcast(new Intent("android.intent.action.ACTION_POWER_DISCONNECTED"));
        device.pass(10);
        assertEquals("0", last("BatteryStatusListener"));
    }

    @Test
    public void permissionsAreCheckedRequestedAndAnswered() {
        MainActivity activity = main();
        // CheckPermission and RequestPermission take a JSON array of permission names inside a
        // string, not a Java array.
        String camera = "[\"" + Manifest.permission.CAMERA + "\"]";
        assertFalse(activity.CheckPermission(camera));
        activity.RequestPermission(camera, 7);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denial (grant result -1) is reported to the game as "-1". A grant (result 0) is
        // reported as the request code, here "7".
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("-1", last("OnRequestPermissionsResult"));
        // Only the grant made through the application shadow turns CheckPermission true. The
        // earlier request and its answered result granted nothing.
        shadowOf(device.app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(activity.CheckPermission(camera));
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertEquals("7", last("OnRequestPermissionsResult"));
        // Both settings jumps open the app-details settings screen. getNextStartedActivity
        // consumes each intent it returns, so the second check sees the second start.
        activity.JumpApplicationSetting();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(device.app).getNextStartedActivity().getAction());
        activity.JumpApplicationPermission();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(device.app).getNextStartedActivity().getAction());
    }

    @Test
    public void severalPermissionsAreCheckedAllAndAskedForInOneRequest() {
        MainActivity activity = main();
        String several = "[\"" + Manifest.permission.POST_NOTIFICATIONS + "\",\"" + Manifest.permission.CAMERA
                + "\",\"" + Manifest.permission.RECORD_AUDIO + "\"]";
        // One missing permission is enough for CheckPermission to answer false for the whole
        // array.
        assertFalse(activity.CheckPermission(several));
        activity.RequestPermission(several, 8);
        device.follow();
        // POST_NOTIFICATIONS does not appear in the request the device sees. CAMERA and
        // RECORD_AUDIO arrive together, in one request, in their given order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, device.permissionRequest());
    }

    @Test
    public void savePhotoStoresTheImageOrAnswersFailure() throws Exception {
        MainActivity activity = main();
        // A real 4x4 PNG is written to the cache dir so SavePhoto has an image it can decode. The
        // second call names a file that was never written, and it must answer code -1.
        File png = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.SavePhoto(png.getPath());
        assertEquals(0, new JSONObject(last("SavePhotoListener")).getInt("code"));
        activity.SavePhoto(new File(activity.getCacheDir(), "missing.png").getPath());
        assertEquals(-1, new JSONObject(last("SavePhotoListener")).getInt("code"));
    }

    @Test
    public void aCrashIsAppendedToTheCapturedLogReachesSentryAndEndsTheProcess() throws Exception {
        GameServer server = GameServer.start();
        try {
            main();
            // LogWatcher's captured logcat goes to a file whose name starts with logcat_. The
            // crash text must be appended to that same file.
            File log = LogWatcher.getInstance().mLogcatFile;
            assertTrue(log.getName().startsWith("logcat_"));
            // An exception left uncaught on a background thread reaches the app's default handler.
            // join waits for that handler to finish on the worker before the log file is read.
            Thread worker = new Thread(() -> {
                throw new RuntimeException("boom");
            }, "worker");
            worker.start();
            worker.join();
            String text = new String(Files.readAllBytes(log.toPath()));
            assertTrue(text.contains("===============crash===============") && text.contains("boom"));
            // The handler must also pass the crash on to the platform's own handling, which logs
            // FATAL EXCEPTION and the thread name under the AndroidRuntime tag.
            assertTrue(ShadowLog.getLogsForTag("AndroidRuntime").stream().anyMatch(item ->
                    item.msg.startsWith("FATAL EXCEPTION: worker") && "boom".equals(item.throwable.getMessage())));
            // The crash report is posted asynchronously. The envelope route is polled up to 50
            // times at 100 ms, about 5 seconds in all, for an event body that contains the
            // message.
            Predicate<GameServer.Received> crashEvent = r -> r.body.contains("\"type\":\"event\"") && r.body.contains("boom");
            for (int i = 0; i < 50 && server.received("/api/PROJECTID/envelope/").stream().noneMatch(crashEvent); i++) {
                Thread.sleep(100);
            }
            assertTrue(server.received("/api/PROJECTID/envelope/").stream().anyMatch(crashEvent));
            // The process does not end inside the worker's handler. Advancing the device clock is
            // what raises AppExit, and it carries status 10.
            try {
                device.pass(50);
                fail("the crash should end the process");
            } catch (Android.AppExit e) {
                assertEquals(10, e.status);
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void exitAsksForConfirmationAndCancelKeepsTheGame() {
        MainActivity activity = main();
        // Exit first shows ConformActivity. Cancel must return to the same MainActivity instance
        // without finishing it.
        activity.JalnoVel_Exit();
        device.follow();
        assertTrue(device.foreground() instanceof ConformActivity);
        device.tap("conform_cancel");
        assertEquals(activity, device.foreground());
        assertFalse(activity.isFinishing());
        activity.JalnoVel_Exit();
        device.follow();
        // Confirming ends the process, which surfaces as AppExit thrown from the tap. By then
        // MainActivity is finishing.
        try {
            device.tap("conform_ok");
            fail("confirming should end the process");
        } catch (Android.AppExit e) {
            assertTrue(activity.isFinishing());
        }
    }
}
