/*
 * Gives a LinearLayoutManager whose smooth scrolls end with the target item centred in the
 * RecyclerView, not just brought into view. smoothScrollToPosition builds a CenterSmoothScroller
 * for the requested adapter position and starts it. While that scroller runs, LinearSmoothScroller
 * asks calculateDtToFit for the final offset, and the nested class answers with the gap between
 * the item's centre and the visible area's centre. Each method and constructor first asks
 * PatchProxy, through its class's static changeQuickRedirect, whether a replacement is registered;
 * if one is, the call is dispatched to it and the local body is skipped.
 */
package com.sankuai.merchant.home.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CenterLayoutManager extends LinearLayoutManager {
    /**
     * Static, so one value serves every instance; each member hands it to PatchProxy.isSupport
     * before doing its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("d9f2c815fb912968db82f5efc758b6e6");
    }

    public CenterLayoutManager(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7f80591a406b109f8d943d65dd7f92b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7f80591a406b109f8d943d65dd7f92b3");
        }
    }

    public CenterLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        Object[] objArr = {context, attributeSet, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "81bf003f5a689cb6b61572fe878f65df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "81bf003f5a689cb6b61572fe878f65df");
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        Object[] objArr = {recyclerView, state, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "49d380eee409447719d544a47cc3ac61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "49d380eee409447719d544a47cc3ac61");
            return;
        }
        // Only the scroller differs from the default; a new one is built per call from the
        // RecyclerView's context, and startSmoothScroll replaces any scroll still running.
        RecyclerView.SmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        // i is an adapter position; once that item is laid out, the scroller asks calculateDtToFit
        // below how far to move it.
        scroller.setTargetPosition(i);
        startSmoothScroll(scroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {
        /**
         * Separate from the outer class's field of the same name, so the two classes are checked
         * independently.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public CenterSmoothScroller(Context context) {
            super(context);
            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "58b05b25b03ca91577018a6166a5dcc6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "58b05b25b03ca91577018a6166a5dcc6");
            }
        }

        // Offset that moves the view's center onto the center of the box.
        @Override
        public int calculateDtToFit(int i, int i2, int i3, int i4, int i5) {
            Object[] objArr = {new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4), new Integer(i5)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "343e6da5d4f3e15727ab0ef58c4f3a54", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "343e6da5d4f3e15727ab0ef58c4f3a54")).intValue();
            }
            // Arguments are view start, view end, box start, box end and snap preference, and the
            // preference does not change the result. Example: a view spanning 100..200 has centre
            // 150 and a box spanning 0..600 has centre 300, so this returns 300 - 150 = 150 and
            // the view moves 150 px toward the end. Halves use integer division, so an odd span
            // drops half a pixel: 0..101 gives centre 50.
            return (i3 + ((i4 - i3) / 2)) - (i + ((i2 - i) / 2));
        }
    }
}
