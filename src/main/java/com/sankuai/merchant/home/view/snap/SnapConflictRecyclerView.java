/*
 * A RecyclerView that settles touch conflicts with an enclosing scrolling parent by steering the
 * parent's interception flag from inside its own dispatchTouchEvent. A press claims the gesture
 * for the list, and a later move hands it back to the parent once that move is more vertical than
 * horizontal. lastX and lastY carry the previous event's coordinates between calls, so each
 * decision looks only at the latest step.
 */
package com.sankuai.merchant.home.view.snap;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SnapConflictRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Coordinates of the previous touch event in view-local pixels; each constructor sets them to
     * 0, and every dispatched event overwrites them.
     */
    public float lastY;
    public float lastX;
    static {
        com.meituan.android.paladin.a.c(-5097416477996505861L);
    }

    public SnapConflictRecyclerView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SnapConflictRecyclerView.changeQuickRedirect;
        // When PatchProxy reports support, accessDispatch handles the call and the coordinate
        // reset below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15564230)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15564230);
            return;
        }
        lastY = 0;
        lastX = 0;
    }

    public SnapConflictRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = SnapConflictRecyclerView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7440778)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7440778);
            return;
        }
        lastY = 0;
        lastX = 0;
    }

    public SnapConflictRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect = SnapConflictRecyclerView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7288884)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7288884);
            return;
        }
        lastY = 0;
        lastX = 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Object[] objArr = {ev};
        ChangeQuickRedirect changeQuickRedirect = SnapConflictRecyclerView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10168618)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10168618);
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the gesture on press keeps the parent from taking the first moves
                // before their direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the step since the previous event counts. From (100,200) to (103,215), dy
                // 15 beats dx 3, so the parent may intercept. A tie leaves the list in control.
                if (Math.abs(y - lastY) > Math.abs(x - lastX)) {
                    // 上下滑动的时候，允许父容器拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // Stored for every action, up and cancel included, so the next gesture's first move is
        // measured from its own down point.
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }


}
