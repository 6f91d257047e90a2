// Part of the game server stand-in (GameServer): the paths of QR login. A ticket made by generate
// is shown as a code by one app session; a logged-in session checks it (scanned) and confirms it;
// the first session's status poll then logs the confirming account in there.
package host;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public final class QrRoutes {
    /** Nothing yet, expired, scanned and waiting, a ticket the server does not know. */
    static final int CODE_WAITING = 710000;
    static final int CODE_EXPIRED = 710001;
    static final int CODE_SCANNED = 710002;
    static final int CODE_UNKNOWN_TICKET = 710003;
    private static final long TICKET_TTL_MILLIS = 2 * 60 * 1000L;
    /** The text of a login code, as the app's scanner reads it. */
    public static final String SCHEME = "onegame://portal/auth/login/qrcode?";

    private static final class Ticket {
        long expires = System.currentTimeMillis() + TICKET_TTL_MILLIS;
        boolean scanned;
        String confirmedBy;
    }

    /** ticket -> its state, of the server last started. */
    private static final Map<String, Ticket> tickets = new ConcurrentHashMap<>();
    private static volatile String last;

    private QrRoutes() {
    }

    static void add(GameServer server) {
        tickets.clear();
        String p = GameServer.PASSPORT + "/login/qrcode";
        server.routes.put(p + "/generate", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("ticket", newTicket(server));
            return GameServer.ok(data);
        });
        server.routes.put(p + "/check", r -> step(server, r, (ticket, account) -> ticket.scanned = true));
        server.routes.put(p + "/confirm", r -> step(server, r, (ticket, account) -> ticket.confirmedBy = account.uid));
        server.routes.put(p + "/status", r -> {
            Object t = ticket(r.params.get("qrcode_ticket"));
            if (t instanceof JsonObject) {
                return (JsonObject) t;
            }
            Ticket ticket = (Ticket) t;
            if (ticket.confirmedBy != null) {
                tickets.remove(r.params.get("qrcode_ticket"));
                return server.loggedIn(r, server.accounts.get(ticket.confirmedBy), false);
            }
            return ticket.scanned ? GameServer.error(CODE_SCANNED, "scanned, waiting for the confirm")
                    : GameServer.error(CODE_WAITING, "not scanned yet");
        });
    }

    /** A logged-in session's step on the request's ticket: made, or the answer saying why not. */
    private static JsonObject step(GameServer server, GameServer.Received r, BiConsumer<Ticket, GameServer.Account> step) {
        GameServer.Account account = server.byKey(r);
        Object t = ticket(r.params.get("qrcode_ticket"));
        if (account == null) {
            return GameServer.error(GameServer.CODE_KEY_INVALID, "access key invalid");
        }
        if (t instanceof JsonObject) {
            return (JsonObject) t;
        }
        step.accept((Ticket) t, account);
        return GameServer.ok(new JsonObject());
    }

    private static String newTicket(GameServer server) {
        String ticket = server.hex(16);
        tickets.put(ticket, new Ticket());
        last = ticket;
        return ticket;
    }

    /** The ticket's state, or the error answer for an unknown or expired one. */
    private static Object ticket(String id) {
        Ticket ticket = id != null ? tickets.get(id) : null;
        if (ticket == null) {
            return GameServer.error(CODE_UNKNOWN_TICKET, "unknown qrcode ticket");
        }
        if (System.currentTimeMillis() > ticket.expires) {
            return GameServer.error(CODE_EXPIRED, "the qrcode has expired");
        }
        return ticket;
    }

    /** A new ticket, as another device's generate makes it; the text of its code. */
    public static String generate(GameServer server) {
        return SCHEME + newTicket(server);
    }

    /** A picture (PNG) of the QR code of text, as a phone's gallery keeps one. */
    public static File picture(String text) throws IOException, WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File png = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", png);
        return png;
    }

    /** The ticket generated last. */
    public static String lastTicket() {
        return last;
    }

    /** Lets the ticket's time run out. */
    public static void expire(String ticket) {
        tickets.get(ticket).expires = 0;
    }

    /** Confirms the ticket as the account of email would from its logged-in session. */
    public static void confirmAs(GameServer server, String ticket, String email) {
        for (GameServer.Account account : server.accounts.values()) {
            if (email.equals(account.email)) {
                tickets.get(ticket).confirmedBy = account.uid;
            }
        }
    }
}
