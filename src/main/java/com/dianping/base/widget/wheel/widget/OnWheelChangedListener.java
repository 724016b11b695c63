/*
 * Notified when a wheel's value changes, with the old and new values.
 */
package com.dianping.base.widget.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
