/*
 * An ImageView whose drawing is clipped to a rounded rectangle once setRadius is called. Until
 * then it draws like a plain ImageView.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image with rounded corners.
 */
public class GSOvalImageView extends ImageView {

    public GSOvalImageView(Context context) {
        super(context);
    }

    public GSOvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * radiusPx is in pixels. The outline reads the view's current width and height each time it is
     * asked, so the rounding follows size changes. setClipToOutline makes the outline cut the
     * drawn image, not only shape the shadow.
     */
    public void setRadius(final int radiusPx) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        setClipToOutline(true);
    }
}
