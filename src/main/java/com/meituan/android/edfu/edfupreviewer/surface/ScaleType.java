package com.meituan.android.edfu.edfupreviewer.surface;

/**
 * How the previewer fits a camera frame into its surface.
 */
public enum ScaleType {
    /** The whole frame shows inside the surface, its aspect kept. */
    CENTER_INSIDE
}
