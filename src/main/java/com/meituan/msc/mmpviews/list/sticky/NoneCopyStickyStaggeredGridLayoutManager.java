/*
 * Adds the same sticky-header wiring as the linear manager to a staggered grid, and reduces its
 * per-span visible positions to a single first or last position. The grid reports one position per
 * span. findFirstVisibleItemPosition keeps the position whose attached view has the smallest top,
 * and findLastVisibleItemPosition keeps the one whose view has the largest bottom. When no span
 * yields an attached view, the first method falls back to the first array entry and the second to
 * the last entry. The helper lifecycle is the same as in the linear manager: start on attach, stop
 * on detach, refresh after each layout pass and removeAllViews call, and relayout after each
 * vertical scroll that moves.
 */
package com.meituan.msc.mmpviews.list.sticky;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.scroll.sticky.StickyHeaderHelper;

import unnamed.LinearLayoutManagerCompat;
import unnamed.LayoutHelper2;
import unnamed.StickyData;
import unnamed.StickyDataProvider;
import unnamed.StickyListener;

public class NoneCopyStickyStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements LayoutHelper2, LinearLayoutManagerCompat {

    static {
        Paladin.record(-1807588229284675438L);
    }

    public StickyHeaderHelper stickyDelegate;
    /**
     * Replacing this field through attachScrollView does not rebuild stickyDelegate, which was
     * built with the constructor's view.
     */
    public RecyclerView recyclerView;

    public NoneCopyStickyStaggeredGridLayoutManager(RecyclerView view,
                                                    int spanCount, int orientation,
                                                    StickyDataProvider<StickyData> stickyDataProvider) {
        super(spanCount, orientation);
        recyclerView = view;
        stickyDelegate = new StickyHeaderHelper(view, this, stickyDataProvider, this);
    }

    /** The list this manager lays out (the one its sticky headers float over). */
    public void attachScrollView(RecyclerView scrollView) {
        this.recyclerView = scrollView;
    }

    @Override
    public int findFirstVisibleItemPosition() {
        // Passing null makes the grid allocate a new array with one entry per span.
        int[] firstVisibleItemPosition = findFirstVisibleItemPositions(null);
        // Example: spans report positions 4 and 5 with view tops 10 and -20, so 5 is returned
        // because its top is higher.
        int result = findEdgeVisiblePosition(firstVisibleItemPosition, true);
        if (result != RecyclerView.NO_POSITION) {
            return result;
        } else {
            // The fallback is span 0's entry, which can itself be NO_POSITION when that span is
            // empty.
            return firstVisibleItemPosition[0];
        }
    }

    @Override
    public int findLastVisibleItemPosition() {
        /*
         * 由于StaggeredGridLayoutManager自己没提供特定位置v的查找能力，
         * 只提供了findFirstVisibleItemPositions和findLastVisibleItemPositions，
         * 所以用这两个方法算出一个top最小和bottom最大的位置
         */
        int[] lastVisibleItemPosition = super.findLastVisibleItemPositions(null);
        // Example: positions 7, 8 and 9 with bottoms 300, 340 and 340 give 8, because a tie does
        // not replace the earlier entry.
        int result = findEdgeVisiblePosition(lastVisibleItemPosition, false);
        if (result != RecyclerView.NO_POSITION) {
            return result;
        }
        // If every entry is NO_POSITION or has no attached view, the last span's entry is returned
        // as is.
        if (lastVisibleItemPosition != null && lastVisibleItemPosition.length != 0) {
            return lastVisibleItemPosition[lastVisibleItemPosition.length - 1];
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * 取得top最小或bottom最大的位置
     */
    private int findEdgeVisiblePosition(int[] edges, boolean findFirst) {
        // Stays NO_POSITION when the array is null or every entry is skipped, which makes the
        // callers use their fallbacks.
        int result = RecyclerView.NO_POSITION;
        // The sentinel starts at the far extreme, so the first attached view always becomes the
        // current best.
        int currentMostEdge = findFirst ? Integer.MAX_VALUE : Integer.MIN_VALUE;
        if (edges == null) {
            return result;
        }

        for (int edge : edges) {
            // Empty spans report NO_POSITION and have no view to measure.
            if (edge == RecyclerView.NO_POSITION) {
                continue;
            }
            // A reported position may have no attached view here; such positions are skipped
            // rather than measured.
            View edgeView = findViewByPosition(edge);
            if (edgeView == null) {
                continue;
            }
            int viewEdge = findFirst ? edgeView.getTop() : edgeView.getBottom();
            if (isPositionBefore(viewEdge, currentMostEdge, findFirst)) {
                currentMostEdge = viewEdge;
                result = edge;
            }
        }
        return result;
    }

    /**
     * 判断vt和vc谁排在前面
     */
    private boolean isPositionBefore(int vt, int vc, boolean findFirst) {
        // The comparison is strict, so equal edges keep the earlier span's position.
        return findFirst ? vt < vc : vt > vc;
    }


    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // The helper starts before the base attach and stops before the base detach.
        stickyDelegate.start();
        super.onAttachedToWindow(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        stickyDelegate.stop();
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // The task reruns only the base layout with the same recycler and state, so running it
        // does not refresh again.
        stickyDelegate.refresh("onLayoutChildren", true, () -> invokeSuperOnLayoutChildren(this, recycler, state));
    }


    @Override
    public void removeAllViews() {
        super.removeAllViews();
        stickyDelegate.refresh("removeAllViews", false, null);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // A zero-pixel scroll, as at either end of the grid, skips the relayout.
        if (Math.abs(scrolled) > 0) {
            stickyDelegate.relayout("scrollBy");
        }
        return scrolled;
    }

    public static void callSuperOnLayoutChildren(NoneCopyStickyStaggeredGridLayoutManager manager, RecyclerView.Recycler recycler, RecyclerView.State state) {
        manager.superOnLayoutChildren(recycler, state);
    }

    /**
     * Forwards through callSuperOnLayoutChildren to the private method that calls the base layout
     * directly.
     */
    public static void invokeSuperOnLayoutChildren(NoneCopyStickyStaggeredGridLayoutManager manager, RecyclerView.Recycler recycler, RecyclerView.State state) {
        callSuperOnLayoutChildren(manager, recycler, state);
    }

    @Override
    public void updateHeadersOnBdc(Runnable task) {
        // The caller's task goes to the helper with the same true flag that the layout refresh
        // uses.
        stickyDelegate.refresh("updateHeadersStateWhenBdc", true, task);
    }

    public void setStickyListener(StickyListener l) {
        stickyDelegate.setStickyListener(l);
    }

    @Override
    public void layoutDecoratedWithMargins(@NonNull View child, int left, int top, int right, int bottom) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
    }

    // Runs the base layout without the sticky header refresh of the override
    private void superOnLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
