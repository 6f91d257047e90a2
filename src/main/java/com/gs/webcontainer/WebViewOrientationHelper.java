/*
 * Ties container sizing and screen orientation to the web view's attachment. The fragment passes
 * in the size settings, then the view, then the url. Once both view and url are set, the helper
 * registers as an attach listener and rotates the host activity when the url carries
 * device_orientation, keeping the prior requested orientation in a static weak map. On attach it
 * posts itself so run() calls adjustContainerSize. On detach it finishes a WebContainerActivity
 * host or restores the saved orientation for any other host, then unregisters itself.
 */
package com.gs.webcontainer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class WebViewOrientationHelper implements Runnable, View.OnAttachStateChangeListener {
    private static final String ORIENTATION = "device_orientation";
    private static final String PORTRAIT = "portrait";
    private static final String LANDSCAPE = "landscape";
    /**
     * Shared by every helper instance, with one saved orientation per activity; keys are weak, so
     * entries go away with their activity.
     */
    private static final WeakHashMap<Activity, Integer> orientationWeakHashMap = new WeakHashMap<>();

    /**
     * Held weakly so the helper never keeps a closed fragment alive.
     */
    private WeakReference<WebContainerFragment> fragment;
    private Integer size;
    private String width;
    private String height;
    private String url;
    private CommonWebView commonWebView;

    public void setWindowSize(WebContainerFragment fragment, int size, String width, String height) {
        this.fragment = new WeakReference<>(fragment);
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public void setCommonWebView(CommonWebView commonWebView) {
        this.commonWebView = commonWebView;
        // Listener registration and rotation need both view and url; when the url is not yet set,
        // only the view is stored and setUrl does the rest.
        if (commonWebView != null && !TextUtils.isEmpty(url)) {
            try {
                this.commonWebView.addOnAttachStateChangeListener(this);
                // The parameter is only checked for presence here; rotate decides which value
                // applies.
                String queryParameter = Uri.parse(this.url).getQueryParameter(ORIENTATION);
                if (!TextUtils.isEmpty(queryParameter)) {
                    rotate(getCurrentActivity(), this.url);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        // Same gate as setCommonWebView, so whichever of the two setters completes the pair
        // registers the listener.
        if (commonWebView != null && !TextUtils.isEmpty(url) ) {
            try {
                this.commonWebView.addOnAttachStateChangeListener(this);
                String queryParameter = Uri.parse(this.url).getQueryParameter(ORIENTATION);
                if (!TextUtils.isEmpty(queryParameter)) {
                    rotate(getCurrentActivity(), this.url);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Only "portrait" or "landscape" change anything; any other value leaves orientation and map
     * alone. Example: device_orientation=landscape requests SENSOR_LANDSCAPE and saves the
     * orientation requested before it.
     */
    public void rotate(Activity activity, String url) {
        if(activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Read before any change so restore can return to it. Each rotate stores the orientation
        // current just before it, so after two rotations restore returns to the one set by the
        // first.
        int currentOrientation = activity.getRequestedOrientation();
        try {
            String orientation = Uri.parse(url).getQueryParameter(ORIENTATION);
            if (!TextUtils.isEmpty(orientation)) {
                if (orientation.equals(PORTRAIT)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    orientationWeakHashMap.put(activity, currentOrientation);
                } else if (orientation.equals(LANDSCAPE)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    orientationWeakHashMap.put(activity, currentOrientation);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
    public void restore(Activity activity) {
        if (activity == null) {
            return;
        }
        // remove both fetches and clears the entry, so a second restore for the same activity does
        // nothing.
        Integer previousOrientation = orientationWeakHashMap.remove(activity);
        if (previousOrientation != null) {
            try {
                activity.setRequestedOrientation(previousOrientation);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void run() {
        // Skips sizing unless both view and url were set.
        if (commonWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (size != null && fragment != null && fragment.get() != null) {
                // size is unboxed from Integer; exceptions from adjustContainerSize, such as a
                // non-numeric custom size, are swallowed.
                fragment.get().adjustContainerSize(size, width, height);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (commonWebView != null && getCurrentActivity() != null) {
            // Posting defers the size change to a later pass of the view's message queue, after
            // the attach callback has returned.
            commonWebView.post(this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (commonWebView != null) {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                // The class name must match exactly, so a subclass host is restored rather than
                // finished; finishing ends the activity that only hosts this container.
                if (WebContainerActivity.class.getName().equals(activity.getClass().getName())) {
                    activity.finish();
                } else {
                    restore(activity);
                }
            }

            // Removing itself stops further attach callbacks to this helper.
            commonWebView.removeOnAttachStateChangeListener(this);
        }
    }

    private Activity getCurrentActivity() {
        // Null whenever the fragment has been collected or is no longer attached to an activity.
        if (fragment != null && fragment.get() != null && fragment.get().getActivity() != null) {
            return fragment.get().getActivity();
        }
        return null;
    }
}
