// Stand-in for the game company's servers (passport/config, pay, support, log and tracking hosts),
// not rebuilt: a small HTTP server on this machine's loopback, which the app reaches through the
// host string resources (src/main/res/values/hosts.xml). It answers the client's requests with
// the JSON envelope {"code", "message", "data"} from the data it holds (stubs/host/data/
// game-server.json, one entry per app id) and from the request, and keeps every request it
// receives so that the tests can check them.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;

public class GameServer {
    /** The port of http://127.0.0.1:PORT, the api and web host of hosts.xml. */
    public static final int PORT = 18421;
    private static final String DATA = "stubs/host/data/game-server.json";
    /** The answer's code for a request naming no app of the data. */
    private static final int CODE_UNKNOWN_APP = 10001;

    /** A request as the server received it: the query and form parameters, and the raw body. */
    public static class Received {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Received(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final JsonObject apps;
    final JsonObject root;
    /** path -> its JSON answer; the parts of the stand-in (PayRoutes, WebRoutes, ...) add theirs. */
    final Map<String, Function<Received, JsonObject>> routes = new HashMap<>();
    /** path -> an HTML page served there. */
    final Map<String, Function<Received, String>> pages = new HashMap<>();
    /** path -> a PNG picture served there. */
    final Map<String, Function<Received, byte[]>> images = new HashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private HttpServer server;

    private GameServer() throws IOException {
        root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        apps = root.getAsJsonObject("apps");
        routes.put("/passport/gapi/client/config", r -> appData(r, "config"));
        routes.put("/passport/gapi/client/country/list", r -> appData(r, "country_list"));
        routes.put("/sdk/login/ui/abTest", r -> appData(r, "login_ab"));
        routes.put("/sdk/overseas/config", r -> appData(r, "common_config"));
        routes.put("/sdk-hot-deploy/featureFlag/client/config", this::featureFlags);
        routes.put("/pay/papi/client/pay/info", r -> appData(r, "pay_info"));
        routes.put("/support/sdk/contract/config", r -> appData(r, "contracts"));
        routes.put("/infoc", r -> ok(null));
        routes.put("/log/collector/api/report", r -> ok(null));
        passportRoutes();
        PayRoutes.add(this);
        WebRoutes.add(this);
        SupportRoutes.add(this);
        AnnouncementRoutes.add(this);
        QrRoutes.add(this);
        BindRoutes.add(this);
        ExtraRoutes.add(this);
        SentryRoutes.add(this);
    }

    /** Starts the server on 127.0.0.1:PORT. */
    public static GameServer start() throws IOException {
        GameServer gameServer = new GameServer();
        gameServer.listen();
        return gameServer;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        executor.shutdownNow();
    }

    /**
     * With true the server stops listening, so that the app finds it down (connections are
     * refused); with false it listens again. What it received is kept.
     */
    public void refuse(boolean refuse) throws IOException {
        if (refuse && server != null) {
            server.stop(0);
            server = null;
        } else if (!refuse && server == null) {
            listen();
        }
    }

    /** Every request received, in order. */
    public List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The requests received on path. */
    public List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The parameters of each entry sent to the log host (/infoc), in order. */
    public List<Map<String, String>> logs() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Received r : received("/infoc")) {
            list.add(r.params);
        }
        return list;
    }

    /** The tracking reports received (/log/collector/api/report), in order. */
    public List<Received> reports() {
        return received("/log/collector/api/report");
    }

    private void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        Received request = new Received(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, body);
        received.add(request);
        if (request.path.startsWith(CAPTCHA_IMAGE_PATH)) {
            sendCaptchaImage(exchange, request.path.substring(CAPTCHA_IMAGE_PATH.length()));
            return;
        }
        origin = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Function<Received, byte[]> image = images.get(request.path);
        if (image != null) {
            byte[] png = image.apply(request);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
            return;
        }
        Function<Received, JsonObject> route = routes.get(request.path);
        Function<Received, String> page = pages.get(request.path);
        int status = route != null || page != null ? 200 : 404;
        String answer = page != null ? page.apply(request)
                : (route != null ? route.apply(request) : error(404, "no such path: " + request.path)).toString();
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page != null ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- passport: accounts, codes and tokens, kept in memory ----

    /** Where the captcha pictures are served (GET CAPTCHA_IMAGE_PATH + token). */
    private static final String CAPTCHA_IMAGE_PATH = "/captcha/";
    static final String PASSPORT = "/passport/gapi/client";
    /** How long a sent code and a captcha stay good. */
    private static final long CODE_TTL_MILLIS = 10 * 60 * 1000L;
    private static final long TOKEN_TTL_SECONDS = 30L * 24 * 3600;

    /** The codes the app reacts to: a rejected access key, an account being deleted. */
    public static final int CODE_KEY_INVALID = -101;
    public static final int CODE_ACCOUNT_DELETING = 800011;
    /** The other failures, each shown to the user with its message. */
    public static final int CODE_MISSING_PARAM = 100001;
    public static final int CODE_WRONG_PASSWORD = 100002;
    public static final int CODE_NO_ACCOUNT = 100003;
    public static final int CODE_WRONG_CAPTCHA = 100004;
    public static final int CODE_WRONG_CODE = 100005;
    public static final int CODE_CODE_EXPIRED = 100006;
    public static final int CODE_BAD_TICKET = 100007;
    public static final int CODE_ACCOUNT_EXISTS = 100008;
    public static final int CODE_BAD_ENCRYPTION = 100009;

    /** An account: one of email, tel (with country id), sns id, or a guest. */
    public static class Account {
        public final String uid;
        public String email;
        public String tel;
        public String countryId;
        public String sns;
        public String pwd;
        public boolean tourist;
        public boolean deleting;

        Account(String uid) {
            this.uid = uid;
        }

        String name() {
            if (email != null || tel != null) {
                return email != null ? email : tel;
            }
            return sns != null ? sns.substring(sns.indexOf(':') + 1) : "guest_" + uid;
        }
    }

    /** A code sent to an address (email, or country id + " " + tel), under its ticket. */
    private static class Sent {
        final String address;
        final String code;
        final String kind;
        long expires;
        boolean checked;
        String countryId;
        String pwd;
        String accessKey;

        Sent(String address, String code, String kind) {
            this.address = address;
            this.code = code;
            this.kind = kind;
            this.expires = System.currentTimeMillis() + CODE_TTL_MILLIS;
        }
    }

    final SecureRandom random = new SecureRandom();
    final KeyPair rsaKeys = rsaKeyPair();
    private final Set<String> rsaHashes = ConcurrentHashMap.newKeySet();
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** access key -> uid; a guest's key is its access key. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** ticket -> the code sent with it. */
    private final Map<String, Sent> sent = new ConcurrentHashMap<>();
    /** address -> the last code sent there. */
    private final Map<String, Sent> lastSent = new ConcurrentHashMap<>();
    /** captcha token -> its text. */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** uid -> the sign-in services' accounts (channel_type ":" account) bound to it (BindRoutes). */
    final Map<String, Set<String>> snsBound = new ConcurrentHashMap<>();
    /** device udid -> the uid last logged in there (quick login). */
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    volatile String origin = "";
    private int nextUid = 10000001;

    private void passportRoutes() {
        if (root.has("passport")) {
            for (JsonElement e : root.getAsJsonObject("passport").getAsJsonArray("accounts")) {
                addAccount(e.getAsJsonObject().get("email").getAsString(), e.getAsJsonObject().get("pwd").getAsString());
            }
        }
        routes.put(PASSPORT + "/rsa_public", r -> {
            String hash = hex(8);
            rsaHashes.add(hash);
            JsonObject data = new JsonObject();
            data.addProperty("rsa_key", "-----BEGIN PUBLIC KEY-----\n"
                    + Base64.getMimeEncoder().encodeToString(rsaKeys.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----");
            data.addProperty("hash", hash);
            return ok(data);
        });
        routes.put(PASSPORT + "/img/captcha", this::captcha);
        routes.put(PASSPORT + "/passport/captcha/init", this::captcha);
        routes.put(PASSPORT + "/login", this::login);
        routes.put(PASSPORT + "/passport/sms.send", r -> sendCode(r, "sms"));
        routes.put(PASSPORT + "/mail/otp/send", r -> sendCode(r, "mail"));
        routes.put(PASSPORT + "/mail.send", r -> sendCode(r, "mail"));
        routes.put(PASSPORT + "/passport/sms.check", r -> checkCode(r, "sms"));
        routes.put(PASSPORT + "/mail/otp/check", r -> checkCode(r, "mail"));
        routes.put(PASSPORT + "/passport/sms.login", this::smsLogin);
        routes.put(PASSPORT + "/mail/otp/register", this::registerWithCode);
        routes.put(PASSPORT + "/mail.check", this::registerClassic);
        routes.put(PASSPORT + "/passport/sms.reset.pwd", r -> resetPwd(r, "sms"));
        routes.put(PASSPORT + "/reset.email", r -> resetPwd(r, "mail"));
        routes.put(PASSPORT + "/tourist.login", r -> {
            Account account = newAccount();
            account.tourist = true;
            return loggedIn(r, account, true);
        });
        routes.put(PASSPORT + "/cache.login", r -> {
            Account account = byKey(r);
            return account == null ? error(CODE_KEY_INVALID, "access key invalid") : answer(r, account, r.params.get("access_key"), false);
        });
        routes.put(PASSPORT + "/passport/quick.login", r -> {
            Account account = accounts.get(String.valueOf(devices.get(String.valueOf(r.params.get("udid")))));
            return account == null ? error(CODE_NO_ACCOUNT, "no account logged in on this device") : loggedIn(r, account, false);
        });
        routes.put(PASSPORT + "/restore.account", r -> {
            Account account = byKey(r);
            if (account == null || !account.uid.equals(r.params.get("uid"))) {
                return error(CODE_KEY_INVALID, "access key invalid");
            }
            account.deleting = false;
            return answer(r, account, r.params.get("access_key"), false);
        });
        routes.put(PASSPORT + "/sns.login", this::snsLogin);
        routes.put(PASSPORT + "/logout", r -> {
            String key = r.params.get("access_key");
            if (key != null) {
                tokens.remove(key);
            }
            return ok(null);
        });
        routes.put(PASSPORT + "/query.user.detail", r -> {
            Account account = byKey(r);
            return account == null ? error(CODE_KEY_INVALID, "access key invalid") : answer(r, account, r.params.get("access_key"), false);
        });
    }

    /** Adds an account with this email and password; returns its uid. */
    public String addAccount(String email, String pwd) {
        Account account = newAccount();
        account.email = email;
        account.pwd = pwd;
        return account.uid;
    }

    /** The account with this email or tel, or null. */
    public Account account(String address) {
        for (Account account : accounts.values()) {
            if (address.equals(account.email) || address.equals(account.tel)) {
                return account;
            }
        }
        return null;
    }

    public Account accountByUid(String uid) {
        return accounts.get(uid);
    }

    /** Drops every access key of the account, as a sign-out elsewhere does: the app's key is refused from then on. */
    public void signOut(String uid) {
        tokens.values().removeIf(uid::equals);
    }

    /** Marks the account as being deleted (login answers 800011 until it is restored). */
    public void setDeleting(String uid, boolean deleting) {
        accounts.get(uid).deleting = deleting;
    }

    /** The last code sent to an email or tel, or null. */
    public String lastCode(String address) {
        Sent s = lastSent.get(address);
        return s != null ? s.code : null;
    }

    /** Lets the last code sent to the address expire now. */
    public void expireCode(String address) {
        Sent s = lastSent.get(address);
        if (s != null) {
            s.expires = 0;
        }
    }

    /** The text of the last captcha handed out, or null. */
    public String lastCaptcha() {
        return lastCaptcha;
    }

    private volatile String lastCaptcha;

    private JsonObject captcha(Received r) {
        String token = hex(16);
        String text = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(token, text);
        lastCaptcha = text;
        System.out.println("[game-server] captcha " + token + ": " + text);
        JsonObject data = new JsonObject();
        data.addProperty("captcha_url", origin + CAPTCHA_IMAGE_PATH + token);
        data.addProperty("captcha_token", token);
        return ok(data);
    }

    private void sendCaptchaImage(HttpExchange exchange, String token) throws IOException {
        String text = captchas.get(token);
        int status = 200;
        byte[] bytes;
        if (text == null) {
            status = 404;
            bytes = new byte[0];
        } else {
            BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 120, 44);
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
            g.drawString(text, 26, 32);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Email or phone + password. */
    private JsonObject login(Received r) {
        String pwd = decrypt(r.params.get("pwd"));
        String email = r.params.get("email");
        String tel = r.params.get("tel");
        if (pwd == null || (isEmpty(email) && isEmpty(tel))) {
            return error(CODE_MISSING_PARAM, "account and encrypted pwd are required");
        }
        Account account = isEmpty(email) ? telAccount(r.params.get("country_id"), tel) : account(email);
        if (account == null) {
            return error(CODE_NO_ACCOUNT, "no such account");
        }
        if (account.pwd == null || !account.pwd.equals(pwd)) {
            return error(CODE_WRONG_PASSWORD, "wrong account or password");
        }
        return loggedIn(r, account, false);
    }

    /**
     * Sends a code: sms (tel + country_id, after the image captcha) or mail (email RSA-encrypted
     * by mail/otp/send, plain with an encrypted pwd by the classic mail.send). Answers its ticket.
     */
    private JsonObject sendCode(Received r, String kind) {
        String address;
        Sent s;
        if (kind.equals("sms")) {
            if (isEmpty(r.params.get("tel"))) {
                return error(CODE_MISSING_PARAM, "tel is required");
            }
            address = r.params.get("tel");
        } else {
            String email = r.params.get("email");
            address = r.path.endsWith("/mail.send") ? email : decrypt(email);
            if (isEmpty(address)) {
                return error(isEmpty(email) ? CODE_MISSING_PARAM : CODE_BAD_ENCRYPTION, "email is required, RSA-encrypted");
            }
        }
        String captchaToken = r.params.get("captcha_token");
        if (captchaToken != null) {
            String text = captchas.remove(captchaToken);
            if (text == null || !text.equalsIgnoreCase(String.valueOf(r.params.get("captcha_code")).trim())) {
                return error(CODE_WRONG_CAPTCHA, "wrong image captcha");
            }
        }
        String type = kind.equals("sms") ? r.params.get("sms_type") : r.params.get("email_type");
        boolean registering = kind.equals("mail") && ("0".equals(type) || "2".equals(type));
        if (registering && account(address) != null) {
            return error(CODE_ACCOUNT_EXISTS, "this email is already registered");
        }
        s = new Sent(address, String.valueOf(100000 + random.nextInt(900000)), kind);
        if (r.path.endsWith("/mail.send")) {
            s.pwd = decrypt(r.params.get("pwd"));
            if (s.pwd == null) {
                return error(CODE_BAD_ENCRYPTION, "pwd is required, RSA-encrypted");
            }
            s.accessKey = r.params.get("access_key");
        }
        s.countryId = r.params.get("country_id");
        String ticket = hex(16);
        sent.put(ticket, s);
        lastSent.put(address, s);
        System.out.println("[game-server] " + (kind.equals("sms") ? "SMS" : "mail") + " code to " + address + ": " + s.code);
        JsonObject data = new JsonObject();
        data.addProperty(kind.equals("sms") ? "sms_ticket" : "email_ticket", ticket);
        return ok(data);
    }

    /** The code sent under the request's ticket if the request's code matches it, else the error. */
    private Object sentFor(Received r, String kind) {
        String prefix = kind.equals("sms") ? "sms" : "email";
        Sent s = sent.get(String.valueOf(r.params.get(prefix + "_ticket")));
        if (s == null || !s.kind.equals(kind)) {
            return error(CODE_BAD_TICKET, "no code was sent with this ticket");
        }
        if (s.expires < System.currentTimeMillis()) {
            return error(CODE_CODE_EXPIRED, "the verification code has expired");
        }
        if (!s.code.equals(String.valueOf(r.params.get(prefix + "_code")).trim())) {
            return error(CODE_WRONG_CODE, "wrong verification code");
        }
        return s;
    }

    private JsonObject checkCode(Received r, String kind) {
        Object s = sentFor(r, kind);
        if (s instanceof JsonObject) {
            return (JsonObject) s;
        }
        ((Sent) s).checked = true;
        JsonObject data = new JsonObject();
        data.addProperty(kind.equals("sms") ? "sms_ticket" : "email_ticket", r.params.get(kind.equals("sms") ? "sms_ticket" : "email_ticket"));
        return ok(data);
    }

    /** Phone + SMS code; a number new to the server gets an account. */
    private JsonObject smsLogin(Received r) {
        Object s = sentFor(r, "sms");
        if (s instanceof JsonObject) {
            return (JsonObject) s;
        }
        Sent code = (Sent) s;
        sent.remove(r.params.get("sms_ticket"));
        Account account = telAccount(code.countryId, code.address);
        boolean created = account == null;
        if (created) {
            account = newAccount();
            account.tel = code.address;
            account.countryId = code.countryId;
        }
        return loggedIn(r, account, created);
    }

    /** mail/otp/register: a checked email ticket and the RSA-encrypted password. */
    private JsonObject registerWithCode(Received r) {
        Sent s = sent.get(String.valueOf(r.params.get("email_ticket")));
        if (s == null || !s.checked) {
            return error(CODE_BAD_TICKET, "the email was not verified");
        }
        String pwd = decrypt(r.params.get("pwd"));
        if (pwd == null) {
            return error(CODE_BAD_ENCRYPTION, "pwd is required, RSA-encrypted");
        }
        if (account(s.address) != null) {
            return error(CODE_ACCOUNT_EXISTS, "this email is already registered");
        }
        sent.remove(r.params.get("email_ticket"));
        Account account = newAccount();
        account.email = s.address;
        account.pwd = pwd;
        return loggedIn(r, account, true);
    }

    /**
     * mail.check, the classic registration's confirm: the code sent by mail.send registers the
     * email with the password sent there, or upgrades the guest whose key was sent.
     */
    private JsonObject registerClassic(Received r) {
        Object s = sentFor(r, "mail");
        if (s instanceof JsonObject) {
            return (JsonObject) s;
        }
        Sent code = (Sent) s;
        if (code.pwd == null) {
            return error(CODE_BAD_TICKET, "no registration was sent with this ticket");
        }
        if (account(code.address) != null) {
            return error(CODE_ACCOUNT_EXISTS, "this email is already registered");
        }
        sent.remove(r.params.get("email_ticket"));
        Account account = code.accessKey != null ? accounts.get(String.valueOf(tokens.get(code.accessKey))) : null;
        boolean created = account == null;
        if (created) {
            account = newAccount();
        }
        account.email = code.address;
        account.pwd = code.pwd;
        account.tourist = false;
        return loggedIn(r, account, created);
    }

    /** A new password (RSA-encrypted pwd) for the account a code was sent to. */
    private JsonObject resetPwd(Received r, String kind) {
        Object s = sentFor(r, kind);
        if (s instanceof JsonObject) {
            return (JsonObject) s;
        }
        Sent code = (Sent) s;
        Account account = kind.equals("sms") ? telAccount(code.countryId, code.address) : account(code.address);
        if (account == null) {
            return error(CODE_NO_ACCOUNT, "no such account");
        }
        String pwd = decrypt(r.params.get("pwd"));
        if (pwd == null) {
            return error(CODE_BAD_ENCRYPTION, "pwd is required, RSA-encrypted");
        }
        sent.remove(r.params.get(kind.equals("sms") ? "sms_ticket" : "email_ticket"));
        account.pwd = pwd;
        return ok(null);
    }

    /**
     * A sign-in service's token names the account: the stand-ins hand back "<kind>:<account>",
     * and the account is the part after the colon (a token without one is the account itself).
     * It logs in the account made with that sign-in account or bound to it, else a new one.
     */
    private JsonObject snsLogin(Received r) {
        String token = null;
        for (String key : new String[]{"apple_auth_code", "google_code", "third_access_token", "third_auth_code"}) {
            if (!isEmpty(r.params.get(key))) {
                token = r.params.get(key);
                break;
            }
        }
        if (isEmpty(r.params.get("channel_type")) || token == null) {
            return error(CODE_MISSING_PARAM, "channel_type and a sign-in token are required");
        }
        String sns = r.params.get("channel_type") + ":" + token.substring(token.lastIndexOf(':') + 1);
        Account account = BindRoutes.holder(this, sns);
        if (account != null) {
            return loggedIn(r, account, false);
        }
        account = newAccount();
        account.sns = sns;
        return loggedIn(r, account, true);
    }

    private synchronized Account newAccount() {
        Account account = new Account(String.valueOf(nextUid++));
        accounts.put(account.uid, account);
        return account;
    }

    private Account telAccount(String countryId, String tel) {
        for (Account account : accounts.values()) {
            if (tel != null && tel.equals(account.tel) && (countryId == null || countryId.equals(account.countryId))) {
                return account;
            }
        }
        return null;
    }

    Account byKey(Received r) {
        String uid = tokens.get(String.valueOf(r.params.get("access_key")));
        return uid != null ? accounts.get(uid) : null;
    }

    /** Gives the account a new access key and answers it (or 800011 while it is being deleted). */
    JsonObject loggedIn(Received r, Account account, boolean created) {
        String key = hex(16);
        tokens.put(key, account.uid);
        return answer(r, account, key, created);
    }

    private JsonObject answer(Received r, Account account, String key, boolean created) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", account.uid);
        user.addProperty("access_key", key);
        if (account.deleting) {
            user.addProperty("id_token", "");
            JsonObject answer = error(CODE_ACCOUNT_DELETING, "this account is being deleted");
            answer.add("data", user);
            return answer;
        }
        if (r.params.get("udid") != null) {
            devices.put(r.params.get("udid"), account.uid);
        }
        user.addProperty("uname", account.name());
        user.addProperty("mid", account.uid);
        user.addProperty("expires", System.currentTimeMillis() / 1000 + TOKEN_TTL_SECONDS);
        user.addProperty("refresh_token", hex(16));
        user.addProperty("face", "");
        user.addProperty("s_face", "");
        user.addProperty("id_token", account.sns != null ? hex(16) : "");
        user.addProperty("is_new_user", created ? 1 : 0);
        user.addProperty("is_tourist", account.tourist ? 1 : 0);
        return ok(user);
    }

    /** The text after one of the hashes handed out by rsa_public, from RSA+Base64; null if not so. */
    String decrypt(String value) {
        if (isEmpty(value)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsaKeys.getPrivate());
            String plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
            for (String hash : rsaHashes) {
                if (plain.startsWith(hash)) {
                    return plain.substring(hash.length());
                }
            }
        } catch (Exception e) {
            System.out.println("[game-server] cannot decrypt: " + e);
        }
        return null;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static KeyPair rsaKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The entry key of the data of the app named by the request's app_id. */
    JsonObject appData(Received request, String key) {
        JsonObject app = app(request);
        if (app == null) {
            return error(CODE_UNKNOWN_APP, "unknown app: " + request.params.get("app_id"));
        }
        return ok(app.get(key));
    }

    /** The flags of the app for the request's product_id. */
    private JsonObject featureFlags(Received request) {
        JsonObject app = app(request);
        if (app == null) {
            return error(CODE_UNKNOWN_APP, "unknown app: " + request.params.get("app_id"));
        }
        JsonElement flags = app.getAsJsonObject("feature_flags").get(String.valueOf(request.params.get("product_id")));
        return flags != null ? ok(flags) : error(CODE_UNKNOWN_APP, "no flags for product " + request.params.get("product_id"));
    }

    JsonObject app(Received request) {
        String appId = request.params.get("app_id");
        return appId != null && apps.has(appId) ? apps.getAsJsonObject(appId) : null;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "ok");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
