// Stand-in for an Android device, on Robolectric: starts the app as Android would (the
// Application, then the launcher activity), follows each activity the app starts, lets time pass,
// and finds, taps and fills views. It gives the device's sticky battery state and the system's
// settings and permission screens, and turns the app's own System.exit (on the app's main thread)
// into an AppExit thrown at the caller. The start command and the tests drive the app through it.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class Android {
    /** Thrown where the app calls System.exit. */
    public static class AppExit extends SecurityException {
        public final int status;

        AppExit(int status) {
            super("the app called System.exit(" + status + ")");
            this.status = status;
        }
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final Application app = RuntimeEnvironment.getApplication();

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
    }

    /** Picks the file in the document picker that the screen in front opened, as a person does. */
    public void pick(File file) {
        Activity activity = foreground();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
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
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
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
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the given time pass, running posted work and the replies that arrive meanwhile. */
    public void pass(long millis) {
        long step = 50;
        for (long done = 0; done < millis; done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            follow();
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

    /** The showing dialog's window root, else the foreground activity's. */
    public View screenRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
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

    public void tap(String idOrText) {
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

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (foreground() != null) {
            foreground().onBackPressed();
        }
        follow();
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
