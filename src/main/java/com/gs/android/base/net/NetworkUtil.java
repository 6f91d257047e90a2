/*
 * Each public entry point wraps its callback in an Outcome and hands it to send. send builds the
 * form body once, then on a pooled thread walks a copy of the host list, blocking on each call.
 * The Outcome turns an HTTP answer or a final connection failure into callback calls, and
 * runOnMain posts those to one main-thread Handler made on first use. The two OkHttpClients, the
 * executor and that Handler are static and shared by all requests. Only the execute forms taking a
 * SimpleHttpCallback report host switches.
 */
package com.gs.android.base.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.platform.PlatformConstant;
import com.gs.android.base.utils.LogUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.EventListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the game's servers. Each request is a form POST of the common parameters (from
 * GameModel) and the caller's parameters to host + path, tried on the hosts of the list in order:
 * when a host cannot be reached the next one is tried. The answer is a JSON envelope
 * {"code", "message", "data"}; code 0 is a success. Callbacks run on the main thread.
 */
public class NetworkUtil {
    private static final String TAG = "NetworkUtil";

    /** No host of the list could be reached. */
    private static final int CODE_NETWORK_ERROR = -900;
    /** The answer was not a JSON envelope. */
    private static final int CODE_PARSE_ERROR = -909;

    /** Times the calls to the login and pay hosts. */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .eventListenerFactory(CustomHttpEventListener.FACTORY)
            .build();
    /** Log requests are not timed: each timing is itself sent as a log request. */
    private static final OkHttpClient logClient = client.newBuilder()
            .eventListener(EventListener.NONE)
            .build();

    /**
     * A request takes an idle thread or a new one and holds it for its whole walk over the hosts,
     * since each call blocks.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Created on first use inside runOnMain, under its lock.
     */
    private static Handler mainHandler;

    public static void execute(List<String> hosts, String path, Map<String, String> params,
                               SimpleHttpCallback<?> callback) {
        // Falls over to the next host by default.
        execute(hosts, path, params, true, callback);
    }

    /**
     * switchLine false sends the request to the first host only, for requests that must not
     * reach the server twice (sending a mail code, registering).
     */
    public static void execute(List<String> hosts, String path, Map<String, String> params, boolean switchLine,
                               final SimpleHttpCallback<?> callback) {
        // Posted before the request starts, and posts to the main Handler run in order, so onStart
        // runs before any switchLines or onResponse of the same request.
        runOnMain(callback::onStart);
        send(client, hosts, path, params, switchLine, null, new Outcome() {
            @Override
            void switched(List<String> left, SwitchState state) {
                runOnMain(() -> callback.switchLines(left, state));
            }

            @Override
            void answered(Request request, int status, String body) {
                // A status outside 200 to 299 skips the body. For example, 404 becomes code -404
                // with message "HTTP 404" and no data.
                int code;
                String message;
                String data = null;
                if (status < 200 || status >= 300) {
                    code = -status;
                    message = "HTTP " + status;
                } else {
                    try {
                        // Any malformed answer ends in the catch as a RuntimeException: text that
                        // is not JSON, JSON that is not an object, or a missing "code" (get
                        // returns null). The data value is kept as JSON text, so code 0, message
                        // ok and data {"a":1} are delivered as 0, "ok" and the text {"a":1}, which
                        // the callback then parses into its type.
                        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                        code = json.get("code").getAsInt();
                        message = text(json.get("message"));
                        JsonElement element = json.get("data");
                        if (element != null && !element.isJsonNull()) {
                            data = element.toString();
                        }
                    } catch (RuntimeException e) {
                        code = CODE_PARSE_ERROR;
                        message = "bad answer from " + request.url();
                    }
                }
                // Final copies, because the lambda cannot capture locals that were assigned more
                // than once.
                final int answerCode = code;
                final String answerMessage = message;
                final String answerData = data;
                runOnMain(() -> callback.onResponse(answerCode, answerMessage, answerData));
            }

            @Override
            void unreachable(Request request, IOException e) {
                // Runs after the ALL_FAILED switchLines post, so the callback hears of the switch
                // first.
                runOnMain(() -> callback.onResponse(CODE_NETWORK_ERROR, "network error: " + e.getMessage(), null));
            }
        });
    }

    /**
     * Like the other forms, with the raw answer; before a request falls over to a further host,
     * that host's channelPath is asked whether it serves.
     */
    public static void execute(List<String> hosts, String path, Map<String, String> params, boolean switchLine,
                               StringCallback callback, String channelPath) {
        // Uses the timed client. The channel check runs for the second host onward, never for the
        // first.
        send(client, hosts, path, params, switchLine, channelPath, stringOutcome(callback));
    }

    /**
     * Sends a log entry to the log hosts (Host.collectionHost).
     */
    public static void executeForLog(Map<String, String> params, StringCallback callback) {
        // The path is empty, so each log host is posted to as it stands, on the untimed client.
        send(logClient, Host.collectionHost, "", params, true, null, stringOutcome(callback));
    }

    /**
     * onSuccessAsync runs on the network thread before onSuccess is posted to the main thread.
     * Host switches are not reported here, because switched keeps its empty default.
     */
    private static Outcome stringOutcome(final StringCallback callback) {
        return new Outcome() {
            @Override
            void answered(Request request, int status, String body) {
                if (status >= 200 && status < 300) {
                    callback.onSuccessAsync(request, body);
                    runOnMain(() -> callback.onSuccess(request, body));
                } else {
                    runOnMain(() -> callback.onError(request, new HttpException("HTTP " + status + " from " + request.url())));
                }
            }

            @Override
            void unreachable(Request request, IOException e) {
                runOnMain(() -> callback.onError(request, new HttpException("network error: " + e.getMessage(), e)));
            }
        };
    }

    private static void send(final OkHttpClient httpClient, List<String> hostList, final String path,
                             Map<String, String> params, final boolean switchLine, final String channelPath,
                             final Outcome outcome) {
        // The copy keeps the loop apart from later changes to the caller's list. A null list
        // becomes empty, so the loop is skipped and the request ends as unreachable with a null
        // request and the "no host" error.
        final List<String> hosts = hostList == null ? Collections.<String>emptyList() : new ArrayList<>(hostList);
        // Built once on the calling thread and posted unchanged to each host tried, so every try
        // carries the same timestamp.
        final FormBody body = formBody(params);
        executor.execute(() -> {
            Request request = null;
            IOException failure = new IOException("no host");
            for (int i = 0; i < hosts.size(); i++) {
                String url = hosts.get(i) + path;
                try {
                    // A host that fails the channel check is handled just like one that cannot be
                    // reached.
                    if (i > 0 && channelPath != null && !serves(httpClient, hosts.get(i) + channelPath)) {
                        throw new IOException(hosts.get(i) + " does not serve");
                    }
                    // A malformed URL throws IllegalArgumentException here, which the catch also
                    // counts as an unreachable host.
                    request = new Request.Builder().url(url).post(body).build();
                    String text;
                    int status;
                    try (Response response = httpClient.newCall(request).execute()) {
                        status = response.code();
                        text = response.body() != null ? response.body().string() : "";
                    }
                    // Any HTTP status ends the walk. A 500 from one host is delivered as it is and
                    // never retried on the next; only connection errors and bad URLs move on.
                    outcome.answered(request, status, text);
                    return;
                } catch (IOException | IllegalArgumentException e) {
                    LogUtils.d(TAG, url + " failed: " + e);
                    failure = e instanceof IOException ? (IOException) e : new IOException(e.getMessage(), e);
                    // With hosts [A, B, C] where every host fails, switched gets [B, C] and then
                    // [C]. When C fails the loop breaks with no further SWITCHED. With switchLine
                    // false, the first failure breaks at once.
                    if (!switchLine || i == hosts.size() - 1) {
                        break;
                    }
                    // Copied because subList is only a view of hosts.
                    outcome.switched(new ArrayList<>(hosts.subList(i + 1, hosts.size())), SwitchState.SWITCHED);
                }
            }
            // Reached only when no host answered, since the success path returns above.
            outcome.switched(Collections.<String>emptyList(), SwitchState.ALL_FAILED);
            // request is the last Request built, or null if none was built, as with an empty list.
            outcome.unreachable(request, failure);
        });
    }

    /**
     * Sends a GET to host + channelPath. A 2xx status means the host serves, and an IOException
     * reaches send's catch just like a refusal.
     */
    private static boolean serves(OkHttpClient httpClient, String url) throws IOException {
        try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful();
        }
    }

    private static FormBody formBody(Map<String, String> params) {
        // Common fields go in first and the caller's params after, so a caller key such as lang
        // replaces the common value.
        Map<String, String> all = new HashMap<>();
        all.put("merchant_id", GameModel.getMerchantId());
        all.put("app_id", GameModel.getAppId());
        all.put("server_id", GameModel.getServerId());
        all.put("channel_id", GameModel.getChannelId());
        all.put("sdk_ver", PlatformConstant.getSdkVersion());
        all.put("sdk_type", GameModel.getPlatform());
        all.put("platform_type", GameModel.getPlatformType());
        all.put("one_sdk_ver", GameModel.getJalnoVelVersion());
        all.put("app_ver", GameModel.getAppVer());
        all.put("version_code", GameModel.getAppVerCode());
        all.put("udid", GameModel.getUdid());
        all.put("install_id", GameModel.getInstallId());
        all.put("key", GameModel.getKey());
        all.put("model", GameModel.getModel());
        all.put("brand", GameModel.getBrand());
        all.put("pf_ver", GameModel.getPfVer());
        all.put("net", GameModel.getNet());
        all.put("operators", GameModel.getOperators());
        all.put("dp", GameModel.getDp());
        all.put("is_root", GameModel.getIsRoot());
        all.put("lang", GameModel.getLang());
        all.put("time_zone", GameModel.getTimeZone());
        all.put("trace_id", GameModel.getTraceId());
        all.put("sdk_log_type", GameModel.getSdkLogType());
        // Milliseconds since the epoch at the moment the body is built.
        all.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (params != null) {
            all.putAll(params);
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            // Entries with a null key or value are dropped, so a common getter that returns null
            // leaves its field out. The HashMap gives the fields no set order.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private static String text(JsonElement element) {
        // A missing or JSON-null message becomes the empty string.
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * Synchronized so that pool threads finishing together create only one Handler.
     */
    private static synchronized void runOnMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /** What became of a request, told on the network thread. */
    private abstract static class Outcome {
        /**
         * Does nothing by default; only the outcome of the SimpleHttpCallback form of execute
         * overrides it.
         */
        void switched(List<String> left, SwitchState state) {
        }

        abstract void answered(Request request, int status, String body);

        abstract void unreachable(Request request, IOException e);
    }
}
