/*
 * Lets touch events be forwarded to capture code, whose boolean return tells whether it consumed
 * each event.
 */
package com.gs.android.qrcodeimpl.zxing;

import android.view.MotionEvent;

public interface CaptureTouchEvent {

    /**
     * Fragment需要监听触摸， 不然拦截了
     */
    boolean onTouchEvent(MotionEvent event);

}
