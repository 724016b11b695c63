package com.meituan.msc.uimanager;

/**
 * The frame a node got in a layout pass, in px relative to its parent.
 */
public class LayoutInfo {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public LayoutInfo(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
