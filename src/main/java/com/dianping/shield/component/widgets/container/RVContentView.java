/*
 * A RelativeLayout that dispatches each touch event normally, then also hands it straight to its
 * rv_bg_layout child unless the gesture is a mostly vertical drag, so that child also receives
 * taps and mostly horizontal moves. The extra forwarding happens only while userInteractionEnabled
 * and interceptEnabled are both true, and it never changes the returned result. Most methods first
 * ask PatchProxy.isSupport and, when it answers true, hand the call to PatchProxy.accessDispatch.
 */
package com.dianping.shield.component.widgets.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class RVContentView extends RelativeLayout {
    /**
     * Shared by all instances and passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean interceptEnabled;
    /**
     * Rounded position of the last ACTION_DOWN, the origin for the drag test on later ACTION_MOVE
     * events.
     */
    public int touchDownX;
    public int touchDownY;
    /**
     * Device-scaled touch slop in pixels; vertical travel must exceed it before a move counts as a
     * vertical drag.
     */
    public int touchSlop;
    public boolean userInteractionEnabled;

    static {
        a.c(8197245706752286757L);
    }

    /**
     * Delegates to the two-argument constructor, so touchSlop is read there too.
     */
    public RVContentView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Runs after the two-argument constructor has already set the fields, so no return is
        // needed here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15073197)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15073197);
        }
    }

    public RVContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6201899)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6201899);
            return;
        }
        this.interceptEnabled = true;
        // Forwarding stays off until setUserInteractionEnabled(true) is called.
        this.userInteractionEnabled = false;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RVContentView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11373710)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11373710);
            return;
        }
        this.interceptEnabled = true;
        this.userInteractionEnabled = false;
        // touchSlop is read here and in the two-argument constructor, which the one-argument
        // constructor delegates to.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setUserInteractionEnabled(boolean z) {
        this.userInteractionEnabled = z;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = true;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7536919)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7536919)).booleanValue();
        }
        // Children get the event first through normal dispatch, and this result is what every path
        // below returns.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        if (!this.userInteractionEnabled || !this.interceptEnabled) {
            return dispatchTouchEvent;
        }
        // z stays true only for a mostly vertical drag beyond the touch slop
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Adding 0.5 before truncating rounds non-negative coordinates, so 10.6 becomes 11 and
            // 10.4 becomes 10.
            this.touchDownX = (int) (motionEvent.getX() + 0.5f);
            this.touchDownY = (int) (motionEvent.getY() + 0.5f);
            z = false;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) (motionEvent.getX() + 0.5f);
            int y = (int) (motionEvent.getY() + 0.5f);
            int abs = Math.abs(this.touchDownX - x);
            int abs2 = Math.abs(this.touchDownY - y);
            // Example with touchSlop 16 and down at (100,100): a move to (130,120) gives dx 30 and
            // dy 20, which exceeds both 15 and 16, so it is not forwarded; a move to (160,120)
            // gives dy 20, not above 30, so it is forwarded.
            if (abs2 <= abs / 2 || abs2 <= this.touchSlop) {
                z = false;
            }
        } else {
            // Up, cancel and other actions are always forwarded; getAction is compared unmasked,
            // so pointer down and up events land here too.
            z = false;
        }
        // Forward the event to the background layout unless it is such a vertical drag
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // Only the first child with this id is used; the loop returns there either way.
            if (childAt.getId() == R.id.rv_bg_layout) {
                if (!z) {
                    childAt.dispatchTouchEvent(motionEvent);
                }
                return dispatchTouchEvent;
            }
        }
        return dispatchTouchEvent;
    }
}
