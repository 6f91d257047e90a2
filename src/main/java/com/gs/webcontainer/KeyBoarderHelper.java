/*
 * Resizes a view to the visible window area when the on-screen keyboard takes space, driven by
 * global layout callbacks.
 */
package com.gs.webcontainer;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyBoarderHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;

    private boolean mIsKeyboardActive;
    private int mKeyboardHeight;
    Rect mRect = new Rect();

    public KeyBoarderHelper(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        try {
            rootView.getWindowVisibleDisplayFrame(mRect);

            final int height = rootView.getRootView().getHeight();
            // Hidden height is the root view's height minus the visible frame, e.g. root 2000 and
            // visible 1200 give 800, above 2000 / 5 = 400, so the view is set to 1200 high; an
            // unchanged difference returns early, so the relayout this triggers does not repeat.
            int newHeight = height - mRect.height();
            if (mKeyboardHeight == newHeight) {
                return;
            }
            mKeyboardHeight = newHeight;
            mIsKeyboardActive = Math.abs(mKeyboardHeight) > height / 5;
            if (mIsKeyboardActive) {
                rootView.getLayoutParams().height = height - mKeyboardHeight;
            } else {
                rootView.getLayoutParams().height = height;
            }
            rootView.requestLayout();
        } catch (Exception e) {

        }
    }
}
