/*
 * Adds sticky-header forwarding to StaggeredGridLayoutManager: the constructor binds this manager
 * to the handler, attach and detach are passed on, and layout passes, refreshHeader and nonzero
 * vertical scrolls trigger header updates. It also supplies single-value
 * findFirstVisibleItemPosition and findLastVisibleItemPosition on top of the superclass's per-span
 * lookups. With stickyEnabled, these pick among the per-span results the view that sits highest or
 * reaches lowest on screen, and otherwise fall back to span order. stickyPaused, toggled by
 * pauseSticky and resumeSticky, only changes what scroll notifications carry.
 */
package com.meituan.msc.mmpviews.list.sticky;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LinearLayoutManagerCompat;
import unnamed.StickyCallback;

/**
 * 支持吸顶效果的隔列网格布局
 *
 */

public class StickyStaggeredGridLayoutManager<T> extends StaggeredGridLayoutManager implements
    StickyCallback, LinearLayoutManagerCompat {
    /**
     * If PatchProxy reports support for a method's id, the call goes to accessDispatch and the
     * rest of that method's body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5447940946511030727L);
    }

    public AbsStickyHandlerProxy<T> stickyHandler;
    /**
     * Only changes how findFirstVisibleItemPosition and findLastVisibleItemPosition choose among
     * spans.
     */
    public boolean stickyEnabled;
    public RecyclerView recyclerView;
    public boolean stickyPaused;

    public StickyStaggeredGridLayoutManager(RecyclerView recyclerView, int spanCount, int orientation,
                                            boolean stickyEnabled, AbsStickyHandlerProxy<T> stickyHandler) {
        super(spanCount, orientation);
        Object[] args = {recyclerView, new Integer(spanCount), new Integer(orientation), new Byte(stickyEnabled ? (byte) 1 : (byte) 0), stickyHandler};
        ChangeQuickRedirect redirect = StickyStaggeredGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14779343)) {
            PatchProxy.accessDispatch(args, this, redirect, 14779343);
            return;
        }
        stickyPaused = false;
        this.recyclerView = recyclerView;
        this.stickyEnabled = stickyEnabled;
        this.stickyHandler = stickyHandler;
        // stickyHandler must be non-null here; the handler receives this manager before any attach
        // call.
        this.stickyHandler.bindLayoutManager(this);
    }

    /**
     * Keeps the span entry whose view has the smallest top when first is true, or the largest
     * bottom otherwise. NO_POSITION entries and positions with no laid-out view are skipped, a
     * null array counts as empty, and NO_POSITION is returned when nothing qualifies. For example,
     * spans [4, 5] with tops 10 and -20 give 5 when first is true.
     */
    private int findStickyVisiblePosition(int[] firstVisibleItemPositions, boolean first) {
        Object[] args = {firstVisibleItemPositions, new Byte(first ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = StickyStaggeredGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5092997)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 5092997);
        }
        int position = RecyclerView.NO_POSITION;
        // A starting value that any real edge beats: MAX_VALUE for the minimum search, MIN_VALUE
        // for the maximum search.
        int top = first ? Integer.MAX_VALUE : Integer.MIN_VALUE;
        for (int position_i : firstVisibleItemPositions != null ? firstVisibleItemPositions : new int[0]) {
            if (position_i != RecyclerView.NO_POSITION) {
                View view = findViewByPosition(position_i);
                if (view == null) {
                    continue;
                }
                int temp_top = first ? view.getTop() : view.getBottom();
                // The comparison is strict, so when two edges are equal the entry that comes
                // earlier in the array wins.
                if (isBetterStickyCandidate(temp_top, top, first)) {
                    top = temp_top;
                    position = position_i;
                }
            }
        }
        return position;
    }

    @Override
    public void setHeaderPaused(boolean paused) {
        Object[] args = {new Byte(paused ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = StickyStaggeredGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15844046)) {
            PatchProxy.accessDispatch(args, this, redirect, 15844046);
            return;
        }
        // Only a StickyHandlerProxy takes this pause; other handler types ignore the call.
        AbsStickyHandlerProxy<T> handler = stickyHandler;
        if (handler instanceof StickyHandlerProxy) {
            ((StickyHandlerProxy) handler).setPaused(paused);
        }
    }

    @Override
    public int findFirstVisibleItemPosition() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = StickyStaggeredGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1409714)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 1409714);
        }
        // Passing null lets the superclass allocate an array with one entry per span.
        int[] firstVisibleItemPositions = findFirstVisibleItemPositions(null);
        if (stickyEnabled) {
            int topView = findStickyVisiblePosition(firstVisibleItemPositions, true);
            if (topView != RecyclerView.NO_POSITION) {
                return topView;
            }
        }
        // Used when sticky is off or no span view was found; this first span's entry may itself be
        // NO_POSITION.
        return firstVisibleItemPositions[0];
    }

    @Override
    public int findLastVisibleItemPosition() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = StickyStaggeredGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15679945)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 15679945);
        }
        // Despite the local name, this array holds each span's last visible position.
        int[] firstVisibleItemPositions = super.findLastVisibleItemPositions(null);
        if (stickyEnabled) {
            // With first false, the span whose view reaches lowest wins; for example, last
            // positions [9, 10] with bottoms 800 and 760 give 9.
            int topView = findStickyVisiblePosition(firstVisibleItemPositions, false);
            if (topView != RecyclerView.NO_POSITION) {
                return topView;
            }
        }
        // Falls back to the last span's entry, or to NO_POSITION when the array is null or empty.
        return (firstVisibleItemPositions == null || firstVisibleItemPositions.length == 0) ? RecyclerView.NO_POSITION :
            firstVisibleItemPositions[firstVisibleItemPositions.length - 1];
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = StickyStaggeredGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9028686)) {
            PatchProxy.accessDispatch(args, this, redirect, 9028686);
            return;
        }
        stickyHandler.attach(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        Object[] args = {view, recycler};
        ChangeQuickRedirect redirect = StickyStaggeredGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2171469)) {
            PatchProxy.accessDispatch(args, this, redirect, 2171469);
            return;
        }
        stickyHandler.detach();
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Object[] args = {recycler, state};
        ChangeQuickRedirect redirect = StickyStaggeredGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10235555)) {
            PatchProxy.accessDispatch(args, this, redirect, 10235555);
            return;
        }
        // Children are laid out before the header update so that it reads the new positions and
        // views.
        super.onLayoutChildren(recycler, state);
        stickyHandler.updateHeader(true,  null, AbsStickyHandlerProxy.UpdateHeaderScene.ON_LAYOUT_CHILDREN);
    }

    @Override
    public void removeAndRecycleAllViews(
        @NonNull
            RecyclerView.Recycler recycler) {
        Object[] args = {recycler};
        ChangeQuickRedirect redirect = StickyStaggeredGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16662770)) {
            PatchProxy.accessDispatch(args, this, redirect, 16662770);
            return;
        }
        super.removeAndRecycleAllViews(recycler);
        // Runs once the superclass has recycled every child.
        stickyHandler.onAllViewsRecycled(AbsStickyHandlerProxy.UpdateHeaderScene.REMOVE_AND_RECYCLE_ALL_VIEWS);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        Object[] args = {new Integer(dy), recycler, state};
        ChangeQuickRedirect redirect = StickyStaggeredGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1104991)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 1104991);
        }
        // Only a nonzero consumed distance notifies the handler; a scroll that hits the edge and
        // consumes 0 sends nothing.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (Math.abs(scrolled) > 0) {
            // While paused the handler gets 0 as the distance and true as paused, so a 30px scroll
            // arrives as (0, true).
            stickyHandler.onScrolled(
                stickyPaused ? 0 : scrolled, stickyPaused, AbsStickyHandlerProxy.UpdateHeaderScene.SCROLL_VERTICALLY);
        }
        return scrolled;
    }

    /**
     * True when candidateTop lies strictly beyond bestTop in the searched direction: lower for the
     * first search, higher for the last.
     */
    private boolean isBetterStickyCandidate(int candidateTop, int bestTop, boolean first) {
        Object[] args = {new Integer(candidateTop), new Integer(bestTop), new Byte(first ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = StickyStaggeredGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6951255)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 6951255);
        }
        return first ? candidateTop < bestTop : candidateTop > bestTop;
    }

    @Override
    public void refreshHeader(Runnable runnable) {
        Object[] args = {runnable};
        ChangeQuickRedirect redirect = StickyStaggeredGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12563520)) {
            PatchProxy.accessDispatch(args, this, redirect, 12563520);
            return;
        }
        // Always asks for a full update tagged BDC and passes the caller's runnable on to the
        // handler.
        stickyHandler.updateHeader(true, runnable, AbsStickyHandlerProxy.UpdateHeaderScene.BDC);
    }

    @Override
    public void pauseSticky() {
        // Has no effect on findFirstVisibleItemPosition, findLastVisibleItemPosition or header
        // updates during layout.
        stickyPaused = true;
    }

    @Override
    public void resumeSticky() {
        stickyPaused = false;
    }
}
