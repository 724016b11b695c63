/*
 * A LinearLayout the user can drag with one finger. A down event records the raw touch point and
 * the view's current position, and each move shifts the view by the finger's offset from that
 * point. An up event fires performClick only when the finger stayed within the click threshold,
 * which the constructor fixes, and the view consumes every touch event it receives.
 */
package com.meituan.doraemon.debugpanel.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCFloatView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float startX;
    public float startY;
    public float downX;
    public float downY;
    public float moveX;
    public float moveY;
    /**
     * Click threshold in raw touch units, never below MIN_DEBOUNCE_VALUE: a touch slop of 4 gives
     * 6, and a slop of 16 gives 16.
     */
    public int distance;
    public static final int MIN_DEBOUNCE_VALUE = 6;

    static {
        b.a(-5278231596452593093L);
    }

    public MCFloatView(Context context, int touchSlop) {
        super(context, null, 0);

        if(PatchProxy.isSupport(new Object[]{context, new Integer(touchSlop)}, this, changeQuickRedirect, 13756739)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(touchSlop)}, this, changeQuickRedirect, 13756739);
            return;
        }
        distance = MIN_DEBOUNCE_VALUE;
        if (touchSlop > MIN_DEBOUNCE_VALUE) {
            distance = touchSlop;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 13623429)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 13623429);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getRawX();
                moveY = event.getRawY();
                // Raw screen coordinates are used so the offset is not affected by the view moving
                // under the finger; the new position is the start position plus the finger's total
                // travel since the down event.
                setX(startX + (moveX - downX));
                setY(startY + (moveY - downY));
                break;
            case MotionEvent.ACTION_UP:
                // Treat the gesture as a click only if the finger barely moved
                if (Math.abs(event.getRawX() - downX) <= distance && Math.abs(event.getRawY() - downY) <= distance) {
                    performClick();
                }
                break;
        }
        // Returning true for every action, including the down event, keeps the following move and
        // up events coming to this view.
        return true;
    }
}
