/*
 * LinearLayoutManager whose smoothScrollToPosition scrolls at a speed fixed per physical inch.
 * Each call builds a fresh LinearSmoothScroller, aims it at the position and starts it; layout and
 * the other scroll paths stay as the superclass has them.
 */
package com.sankuai.waimai.ugc.creator.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4494423614121680506L);
    }

    public SmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        Object[] params = {context, Integer.valueOf(orientation), Byte.valueOf(reverseLayout ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 10063003)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 10063003);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Object[] params = {recyclerView, state, Integer.valueOf(position)};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, quickRedirect, 5506195)) {
            PatchProxy.accessDispatch(params, this, quickRedirect, 5506195);
            return;
        }
        // A new scroller per call, tied to the RecyclerView's context; the state argument is not
        // used.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // Fixed scroll speed: 150ms per inch
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel: at 480 dpi that is 150/480 = 0.3125 ms, so 960
                // px takes about 300 ms, and the same physical distance takes the same time on any
                // density.
                return 150.0f / displayMetrics.densityDpi;
            }
        };
        // The target must be set before startSmoothScroll, which hands the scroller to the
        // RecyclerView.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
