/*
 * Smooth scroller that, once the target item is laid out, asks a PagerGridLayoutManager for the
 * offset that snaps that item into place and scrolls by it with deceleration. Scroll speed comes
 * from calculateSpeedPerPixel. With any other layout manager, or none, the action is left
 * untouched.
 */
package com.sankuai.merchant.home.view.snap;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SnapSmoothScroller extends LinearSmoothScroller {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("815079fb66af26c7d81c0a6cdfd468f7");
    }

    /**
     * Needed to reach the layout manager and to turn the target view into an adapter position.
     */
    private RecyclerView recyclerView;

    public SnapSmoothScroller(@NonNull RecyclerView recyclerView) {
        super(recyclerView.getContext());
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, false, "0821a332e715e3d0af6e762075549810", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, false, "0821a332e715e3d0af6e762075549810");
            return;
        }
        this.recyclerView = recyclerView;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        if (PatchProxy.isSupport(new Object[]{targetView, state, action}, this, changeQuickRedirect, false, "b2a91747785dca2c5a1256136c136d67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{targetView, state, action}, this, changeQuickRedirect, false, "b2a91747785dca2c5a1256136c136d67");
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        if (layoutManager instanceof PagerGridLayoutManager) {
            int position = recyclerView.getChildAdapterPosition(targetView);
            PagerGridLayoutManager gridLayoutManager = (PagerGridLayoutManager) layoutManager;
            // The layout manager returns the x and y distance to scroll, in pixels, for the page
            // that holds this position.
            int[] d = gridLayoutManager.getSnapOffset( position);

            int dx = d[0];
            int dy = d[1];

            // Duration follows the longer of the two axes, so a diagonal move takes as long as its
            // larger part.
            int dt = calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs( dy)));
            // Zero distance gives zero time, so a target already in place leaves the action as it
            // was.
            if (dt > 0) {
                action.update(dx, dy, dt, this.mDecelerateInterpolator);
            }

        }

    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // One inch of screen takes 60 ms at any density; e.g. at 480 dpi this is 0.125 ms per
        // pixel, so 960 px take 120 ms.
        return 60f / displayMetrics.densityDpi;
    }

}
