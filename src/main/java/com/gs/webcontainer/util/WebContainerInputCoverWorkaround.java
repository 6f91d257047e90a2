/*
 * Attaches a global layout listener to the activity's first content child. On each layout it sets
 * that child's height to the bottom of the window's visible frame while the keyboard covers part
 * of the window, and back to MATCH_PARENT otherwise.
 */
package com.gs.webcontainer.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen activity's content above the soft keyboard, which adjustResize does not do
 * for full-screen windows: the content's height follows the visible part of the window.
 */
public class WebContainerInputCoverWorkaround {

    private final View content;
    private int lastVisibleHeight;

    public static void assistActivity(Activity activity) {
        new WebContainerInputCoverWorkaround(activity);
    }

    private WebContainerInputCoverWorkaround(Activity activity) {
        FrameLayout root = activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        // With no content child no listener is added and nothing changes.
        if (content == null) {
            return;
        }
        // The listener holds this instance, so assistActivity needs to keep no reference to it.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int visibleHeight = visible.bottom;
        // Layout passes with an unchanged visible bottom return early, so requestLayout is not
        // called again for the same state.
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        lastVisibleHeight = visibleHeight;
        int fullHeight = content.getRootView().getHeight();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // More than a quarter of the root height hidden counts as the keyboard. With a root of
        // 2000 and a bottom of 1200, 800 > 500 sets the height to 1200; with a bottom of 1950, 50
        // ≤ 500 restores MATCH_PARENT.
        params.height = fullHeight - visibleHeight > fullHeight / 4 ? visibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
    }
}
