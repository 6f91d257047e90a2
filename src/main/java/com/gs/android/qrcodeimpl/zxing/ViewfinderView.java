/*
 * Draws the scanner overlay in a fixed order on each onDraw: the mask strips round the frame, the
 * frame outline, eight corner bars, the scan line, then the label. onSizeChanged places the square
 * frame and restarts the line. onDraw moves the line and schedules its own redraw, so the
 * animation runs by itself once the view has a size. The setters only store values, which show on
 * a later draw.
 */
package com.gs.android.qrcodeimpl.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * The overlay over the camera preview: the scan frame with its corners, a moving scan line, the
 * darkened area around the frame and a label above or below it.
 */
public class ViewfinderView extends View {

    public enum TextLocation {
        TOP, BOTTOM
    }

    /**
     * Milliseconds between redraws of the frame area; each redraw moves the scan line one step.
     */
    private static final long ANIMATION_DELAY = 20L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int maskColor = 0x60000000;
    private int frameColor = Color.WHITE;
    private int cornerColor = Color.WHITE;
    private int laserColor = Color.parseColor("#FF00AEEC");
    private String labelText;
    private TextLocation labelTextLocation = TextLocation.BOTTOM;
    /**
     * The y of the scan line's top edge, kept between frame.top and just above frame.bottom.
     */
    private int scannerLineTop;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
    }

    public void setFrameColor(int frameColor) {
        this.frameColor = frameColor;
    }

    public void setLaserColor(int laserColor) {
        this.laserColor = laserColor;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setLabelTextLocation(TextLocation location) {
        this.labelTextLocation = location;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is a centred square five eighths of the shorter side: for 1080 x 1920 the size
        // is 675, left is 202 and top is 622, so the frame spans 202..877 by 622..1297.
        int size = Math.min(w, h) * 5 / 8;
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        frame.set(left, top, left + size, top + size);
        // The line restarts at the top because its old position may lie outside the new frame.
        scannerLineTop = frame.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first size change the frame is empty, and returning here means no redraw is
        // scheduled yet.
        if (frame.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float density = getResources().getDisplayMetrics().density;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        // Four strips cover everything outside the frame without overlap: full width above and
        // below, and side pieces only between frame.top and frame.bottom.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(frameColor);
        canvas.drawRect(frame, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cornerColor);
        // Each corner is an L of two bars, 16dp long and 4dp thick, flush with the frame's outer
        // edges.
        int length = (int) (16 * density);
        int thick = (int) (4 * density);
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);

        paint.setColor(laserColor);
        // The line is inset by the corner thickness so it does not paint over the corner bars, and
        // it is 2dp high.
        canvas.drawRect(frame.left + thick, scannerLineTop, frame.right - thick, scannerLineTop + 2 * density, paint);
        scannerLineTop += (int) (2 * density);
        // The line moves 2dp per draw, which at density 3 is 6 px every 20 ms. It jumps back to
        // the top once its bottom would pass frame.bottom.
        if (scannerLineTop >= frame.bottom - 2 * density) {
            scannerLineTop = frame.top;
        }

        if (!TextUtils.isEmpty(labelText)) {
            float padding = 24 * density;
            // Above the frame the baseline sits 24dp over frame.top. Below it the text size is
            // added, so the glyphs themselves clear the frame by 24dp.
            float y = labelTextLocation == TextLocation.TOP ? frame.top - padding : frame.bottom + padding + textPaint.getTextSize();
            canvas.drawText(labelText, width / 2f, y, textPaint);
        }

        // Only the frame rectangle is invalidated, because the scan line is the only part that
        // changes between draws.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
