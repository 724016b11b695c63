/*
 * Decides for each MotionEvent whether the touch should be intercepted.
 */
package com.dianping.shield.component.interfaces;

import android.view.MotionEvent;

public interface TouchInterceptor {
    boolean shouldInterceptTouch(MotionEvent event);
}
