/*
 * A LinearLayoutManager whose smoothScrollToPosition scrolls the target item to the centre of the
 * RecyclerView instead of just bringing it into view. Each call builds a new CenterSmoothScroller
 * for the target position. That scroller works out the offset that lines up the item's centre with
 * the visible box's centre, and sets its own scroll speed from the screen density.
 */
package com.sankuai.meituan.merchant.dawn.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CenterLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(565332068953868813L);
    }

    /**
     * Used only by smoothScrollToPosition, one new instance per call.
     */
    private static class CenterSmoothScroller extends LinearSmoothScroller{
        public static ChangeQuickRedirect changeQuickRedirect;

        public CenterSmoothScroller(Context context){
            super(context);
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12451934)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12451934);
            }
        }

        /**
         * Returns the box centre minus the view centre and ignores snapPreference. Example: with
         * box 0..1000 and view 100..300, the result is 500 − 200 = 300, which moves the view to
         * 400..600, centred at 500. Integer division truncates odd widths by up to one pixel.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            if (PatchProxy.isSupport(new Object[]{viewStart, viewEnd, boxStart, boxEnd, snapPreference}, this, changeQuickRedirect, 13155420)) {
                return (int) PatchProxy.accessDispatch(new Object[]{viewStart, viewEnd, boxStart, boxEnd, snapPreference}, this, changeQuickRedirect, 13155420);
            }
            // 选中项居中显示
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        /**
         * Milliseconds per pixel. At 480 dpi this gives about 0.208 ms per pixel, so a 1000-pixel
         * scroll takes about 208 ms. Higher densities scroll faster per pixel.
         */
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            if (PatchProxy.isSupport(new Object[]{displayMetrics}, this, changeQuickRedirect, 870488)) {
                return (float) PatchProxy.accessDispatch(new Object[]{displayMetrics}, this, changeQuickRedirect, 870488);
            }
            // 滚动速度
            return 100f / displayMetrics.densityDpi;
        }
    }

    public CenterLayoutManager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12734907)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12734907);
        }
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context,attrs,defStyleAttr, defStyleRes}, this, changeQuickRedirect, 5190453)) {
            PatchProxy.accessDispatch(new Object[]{context,attrs,defStyleAttr, defStyleRes}, this, changeQuickRedirect, 5190453);
        }
    }

    /**
     * Calling this again while a scroll is running starts a new scroller, which takes over from
     * the running one.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (PatchProxy.isSupport(new Object[]{recyclerView,state, position}, this, changeQuickRedirect, 9925099)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView,state, position}, this, changeQuickRedirect, 9925099);
            return;
        }
        // Uses the RecyclerView's context because the scroller needs display metrics for its
        // speed.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
