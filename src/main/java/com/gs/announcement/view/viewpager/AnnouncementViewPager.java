/*
 * A ViewPager whose swiping can be turned off and on. When off, it neither takes touches from its
 * pages nor handles its own, so the gesture stays with the page.
 */
package com.gs.announcement.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off, e.g. while a page scrolls sideways itself.
 */
public class AnnouncementViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public AnnouncementViewPager(Context context) {
        super(context);
    }

    public AnnouncementViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(Boolean enabled) {
        // A null Boolean counts as enabled, so only an explicit false stops paging.
        pagingEnabled = enabled == null || enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When off, super is skipped and false is returned, so the pager ignores the gesture.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
