/*
 * An ImageSpan that also carries the ImageSource it came from and a placeholder flag, and draws
 * its drawable bottom-, baseline- or center-aligned against the text. getSize reports font metrics
 * that center the line box on the drawable, and draw places the drawable using the vertical
 * alignment given at construction.
 */
package com.facebook.react.views.textinput;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.facebook.react.views.image.ImageSource;
import com.meituan.android.paladin.a;

public class CenterImageSpan extends ImageSpan {
    static {
        a.c(-8115511489895224544L);
    }

    /**
     * Sits beside DynamicDrawableSpan's ALIGN_BOTTOM (0) and ALIGN_BASELINE (1) as the third value
     * draw recognises.
     */
    public static final int ALIGN_CENTER = 2;
    private final ImageSource mImageSource;
    private final boolean mIsPlaceHolder;

    public CenterImageSpan(Drawable drawable, int verticalAlignment, ImageSource imageSource) {
        this(drawable, verticalAlignment ,imageSource, false);
    }

    public CenterImageSpan(Drawable drawable, int verticalAlignment, ImageSource imageSource, boolean isPlaceHolder) {
        super(drawable, verticalAlignment);
        mImageSource = imageSource;
        mIsPlaceHolder = isPlaceHolder;
    }

    public ImageSource getImageSource() {
        return mImageSource;
    }

    public boolean isPlaceHolder() {
        return mIsPlaceHolder;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Default case is bottom alignment. The drawable's bounds bottom is put on the line's
        // bottom; baseline alignment then lifts it by the font descent.
        int transY = bottom - drawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fontMetricsInt.descent;
        } else if (mVerticalAlignment == ALIGN_CENTER) {

            // Midpoint of the ascent and descent lines, minus half the drawable height. Example:
            // y=100, ascent=-40, descent=10 gives (110+60)/2=85; a drawable bottom of 30 gives
            // transY=70, so it spans 70..100 centered on 85.
            transY = (y+fontMetricsInt.descent+y+fontMetricsInt.ascent) / 2
                    - drawable.getBounds().bottom/2;//取drawable的中心
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.bottom - pfm.top;
            int drHeight = rect.bottom - rect.top;

            // Gives the span a line box as tall as the drawable. Example: drHeight=60,
            // fontHeight=40 gives topY=20, bottomY=40, so ascent=-40 and descent=20, 60 in total.
            int topY = drHeight/2 - fontHeight/4;
            int bottomY = drHeight/2 + fontHeight/4;
            fm.ascent = -bottomY;
            fm.top = fm.ascent;
            fm.bottom = topY;
            fm.descent = topY;
        }
        // The width is the bounds' right edge, which equals the width only when bounds start at
        // x=0.
        return rect.right;
    }
}
