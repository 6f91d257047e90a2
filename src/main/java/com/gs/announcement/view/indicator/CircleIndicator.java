/*
 * Draws a row of round dots under a ViewPager. setViewPager builds one dot per adapter page and
 * hooks a page listener, and each page change recolours the dots. tintIndicator can change the
 * colours at any time. The dot count is fixed when setViewPager runs, so pages added later show no
 * dot until it is called again.
 */
package com.gs.announcement.view.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of the pager, the current page's dot in the selected colour.
 */
public class CircleIndicator extends LinearLayout {
    private ViewPager viewPager;
    /**
     * Opaque ARGB defaults for the current and the other dots, replaced by tintIndicator.
     */
    private int selectedColor = 0xFF666666;
    private int unselectedColor = 0xFFDFDFDF;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateDots(position);
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        // The listener comes off the old pager first, so the old pager no longer recolours these
        // dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageListener);
        createDots();
    }

    public void tintIndicator(int selected, int unselected) {
        selectedColor = selected;
        unselectedColor = unselected;
        // Before a pager is set there are no dots, so only the colours are stored.
        if (viewPager != null) {
            updateDots(viewPager.getCurrentItem());
        }
    }

    private void createDots() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter counts as 0 pages. removeAllViews above has already cleared old
        // dots, so 0 or 1 pages leave the row empty.
        int count = adapter == null ? 0 : adapter.getCount();
        // A single page needs no indicator.
        if (count <= 1) {
            return;
        }
        // 6 dp in pixels: at density 3.0, dots are 18 px with 9 px on each side, 18 px apart.
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            // Each dot gets its own drawable so updateDots can colour it alone.
            dot.setBackground(new GradientDrawable());
            addView(dot, params);
        }
        updateDots(viewPager.getCurrentItem());
    }

    private void updateDots(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because createDots gives every dot a GradientDrawable. A position
            // past the last dot leaves every dot unselected.
            GradientDrawable dot = (GradientDrawable) getChildAt(i).getBackground();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? selectedColor : unselectedColor);
            getChildAt(i).setSelected(i == position);
        }
    }
}
