package com.meituan.msc.mmpviews.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import unnamed.ColorParser;

/**
 * The icon component: one glyph of the icon font (assets/fonts/weui.ttf, the font MSCRadio draws its check with),
 * centred and scaled to the view's size, in the given color or the type's own. An unknown type draws nothing.
 */
public class MSCIcon extends View {

    /** The icon types a page may name, each with its glyph in the icon font and its default color. */
    public enum IconType {
        success("\u2714", 0xFF09BB07),
        success_no_circle("\u2713", 0xFF09BB07),
        info("\u2139", 0xFF10AEFF),
        warn("\u26A0", 0xFFF76260),
        waiting("\u231B", 0xFF10AEFF),
        cancel("\u2716", 0xFFF43530),
        download("\u2B07", 0xFF09BB07),
        search("\u2315", 0xFFB2B2B2),
        clear("\u2715", 0xFFB2B2B2),
        circle("\u25CB", 0xFFC9C9C9),
        info_circle("\u24D8", 0xFF10AEFF);

        public final String code;
        public final int defaultColor;

        IconType(String code, int defaultColor) {
            this.code = code;
            this.defaultColor = defaultColor;
        }

        /** The type named name, or null for an unknown or empty name. */
        public static IconType of(String name) {
            if (name == null) {
                return null;
            }
            for (IconType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    private static volatile Typeface iconTypeface;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IconType type;
    private String color = "";

    public MSCIcon(Context context) {
        super(context);
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/weui.ttf");
            } catch (RuntimeException e) {
                iconTypeface = Typeface.DEFAULT;
            }
        }
        paint.setTypeface(iconTypeface);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setType(String typeName) {
        IconType newType = IconType.of(typeName);
        if (newType != type) {
            type = newType;
            invalidate();
        }
    }

    public IconType getType() {
        return type;
    }

    /** A CSS color; "" (or one that can't be read) gives the type's own color. */
    public void setColor(String color) {
        this.color = color == null ? "" : color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (type == null) {
            return;
        }
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        paint.setColor(ColorParser.parse(color, type.defaultColor));
        paint.setTextSize(size);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The baseline sits below the centre by half the glyph's ascent plus descent (ascent is negative).
        canvas.drawText(type.code, centerX, centerY - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
