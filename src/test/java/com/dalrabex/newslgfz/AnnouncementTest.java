/*
 * Checks the notice screen shown after login. Game.logInToTheNotices logs in through the login
 * screens, and the test then reads the notice pager, title, image, web view and page indicator by
 * view id. A counter wired as AnnouncementService's contracts callback shows whether the flow was
 * handed on once the notices closed. The counts and titles checked are those the server serves,
 * and AnnouncementRoutes.withdrawAll removes them for the empty case.
 */
package com.dalrabex.newslgfz;

import static com.dalrabex.newslgfz.Game.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gs.android.base.service.AnnouncementService;
import com.gs.announcement.AnnouncementActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import host.AnnouncementRoutes;

/** Notices after login (A1): the server stand-in's notices on the announcement screen. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest extends InTheGame {
    /**
     * Waits up to five seconds for the pager, so any test calling this also fails if the notice
     * screen never opens.
     */
    private ViewPager notices() {
        return (ViewPager) device.waitFor("vp_gs_announcement", 5000);
    }

    private String title() {
        return ((TextView) device.find("tv_gs_announcement_title")).getText().toString();
    }

    @Test
    public void theServersNoticesAreShownInOrderUpToTheLimitAndCloseHandsOn() throws Exception {
        AtomicInteger handedOn = new AtomicInteger();
        // Set before login so the hand-on after closing is counted; the method reference to
        // incrementAndGet serves as the callback.
        AnnouncementService.INSTANCE.setContractsCallback(handedOn::incrementAndGet);
        Game.logInToTheNotices(device, game, "player@example.com", "secret123");
        assertEquals(0, new JSONObject(last("JalnoVel_LoginListener")).getInt("code"));
        ViewPager pager = notices();
        // Three pages in server order: the first is checked by its title, the second by its loaded
        // image, and the third by its web page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Server maintenance", title());
        pager.setCurrentItem(1);
        // Gives the image time to load before its drawable is checked.
        device.pass(1000);
        assertTrue(((ImageView) device.find("iv_gs_announcement_image")).getDrawable() instanceof BitmapDrawable);
        pager.setCurrentItem(2);
        device.pass(500);
        assertTrue(shadowOf((WebView) device.find("wv_gs_announcement")).getLastLoadedUrl().endsWith("/sdk/overseas/notice/page/103.html"));
        // The indicator's third dot must be selected, following the pager to page 2.
        assertTrue(((ViewGroup) device.find("indicator_gs_view")).getChildAt(2).isSelected());
        device.tap("iv_gs_announcement_close");
        assertFalse(device.foreground() instanceof AnnouncementActivity);
        // Closing the screen hands on exactly once.
        assertEquals(1, handedOn.get());
    }

    @Test
    public void noticesMarkedDontShowAgainAreHiddenAtTheNextLogin() {
        Game.logInToTheNotices(device, game, "player@example.com", "secret123");
        notices();
        // The first notice is marked as not to be shown again. At the next login, reached through
        // the cached-account item, a single notice remains: Community event.
        device.tap("tv_gs_announcement_no_more_show");
        device.tap("iv_gs_announcement_close");
        game.JalnoVel_Logout();
        game.JalnoVel_Login();
        device.follow();
        device.waitFor("tv_gs_record_item_name", 3000);
        device.tap("tv_gs_record_item_name");
        device.pass(4000);
        assertEquals(1, notices().getAdapter().getCount());
        assertEquals("Community event", title());
    }

    @Test
    public void noNoticesOpenNothingAndTheLoginGoesOn() throws Exception {
        AtomicInteger handedOn = new AtomicInteger();
        AnnouncementService.INSTANCE.setContractsCallback(handedOn::incrementAndGet);
        AnnouncementRoutes.withdrawAll();
        Game.logInToTheNotices(device, game, "player@example.com", "secret123");
        // With no notices served nothing opens, so the test waits on the callback rather than on a
        // view. The notice list is still requested exactly once.
        device.waitUntil(() -> handedOn.get() > 0, 5000);
        assertEquals(0, new JSONObject(last("JalnoVel_LoginListener")).getInt("code"));
        assertEquals(1, server.received("/sdk/overseas/notice/list").size());
        assertFalse(device.foreground() instanceof AnnouncementActivity);
        assertEquals(1, handedOn.get());
    }
}
