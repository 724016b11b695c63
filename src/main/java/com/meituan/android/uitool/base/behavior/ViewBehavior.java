/*
 * Contract for behavior plugged into a view: lifecycle hooks, three MotionEvent handlers that each
 * return a boolean, and a Canvas draw callback.
 */
package com.meituan.android.uitool.base.behavior;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface ViewBehavior {

    void onAttach();

    void onDetach();

    boolean onTouchEvent(MotionEvent event);

    boolean onInterceptTouchEvent(MotionEvent event);

    boolean onHoverEvent(MotionEvent event);

    void onDraw(Canvas canvas);

}
