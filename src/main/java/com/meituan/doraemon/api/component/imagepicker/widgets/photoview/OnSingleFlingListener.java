package com.meituan.doraemon.api.component.imagepicker.widgets.photoview;

import android.view.MotionEvent;

/**
 * The boolean result reports whether the listener consumed the fling, as with Android gesture
 * callbacks.
 */
public interface OnSingleFlingListener {
    /**
     * A callback to receive a notification when a single Fling event has occurred.
     *
     * @param e1        MotionEvent
     * @param e2        MotionEvent
     * @param velocityX speed on x axis
     * @param velocityY speed on y axis
     * @return true if processed
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
