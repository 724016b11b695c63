package com.dianping.agentsdk.framework;

import android.graphics.drawable.Drawable;

/**
 * How the divider of one cell or section is drawn: its style and its left and right insets
 * (negative for none).
 */
public class DividerInfo {

    public enum DividerStyle {
        AUTO, NONE, TOP, MIDDLE, BOTTOM, SINGLE
    }

    public int leftOffset = -1;
    public int rightOffset = -1;
    public DividerStyle style;
    /** The drawables of the top, middle and bottom lines; null for the page's own. */
    public Drawable topDivider;
    public Drawable middleDivider;
    public Drawable bottomDivider;

    /** The left inset, or a negative value for none. */
    public int b() {
        return this.leftOffset;
    }

    /** The right inset, or a negative value for none. */
    public int d() {
        return this.rightOffset;
    }

    /** The style, or null for the default. */
    public DividerStyle e() {
        return this.style;
    }

    public Drawable f() {
        return this.topDivider;
    }

    public Drawable c() {
        return this.middleDivider;
    }

    public Drawable a() {
        return this.bottomDivider;
    }
}
