/*
 * Asked for each MotionEvent whether a ViewGroup should intercept it, answering with a boolean.
 */
package com.meituan.msc.touch;

import android.view.MotionEvent;
import android.view.ViewGroup;

public interface TouchInterceptor {
    boolean onInterceptTouchEvent(ViewGroup viewGroup, MotionEvent motionEvent);
}
