package com.meituan.msi.api.component.canvas.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A canvas paint that also keeps the canvas state a plain Paint lacks: the global alpha that scales every colour
 * set on it, and where text is placed against its baseline.
 */
public class MsiPaint extends Paint {

    /** Where drawn text sits against the y it is drawn at (the canvas textBaseline). */
    public enum PaintPadding {
        NORMAL, TOP, MIDDLE, BOTTOM
    }

    public PaintPadding paintPadding = PaintPadding.NORMAL;

    private float globalAlpha = 1.0f;
    private int color = Color.BLACK;

    /** The dash intervals (pixels) set by setLineDash, or null for solid lines, and the dash offset. */
    public float[] lineDash;
    public float lineDashOffset;

    public MsiPaint() {
        super();
    }

    /** A copy of the paint with its canvas state, as canvas save keeps it. */
    public MsiPaint(MsiPaint src) {
        super(src);
        paintPadding = src.paintPadding;
        globalAlpha = src.globalAlpha;
        color = src.color;
        lineDash = src.lineDash;
        lineDashOffset = src.lineDashOffset;
    }

    /** Sets the global alpha (0 to 1) and applies it to the current colour. */
    public void b(float alpha) {
        globalAlpha = Math.max(0f, Math.min(1f, alpha));
        setColor(color);
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        int alpha = Math.round(Color.alpha(color) * globalAlpha);
        super.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public void setFontFamily(String family) {
        Typeface current = getTypeface();
        setTypeface(Typeface.create(family, current != null ? current.getStyle() : Typeface.NORMAL));
    }

    @Override
    public void reset() {
        super.reset();
        paintPadding = PaintPadding.NORMAL;
        globalAlpha = 1.0f;
        color = Color.BLACK;
        lineDash = null;
        lineDashOffset = 0f;
    }
}
