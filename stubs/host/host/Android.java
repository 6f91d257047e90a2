// Stand-in for an Android device, on Robolectric: starts the app as Android would (the
// Application, then the launcher activity), follows each activity the app starts (with the
// manifest's launch modes), lets time pass, and finds, taps, fills and swipes views; back is the
// back key. It gives the device's sticky battery state and charger, its GL ES version, memory use,
// external storage, a browser, the system's settings screen and permission dialog, a back camera
// (a surface view that shows gets its surface; the preview frames show the picture held in front
// of the camera), and turns the app's own System.exit (on the app's main thread) into an AppExit
// thrown at the caller. Its runtime's crash handler logs a crash and ends the process: an
// AppExit, thrown at once on the main thread and at the next step of the device for a crash on
// another thread. The start command and the tests drive the app through it.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

public class Android {
    /** Thrown where the app calls System.exit. */
    public static class AppExit extends SecurityException {
        public final int status;

        AppExit(int status) {
            this(status, "the app called System.exit(" + status + ")");
        }

        AppExit(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * The device's activity manager (registered in robolectric.properties): it answers this
     * process's memory use from the JVM's own figures.
     */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                if (pids[i] == Process.myPid()) {
                    Runtime runtime = Runtime.getRuntime();
                    infos[i].dalvikPss = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024);
                    infos[i].nativePss = (int) (ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage().getUsed() / 1024);
                }
            }
            return infos;
        }
    }

    /**
     * The device's camera (registered in robolectric.properties): it keeps the camera that the app
     * opened, and a one-shot preview callback goes once it has had its frame, as on Android.
     */
    @Implements(Camera.class)
    public static class BackCamera extends ShadowCamera {
        static BackCamera opened;
        @RealObject
        private Camera camera;
        private Camera.PreviewCallback callback;
        private boolean oneShot;

        @Implementation
        protected static Camera open(int id) {
            Camera camera = ShadowCamera.open(id);
            opened = Shadow.extract(camera);
            return camera;
        }

        @Override
        @Implementation
        protected void release() {
            super.release();
            if (opened == this) {
                opened = null;
            }
        }

        @Override
        @Implementation
        protected void setPreviewCallback(Camera.PreviewCallback callback) {
            super.setPreviewCallback(callback);
            this.callback = callback;
            oneShot = false;
        }

        @Override
        @Implementation
        protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
            super.setOneShotPreviewCallback(callback);
            this.callback = callback;
            oneShot = true;
        }
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final Application app = RuntimeEnvironment.getApplication();
    /** The system's permission dialog in front: the request and the activity that made it. */
    private Intent permissionRequest;
    private ActivityController<? extends Activity> requester;
    /** Set once the runtime's handler has ended the process after a crash. */
    private volatile AppExit crashed;
    /** The surface views that have their surface, and the picture held in front of the camera, or null. */
    private final List<SurfaceView> surfaces = new ArrayList<>();
    private Bitmap held;
    /** The held picture as a preview frame, made once for the preview size it was made for. */
    private byte[] heldFrame;
    private Camera.Size heldFrameSize;

    @SuppressWarnings("removal")
    public Android() {
        final Thread appThread = Thread.currentThread();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                if (Thread.currentThread() == appThread) {
                    throw new AppExit(status);
                }
            }
        });
        // The runtime's default handler, as Android installs it before the app starts: it logs the
        // crash and ends the process.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e("AndroidRuntime", "FATAL EXCEPTION: " + thread.getName() + "\nProcess: " + app.getPackageName() + ", PID: " + Process.myPid(), e);
            crashed = new AppExit(10, "the app crashed in thread " + thread.getName() + " (" + e + ")");
            if (Thread.currentThread() == appThread) {
                throw crashed;
            }
        });
        setCharging(false);
        // Like a device: an intent that no installed app answers fails; the system's screens answer.
        shadowOf(app).checkActivities(true);
        IntentFilter details = new IntentFilter("android.settings.APPLICATION_DETAILS_SETTINGS");
        details.addDataScheme("package");
        system(new ComponentName("com.android.settings", "com.android.settings.Settings"), details);
        system(new ComponentName(app.getPackageManager().getPermissionControllerPackageName(), "GrantPermissionsActivity"),
                new IntentFilter("android.content.pm.action.REQUEST_PERMISSIONS"));
        IntentFilter images = IntentFilter.create(Intent.ACTION_GET_CONTENT, "image/*");
        images.addCategory(Intent.CATEGORY_OPENABLE);
        system(new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity"), images);
        system(new ComponentName("android", "com.android.internal.app.ChooserActivity"), new IntentFilter(Intent.ACTION_CHOOSER));
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        system(new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main"), web);
        FeatureInfo glEs = new FeatureInfo();
        glEs.reqGlEsVersion = 0x30002;
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(glEs);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (File disk : new File[]{new File("/"), new File(System.getProperty("java.io.tmpdir"))}) {
            ShadowStatFs.registerStats(disk, blocks(disk.getTotalSpace()), blocks(disk.getFreeSpace()), blocks(disk.getUsableSpace()));
        }
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        BackCamera.opened = null;
    }

    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }

    /** Picks the file in the document picker that the screen in front opened, as a person does. */
    public void pick(File file) {
        Activity activity = foreground();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Holds the picture in front of the camera: the preview frames show it, until another one is held. */
    public void camera(File picture) {
        held = BitmapFactory.decodeFile(picture.getPath());
        heldFrame = null;
    }

    /**
     * Gives each surface view that shows its surface, as Android does (its holder's callbacks get
     * surfaceCreated and surfaceChanged), and takes it from those that no longer show.
     */
    private void surfaces() {
        List<View> shown = views(screenRoot());
        for (SurfaceView view : new ArrayList<>(surfaces)) {
            if (!shown.contains(view)) {
                surfaces.remove(view);
                for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
                    callback.surfaceDestroyed(view.getHolder());
                }
            }
        }
        for (View view : shown) {
            if (view instanceof SurfaceView && !surfaces.contains(view)) {
                SurfaceView surfaceView = (SurfaceView) view;
                surfaces.add(surfaceView);
                for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks())) {
                    callback.surfaceCreated(surfaceView.getHolder());
                }
                shadowOf(surfaceView).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
            }
        }
    }

    /**
     * The open camera's next preview frame, while it previews with a preview callback set: the held
     * picture at the preview size.
     */
    private void frame() {
        BackCamera lens = BackCamera.opened;
        if (held == null || lens == null || !lens.isPreviewing() || lens.callback == null) {
            return;
        }
        Camera.Size size = lens.camera.getParameters().getPreviewSize();
        if (heldFrame == null || !size.equals(heldFrameSize)) {
            heldFrame = nv21(size);
            heldFrameSize = size;
        }
        Camera.PreviewCallback callback = lens.callback;
        if (lens.oneShot) {
            lens.camera.setOneShotPreviewCallback(null);
        }
        callback.onPreviewFrame(heldFrame, lens.camera);
    }

    /** The held picture scaled to fit the size, centred, in NV21: the luminance plane, then chroma 128. */
    private byte[] nv21(Camera.Size size) {
        float scale = Math.min((float) size.width / held.getWidth(), (float) size.height / held.getHeight());
        Bitmap fitted = Bitmap.createScaledBitmap(held, Math.round(held.getWidth() * scale), Math.round(held.getHeight() * scale), true);
        int[] pixels = new int[fitted.getWidth() * fitted.getHeight()];
        fitted.getPixels(pixels, 0, fitted.getWidth(), 0, 0, fitted.getWidth(), fitted.getHeight());
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        int left = (size.width - fitted.getWidth()) / 2;
        int top = (size.height - fitted.getHeight()) / 2;
        for (int y = 0; y < fitted.getHeight(); y++) {
            for (int x = 0; x < fitted.getWidth(); x++) {
                int p = pixels[y * fitted.getWidth() + x];
                nv21[(top + y) * size.width + left + x] = (byte) ((77 * (p >> 16 & 0xff) + 150 * (p >> 8 & 0xff) + 29 * (p & 0xff)) >> 8);
            }
        }
        return nv21;
    }

    private void system(ComponentName component, IntentFilter filter) {
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Sends the sticky battery broadcast that a device always holds. */
    public void setCharging(boolean charging) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS,
                charging ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    /** Plugs the charger in or out: the battery state changes and the system broadcasts it. */
    public void power(boolean connected) {
        setCharging(connected);
        app.sendBroadcast(new Intent(connected ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED));
        follow();
    }

    /** Starts the launcher activity, as a tap on the app's icon does. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setComponent(new ComponentName(app, info.activityInfo.name));
        start(main);
        return foreground();
    }

    /** Starts an activity of the app from the given intent, as Android would. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activities the app asked for and ends those that finished. */
    public void follow() {
        if (crashed != null) {
            throw crashed;
        }
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    // The system's dialog comes over the activity that asked, which pauses.
                    permissionRequest = next;
                    requester = stack.get(stack.size() - 1);
                    requester.pause();
                    continue;
                }
                ComponentName component = next.getComponent();
                if (component == null) {
                    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(next, 0);
                    component = found.isEmpty() ? null : new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
                }
                if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                    System.out.println("started outside the app: " + next);
                    continue;
                }
                next.setComponent(component);
                if (bringForward(next)) {
                    changed = true;
                    continue;
                }
                ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                start(next);
                if (top != null && !top.get().isFinishing()) {
                    top.pause().stop();
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                    stack.remove(i);
                    changed = true;
                    if (i == stack.size() && i > 0) {
                        stack.get(i - 1).restart().resume();
                    }
                }
            }
            surfaces();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Brings an existing activity forward for the intent when its launch mode or
     * FLAG_ACTIVITY_CLEAR_TOP says so, as Android does: the activities above it end and it gets the
     * intent in onNewIntent. Answers false where a new activity is to start.
     */
    private boolean bringForward(Intent intent) {
        ActivityInfo info;
        try {
            info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        int top = -1;
        int found = -1;
        for (int i = stack.size() - 1; i >= 0 && found < 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing()) {
                top = top < 0 ? i : top;
                found = activity.getComponentName().equals(intent.getComponent()) ? i : -1;
            }
        }
        if (found < 0 || !clearTop && !(singleTop && found == top)) {
            return false;
        }
        ActivityController<? extends Activity> existing = stack.get(found);
        int last = stack.size() - 1;
        boolean resumed = found == last;
        // The top one runs; those below it were stopped when the next one started, unless finishing then.
        for (int i = last; i > found; i--) {
            ActivityController<? extends Activity> above = stack.remove(i);
            boolean running = i == last || above.get().isFinishing();
            above.get().finish();
            end(above, running);
        }
        if (!singleTask && !singleTop) {
            // A standard activity under FLAG_ACTIVITY_CLEAR_TOP ends too and starts anew.
            stack.remove(found);
            existing.get().finish();
            end(existing, resumed);
            start(intent);
        } else if (resumed) {
            existing.pause();
            existing.newIntent(intent);
            existing.resume();
        } else {
            existing.newIntent(intent);
            existing.restart().resume();
        }
        return true;
    }

    private static void end(ActivityController<? extends Activity> controller, boolean running) {
        if (running) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    /** Lets the given time pass, running posted work and the replies that arrive meanwhile. */
    public void pass(long millis) {
        long step = 50;
        for (long done = 0; done < millis; done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            follow();
            frame();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        follow();
    }

    public Activity foreground() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The activities in the stack, the bottom one first. */
    public List<Activity> activities() {
        List<Activity> activities = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            activities.add(c.get());
        }
        return activities;
    }

    /** The last shown dialog that still shows, or null. */
    private static Dialog dialogInFront() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The showing dialog's window root, else the foreground activity's. */
    public View screenRoot() {
        Dialog dialog = dialogInFront();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity activity = foreground();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** Visible views under root, in drawing order. */
    public static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return all;
        }
        all.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.addAll(views(group.getChildAt(i)));
            }
        }
        return all;
    }

    public static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The visible view whose id name or text is the given one. */
    public View find(String idOrText) {
        for (View view : views(screenRoot())) {
            if (idOrText.equals(idName(view))
                    || view instanceof TextView && idOrText.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        throw new IllegalArgumentException("no visible view " + idOrText);
    }

    /** Lets time pass until the view shows, at most the given time. */
    public View waitFor(String idOrText, long millis) {
        for (long done = 0; done < millis; done += 100) {
            try {
                return find(idOrText);
            } catch (IllegalArgumentException e) {
                pass(100);
            }
        }
        return find(idOrText);
    }

    /** The permissions that the system's permission dialog in front asks for, or null. */
    public String[] permissionRequest() {
        return permissionRequest == null ? null : permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    }

    /** Answers the system's permission dialog as Allow or Deny do; the activity that asked gets the result. */
    private void answer(boolean allow) {
        String[] names = permissionRequest();
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(app).grantPermissions(names);
        }
        Intent request = permissionRequest;
        permissionRequest = null;
        shadowOf(requester.get()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        requester.resume();
        follow();
    }

    /** Lets time pass until the condition holds, at most the given time. */
    public void waitUntil(BooleanSupplier condition, long millis) {
        for (long done = 0; done < millis && !condition.getAsBoolean(); done += 100) {
            pass(100);
        }
    }

    public void tap(String idOrText) {
        if (permissionRequest != null) {
            if (!idOrText.equals("Allow") && !idOrText.equals("Deny")) {
                throw new IllegalArgumentException("the system's permission dialog is in front: Allow or Deny");
            }
            answer(idOrText.equals("Allow"));
            return;
        }
        View view = find(idOrText);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        try {
            view.performClick();
        } catch (RuntimeException e) {
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                if (cause instanceof AppExit) {
                    throw (AppExit) cause;
                }
            }
            throw e;
        }
        follow();
    }

    public void type(String idOrText, String text) {
        ((TextView) find(idOrText)).setText(text);
        follow();
    }

    /** Presses the back key: down and up go to the dialog in front, else to the foreground activity. */
    public void back() {
        if (permissionRequest != null) {
            answer(false);
            return;
        }
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        Dialog dialog = dialogInFront();
        Activity activity = foreground();
        // Where the key down closes the window, the key up goes to the one below, which did not see the down.
        if (dialog != null) {
            dialog.dispatchKeyEvent(down);
            if (dialog.isShowing()) {
                dialog.dispatchKeyEvent(up);
            }
        } else if (activity != null) {
            activity.dispatchKeyEvent(down);
            if (!activity.isFinishing()) {
                activity.dispatchKeyEvent(up);
            }
        }
        follow();
    }

    /** Swipes across a view pager as a finger does: left brings the next page, right the one before. */
    public void swipe(String idOrText, boolean left) {
        View pager = find(idOrText);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f;
        float from = at[0] + pager.getWidth() * (left ? 0.8f : 0.2f);
        float to = at[0] + pager.getWidth() * (left ? 0.2f : 0.8f);
        View root = pager.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(root, down, down, MotionEvent.ACTION_DOWN, from, y);
        for (int i = 1; i <= 10; i++) {
            touch(root, down, down + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y);
        }
        touch(root, down, down + 100, MotionEvent.ACTION_UP, to, y);
        follow();
    }

    private static void touch(View root, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Draws the screen as a person would see it and writes it as PNG. */
    public void screenshot(String path) throws IOException {
        View root = screenRoot();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
