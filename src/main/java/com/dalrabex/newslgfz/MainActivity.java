/*
 * Bridges a Unity game to the JalnoVel SDK singletons and to a set of Android device queries.
 * Unity-side code calls the public methods with plain strings, ints and JSON text. Each method
 * parses its input and forwards the call to JalnoVel, JalnoVelMiscExt, JalnoVelAccountMrgExt or
 * JalnoVelGoogleExt, passing one of the listener fields. Those listeners later turn each result
 * into JSON and post it with UnityPlayer.UnitySendMessage, to the SDKEntry object under a method
 * name matching the listener; screen size and inset reports go to the Entry object instead. The
 * activity also forwards its lifecycle events to JalnoVel, reads and sets the init flags kept in
 * MainApplication, and registers battery, display and layout listeners in onCreate that are
 * released in onDestroy.
 */
package com.dalrabex.newslgfz;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ConfigurationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.jalnovel.android.accountmgr.ext.JalnoVelAccountMrgExt;
import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.JalnoVelGoogleExt;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.model.ShellSkuDetailsEntity;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.MessageCallback;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.GameData;
import com.jalnovel.android.main.shell.model.LegacyGameInfo;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.PayResult;
import com.jalnovel.android.main.shell.model.TrackType;
import com.jalnovel.android.main.shell.model.User;
import com.jalnovel.android.misc.ext.JalnoVelMiscExt;
import com.jalnovel.android.misc.ext.callback.LiveShareActionCallback;
import com.jalnovel.android.misc.ext.callback.LiveVideoActionCallback;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.LiveAction;
import com.jalnovel.android.misc.ext.model.SceneOrientation;
import com.jalnovel.android.misc.ext.model.ShareFileImage;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import io.sentry.android.core.SentryAndroid;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Results reach Unity in a fixed shape. Success payloads carry code 0, a number in most listeners
 * and the string "0" in a few. Failures carry the SDK error code and message. Both go to the same
 * Unity method, so the receiving script must branch on code. If building the JSON throws, the
 * error is only printed and Unity gets no message at all for that event.
 */
public class MainActivity extends UnityPlayerActivity {

    /**
     * -1 matches none of the Surface.ROTATION_* values (0 to 3). The first onDisplayChanged after
     * start therefore always counts as a rotation and sends a report.
     */
    private int lastRotation = -1;  // 上一次的方向
    /**
     * Set in onPause from isFinishing() and read only by the log line in onDestroy. There it shows
     * whether the activity was already finishing when it paused.
     */
    private boolean isFinishingWhenPause;

    /**
     * Registered only on devices with a hinge sensor (see IsFoldableDevice) and unregistered in
     * onDestroy. The added and removed callbacks do nothing, so only changes to an existing
     * display can lead to a report.
     */
    DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {

        }

        @Override
        public void onDisplayRemoved(int displayId) {

        }

        @Override
        public void onDisplayChanged(int displayId) {
            // The displayId argument is ignored. Any display change makes the listener recheck the
            // rotation of this window's default display.
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            int currentRotation = defaultDisplay.getRotation();
            // Only a new rotation gets past this check. Example: turning from ROTATION_0 (0) to
            // ROTATION_90 (1) stores 1 and schedules one report; further change events while still
            // at 1 schedule nothing. Size changes without a rotation are left to the layout
            // listener on the surface view.
            if (lastRotation != currentRotation) {
                lastRotation = currentRotation;
                // The Handler binds to the calling thread's looper. That is the main thread,
                // because onCreate registered the listener with a main-thread Handler. The 100 ms
                // delay makes ScreenChanged read the view size and cutout insets a moment after
                // the display event, not during it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScreenChanged();
                    }
                }, 100);
            }
        }
    };

    /**
     * Attached to the Unity surface view in onCreate. It fires on every layout pass of that view,
     * including passes whose bounds did not change, and each call sends a full report. The bounds
     * arguments are ignored because screenChange reads the size from the view itself.
     */
    View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            screenChange(view);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is installed, so this runs
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // RGBX_8888 gives the window a 32-bit pixel format with no alpha channel.
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // The cast requires the manifest to name MainApplication as the application class.
        // Otherwise it throws ClassCastException and the activity fails to start.
        MainApplication mainApplication = (MainApplication)this.getApplicationContext();
        // The SDK is initialized here only when the application reports its first init as finished
        // and the SDK init flag is still unset. In every other case this activity leaves init
        // alone, and JalnoVel_Login starts it on demand.
        if (mainApplication.GetIsFirstInitFinish() && !mainApplication.GetInitFinish()) {
            JalnoVel.getInstance().init(MainActivity.this, jalnoVel_initListener);
        }

        // Forwarded after the optional init call above, so the SDK sees onCreate whether or not
        // init was started here.
        JalnoVel.getInstance().onCreate(this, savedInstanceState);
        // 初始化退出确认框：sdk未提供时显示
        ExiterConform.init(this);

        // 设置SDK用户相关监听器
        JalnoVel.getInstance().setUserListener(jalnoVel_loginListener);

        // 启动推送
        JalnoVelMiscExt.getInstance().startPush(jalnoVel_startPushListener);

        // logcat启动监听
        LogWatcher.getInstance().init(getApplicationContext(), "LogCat").startWatch();

        // 获取电池状态
        UpdateBatteryStatus();
        // 添加屏幕变化监听
        if (IsFoldableDevice()) {
            // The display listener is attached only on devices with a hinge sensor. Elsewhere,
            // screen reports come only from the layout listener on the surface view.
            DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            // new Handler() here binds to the main looper, so onDisplayChanged and the delayed
            // report both run on the main thread.
            displayManager.registerDisplayListener(displayListener, new Handler());
        }
        // The surface view id is looked up by name at runtime. getIdentifier returns 0 when no
        // such id exists; then no view is searched for and no layout listener is added.
        int surfaceViewId = getResources().getIdentifier("unitySurfaceView", "id", getPackageName());
        View surfaceView = surfaceViewId != 0 ? findViewById(surfaceViewId) : null;
        if (surfaceView != null) {
            surfaceView.addOnLayoutChangeListener(onLayoutChangeListener);
        }

        // Class.forName throws ClassNotFoundException when the Sentry Android library is not on
        // the classpath. The catch below takes it, so Sentry init is skipped and startup goes on.
        try {
            Class.forName("io.sentry.android.core.SentryAndroid");
            SentryAndroid.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then forwards the same event to the
        // JalnoVel singleton with this activity. onPause is the exception: it first records
        // isFinishing().
        JalnoVel.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JalnoVel.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: the log watcher stops before super.onDestroy, the SDK is
        // told after it, and then the battery receiver and the display listener are removed.
        Log.w("Unity", "onDestroy " + isFinishingWhenPause);
        // logcat停止监听
        LogWatcher.getInstance().stopWatch();
        super.onDestroy();
        JalnoVel.getInstance().onDestroy(this);
        // Pairs with the registerReceiver call in UpdateBatteryStatus, which onCreate makes on
        // every start.
        unregisterReceiver(batteryReceiver);
        ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).unregisterDisplayListener(displayListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JalnoVel.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        // Read before super.onPause, so the value shows whether finish() had been requested when
        // the pause began.
        isFinishingWhenPause = isFinishing();
        Log.w("Unity", "onPause " + isFinishingWhenPause);
        super.onPause();
        JalnoVel.getInstance().onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JalnoVel.getInstance().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK receives every activity result first, whatever the request code. Only
        // REQUEST_CODE_INSTALL_APK is then handled here.
        JalnoVel.getInstance().onActivityResult(this, requestCode, resultCode, data);

        // For the install request, RESULT_OK sends "0" and RESULT_CANCELED sends "-1". Any other
        // result code sends nothing to Unity.
        if (requestCode == REQUEST_CODE_INSTALL_APK) {
            if (resultCode == RESULT_OK) {
                UnityPlayer.UnitySendMessage("SDKEntry", "OnInstallApkResult", "0");
                if (data != null) {
                    data.getStringExtra("result");
                }
            } else if (resultCode == RESULT_CANCELED) {
                UnityPlayer.UnitySendMessage("SDKEntry", "OnInstallApkResult", "-1");
            }
        }
    }

    /**
     * Unity receives these values by ordinal, so the order is part of the contract: Unknown 0,
     * Portrait 1, PortraitUpsideDown 2, LandscapeLeft 3, LandscapeRight 4. Inserting or reordering
     * constants changes what Unity receives.
     */
    enum UIInterfaceOrientation{
        UIInterfaceOrientationUnknown,
        UIInterfaceOrientationPortrait,
        UIInterfaceOrientationPortraitUpsideDown,
        UIInterfaceOrientationLandscapeLeft,
        UIInterfaceOrientationLandscapeRight
    }

    /**
     * 获取方向
     * @return 方向
     */
    int getOrientation(){
        // The window manager comes from the application context and reports the default display's
        // current rotation.
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(
                Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();
        // LandscapeLeft is the starting value and the switch has no ROTATION_180 case. An
        // upside-down display therefore reports 3, not PortraitUpsideDown (2). Example:
        // ROTATION_270 gives LandscapeRight, ordinal 4, and ROTATION_0 gives Portrait, ordinal 1.
        int orientation = UIInterfaceOrientation.UIInterfaceOrientationLandscapeLeft.ordinal();
        switch (d.getRotation()) {
            case Surface.ROTATION_0:
                orientation = UIInterfaceOrientation.UIInterfaceOrientationPortrait.ordinal();
                break;
            case Surface.ROTATION_90:
                orientation = UIInterfaceOrientation.UIInterfaceOrientationLandscapeLeft.ordinal();
                break;
            case Surface.ROTATION_270:
                orientation = UIInterfaceOrientation.UIInterfaceOrientationLandscapeRight.ordinal();
                break;
            default:
                break;
        }
        return orientation;
    }

    /**
     * 屏幕发生变化
     * @param view Unity 画布
     */
    void screenChange(View view) {
        try {
            JSONObject resultJsonObject = new JSONObject();
            // Width and height are the view's current size in pixels. Before the first layout pass
            // both are 0.
            resultJsonObject.put("width", view.getWidth());
            resultJsonObject.put("height", view.getHeight());

            // Insets start at 0 and stay 0 in three cases: the API level is below 28, the decor
            // view has no root insets yet, or the screen has no cutout.
            int top = 0;
            int bottom = 0;
            int left = 0;
            int right = 0;

            // DisplayCutout and WindowInsets.getDisplayCutout exist only from API 28 (P) onward.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout cutout = windowInsets.getDisplayCutout();
                    if (cutout != null) {
                        top = cutout.getSafeInsetTop();
                        bottom = cutout.getSafeInsetBottom();
                        left = cutout.getSafeInsetLeft();
                        right = cutout.getSafeInsetRight();
                    }
                }
            }

            resultJsonObject.put("orientation", getOrientation());
            resultJsonObject.put("inset_top", top);
            resultJsonObject.put("inset_bottom", bottom);
            resultJsonObject.put("inset_left", left);
            resultJsonObject.put("inset_right", right);

            // Goes to the Entry object, not SDKEntry. Example for a 2400x1080 landscape view with
            // a 100 px cutout on the left:
            // {"width":2400,"height":1080,"orientation":3,"inset_top":0,"inset_bottom":0,"inset_left":100,"inset_right":0}.
            UnityPlayer.UnitySendMessage("Entry", "OnScreenChanged", resultJsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unity receives the request code as text when every permission was granted, and "-1"
        // otherwise. Example: code 100 with results [GRANTED, GRANTED] sends "100"; [GRANTED,
        // DENIED] sends "-1".
        UnityPlayer.UnitySendMessage("SDKEntry", "OnRequestPermissionsResult", checkGrant(grantResults) ? requestCode + "" : "-1");
    }

    /**
     * Returns false for a null array or for any entry that is not granted. An empty array has
     * nothing to reject, so it returns true.
     */
    private boolean checkGrant(int[] grantResults) {
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only request codes equal to this value produce OnInstallApkResult messages in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_INSTALL_APK = 6789;

    private void UpdateBatteryStatus() {
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast registers
        // nothing. It only returns the last battery intent, which gives the current state at once.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent i = registerReceiver(null, filter);
        int status = i.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Charging and full both report "1". Discharging, not charging, and an unknown status (the
        // -1 default) report "0".
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        UnityPlayer.UnitySendMessage("SDKEntry", "BatteryStatusListener",
                isCharging ? "1" : "0");

        // Later updates come only from plug and unplug broadcasts. After startup, Unity therefore
        // learns whether power is connected, not the battery status that decided this first value.
        filter = new IntentFilter();
        filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        // batteryReceiver is an instance field set at construction, before onCreate runs. It is
        // already non-null here even though it is declared further down.
        registerReceiver(batteryReceiver, filter);
    }

    /**
     * Each broadcast maps to one message: power connected sends "1" and power disconnected sends
     * "0". The two checks are separate, but an intent carries only one action, so at most one
     * matches.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                UnityPlayer.UnitySendMessage("SDKEntry", "BatteryStatusListener",
                        "1");
            }
            if(action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                UnityPlayer.UnitySendMessage("SDKEntry", "BatteryStatusListener",
                        "0");
            }
        }
    };

    //JalnoVel init 监听器
    InitListener jalnoVel_initListener = new InitListener() {
        // A failed SDK init closes the app. On success only the flag read by onCreate and
        // JalnoVel_Login is set, and no login follows.
        @Override
        public void onSuccess() {
            ((MainApplication)getApplicationContext()).SetInitFinish(true);
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "one sdk init failed. " + "code: " + error.getErrorCode() + ", message: " + error.getErrorMessage());
            ((MainApplication)getApplicationContext()).CloseApp(MainActivity.this);
        }
    };

    //JalnoVel init 监听器 (含登录)
    InitListener jalnoVel_loginInitListener = new InitListener() {
        // Failure is handled the same way as in jalnoVel_initListener, but a successful init goes
        // straight on to the login UI. Only JalnoVel_Login uses this listener, and only while init
        // has not finished.
        @Override
        public void onSuccess() {
            ((MainApplication)getApplicationContext()).SetInitFinish(true);
            JalnoVel.getInstance().login(MainActivity.this);
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "one sdk init failed. " + "code: " + error.getErrorCode() + ", message: " + error.getErrorMessage());
            ((MainApplication)getApplicationContext()).CloseApp(MainActivity.this);
        }
    };

    //JalnoVel 相关监听器
    UserListener jalnoVel_loginListener = new UserListener() {

        // Login success and getUserInfo success share jalnoVel_getUser and differ only in the Unity
        // method name.
        @Override
        public void onLoginSuccess(User user) {
            jalnoVel_getUser(user, "JalnoVel_LoginListener");
        }

        @Override
        public void onLoginFailed(JalnoVelError error) {
            // Login failures reuse the JalnoVel_LoginListener method and carry the SDK code and
            // message. Unity tells them apart from a successful login, which carries code 0, by
            // the code value.
            Log.e("Unity", "login failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_LoginListener", resultJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Closing the user center sends nothing to Unity, whatever userDoChange says.
        @Override
        public void onUserCenterClosed(boolean userDoChange) {
        }

        @Override
        public void onLogout() {
            // Logout and account switch each send an empty string; the Unity method name alone
            // carries the event.
            UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_LogoutListener", "");
        }

        @Override
        public void onSwitchAccount() {
            UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_SwitchListener", "");
        }

        @Override
        public void onUserUpgrade(User user) {
            // An account upgrade is only logged. Unity is not told, and the User passed in is not
            // read.
            Log.i("Unity", "onUserUpgrade. ");
        }

        @Override
        public void onAccountInvalid() {
            try {
                JSONObject resultJsonObject = new JSONObject();
                // An invalid account reaches Unity as a login failure with the fixed code -999,
                // through the same method as normal login results.
                resultJsonObject.put("code", -999);
                resultJsonObject.put("message", "account invalid.");
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_LoginListener", resultJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onExit() {
            // finish() only schedules the activity's teardown. System.exit(0) then ends the
            // process at once, so that teardown, including onDestroy and its unregister calls, is
            // cut short.
            finish();
            System.exit(0);
        }
    };

    //JalnoVel 获取用户信息监听器
    UserInfoListener jalnoVel_getUserInfoListener = new UserInfoListener(){

        @Override
        public void onSuccess(User user) {
            jalnoVel_getUser(user, "JalnoVel_GetUserInfoListener");
        }

        @Override
        public void onFailed(JalnoVelError error) {
            // A failure sends code and message to the same JalnoVel_GetUserInfoListener method
            // that success uses.
            Log.e("Unity", "get userinfo failed. " + "code: " + error.getErrorCode() + ", message: " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_GetUserInfoListener", resultJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    //查询交易流程兑换商品监听器
    IExchangeProductQueryListener jalnoVel_queryExchangeProductsListener = new IExchangeProductQueryListener(){

        @Override
        public void onQueryExchangeProductsSuccess(List<String> productIds) {
            try{
                if(productIds != null && !productIds.isEmpty()){
                    // Product ids are joined with "|" into one string. Example:
                    // ["gem_60","gem_300"] becomes "gem_60|gem_300". Unity must split on that
                    // character, so ids must not contain it.
                    String joinedProducts = String.join("|", productIds);
                    JSONObject resultJsonObject = new JSONObject();
                    resultJsonObject.put("code", 0);
                    resultJsonObject.put("productsList", joinedProducts);
                    UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_QueryExchangeProductsListener", resultJsonObject.toString());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onQueryExchangeProductsFail(int errorCode, String errorMsg) {
            // Failure uses the same Unity method, with errorCode sent as code and errorMsg as
            // message.
            Log.e("Unity", "query exchange products failed. " + "code: " + errorCode + ", message: " + errorMsg);
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", errorCode);
                resultJsonObject.put("message", errorMsg);
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_QueryExchangeProductsListener", resultJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    //投递交易流程兑换商品监听器
    IExchangeProductReceiveListener jalnoVel_receiveExchangeProductListener = new IExchangeProductReceiveListener(){

        @Override
        public void onReceiveExchangeProductSuccess(String productId, String outTradeNo, String tradeNo) {
            // On success Unity gets code 0 with the product id and both trade numbers passed in by
            // the SDK. A null argument is left out of the JSON, because JSONObject.put with a null
            // value removes the key.
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", 0);
                resultJsonObject.put("productId", productId);
                resultJsonObject.put("outTradeNo", outTradeNo);
                resultJsonObject.put("tradeNo", tradeNo);
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ReceiveExchangeProductListener", resultJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onReceiveExchangeProductFail(int errorCode, String errorMsg) {
            Log.e("Unity", "receive exchange product failed. " + "code: " + errorCode + ", message: " + errorMsg);
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", errorCode);
                resultJsonObject.put("message", errorMsg);
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ReceiveExchangeProductListener", resultJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    //查询 SKU 相关信息监听器
    IProductSkuDetailsListener jalnoVel_queryProductSkuDetailsListener = new IProductSkuDetailsListener(){

        @Override
        public void queryProductSkuDetailsSuccess(ArrayList<ShellSkuDetailsEntity> shellSkuDetailsEntities) {
            try {
                // Success sends a bare JSON array, while failure below sends an object, so Unity
                // has to check the top-level JSON type. An empty list sends "[]".
                JSONArray resultJsonArray = new JSONArray();

                for(int i = 0; i < shellSkuDetailsEntities.size(); i++) {
                    ShellSkuDetailsEntity entity = shellSkuDetailsEntities.get(i);
                    JSONObject skuJsonObject = new JSONObject();
                    // Each SKU becomes one object. Several Unity field names differ from the
                    // entity getters: productId is sent as productIdentifier, the formatted price
                    // as price, and the currency code as currency.
                    skuJsonObject.put("productIdentifier", entity.getProductId());
                    skuJsonObject.put("price", entity.getFormattedPrice());
                    skuJsonObject.put("title", entity.getTitle());
                    skuJsonObject.put("description", entity.getDescription());
                    skuJsonObject.put("currency", entity.getPriceCurrencyCode());
                    skuJsonObject.put("priceAmountMicros", entity.getPriceAmountMicros());
                    skuJsonObject.put("productType", entity.getProductType());
                    skuJsonObject.put("name", entity.getName());
                    resultJsonArray.put(skuJsonObject);
                }
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_QueryProductSkuDetailsListener", resultJsonArray.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void queryProductSkuDetailsFail(int errorCode, String errorMsg) {
            Log.e("Unity", "query product sku details failed. " + "code: " + errorCode + ", message: " + errorMsg);
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", errorCode);
                resultJsonObject.put("message", errorMsg);
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_QueryProductSkuDetailsListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 退出游戏监听
    ExiterListener jalnoVel_exiterListener = new ExiterListener() {
        // Used when the SDK runs its own exit flow. The process ends right after finish() is
        // requested.
        @Override
        public void onExit() {
            finish();
            System.exit(0);
        }

        @Override
        public void onNo3rdExiterProvide() {
            // When the SDK provides no exit dialog, the ExiterConform dialog set up in onCreate is
            // shown instead. The process exits only from its onFinish callback.
            ExiterConform.getInstance().ShowConform(new CallbackListener() {
                @Override
                public void onFinish() {
                    finish();
                    System.exit(0);
                }
            });
        }
    };

    // 关闭账号监听器
    JalnoVelListener jalnoVel_closeAccountListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            // With null args the method returns without telling Unity, so the caller gets no
            // close-account result.
            if(null == args){
                return;
            }
            String dataStr = args.getString("data");

            try {
                // data holds JSON text. "enabled" is read with getString, which turns a JSON true
                // into "true", so both a boolean and a string value pass the check below. A
                // missing key or unparsable text throws, and the catch drops the message.
                JSONObject dataObj = new JSONObject(dataStr);
                String enabled = dataObj.getString("enabled");

                JSONObject resultObj = new JSONObject();
                // Example: {"enabled":"true","voucher_no":"V1"} sends {"code":0,"voucherNo":"V1"}.
                // {"enabled":"false"} sends code -1 with a fixed message. A missing voucher_no
                // throws before any message is sent.
                if("true".equals(enabled)){
                    String voucherNo = dataObj.getString("voucher_no");
                    Log.i("Unity", "close account success. "+voucherNo);

                    resultObj.put("code", 0);
                    resultObj.put("voucherNo", voucherNo);
                    UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_CloseAccountListener", resultObj.toString());
                }else {
                    Log.d("Unity", "close account failed, account is not enabled.");
                    // 申请失败
                    resultObj.put("code", -1);
                    resultObj.put("message", "close account failed, account is not enabled.");
                    UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_CloseAccountListener", resultObj.toString());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onFailed(JalnoVelError error) {
            // onFailed and onError build identical payloads, so Unity cannot tell them apart. The
            // same holds for most JalnoVelListener fields below; the scan-login listener is the
            // exception.
            Log.e("Unity", "close account failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_CloseAccountListener", resultJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "close account error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_CloseAccountListener", resultJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 显示客服监听器
    JalnoVelListener jalnoVel_showCustomerServiceListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            // args is not read here, so success is reported as code 0 even when the bundle is
            // null.
            try {
                JSONObject resultJsonObject = new JSONObject();
                Log.i("Unity", "show customer service success. ");
                resultJsonObject.put("code", 0);
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ShowCustomerServiceListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "show customer service failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ShowCustomerServiceListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "show customer service error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ShowCustomerServiceListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 轮询客户未读消息监听器
    IMessageCountArrivedListener jalnoVel_updateUnReadMessagePollingListener = new IMessageCountArrivedListener() {
        @Override
        public void onMessageArrived(int count) {
            // The count is sent as bare decimal text, not as JSON; for example 3 becomes "3".
            UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_UpdateUnReadMessagePollingListener",
                    count+"");
        }
    };

    // 显示验证监听器
    JalnoVelListener jalnoVel_showRecaptchaListener = new JalnoVelListener() {
        @Override
        public void onSuccess(Bundle args) {
            // A null bundle sends nothing. Each listed key is copied with getString. A missing key
            // gives null and is then absent from the JSON, because JSONObject.put with null
            // removes the entry.
            if(null == args){
                return;
            }
            try {
                JSONObject resultJsonObject = new JSONObject();
                Log.i("Unity", "show recaptcha success. ");
                resultJsonObject.put("code", 0);
                resultJsonObject.put("captcha_type", args.getString("captcha_type"));
                resultJsonObject.put("image_token", args.getString("image_token"));
                resultJsonObject.put("captcha_code", args.getString("captcha_code"));
                resultJsonObject.put("challenge", args.getString("challenge"));
                resultJsonObject.put("validate", args.getString("validate"));
                resultJsonObject.put("seccode", args.getString("seccode"));
                resultJsonObject.put("gt_user_id", args.getString("gt_user_id"));
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ShowRecaptchaListener", resultJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "show recaptcha failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ShowRecaptchaListener", resultJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "show recaptcha error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ShowRecaptchaListener", resultJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 支付监听器
    PayListener jalnoVel_payListener = new PayListener(){

        @Override
        public void onSuccess(PayResult result) {
            try {
                JSONObject resultJsonObject = new JSONObject();
                Log.i("Unity", "pay success.");
                resultJsonObject.put("code", 0);
                // Success carries code 0 and the two trade numbers from PayResult. A null trade
                // number is left out of the JSON.
                resultJsonObject.put("outTradeNo", result.getOutTradeNo());
                resultJsonObject.put("bsOutTradeNo", result.getBsOutTradeNo());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_PayListener", resultJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "pay failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_PayListener", resultJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 打开网页监听器
    JalnoVelListener jalnoVel_openWebContainerListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", 0);
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_OpenWebContainerListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "open web container failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_OpenWebContainerListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "open web container error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_OpenWebContainerListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 网页消息监听器
    MessageCallback jalnoVel_listenMessageFromWebContainerListener = new MessageCallback() {
        @Override
        public void onEvent(String message) {
            // The web container's message string is forwarded unchanged, not wrapped in a
            // code/message object.
            UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ListenMessageFromWebContainerListener",
                    message);

        }
    };

    // 分享监听器
    ShareResultListener jalnoVel_shareResultListener = new ShareResultListener() {
        @Override
        public void onShareSuccess(SharePlatform sharePlatform, String message) {
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", 0);
                resultJsonObject.put("message", message);
                // platformType is the SharePlatform ordinal, the same index that JalnoVel_Share
                // takes. A null platform leaves the field out.
                if(sharePlatform != null){
                    resultJsonObject.put("platformType", sharePlatform.ordinal());
                }
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ShareListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onShareFailure(SharePlatform sharePlatform, JalnoVelError error) {
            // Failures keep the SDK code and message and, when the platform is known, its ordinal
            // as well.
            Log.e("Unity", "share failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                if(sharePlatform != null){
                    resultJsonObject.put("platformType", sharePlatform.ordinal());
                }
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ShareListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 启动推送监听器
    JalnoVelListener jalnoVel_startPushListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            // A null bundle sends nothing. Otherwise task_id, scheme and foreground are copied as
            // strings, and any missing key is left out.
            if(null == args){
                return;
            }
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", 0);
                resultJsonObject.put("task_id", args.getString("task_id"));
                resultJsonObject.put("scheme", args.getString("scheme"));
                resultJsonObject.put("foreground", args.getString("foreground"));
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_StartPushListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "start push failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_StartPushListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "start push error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_StartPushListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 获取专属客户监听器
    JalnoVelListener jalnoVel_getPremiumCustomerListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            if(null == args){
                return;
            }
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", 0);
                // collect_flag, contact_no and collect_url are copied as strings, and missing ones
                // are omitted. A null bundle sends nothing.
                resultJsonObject.put("collect_flag", args.getString("collect_flag"));
                resultJsonObject.put("contact_no", args.getString("contact_no"));
                resultJsonObject.put("collect_url", args.getString("collect_url"));
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_GetPremiumCustomerListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "get premiumCustomer failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_GetPremiumCustomerListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "get premiumCustomer error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_GetPremiumCustomerListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 扫码登录监听器
    JalnoVelListener jalnoVel_scanLoginQRCodeListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            try {
                JSONObject resultJsonObject = new JSONObject();
                // Success reports code 0 only; the bundle is not read.
                resultJsonObject.put("code", 0);
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ScanLoginQRCodeListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "scan login QRCode failed. " + error.getErrorMessage() + ". code: " + error.getErrorCode());
            try {
                JSONObject resultJsonObject = new JSONObject();
                // Unlike the other listeners, failure uses a fixed code -1 and moves the SDK code
                // to errorCode; onError below uses -2. Example: SDK failure 4001 sends
                // {"code":-1,"errorCode":4001,"message":...}.
                resultJsonObject.put("code", -1);
                resultJsonObject.put("errorCode", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ScanLoginQRCodeListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "scan login QRCode error. " + error.getErrorMessage() + ". code: " + error.getErrorCode());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", -2);
                resultJsonObject.put("errorCode", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_ScanLoginQRCodeListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 直播分享动作监听器
    LiveShareActionCallback jalnoVel_setLiveShareActionListener = new LiveShareActionCallback(){

        @Override
        public void onShareActionReceived(Bundle args) {
            try {
                JSONObject resultJsonObject = new JSONObject();

                // Six string fields are copied from the bundle under the same names, and missing
                // ones are left out of the JSON. No code field is sent on this path.
                resultJsonObject.put("gameName", args.getString("gameName"));
                resultJsonObject.put("biliName", args.getString("biliName"));
                resultJsonObject.put("roomTitle", args.getString("roomTitle"));
                resultJsonObject.put("cardId", args.getString("cardId"));
                resultJsonObject.put("shareId", args.getString("shareId"));
                resultJsonObject.put("shareName", args.getString("shareName"));


                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_SetLiveShareActionListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 获取OAID监听器
    JalnoVelListener jalnoVel_getOAIDListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            if(null == args){
                return;
            }
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", 0);

                resultJsonObject.put("oaid", args.getString("oaid"));
                // getLong returns 0 when costTime is missing, so the field is always present as a
                // number.
                resultJsonObject.put("costTime", args.getLong("costTime"));
                Log.i("Unity", "get oaid success. "+args.getString("oaid"));

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_GetOAIDListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "get oaid failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_GetOAIDListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "get oaid error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_GetOAIDListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 获取用户消息监听器
    JalnoVelListener jalnoVel_fetchUserMessagesListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            if(null == args){
                return;
            }
            try {
                JSONObject resultJsonObject = new JSONObject();
                Log.i("Unity", "fetch user messages success.");
                resultJsonObject.put("code", 0);

                // getBoolean returns false for a missing key, so a bundle without
                // hasUnreadMessages reports false.
                resultJsonObject.put("hasUnreadMessages", args.getBoolean("hasUnreadMessages"));

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_FetchUserMessagesListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "fetch user messages failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_FetchUserMessagesListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "fetch user messages error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_FetchUserMessagesListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 获取用户红点信息监听器
    JalnoVelListener jalnoVel_fetchUserRedDotInformationListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            if(null == args){
                return;
            }
            try {
                JSONObject resultJsonObject = new JSONObject();
                Log.i("Unity", "fetch user redDot information success. ");
                resultJsonObject.put("code", 0);

                // As with unread messages, a missing hasRedDot reads as false.
                resultJsonObject.put("hasRedDot", args.getBoolean("hasRedDot"));

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_FetchUserRedDotInformationListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "fetch user redDot information failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_FetchUserRedDotInformationListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "fetch user redDot information error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_FetchUserRedDotInformationListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // TaT更新监听器
    JalnoVelListener jalnoVel_doTaTUpdateGameListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            try {
                JSONObject resultJsonObject = new JSONObject();
                Log.i("Unity", "do tat update success. ");
                resultJsonObject.put("code", 0);

                // Success carries code 0 only; the bundle is not read.
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_DoTaTUpdateGameListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "do tat update failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_DoTaTUpdateGameListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "do tat update error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_DoTaTUpdateGameListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 获取定位信息监听器
    JalnoVelListener jalnoVel_getLocationInfoListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            if(null == args){
                return;
            }
            try {
                JSONObject resultJsonObject = new JSONObject();
                // code arrives as a string and is parsed to an int; for example "0" becomes 0. A
                // missing or non-numeric value throws, and the catch then sends nothing.
                resultJsonObject.put("code", Integer.parseInt(args.getString("code")));
                resultJsonObject.put("country", args.getString("country"));
                resultJsonObject.put("province", args.getString("province"));
                resultJsonObject.put("city", args.getString("city"));
                resultJsonObject.put("city_geocode", args.getString("city_geocode"));
                // permission_granted is forwarded as the bundle's string, not converted to a
                // boolean.
                resultJsonObject.put("permission_granted", args.getString("permission_granted"));
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_GetLocationInfoListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "get location info failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_GetLocationInfoListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "get location info error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_GetLocationInfoListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 请求落地页资源监听器
    JalnoVelListener jalnoVel_requestLandingPageAssetsListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            if(null == args){
                return;
            }
            try {
                JSONObject resultJsonObject = new JSONObject();
                // Here code is the string "0", not the number most listeners use, so Unity must
                // accept both forms. A missing showRedDot reads as false.
                resultJsonObject.put("code", "0");
                resultJsonObject.put("assets", args.getString("assets"));
                resultJsonObject.put("showRedDot", args.getBoolean("showRedDot"));
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_RequestLandingPageAssetsListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "request landing page assets failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_RequestLandingPageAssetsListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "request landing page assets error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_RequestLandingPageAssetsListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 请求日历权限监听器
    JalnoVelListener jalnoVel_requestCalendarPermissionListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            try {
                JSONObject resultJsonObject = new JSONObject();
                // As in the landing page listener, the success code here is the string "0".
                resultJsonObject.put("code", "0");
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_RequestCalendarPermissionListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "request calendar permission failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_RequestCalendarPermissionListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "request calendar permission error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_RequestCalendarPermissionListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 插入日历提醒事件监听器
    JalnoVelListener jalnoVel_addCalendarReminderListener = new JalnoVelListener(){

        @Override
        public void onSuccess(Bundle args) {
            try {
                JSONObject resultJsonObject = new JSONObject();
                // The success code is again the string "0", the same as in the calendar permission
                // listener.
                resultJsonObject.put("code", "0");
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_AddCalendarReminderListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(JalnoVelError error) {
            Log.e("Unity", "add calendar reminder failed. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_AddCalendarReminderListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(JalnoVelError error) {
            Log.e("Unity", "add calendar reminder error. " + error.getErrorMessage());
            try {
                JSONObject resultJsonObject = new JSONObject();
                resultJsonObject.put("code", error.getErrorCode());
                resultJsonObject.put("message", error.getErrorMessage());

                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_AddCalendarReminderListener", resultJsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    // 投递兑换商品
    public void JalnoVel_ReceiveExchangeProduct(String productId, String cuuid, String roleId, String serverId, String extraInfo, String accessToken){
        // The result arrives later through jalnoVel_receiveExchangeProductListener as an
        // JalnoVel_ReceiveExchangeProductListener message.
        JalnoVelGoogleExt.getInstance().receiveExchangeProduct(MainActivity.this, productId, cuuid, roleId, serverId, extraInfo, accessToken, jalnoVel_receiveExchangeProductListener);
    }

    // 查询商品 SKU 信息
    public void JalnoVel_QueryProductSkuDetails(String productIdsStr, int payTypeIndex){
        try {
            ArrayList<String> productIds = new ArrayList<>();
            // productIdsStr must be a JSON array of strings, for example ["a","b"]. Invalid JSON
            // throws into the catch, so no query is made and no listener fires.
            JSONArray productIdsArr = new JSONArray(productIdsStr);

            for(int i=0; i< productIdsArr.length(); i++){
                productIds.add(productIdsArr.getString(i));
            }

            // payTypeIndex is a PayType ordinal. An index out of range throws
            // ArrayIndexOutOfBoundsException, which the catch takes, so Unity gets no callback.
            JalnoVelGoogleExt.getInstance().queryProductSkuDetails(MainActivity.this, productIds,
                    PayType.values()[payTypeIndex], jalnoVel_queryProductSkuDetailsListener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 查询交易流程兑换商品
    public void JalnoVel_QueryExchangeProducts(){
        // The answer comes back through jalnoVel_queryExchangeProductsListener. An empty product
        // list produces no message.
        JalnoVelGoogleExt.getInstance().queryExchangeProducts(MainActivity.this, jalnoVel_queryExchangeProductsListener);
    }

    public boolean IsFoldableDevice(){
        boolean isFoldableDevice = false;
        // FEATURE_SENSOR_HINGE_ANGLE exists from API 30 (R), and earlier versions always report
        // false. The result decides in onCreate whether the display listener is registered.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            isFoldableDevice =
                    getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
        }
        return isFoldableDevice;
    }

    public boolean IsHasSystemFeature(String featureName){
        PackageManager packageManager = getPackageManager();
        // featureName is passed through unchanged, for example android.hardware.camera. Unknown
        // names return false.
        return packageManager.hasSystemFeature(featureName);
    }

    /*OpenGL ES 版本*/
    public int GetOpenGLEsVersion(){
        // The feature entry with a null name is the one that carries the OpenGL ES version. The
        // value packs the major version in the upper 16 bits and the minor in the lower 16, so
        // 0x30002 means 3.2.
        FeatureInfo[] systemAvailableFeatures = getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo info : systemAvailableFeatures) {
            if (info.name == null) {
                if (info.reqGlEsVersion != FeatureInfo.GL_ES_VERSION_UNDEFINED) {
                    return info.reqGlEsVersion;
                }
            }
        }
        // Used when no such entry has a defined version. The device configuration reports the same
        // packed form.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = manager.getDeviceConfigurationInfo();
        return configurationInfo.reqGlEsVersion;
    }

    public int dp2px(float dpValue) {
        final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. Example: 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public int GetAndroidVersion() {
        // The raw API level, for example 33 on Android 13.
        return Build.VERSION.SDK_INT;
    }

    public boolean JoinQQGroup(String key){
        Intent intent = new Intent();
        // key is appended unencoded to the end of a fixed deep-link URI that an external app
        // handles. It must already be in the encoded form that URI expects.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            // startActivity throws when no installed app handles the URI, and the catch turns that
            // into false. true only means the intent was started.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    public int GetTotalPss(){
        ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        // getTotalPss reports this process's proportional set size in kilobytes. Only the first
        // entry is read because a single pid is passed.
        return activityManager.getProcessMemoryInfo(new int[]{Process.myPid()})[0].getTotalPss();
    }

    public boolean IsExternalStorage(){
        String state = Environment.getExternalStorageState();
        // Only the mounted, writable state counts; MEDIA_MOUNTED_READ_ONLY returns false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public String GetExternalStoragePath(){
        return Environment.getExternalStorageDirectory().getPath();
    }

    public long GetAvailableSpaceInBytes(String path){
        StatFs statFs = new StatFs(path);
        // Both factors are longs, so large volumes do not overflow int. Example: 1,000,000 free
        // blocks of 4096 bytes give 4,096,000,000 bytes. A path StatFs cannot read throws
        // IllegalArgumentException out of this method.
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    private String[] getPermissions(String json){
        String[] permissions = null;
        try {
            // json must be a JSON array of permission names, for example
            // ["android.permission.CAMERA"]. On a parse error the method prints the error and
            // returns null.
            JSONArray array = new JSONArray(json);
            permissions = new String[array.length()];
            for (int i = 0; i < array.length(); i++){
                permissions[i] = array.getString(i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return permissions;
    }

    public boolean CheckPermission(String json){
        String[] permissions = getPermissions(json);
        // Below API 23, permissions are granted at install time, so the method returns true
        // without looking at the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission: permissions) {
                // The notification permission is judged by whether notifications are enabled for
                // the app. This check also works on versions that have no such runtime permission.
                if (permission.equals("android.permission.POST_NOTIFICATIONS")){
                    if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                        return false;
                    }
                    continue;
                }
                // The first permission that is not granted ends the check with false. true needs
                // every entry to pass.
                int result = ContextCompat.checkSelfPermission(this, permission);
                if (result != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
        }
        return true;
    }

    public void RequestPermission(String json, int code){
        String[] permissions = getPermissions(json);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            List<String> requested = new ArrayList<>();
            for (String permission: permissions) {
                // For notifications, the settings screen is opened instead of making a runtime
                // request; the others are asked for together in one request.
                if (permission.equals("android.permission.POST_NOTIFICATIONS")){
                    // JumpApplicationSetting runs once for each notification entry in the list.
                    JumpApplicationSetting();
                }
                else {
                    requested.add(permission);
                }
            }
            // When the list held only the notification permission, nothing is requested.
            // onRequestPermissionsResult is then not called, and Unity gets no
            // OnRequestPermissionsResult for this code.
            if (!requested.isEmpty()) {
                ActivityCompat.requestPermissions(this, requested.toArray(new String[0]), code);
            }
        }
    }

    public void JumpApplicationSetting() {
        Intent intent = new Intent();
        try {
            // From API 26 the app details screen opens with FLAG_ACTIVITY_NEW_TASK. Below that,
            // the notification settings action is used with app_package and app_uid extras.
            if (Build.VERSION.SDK_INT >= 26) { // android 8.0引导
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else { // android 8.0以下
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            }
            startActivity(intent);
        } catch (Exception e) {
            // 抛出异常就直接打开设置页面
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The fallback reuses the same Intent, so extras from the older path stay on it.
            // resolveActivity checks that some app can show the details screen; if none can,
            // nothing opens.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    public void JumpApplicationPermission() {
        JumpPermissionUtil.JumpApplicationPermission(this);
    }

    public String GetMuMuEmulatorStates(){
        String result = "";
        try {
            // The class is looked up by name, so the app still runs without it. getMethod with no
            // parameter types plus invoke(null) requires a public static no-argument method. Any
            // failure is logged and the empty string is returned.
            Class<?> managerClass = Class.forName("com.mumu.nemuinit.NemuInitManager");
            Method method = managerClass.getMethod("getEmulatorStates");
            result = (String) method.invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.e("Unity", "ClassNotFoundException, e: " + e.toString());
        } catch (InvocationTargetException e) {
            Log.e("Unity", "InvocationTargetException , e: " + e.toString());
        } catch (IllegalAccessException e) {
            Log.e("Unity", "IllegalAccessException , e: " + e.toString());
        } catch (Exception e) {
            Log.e("Unity", "Exception , e: " + e.toString());
        }
        return result;
    }

    // 设置游戏额外需要用到的一些信息
    public void JalnoVel_SetGameExtraInfo(String gameExtraInfo) {
        try {
            // Every value is turned into a string with toString. Example:
            // {"lang":"en","vip":3,"beta":true} gives lang=en, vip=3, beta=true, and a nested
            // object becomes its JSON text. Invalid JSON is printed and the SDK is not called.
            Map<String, String> extraInfoMap = new HashMap<>();

            JSONObject object = new JSONObject(gameExtraInfo);

            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extraInfoMap.put(key, object.get(key).toString());
            }

            JalnoVel.getInstance().setGameExtraInfo(extraInfoMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开登录界面
    public void JalnoVel_Login() {
        // While SDK init has not finished, init runs first, and jalnoVel_loginInitListener starts
        // login once it succeeds.
        if(((MainApplication)this.getApplicationContext()).GetInitFinish())
        {
            JalnoVel.getInstance().login(this);
        }else{
            JalnoVel.getInstance().init(MainActivity.this, jalnoVel_loginInitListener);
        }

    }

    // 登出
    public void JalnoVel_Logout() {
        // The outcome reaches Unity through onLogout of jalnoVel_loginListener, the user listener
        // set in onCreate, as a JalnoVel_LogoutListener message.
        JalnoVel.getInstance().logout(this);
    }

    // 获取用户信息
    public void JalnoVel_GetUserInfo() {
        // The user data comes back later through jalnoVel_getUserInfoListener, not as a return
        // value.
        JalnoVel.getInstance().getUserInfo(jalnoVel_getUserInfoListener);
    }

    // 切换帐号
    public void JalnoVel_SwitchUser() {
        // The switch is reported through the user listener set in onCreate, whose onSwitchAccount
        // sends JalnoVel_SwitchListener.
        JalnoVel.getInstance().switchUser(this);
    }

    // 上传角色创建
    public void JalnoVel_CreateRole(String roleId, String roleName, String zoneId, String zoneName) {
        // Role creation and zone reports are passed straight to the SDK with no listener, so Unity
        // gets no result for them.
        JalnoVel.getInstance().createRole(this, roleId, roleName, zoneId, zoneName);
    }

    // 选区上报
    public void JalnoVel_NotifyZone(String roleId, String roleName, String zoneId, String zoneName) {
        JalnoVel.getInstance().notifyZone(this, roleId, roleName, zoneId, zoneName);
    }

    // 游戏数据上报
    public void JalnoVel_NotifyGameData(int gameDataType, String userId, String gameRoleId, String gameRoleName, String partitionId,
                          String partition, String gameRoleBalance, String extraInfo, int level) {

        final Map<String, String> others = new HashMap<>();
        if (!extraInfo.equals("")) {
            try {
                JSONObject extraInfoObj = new JSONObject(extraInfo);
                Iterator<String> iterator = extraInfoObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    others.put(key, extraInfoObj.get(key).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // gameDataType is a GameData.Type ordinal. An out-of-range value throws here, outside any
        // try block.
        GameData gameData = new GameData(GameData.Type.values()[gameDataType], userId, gameRoleId, gameRoleName, partitionId,
                partition, gameRoleBalance);

        // The level is set on gameData.roleInfo after construction, because the GameData
        // constructor used here takes no level.
        gameData.roleInfo.level = level;

        JalnoVel.getInstance().notifyGameData(this, gameData);
    }

    // 【显示用户协议】
    public void JalnoVel_ShowUserProtocol(int id) {
        JalnoVel.getInstance().showUserProtocol(this, id);
    }

    // 【显示隐私政策】
    public void JalnoVel_ShowPrivacyProtocol(int id) {
        JalnoVel.getInstance().showPrivacyProtocol(this, id);
    }

    // 获取渠道信息
    public String JalnoVel_GetChannelInfo() {
        ChannelInfo channelInfo = JalnoVel.getInstance().getChannelInfo();

        // Unity gets this JSON as the method's return value, not as a message. The keys follow the
        // ChannelInfo getters.
        try {
            JSONObject resultJsonObject = new JSONObject();
            resultJsonObject.put("globalGameId", channelInfo.getGlobalGameId());
            resultJsonObject.put("globalChannelId", channelInfo.getGlobalChannelId());
            resultJsonObject.put("globalChannelName", channelInfo.getGlobalChannelName());
            resultJsonObject.put("brandId", channelInfo.getBrandId());
            resultJsonObject.put("areaId", channelInfo.getAreaId());
            resultJsonObject.put("sdkVersionName", channelInfo.getSdkVersionName());
            return resultJsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when building the JSON threw, so an empty string means failure.
        return "";
    }

    // 获取设备ID
    public String JalnoVel_GetDeviceId() {
        return JalnoVel.getInstance().getDeviceId(this);
    }

    // 打开账号中心
    public void JalnoVel_OpenAccountCenter(String userId, String channelId, String type) {
        JalnoVelAccountMrgExt.getInstance().openAccountCenter(userId, channelId, type);
    }

    // 显示客服对话框
    public void JalnoVel_ShowCustomerService(String type, String extraInfo, boolean isLandscape, boolean isSupportCross){
        try {
            Map<String, String> extraInfoMap = new HashMap<>();
            // An empty extraInfo gives an empty map. getString turns numbers and booleans into
            // text. Invalid JSON stops the call, so the listener never fires.
            if (!extraInfo.equals("")){
                JSONObject extraInfoObj = new JSONObject(extraInfo);
                Iterator<String> iterator = extraInfoObj.keys();
                while(iterator.hasNext()){
                    String key = iterator.next();
                    String value = extraInfoObj.getString(key);
                    extraInfoMap.put(key, value);
                }
            }
            JalnoVelAccountMrgExt.getInstance().showCustomerService(MainActivity.this, isLandscape, extraInfoMap, isSupportCross, jalnoVel_showCustomerServiceListener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // 更新客户未读消息轮询
    public void JalnoVel_UpdateUnReadMessagePolling(String isActive, String isLogin, String channelId) {
        // The polling count arrives through jalnoVel_updateUnReadMessagePollingListener as a plain
        // number in text.
        JalnoVelAccountMrgExt.getInstance().updateUnReadMessagePolling(this, isActive, isLogin, channelId, jalnoVel_updateUnReadMessagePollingListener);
    }

    // 打开问卷
    public void JalnoVel_ShowQuestionnaire(String name, String configMap) {
        JalnoVelMiscExt.getInstance().showQuestionnaire(name, configMap);
    }

    // 显示验证
    public void JalnoVel_ShowRecaptcha(String compId, int windowType){
        // windowType is a GameRecaptchaWindType ordinal. There is no try block here, so an index
        // out of range throws back to the caller and no listener fires.
        JalnoVelMiscExt.getInstance().showRecaptcha(compId, GameRecaptchaWindType.values()[windowType], jalnoVel_showRecaptchaListener);
    }

    // 关闭账号
    public void JalnoVel_CloseAccount(String channelId){
        // The result arrives through jalnoVel_closeAccountListener. Its success case still needs
        // the data JSON to report enabled as true.
        JalnoVelAccountMrgExt.getInstance().closeAccount(channelId, jalnoVel_closeAccountListener);
    }

    // 获取OAID
    public void JalnoVel_GetOAID(){
        // The identifier arrives later through jalnoVel_getOAIDListener, together with the time
        // the lookup took.
        JalnoVelMiscExt.getInstance().getOaid(jalnoVel_getOAIDListener);
    }

    // 调起支付
    public void JalnoVel_Pay(String orderInfoStr) {
        try {
            JSONObject orderInfoJson = new JSONObject(orderInfoStr);
            // Every key read here is required. getString and getInt throw for a missing key, the
            // catch takes it, and pay is never started, so jalnoVel_payListener gets no call.
            // getInt also accepts numeric strings, so "amount":"600" reads as 600.
            String uid = orderInfoJson.getString("uid");
            String roleId = orderInfoJson.getString("roleId");
            String roleName = orderInfoJson.getString("roleName");
            String outTradeNo = orderInfoJson.getString("outTradeNo");
            String notifyUrl = orderInfoJson.getString("notifyUrl");
            String orderSign = orderInfoJson.getString("orderSign");
            int amount = orderInfoJson.getInt("amount");
            int gameMoney = orderInfoJson.getInt("gameMoney");
            String productName = orderInfoJson.getString("productName");
            String productDesc = orderInfoJson.getString("productDesc");
            String extensionInfo = orderInfoJson.getString("extensionInfo");
            String cpServerId = orderInfoJson.getString("cpServerId");
            String cpServerName = orderInfoJson.getString("cpServerName");
            String productId = orderInfoJson.getString("productId");
            int payType = orderInfoJson.getInt("payType");

            // The first six values go to the Builder constructor; the rest are set one by one
            // before build().
            OrderInfo.Builder orderInfo = new OrderInfo.Builder(uid, roleId, roleName, outTradeNo, notifyUrl, orderSign);
            orderInfo.setAmount(amount);
            orderInfo.setGameMoney(gameMoney);
            orderInfo.setProductName(productName);
            orderInfo.setProductDesc(productDesc);
            orderInfo.setExtensionInfo(extensionInfo);
            orderInfo.setCpServerId(cpServerId);
            orderInfo.setCpServerName(cpServerName);
            orderInfo.setProductId(productId);
            // payType is a PayType ordinal. An index out of range throws inside the try and
            // cancels the payment the same way a missing key does.
            orderInfo.setPayType(PayType.values()[payType]);

            JalnoVel.getInstance().pay(MainActivity.this, orderInfo.build(), jalnoVel_payListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 订阅管理
    public void JalnoVel_ManageSub(String sub) {
        JalnoVel.getInstance().manageSub(this, sub);
    }

    // 打开网页
    public void JalnoVel_OpenWebContainer(String url, String extraInfo, boolean isLandscape, boolean isSupportCross){
        try {
            Map<String, String> extraInfoMap = new HashMap<>();
            if (!extraInfo.equals("")){
                JSONObject extraInfoObj = new JSONObject(extraInfo);
                Iterator<String> iterator = extraInfoObj.keys();
                while(iterator.hasNext()){
                    String key = iterator.next();
                    String value = extraInfoObj.getString(key);
                    extraInfoMap.put(key, value);
                }
            }
            JalnoVel.getInstance().openWebContainer(MainActivity.this, url, isLandscape, extraInfoMap,
                    isSupportCross, jalnoVel_openWebContainerListener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // 向网页发送消息
    public void JalnoVel_SendMessageToWebContainer(String json){
        // json is passed to the SDK as is; nothing here parses or checks it.
        JalnoVel.getInstance().sendMessageToWebContainer(json);
    }

    // 监听网页消息
    public void JalnoVel_ListenMessageFromWebContainer(){
        // Registers the listener that forwards each web container message to Unity unchanged.
        JalnoVel.getInstance().listenMessageFromWebContainer(jalnoVel_listenMessageFromWebContainerListener);
    }

    // 分享
    public void JalnoVel_Share(int platformTypeInt, String extraInfoStr) {
        try {
            // platformTypeInt is a SharePlatform ordinal, the same number the share listener sends
            // back as platformType.
            SharePlatform platformType = SharePlatform.values()[platformTypeInt];

            JSONObject extraInfoJson = new JSONObject(extraInfoStr);

            ShareParam.Builder shareParam = new ShareParam.Builder();
            // title, content, shareBizId and shareBizType are required, and a missing one stops
            // the share in the catch. The keys below are optional and are set only when present.
            shareParam.setTitle(extraInfoJson.getString("title"));
            shareParam.setContent(extraInfoJson.getString("content"));
            shareParam.setShareBizId(extraInfoJson.getString("shareBizId"));
            shareParam.setShareBizType(extraInfoJson.getString("shareBizType"));

            if (extraInfoJson.has("url")) {
                shareParam.setTargetUri(Uri.parse(extraInfoJson.getString("url")));
            }

            if (extraInfoJson.has("path")) {
                // path and thumbnail are local file paths wrapped as ShareFileImage. This method
                // does not check that the files exist.
                File file = new File(extraInfoJson.getString("path"));
                shareParam.setImage(new ShareFileImage(file));
            }

            if (extraInfoJson.has("thumbnail")) {
                File file = new File(extraInfoJson.getString("thumbnail"));
                shareParam.setThumbnail(new ShareFileImage(file));
            }

            if (extraInfoJson.has("from")) {
                shareParam.setFrom(extraInfoJson.getString("from"));
            }

            JalnoVelMiscExt.getInstance().share(MainActivity.this, platformType, shareParam.build(), jalnoVel_shareResultListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开小程序
    public void JalnoVel_OpenMiniProgram(String miniAppId, String appPath) {
        JalnoVelMiscExt.getInstance().openMiniProgram(miniAppId, appPath);
    }

    public String JalnoVel_GetAdInfo() {
        return JalnoVel.getInstance().getAdInfo(this);
    }

    // 获取旧版游戏信息
    public String JalnoVel_GetLegacyGameInfo() {
        LegacyGameInfo legacyGameInfo = JalnoVel.getInstance().getLegacyGameInfo(this);

        try {
            JSONObject resultJsonObject = new JSONObject();
            resultJsonObject.put("gameId", legacyGameInfo.getGameId());
            resultJsonObject.put("merchantId", legacyGameInfo.getMerchantId());
            resultJsonObject.put("serverId", legacyGameInfo.getServerId());
            resultJsonObject.put("serverName", legacyGameInfo.getServerName());
            resultJsonObject.put("channelId", legacyGameInfo.getChannelId());
            return resultJsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    // 获取专属客户
    public void JalnoVel_GetPremiumCustomer(){
        JalnoVelAccountMrgExt.getInstance().getPremiumCustomer(jalnoVel_getPremiumCustomerListener);
    }

    // 二维码登录
    public void JalnoVel_LoginByQRCode(){
        JalnoVelMiscExt.getInstance().loginByQRCode(this);
    }

    // 扫码登录
    public void JalnoVel_ScanLoginQRCode(){
        JalnoVelMiscExt.getInstance().scanLoginQRCode(jalnoVel_scanLoginQRCodeListener);
    }

    // 打开直播间
    public boolean JalnoVel_OpenLiveVideo(int left, int top, String orientationStr, String biliId){
        // orientationStr must match a SceneOrientation constant name exactly. Any other value
        // makes valueOf throw IllegalArgumentException to the caller. The SDK's boolean answer is
        // returned unchanged.
        return JalnoVelMiscExt.getInstance().openLiveVideo(this, new Point(left, top), SceneOrientation.valueOf(orientationStr), biliId);
    }

    // 注册直播动作回调状态
    public void JalnoVel_RegisterLiveVideoActionCallback(){
        // Each call registers a fresh anonymous callback. LiveAction values reach Unity as ordinal
        // text, for example the third constant as "2", and red point changes as "1" or "0".
        JalnoVelMiscExt.getInstance().registerLiveVideoActionCallback(new LiveVideoActionCallback() {
            @Override
            public void onLiveVideoStateCallback(LiveAction action) {
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_LiveVideoActionListener", action.ordinal() + "");
            }

            @Override
            public void onLiveVideoRedPointShowCallback(boolean result) {
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_LiveVideoRedPointShowListener", result ? "1" : "0");
            }
        });
    }

    // 设置直播分享动作监听
    public void JalnoVel_SetLiveShareActionCallback(String jsonStr){
        try {
            // jsonStr must be a JSON array of flat objects, and each object becomes one map of
            // string values in array order. Example: [{"id":"1"},{"id":"2","n":"x"}] gives two
            // maps, the second with two entries.
            ArrayList<Map<String, String>> resultList = new ArrayList<>();

            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject object = jsonArray.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                Iterator<String> iterator = object.keys();
                while(iterator.hasNext()){
                    String key = iterator.next();
                    String value = object.getString(key);
                    map.put(key, value);
                }
                resultList.add(map);
            }

            JalnoVelMiscExt.getInstance().setLiveShareActionCallback(resultList, jalnoVel_setLiveShareActionListener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // 关闭直播视图
    public void JalnoVel_CloseLiveVideo(){
        JalnoVelMiscExt.getInstance().closeLiveVideo();
    }

    // 更新直播面板位置
    public void JalnoVel_SetLivePanelOrigin(int left, int top, String orientationStr){
        // orientationStr follows the same exact-name rule as in JalnoVel_OpenLiveVideo; an unknown
        // name throws to the caller.
        JalnoVelMiscExt.getInstance().setLivePanelOrigin(new Point(left, top), SceneOrientation.valueOf(orientationStr));
    }

    // 更新直播状态
    public void JalnoVel_RefreshLiveVideoState(String state, String streamId, String gameName, String gameId){
        JalnoVelMiscExt.getInstance().refreshLiveVideoState(state, streamId, gameName, gameId);
    }

    // 获取用户消息
    public void JalnoVel_FetchUserMessages(){
        JalnoVelMiscExt.getInstance().fetchUserMessages(jalnoVel_fetchUserMessagesListener);
    }

    // 触发屏幕监控
    public void JalnoVel_TriggerScreenMonitor(String eventId, int isKey, String params){
        try{
            Map<String, String> resultMap = new HashMap<>();
            // An empty string skips parsing and passes an empty map. Any other text must be a JSON
            // object, or the catch skips the SDK call.
            if(!Objects.equals(params, "")){
                JSONObject mapObj = new JSONObject(params);
                Iterator<String> iterator = mapObj.keys();
                while(iterator.hasNext()){
                    String key = iterator.next();
                    // Values are stringified with toString, so 5 becomes "5" and a nested array
                    // becomes its JSON text.
                    String value = mapObj.get(key).toString();
                    resultMap.put(key, value);
                }
            }

            JalnoVelMiscExt.getInstance().triggerScreenMonitor(eventId, isKey, resultMap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 获取用户红点信息
    public void JalnoVel_FetchUserRedDotInformation(){
        JalnoVelMiscExt.getInstance().fetchUserRedDotInformation(jalnoVel_fetchUserRedDotInformationListener);
    }

    // 是否为TaT渠道
    public boolean JalnoVel_IsTaTAdChannel(){
        return JalnoVelMiscExt.getInstance().isTaTAdChannel(this);
    }

    // 执行TaT更新游戏
    public void JalnoVel_DoTaTUpdateGame() {
        // Only a TaT ad channel starts the update. On any other channel Unity gets a failure at
        // once through the same listener method, with the string code "-1".
        if(JalnoVel_IsTaTAdChannel()){
            JalnoVelMiscExt.getInstance().doTaTUpdateGame(this, jalnoVel_doTaTUpdateGameListener);
        }else {
            Log.e("Unity", "do tat update failed. is not tat");
            try {
                JSONObject retJsonObject = new JSONObject();
                retJsonObject.put("code", "-1");
                retJsonObject.put("message", "is not tat");
                UnityPlayer.UnitySendMessage("SDKEntry", "JalnoVel_DoTaTUpdateGameListener", retJsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // 打开评价
    public void JalnoVel_TaTOpenReview(){
        JalnoVelMiscExt.getInstance().openReview();
    }

    // 获取位置信息
    public void JalnoVel_GetLocationInfo(){
        JalnoVelMiscExt.getInstance().getLocationInfo(this, jalnoVel_getLocationInfoListener);
    }

    // 请求落地页资源（空实现）
    public void JalnoVel_RequestLandingPageAssets(String landingPageType, String extraInfoStr) {
    }

    // 落地页点击（空实现）
    public void JalnoVel_LandingPageBtnClicked(String landingPageType, String cuuid, String url, String from){
    }

    // 落地页展示（空实现）
    public void JalnoVel_LandingPageDidShow(String landingPageType, String url, String from){
    }

    // 拉起第三方app
    public void JalnoVel_OpenThirdApp(String pkgName, String className, String protocol){
        JalnoVelMiscExt.getInstance().openThirdApp(MainActivity.this, pkgName, className, protocol);
    }

    // 是否有刘海屏
    public boolean HasNotchInScreen(){
        return NotchScreen.hasNotchInScreen(this);
    }

    public void JalnoVel_Exit() {
        // jalnoVel_exiterListener decides whether the SDK's exit or the local confirmation dialog
        // ends the process.
        JalnoVel.getInstance().exit(this, jalnoVel_exiterListener);
    }

    //游戏防沉迷相关接口
    public void JalnoVel_OnGameAddiction(String type, String extraInfo, boolean isShowTis){
        try {
            Map<String, String> extraInfoMap = new HashMap<>();
            // Unlike the other map builders, this one has no empty-string check. "" fails to
            // parse, and the SDK is not called.
            JSONObject extraInfoObj = new JSONObject(extraInfo);
            Iterator<String> iterator = extraInfoObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = extraInfoObj.get(key).toString();
                extraInfoMap.put(key, value);
            }

            JalnoVelMiscExt.getInstance().onGameAddiction(type, extraInfoMap, isShowTis);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // 事件上报
    public void JalnoVel_TrackEvent(int type, String eventName, String desc, String appVer, String map) {
        try {
            // The map is typed Map<String, Object> to match trackEvent, but every value put into
            // it is a String.
            Map<String, Object> stringHashMap = new HashMap<>();
            JSONObject mapObj = new JSONObject(map);
            Iterator<String> iterator = mapObj.keys();
            while(iterator.hasNext()) {
                String key = iterator.next();
                String value = mapObj.get(key).toString();
                stringHashMap.put(key, value);
            }

            // type is a TrackType ordinal. An index out of range throws inside the try, and no
            // event is tracked.
            JalnoVel.getInstance().trackEvent(this, TrackType.values()[type], eventName, desc, appVer, stringHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // BI 事件上报
    public void JalnoVel_TrackBIEvent(boolean isRealtime, String gameBILocalId, String appVer, String map){
        try {
            Map<String, String> stringHashMap = new HashMap<>();
            JSONObject mapObj = new JSONObject(map);
            Iterator<String> iterator = mapObj.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                String value = mapObj.get(key).toString();
                stringHashMap.put(key, value);
            }

            // isRealtime and gameBILocalId are passed through unchanged. map must be a JSON
            // object, and its values are sent as strings.
            JalnoVelMiscExt.getInstance().trackBIEvent(isRealtime, gameBILocalId, appVer, stringHashMap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 设置 Crashlytics 自定义键
    public void JalnoVel_CrashlyticsSetCustomKeys(String map){
        try {
            Map<String, String> stringHashMap = new HashMap<>();
            JSONObject mapObj = new JSONObject(map);
            Iterator<String> iterator = mapObj.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                String value = mapObj.get(key).toString();
                stringHashMap.put(key, value);
            }

            // Values are stringified before they go to JalnoVelGoogleExt as custom keys. Invalid
            // JSON sets no keys.
            JalnoVelGoogleExt.getInstance().crashlyticsSetCustomKeys(stringHashMap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Crashlytics 日志
    public void JalnoVel_CrashlyticsLog(String path){
        JalnoVelGoogleExt.getInstance().crashlyticsLog(path);
    }

    // 设置 Crashlytics 用户ID
    public void JalnoVel_CrashlyticsSetUserId(String uid){
        JalnoVelGoogleExt.getInstance().crashlyticsSetUserId(uid);
    }

    // Crashlytics 记录异常
    public void JalnoVel_CrashlyticsRecordException(String message){
        // A new Exception is built from the message here, so its stack trace shows this bridge
        // method, not the place in the game where the error arose.
        JalnoVelGoogleExt.getInstance().crashlyticsRecordException(new Exception(message));
    }

    // 保存图片
    public void SavePhoto(String path) {
        try {
            // decodeFile returns null for a missing or undecodable file, and saveBitmapToAlbum
            // treats that as failure, so Unity gets code -1. If building the JSON throws, no
            // message is sent.
            boolean isSuccess = saveBitmapToAlbum(this, BitmapFactory.decodeFile(path));

            JSONObject retJsonObject = new JSONObject();
            retJsonObject.put("code", isSuccess ? 0 : -1);
            UnityPlayer.UnitySendMessage("SDKEntry", "SavePhotoListener", retJsonObject.toString());
        } catch (Exception e) {
            Log.w("Unity", "save photo failed. " + e.toString());
            e.printStackTrace();
        }
    }

    private boolean saveBitmapToAlbum(Context context, Bitmap bitmap) {
        // A null bitmap fails at once. Below API 29 (Q) the image is written directly as a file
        // under DCIM; from Q onward it goes through MediaStore.
        if (bitmap == null) {
            return false;
        }

        //适配Android10（Q）及以上版本
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q? saveBitmapToAlbumBeforeQ(context, bitmap) : saveBitmapToAlbumAfterQ(context, bitmap);
    }

    private boolean saveBitmapToAlbumAfterQ(final Context context, final Bitmap bitmap) {
        //判断外部存储器是否可用
        Uri uri = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        //将要保存图片的路径
        ContentValues values = getImageContentValues(context);
        // getImageContentValues inserts the row with IS_PENDING set to 1, which hides it from
        // other apps until the update below clears it. A null Uri means the insert failed.
        Uri insertUri = context.getContentResolver().insert(uri, values);
        if (insertUri == null) {
            return false;
        }
        OutputStream os = null;
        try {
            os = context.getContentResolver().openOutputStream(insertUri);
            //保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
            // The values are cleared so that the update changes only IS_PENDING, which publishes
            // the finished image.
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            context.getContentResolver().update(insertUri, values, null, null);
            return true;
        } catch (Exception e) {
            // On any failure the pending row is deleted, so no empty entry is left behind.
            context.getContentResolver().delete(insertUri, null, null);
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed in finally on both paths; a close error is only printed.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean saveBitmapToAlbumBeforeQ(Context context, Bitmap bitmap) {
        File imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The target is DCIM/<package name>/<current time in ms>.jpg, so each call writes a new
        // file name.
        File file = new File(imageFile, context.getPackageName() + File.separator + System.currentTimeMillis() + ".jpg");

        OutputStream os = null;
        boolean saveSuccess = false;

        try {
            //文件不存在创建文件
            if (!file.exists()) {
                // mkdirs creates the package folder under DCIM when it is missing, and
                // createNewFile then makes the empty file.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            //保存图片
            os = new BufferedOutputStream(new FileOutputStream(file));
            // Written as JPEG at quality 50. The boolean from compress becomes the method's return
            // value.
            saveSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);

            if (!bitmap.isRecycled()) {
                // The bitmap is recycled after it is written, so it cannot be drawn again. Only
                // this pre-Q path recycles.
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //最后通知图库更新
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/*"}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.d("Unity", "saveImgToAlbum: " + path + " " + uri);
            }
        });

        // The media scan is requested even when writing failed. The return value reflects only
        // compress.
        return saveSuccess;
    }

    //设置存储图片的信息
    private ContentValues getImageContentValues(Context context) {
        // DISPLAY_NAME uses the current time in ms, and RELATIVE_PATH puts the image in
        // DCIM/<package name>. IS_PENDING 1 keeps it hidden until saveBitmapToAlbumAfterQ clears
        // it. RELATIVE_PATH and IS_PENDING are API 29 columns, and only the API 29+ path calls
        // this.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
        return values;
    }

    public void ScreenChanged(){
        // Same lookup as in onCreate. Without a surface view, the delayed rotation report is
        // dropped.
        int surfaceViewId = getResources().getIdentifier("unitySurfaceView", "id", getPackageName());
        View surfaceView = surfaceViewId != 0 ? findViewById(surfaceViewId) : null;
        if (surfaceView != null) {
            screenChange(surfaceView);
        }
    }

    // 检查日历权限（空实现）
    public void JalnoVel_CheckCalendarPermission(String from){
    }

    // 申请日历权限（空实现）
    public void JalnoVel_RequestCalendarPermission(String from){
    }

    // 注册日历提醒事件（空实现）
    public void JalnoVel_AddCalendarReminder(String title, String notes, long startDate, long endDate, int eventId){
    }

    // 空实现
    public void JalnoVel_SetXSignalCallback(){
    }

    private void jalnoVel_getUser(User user, String messageName){
        try {
            JSONObject getUserInfoObject = new JSONObject();
            // Success payload shared by login and user info, always with code 0.
            // loginQRCodePlatform and idToken are added only when non-null. A null in any other
            // field also ends up absent, because JSONObject.put with null removes the key.
            getUserInfoObject.put("code", 0);
            getUserInfoObject.put("uid", user.uid);
            getUserInfoObject.put("channelId", user.channelId);
            getUserInfoObject.put("userName", user.userName);
            getUserInfoObject.put("channelUid", user.channelUid);
            getUserInfoObject.put("accessToken", user.accessToken);
            getUserInfoObject.put("channelToken", user.channelToken);
            getUserInfoObject.put("avatar", user.avatar);
            getUserInfoObject.put("authState", user.authState);
            getUserInfoObject.put("annualRing", user.annualRing);
            getUserInfoObject.put("channelLoginType", user.channelLoginType);

            if(user.loginQRCodePlatform != null){
                getUserInfoObject.put("loginQRCodePlatform", user.loginQRCodePlatform);
            }

            if(user.idToken != null){
                getUserInfoObject.put("idToken", user.idToken);
            }

            UnityPlayer.UnitySendMessage("SDKEntry", messageName, getUserInfoObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
