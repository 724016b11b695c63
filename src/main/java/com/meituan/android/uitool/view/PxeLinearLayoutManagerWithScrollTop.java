/*
 * Makes a vertical RecyclerView smooth-scroll so that the target item lines up with the top of the
 * list instead of stopping at whichever edge is nearest. smoothScrollToPosition builds a
 * TopSmoothScroller for the requested position and starts it. TopSmoothScroller changes only the
 * vertical snap preference. Each constructor and override first asks PatchProxy whether a redirect
 * is registered, and if so dispatches to it and returns early.
 */
package com.meituan.android.uitool.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *
 * RecyclerView滚动统一采取顶部对齐
 */
public class PxeLinearLayoutManagerWithScrollTop extends LinearLayoutManager {
    /**
     * Shared by every instance and passed to each PatchProxy check in the outer class; the nested
     * scroller keeps a separate field of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("70ae35db9a746b51afd7f7a9c6d037d3");
    }

    public PxeLinearLayoutManagerWithScrollTop(Context context) {
        super(context);
        // The super constructor has already run by this point, so a dispatched redirect only
        // replaces the work after it.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "775808723ab6d0228933058d623b0cfd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "775808723ab6d0228933058d623b0cfd");
            return;
        }
    }

    public PxeLinearLayoutManagerWithScrollTop(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "22230b52e62f8f270fe13bc2e398a873", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "22230b52e62f8f270fe13bc2e398a873");
            return;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, "8323ff5d49a20ba927d43a74bc09a1d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, state, new Integer(position)}, this, changeQuickRedirect, false, "8323ff5d49a20ba927d43a74bc09a1d7");
            return;
        }
        // A new scroller is built on each call so it carries only this call's target; the state
        // argument is not used.
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(recyclerView.getContext());
        topSmoothScroller.setTargetPosition(position);
        // startSmoothScroll stops any earlier smooth scroll that is still running before it starts
        // this one.
        startSmoothScroll(topSmoothScroller);
    }

    /**
     * 自定义LinearSmoothScroller实现Item滚动到顶部的效果
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TopSmoothScroller(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ccdf548b6ad35024b944bb2f12b197c3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ccdf548b6ad35024b944bb2f12b197c3");
                return;
            }
        }

        /**
         * Only the vertical preference is overridden, so horizontal lists keep the inherited
         * snapping.
         */
        @Override
        public int getVerticalSnapPreference() {
            // -1 即 SNAP_TO_START，滚动后条目与顶部对齐
            return -1;
        }
    }
}
