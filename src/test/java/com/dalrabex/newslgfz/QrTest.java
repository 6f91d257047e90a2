/*
 * Checks QR login from both sides on a game that is past the terms. As the scanner, a logged-in
 * player opens the capture screen and gets a ticket that QrRoutes made at the server, as a gallery
 * picture or a camera frame. The player then agrees or refuses on the confirm screen. As the shown
 * side, the emulator login displays a code, and the test decodes its bitmap. Results come from the
 * last listener message to Unity and from how many requests each QR path of the server received.
 */
package com.dalrabex.newslgfz;

import static com.dalrabex.newslgfz.Game.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gs.android.qrcodeimpl.zxing.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import host.Operator;
import host.QrRoutes;

/** QR login (Q1–Q3): scanning a code from the gallery or the camera to log in another device, and showing one. */
@RunWith(RobolectricTestRunner.class)
public class QrTest extends InTheGame {
    /** Logs in and opens the scanner from the game. */
    private void openScanner() throws Exception {
        Game.logIn(device, game, "player@example.com", "secret123");
        shadowOf(device.app).grantPermissions(Manifest.permission.CAMERA);
        game.JalnoVel_ScanLoginQRCode();
        device.follow();
        Activity scanner = device.foreground();
        assertEquals(CaptureActivity.class, scanner.getClass());
        // Saves what the scanner shows to the temp directory; nothing asserts on it.
        device.screenshot(new File(System.getProperty("java.io.tmpdir"), "qr-scanner.png").getPath());
    }

    /** Opens the scanner and picks a gallery picture of a QR code of text. */
    private void scanFromGallery(String text) throws Exception {
        openScanner();
        device.tap("layout_qr_gallery_vert");
        device.pick(QrRoutes.picture(text));
        device.pass(3000);
    }

    /** Opens the login on an emulator, which offers a QR code, and shows the code. */
    private void showCode() {
        game.JalnoVel_SetGameExtraInfo("{\"is_emu\":\"true\"}");
        game.JalnoVel_Login();
        device.follow();
        device.waitFor("gs_id_iv_qrcode", 5000);
        device.tap("gs_id_iv_qrcode");
        // Gives the code time to be fetched and drawn.
        device.pass(2500);
    }

    @Test
    public void aGalleryCodeConfirmedLogsTheOtherDeviceIn() throws Exception {
        String code = QrRoutes.generate(server);
        scanFromGallery(code);
        device.tap("btn_qrcode_agree");
        // After agreeing, the server has received exactly one confirm and the game has got code 0.
        device.pass(2000);
        assertEquals("{\"code\":0}", last("JalnoVel_ScanLoginQRCodeListener"));
        assertEquals(1, server.received("/passport/gapi/client/login/qrcode/confirm").size());
    }

    @Test
    public void aCodeScannedOnceThroughTheCameraConfirmedLogsTheOtherDeviceIn() throws Exception {
        openScanner();
        // Here the code reaches the scanner as one camera frame instead of a gallery pick.
        device.camera(QrRoutes.picture(QrRoutes.generate(server)));
        device.pass(3000);
        device.tap("btn_qrcode_agree");
        device.pass(2000);
        assertEquals("{\"code\":0}", last("JalnoVel_ScanLoginQRCodeListener"));
        assertEquals(1, server.received("/passport/gapi/client/login/qrcode/confirm").size());
    }

    @Test
    public void aGalleryCodeStillDecodingWhenTheScannerIsClosedIsDropped() throws Exception {
        openScanner();
        device.tap("layout_qr_gallery_vert");
        device.pick(QrRoutes.picture(QrRoutes.generate(server)));
        // Closing before the pass leaves the decode running, and its result must not reach the
        // server as a check.
        device.tap("iv_qr_title_back");
        device.pass(3000);
        assertEquals(0, server.received("/passport/gapi/client/login/qrcode/check").size());
    }

    @Test
    public void refusingAnswersTheRefusal() throws Exception {
        scanFromGallery(QrRoutes.generate(server));
        device.tap("btn_qrcode_refuse");
        device.pass(500);
        assertEquals(710009, new JSONObject(last("JalnoVel_ScanLoginQRCodeListener")).getInt("errorCode"));
    }

    @Test
    public void anExpiredCodeOffersToScanAgain() throws Exception {
        String code = QrRoutes.generate(server);
        // The ticket expires at the server before it is scanned, so agreeing leaves the player on
        // the scanner instead of logging the other device in.
        QrRoutes.expire(QrRoutes.lastTicket());
        scanFromGallery(code);
        device.tap("btn_qrcode_agree");
        assertTrue(device.foreground() instanceof CaptureActivity);
    }

    @Test
    public void aTextThatIsNoLoginCodeIsRefused() throws Exception {
        scanFromGallery("https://example.com/not-a-login-code");
        // Text outside the login-code form fails with errorCode 710008 and never reaches the
        // server's check path.
        assertEquals(710008, new JSONObject(last("JalnoVel_ScanLoginQRCodeListener")).getInt("errorCode"));
        assertEquals(0, server.received("/passport/gapi/client/login/qrcode/check").size());
    }

    @Test
    public void aShownCodeConfirmedElsewhereLogsThisDeviceIn() throws Exception {
        showCode();
        Bitmap shown = ((BitmapDrawable) ((ImageView) device.find("img_qrcode_info")).getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        // Pixels of the shown bitmap go through zxing's reader, and the text must be the scheme
        // followed by the last ticket the server made.
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
        assertEquals(QrRoutes.SCHEME + QrRoutes.lastTicket(), text);
        // Confirms that ticket at the server as a player on another device. Within five seconds
        // the shown side picks up the confirmation and logs in with code 0.
        QrRoutes.confirmAs(server, QrRoutes.lastTicket(), "player@example.com");
        device.pass(5000);
        JSONObject login = new JSONObject(last("JalnoVel_LoginListener"));
        assertEquals(0, login.getInt("code"));
    }

    @Test
    public void aShownCodeClosedWhileANewOneIsAskedForStopsPolling() throws Exception {
        showCode();
        QrRoutes.expire(QrRoutes.lastTicket());
        device.pass(2500);
        // Holds back the next generate answer, so the refresh tap leaves the screen waiting under
        // its loading dialog when it is finished.
        Operator.answerLate(server, "/passport/gapi/client/login/qrcode/generate", 200);
        device.tap("layout_qrcode_refresh");
        // The screen ends under its loading dialog, as when the system takes it away.
        device.foreground().finish();
        device.follow();
        // The count of status polls taken once the screen is gone must not grow over the next six
        // seconds.
        int polls = server.received("/passport/gapi/client/login/qrcode/status").size();
        device.pass(6000);
        assertEquals(polls, server.received("/passport/gapi/client/login/qrcode/status").size());
    }
}
