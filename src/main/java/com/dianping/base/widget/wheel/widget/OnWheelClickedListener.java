/*
 * Notified with the index of the wheel item that was clicked.
 */
package com.dianping.base.widget.wheel.widget;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
