package com.meituan.msc.mmpviews.list.sticky;

/**
 * How the sticky headers of an older scroll view list are bound when the list attaches.
 */
public class StickyOptions {
    /** The header container is bound after the list's first layout instead of at attach. */
    public boolean deferBind;
    /** The first visible position seen at attach is used for the first header update after layout. */
    public boolean keepFirstPosition;
}
