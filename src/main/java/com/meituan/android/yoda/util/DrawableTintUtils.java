package com.meituan.android.yoda.util;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Tinting of drawables that are shared with other views: a drawable is wrapped (and so copied)
 * before it is tinted.
 */
public final class DrawableTintUtils {

    private DrawableTintUtils() {
    }

    public static Drawable wrap(Drawable drawable) {
        return drawable == null ? null : DrawableCompat.wrap(drawable.mutate());
    }

    public static Drawable tint(Drawable drawable, int color) {
        if (drawable != null) {
            DrawableCompat.setTint(drawable, color);
        }
        return drawable;
    }
}
