package com.meituan.msc.blink;

/**
 * The native Blink renderer of a page, as the page's UI manager hands it settings. The native renderer is not
 * part of this build, so no UI manager has one.
 */
public interface BlinkRenderer {
    /** Lays the page out scaled for the screen (enabled), by scale. */
    void setScreenAdaptation(boolean enabled, float scale);
}
