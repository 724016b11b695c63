/*
 * Abstract span whose subclasses supply getSize and draw with the platform ReplacementSpan
 * signatures, while it still extends MetricAffectingSpan.
 */
package com.meituan.android.recce.views.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.IntRange;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class ReplacementSpan extends MetricAffectingSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Subclasses return the width the text from start to end occupies and may adjust fm.
     */
    public abstract int getSize(
            Paint paint,
            CharSequence text,
            @IntRange(from = 0) int start,
            @IntRange(from = 0) int end,
            Paint.FontMetricsInt fm);

    public abstract void draw(
            Canvas canvas,
            CharSequence text,
            @IntRange(from = 0) int start,
            @IntRange(from = 0) int end,
            float x,
            int top,
            int y,
            int bottom,
            Paint paint);

    /**
     * Left empty so the span leaves the paint used to draw the surrounding text unchanged.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }

    /**
     * Left empty so measurement paint is left untouched as well.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
    }

}
