/*
 * Exercises the shell's remaining game-facing calls and checks their effects in three places.
 * Messages to the game are read with Game.last, log lines captured by Robolectric's ShadowLog are
 * matched by tag and substring in logged, and requests and records are read from the inherited
 * server. setUp clears ShadowLog so each test sees only its own lines. Answer records the Bundle
 * or error an adapter call reports, which lets the archive tests call GameSdkImpl directly and
 * read the outcome after device.pass. The heartbeat tests advance the main Looper's clock and
 * count heartbeat requests before and after logout.
 */
package com.dalrabex.newslgfz;

import static com.dalrabex.newslgfz.Game.last;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.game.platform0421official.stub.GameSdkImpl;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.JalnoVel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import host.GameServer;
import host.Operator;


/** Share, tracking, crash reports, location, cloud archives, third-party apps and the heartbeat (X1–X5). */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest extends InTheGame {
    /**
     * Path of the heartbeat request, counted through server.received.
     */
    private static final String HEARTBEAT = "/heartbeat/app/global/time/heartbeat";

    @Before
    public void setUp() throws Exception {
        ShadowLog.clear();
    }

    /** What an adapter call answered: the result, or the failure. */
    private static class Answer implements JalnoVelListener {
        /**
         * Both stay null until a callback runs. onFailed and onError write the same field, so a
         * test cannot tell which of the two came.
         */
        Bundle result;
        JalnoVelError error;

        @Override
        public void onSuccess(Bundle bundle) {
            result = bundle;
        }

        @Override
        public void onFailed(JalnoVelError e) {
            error = e;
        }

        @Override
        public void onError(JalnoVelError e) {
            error = e;
        }
    }

    /**
     * True when any line logged under the tag contains the text. Because it is a substring match,
     * the expected strings are fragments of whole lines.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shareToFacebookAnswersTheShareListener() throws Exception {
        // Platform 0 is FB's ordinal in SharePlatform, and the answer carries it back as
        // platformType.
        game.JalnoVel_Share(0, "{\"title\":\"Win\",\"content\":\"I won\",\"shareBizId\":\"b1\",\"shareBizType\":\"battle\"}");
        JSONObject answer = new JSONObject(last("JalnoVel_ShareListener"));
        assertEquals(0, answer.getInt("code"));
        assertEquals(0, answer.getInt("platformType"));
        assertTrue(answer.getString("message").startsWith("standin-facebook-post-"));
    }

    @Test
    public void aShareWithoutItsContentIsNotSent() {
        // Platform 1, TW, with no content: nothing is answered and nothing is logged under
        // SnsShare.
        game.JalnoVel_Share(1, "{\"title\":\"Win\",\"shareBizId\":\"b1\",\"shareBizType\":\"battle\"}");
        assertNull(last("JalnoVel_ShareListener"));
        assertTrue(ShadowLog.getLogsForTag("SnsShare").isEmpty());
    }

    @Test
    public void trackEventReachesAppsFlyerFirebaseTheInternalTrackingAndTheScreenMonitor() {
        // The first argument picks the route. Type 0 is checked in the AppsFlyer log, type 1 in
        // the Firebase log and in the server's collected logs, and type 2 in the Track log.
        game.JalnoVel_TrackEvent(0, "G_boss_kill", "", "", "{\"boss\":\"7\"}");
        game.JalnoVel_TrackEvent(1, "G_level_up", "", "", "{\"level\":\"5\"}");
        game.JalnoVel_TrackEvent(2, "battle_end", "battle", "", "{\"win\":\"1\"}");
        game.JalnoVel_TriggerScreenMonitor("boss", 1, "");
        device.pass(1000);
        assertTrue(logged("AppsFlyerLib", "event G_boss_kill {boss=7}"));
        assertTrue(logged("FirebaseAnalytics", "G_level_up level=5"));
        boolean collected = false;
        // Looks for one server log record that names the track_event action, firebase and
        // G_level_up together.
        for (Map<String, String> log : server.logs()) {
            collected |= "track_event".equals(log.get("actionname")) && "firebase".equals(log.get("advertising_platform"))
                    && "G_level_up".equals(log.get("event_type"));
        }
        assertTrue(collected);
        assertTrue(logged("Track", "battle_end"));
        assertTrue(logged("Track", "trigger_id=boss"));
    }

    @Test
    public void crashlyticsCallsReachCrashlytics() {
        game.JalnoVel_CrashlyticsSetCustomKeys("{\"zone\":\"3\"}");
        game.JalnoVel_CrashlyticsSetUserId("u1");
        game.JalnoVel_CrashlyticsLog("entered the shop");
        game.JalnoVel_CrashlyticsRecordException("boom");
        assertTrue(logged("FirebaseCrashlytics", "key zone=3"));
        assertTrue(logged("FirebaseCrashlytics", "user u1"));
        assertTrue(logged("FirebaseCrashlytics", "log entered the shop"));
        // The message passed in is recorded wrapped in a java.lang.Exception.
        assertTrue(logged("FirebaseCrashlytics", "exception java.lang.Exception: boom"));
    }

    @Test
    public void locationInfoAnswersTheServersLocation() throws Exception {
        game.JalnoVel_GetLocationInfo();
        device.pass(1000);
        JSONObject answer = new JSONObject(last("JalnoVel_GetLocationInfoListener"));
        assertEquals(0, answer.getInt("code"));
        assertEquals("Japan", answer.getString("country"));
        assertEquals("Shinjuku", answer.getString("city"));
        assertEquals("13104", answer.getString("city_geocode"));
    }

    @Test
    public void aLocationLookupThatFailsAnswersItsCode() throws Exception {
        // With the server refusing requests, the lookup answers -900 and carries no location
        // fields.
        server.refuse(true);
        game.JalnoVel_GetLocationInfo();
        device.pass(1000);
        JSONObject answer = new JSONObject(last("JalnoVel_GetLocationInfoListener"));
        assertEquals(-900, answer.getInt("code"));
        assertTrue(!answer.has("country"));
    }

    @Test
    public void archivesAreUploadedListedDownloadedAndDeleted() throws Exception {
        Game.logIn(device, game, "player@example.com", "secret123");
        GameSdkImpl adapter = (GameSdkImpl) JalnoVel.getInstance().getAdapter();
        File save = new File(game.getFilesDir(), "save.dat");
        Files.write(save.toPath(), "level=7".getBytes(StandardCharsets.UTF_8));

        Answer upload = new Answer();
        // The description given here comes back as desc in the archive list.
        adapter.uploadArchive(game, save.getPath(), "castle", 1700000000L, "1", upload);
        device.pass(1000);
        // The id the server returned is used by every later step.
        String id = upload.result.getString("archive_id");

        Answer fetch = new Answer();
        adapter.fetchArchiveInfo(game, fetch);
        device.pass(1000);
        JSONArray archives = new JSONArray(fetch.result.getString("archives"));
        assertEquals(1, archives.length());
        assertEquals(id, archives.getJSONObject(0).getString("archive_id"));
        assertEquals("castle", archives.getJSONObject(0).getString("desc"));

        File copy = new File(game.getFilesDir(), "copy.dat");
        Answer download = new Answer();
        adapter.downloadArchive(game, id, copy.getPath(), download);
        device.pass(1000);
        assertEquals(copy.getPath(), download.result.getString("local_file_path"));
        // The downloaded copy must be byte for byte equal to the uploaded file.
        assertArrayEquals(Files.readAllBytes(save.toPath()), Files.readAllBytes(copy.toPath()));

        Answer delete = new Answer();
        adapter.deleteArchive(game, id, delete);
        device.pass(1000);
        assertEquals(id, delete.result.getString("archive_id"));
    }

    @Test
    public void anArchiveThatIsNotThereFails() {
        Game.logIn(device, game, "player@example.com", "secret123");
        Answer download = new Answer();
        ((GameSdkImpl) JalnoVel.getInstance().getAdapter()).downloadArchive(game, "0123456789abcdef",
                new File(game.getFilesDir(), "copy.dat").getPath(), download);
        device.pass(1000);
        // An id that no upload produced yields no result, and the adapter reports error code
        // 404001.
        assertNull(download.result);
        assertEquals(404001, download.error.getErrorCode());
    }

    @Test
    public void openThirdAppOpensTheSchemeLink() throws Exception {
        ComponentName other = new ComponentName("com.example.other", "com.example.other.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("jalnovel");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(other);
        // Registers a fake activity for VIEW intents with the jalnovel scheme, so the scheme link
        // resolves. The started intent must carry that link, not the second argument's https
        // address.
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(other, filter);
        game.JalnoVel_OpenThirdApp("jalnovel://open", "https://example.com/app", "");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("jalnovel://open", intent.getDataString());
    }

    @Test
    public void theHeartbeatRunsWhileTheUserIsLoggedIn() {
        Game.logIn(device, game, "player@example.com", "secret123");
        // Login sends the first heartbeat at once, and sixty idle seconds on the main looper bring
        // the second.
        assertEquals(1, server.received(HEARTBEAT).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        device.pass(500);
        assertEquals(2, server.received(HEARTBEAT).size());
        game.JalnoVel_Logout();
        device.pass(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        device.pass(500);
        // After logout, two more idle minutes add no heartbeat, so logout stops the repetition.
        assertEquals(2, server.received(HEARTBEAT).size());
    }

    @Test
    public void theHeartbeatRunsWhenItsConfigAnswersAnError() {
        // The heartbeat config is answered with an error, yet login still sends the first
        // heartbeat.
        Operator.answerError(server, "/heartbeat/app/time/conf", GameServer.CODE_MISSING_PARAM);
        Game.logIn(device, game, "player@example.com", "secret123");
        assertEquals(1, server.received(HEARTBEAT).size());
    }
}
