package com.sankuai.xm.ui.service;

import android.view.MotionEvent;
import android.view.View;

/**
 * Same signature as View.OnTouchListener.onTouch. The manager returns the service's instance to
 * the UI.
 */
public interface OnRecordBtnTouchListener {
    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    boolean onTouch(View v, MotionEvent event);
}
