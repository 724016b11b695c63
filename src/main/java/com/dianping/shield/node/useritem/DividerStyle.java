package com.dianping.shield.node.useritem;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * How a row's divider lines are drawn: which lines show (g), the colours of the top, middle and
 * bottom lines (i, l, o; NO_COLOR when unset), their drawables (j, m, p) and the left and right
 * insets (k).
 */
public class DividerStyle {
    public static final int NO_COLOR = Integer.MIN_VALUE;

    public enum StyleType {
        AUTO,
        NONE,
        TOP,
        MIDDLE,
        BOTTOM,
        SINGLE
    }

    /**
     * Which rows of a section show a divider.
     */
    public enum ShowType {
        DEFAULT,
        ALL,
        NONE,
        MIDDLE,
        TOP_END,
        NO_TOP,
        TOP_BOTTOM
    }

    public StyleType g = StyleType.AUTO;
    public int i = NO_COLOR;
    public Drawable j;
    public Rect k;
    public int l = NO_COLOR;
    public Drawable m;
    public int o = NO_COLOR;
    public Drawable p;
}
