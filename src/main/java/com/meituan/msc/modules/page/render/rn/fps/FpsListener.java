/*
 * Notified of frame-rate changes through two double values.
 */
package com.meituan.msc.modules.page.render.rn.fps;

public interface FpsListener {
    void onFpsChanged(double d, double d2);
}
