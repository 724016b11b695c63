package com.meituan.android.uitool.base.behavior;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * A tool function attached to a PxeFunctionView: it gets the view's gesture (down, move, up)
 * and draws on the view's canvas.
 */
public interface TouchBehavior {

    void onAttach();

    void onDetach();

    void onDown(MotionEvent event);

    void onMove(MotionEvent event);

    void onUp(MotionEvent event);

    void onDraw(Canvas canvas);
}
