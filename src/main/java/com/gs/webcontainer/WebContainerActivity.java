/*
 * Host activity that switches its window to immersive edge-to-edge and fills its string fields
 * from intent extras through Router injection. It then registers with ActivityManager and builds a
 * WebContainerFragment through the router with those values, showing it as a dialog. An ILifeCycle
 * given through attachLifeCycle is passed to the fragment only when the fragment is built inside
 * onCreate, so a lifecycle attached after onCreate does not reach that fragment.
 */
package com.gs.webcontainer;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.base.router.launcher.Router;
import com.gs.android.base.utils.ActivityManager;

public class WebContainerActivity extends Activity implements ILifeCycleProvide {

    protected String route;
    protected String url;
    protected String showCloseBtn;
    protected String showToolbar;
    /**
     * These defaults survive only when the launching intent lacks the key; the size model "3" and
     * 300 dp sizes are interpreted by WebContainerFragment.adjustContainerSize.
     */
    protected String windowSize = Integer.toString(3);
    protected String container_width = "300";
    protected String container_height = "300";
    protected String auto_params;
    protected String matchingWhiteUrl;
    protected String urlWithExtraParams;
    //ILifeCycle实现类
    private ILifeCycle lifeCycle;
    /**
     * Holds the fragment created in toWebContainerFragment.
     */
    private WebContainerFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the window flags and cutout mode are set before anything
        // else is done with the window.
        setImmersiveFullScreen();
        super.onCreate(savedInstanceState);
        // Injection must come before toWebContainerFragment, otherwise the fragment would receive
        // only the field defaults.
        Router.getInstance().inject(this);
        ActivityManager.getInstance().addActivity(this);
        toWebContainerFragment();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from ActivityManager before the framework teardown, pairing with addActivity
        // in onCreate.
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void toWebContainerFragment() {
        // Forwards eight injected values under the same keys the fragment's injector reads; the
        // cast assumes the router returns a WebContainerFragment for this path.
        fragment = (WebContainerFragment) Router.getInstance().build("/gs_web/ContainerFragment")
                .withString("url", url)
                .withString("auto_params", auto_params)
                .withString("enable_close", showCloseBtn)
                .withString("toolbar", showToolbar)
                .withString("web_size", windowSize)
                .withString("container_width", container_width)
                .withString("container_height", container_height)
                .withString("container_matching_url", matchingWhiteUrl)
                .navigation();

        // lifeCycle is null unless attachLifeCycle ran before onCreate; the fragment then skips
        // its created callback.
        fragment.attachLifeCycle(lifeCycle);
        // Shown through this activity's fragment manager, with TAG as the lookup tag.
        fragment.show(getFragmentManager(), WebContainerFragment.TAG);
    }

    private void setImmersiveFullScreen() {
        // 设置沉浸式全面屏
        Window window = getWindow();
        View decorView = window.getDecorView();
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content lay out behind the status bar, and
        // FULLSCREEN hides that bar.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(option);

        // From Lollipop the window draws the system bar background itself, and color 0 makes the
        // status bar fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }

        // From Android P, short-edges mode lets the window extend into a display cutout along the
        // short screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void attachLifeCycle(ILifeCycle lifeCycle) {
        // Only stores the reference; it is consumed once, when onCreate builds the fragment.
        this.lifeCycle = lifeCycle;
    }
}
