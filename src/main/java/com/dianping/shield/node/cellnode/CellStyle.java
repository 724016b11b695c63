package com.dianping.shield.node.cellnode;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds styling for a cell's edges: a drawable for each side, with top and bottom sized by a
 * height, and left and right sized by a rectangle.
 */
public class CellStyle {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("e81bb52c601b3870326e230dc0b618c2");
    }

    public int topHeight;
    public Drawable topDrawable;

    public int bottomHeight;
    public Drawable bottomDrawable;

    /**
     * Left and right use a Rect rather than one height, so they carry full bounds; unset fields
     * default to zero or null.
     */
    public Rect leftRect;
    public Drawable leftDrawable;

    public Rect rightRect;
    public Drawable rightDrawable;
}
