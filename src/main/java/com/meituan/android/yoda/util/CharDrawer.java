package com.meituan.android.yoda.util;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws single-line text with a paint at a fixed height: centred on y, or with its baseline on y.
 */
public final class CharDrawer {
    private final Paint paint;
    private final float baseline;

    public CharDrawer(Paint paint, float y, boolean yIsBaseline) {
        this.paint = paint;
        this.baseline = yIsBaseline ? y : y + InputMethodUtils.getBaselineOffset(paint);
    }

    /** Centres text vertically on centerY. */
    public CharDrawer(Paint paint, float centerY) {
        this(paint, centerY, false);
    }

    /** Draws text centred horizontally on centerX. */
    public void draw(String text, float centerX, Canvas canvas) {
        if (text != null) {
            canvas.drawText(text, centerX - paint.measureText(text) / 2, baseline, paint);
        }
    }

    public void drawText(String text, float left, Canvas canvas) {
        if (text != null) {
            canvas.drawText(text, left, baseline, paint);
        }
    }
}
