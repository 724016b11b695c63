/*
 * Notified when a wheel starts scrolling and when it finishes.
 */
package com.dianping.base.widget.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
