/*
 * Declares the contract for a touchable: an event name and a handler.
 */
package com.meituan.android.mrn.components.boxview.component.touchable;

import android.view.MotionEvent;

public interface MBoxTouchableInterface {
    String getEventName();

    void handleEvent(MotionEvent e, Object... data);
}
