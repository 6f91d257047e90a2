/*
 * Debounces clicks: a subclass's onCustomClick runs only when more than 1000 ms have passed since
 * the last click that was let through.
 */
package com.gs.android.base.interfaces;

import android.view.View;

public abstract class CustomClickListener implements View.OnClickListener {

    private long mLastClickTime;

    protected CustomClickListener() {
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // Rejected taps do not move the stamp, so taps every 300 ms pass at 0, 1200, 2400 ms and
        // so on.
        if (currentTimeMillis - mLastClickTime > 1000) {
            onCustomClick(v);
            mLastClickTime = currentTimeMillis;
        }
    }

    public abstract void onCustomClick(View v);
}
