/*
 * Extends GridLayoutManager so that layout passes, nonzero vertical scrolls, window attach and
 * detach, and full recycling also drive an AbsStickyHandlerProxy that keeps a sticky header in
 * step with the grid. The constructor hands this manager to the handler through bindLayoutManager.
 * Layout passes and refreshHeader become updateHeader calls, and scrolls become onScrolled calls,
 * each tagged with an UpdateHeaderScene. There are two separate pause controls: stickyPaused, set
 * by pauseSticky and resumeSticky, only changes what scroll notifications carry, while
 * setHeaderPaused is passed on to the handler.
 */
package com.meituan.msc.mmpviews.list.sticky;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LinearLayoutManagerCompat;
import unnamed.StickyCallback;

public class StickyGridLayoutManager<T> extends GridLayoutManager implements StickyCallback, LinearLayoutManagerCompat {
    /**
     * In each overridden method, if PatchProxy reports support for that method's numeric id, the
     * call goes to accessDispatch and the rest of the body is skipped, including any super call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2899632459581643617L);
    }

    /**
     * Shared by every callback below; it must be non-null when the constructor runs, because
     * bindLayoutManager is called on it right away.
     */
    public AbsStickyHandlerProxy<T> stickyHandler;
    /**
     * When true, scroll notifications still reach the handler, but with a distance of 0 and the
     * paused flag set.
     */
    public boolean stickyPaused;

    public StickyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, AbsStickyHandlerProxy<T> stickyHandler) {
        super(context, spanCount, orientation, reverseLayout);
        Object[] args = {context, new Integer(spanCount), new Integer(orientation), new Byte(reverseLayout ? (byte) 1 : (byte) 0), stickyHandler};
        ChangeQuickRedirect redirect = StickyGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14854721)) {
            PatchProxy.accessDispatch(args, this, redirect, 14854721);
            return;
        }
        stickyPaused = false;
        this.stickyHandler = stickyHandler;
        this.stickyHandler.bindLayoutManager(this);
    }

    @Override
    public void setHeaderPaused(boolean paused) {
        Object[] args = {new Byte(paused ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = StickyGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9884580)) {
            PatchProxy.accessDispatch(args, this, redirect, 9884580);
            return;
        }
        // Only a StickyHandlerProxy has setPaused; with any other handler type this call does
        // nothing.
        AbsStickyHandlerProxy<T> handler = stickyHandler;
        if (handler instanceof StickyHandlerProxy) {
            ((StickyHandlerProxy) handler).setPaused(paused);
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = StickyGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6808288)) {
            PatchProxy.accessDispatch(args, this, redirect, 6808288);
            return;
        }
        stickyHandler.attach(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        Object[] args = {view, recycler};
        ChangeQuickRedirect redirect = StickyGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11494842)) {
            PatchProxy.accessDispatch(args, this, redirect, 11494842);
            return;
        }
        stickyHandler.detach();
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Object[] args = {recycler, state};
        ChangeQuickRedirect redirect = StickyGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7311051)) {
            PatchProxy.accessDispatch(args, this, redirect, 7311051);
            return;
        }
        // Children are laid out first so that the header update reads the new first visible
        // position and the new child views.
        super.onLayoutChildren(recycler, state);
        stickyHandler.updateHeader(true, null, AbsStickyHandlerProxy.UpdateHeaderScene.ON_LAYOUT_CHILDREN);
    }

    @Override
    public void removeAndRecycleAllViews(
        @NonNull
                RecyclerView.Recycler recycler) {
        Object[] args = {recycler};
        ChangeQuickRedirect redirect = StickyGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11214396)) {
            PatchProxy.accessDispatch(args, this, redirect, 11214396);
            return;
        }
        super.removeAndRecycleAllViews(recycler);
        // Runs after the superclass has recycled every child, so the handler sees no laid-out
        // views left.
        stickyHandler.onAllViewsRecycled(AbsStickyHandlerProxy.UpdateHeaderScene.REMOVE_AND_RECYCLE_ALL_VIEWS);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        Object[] args = {new Integer(dy), recycler, state};
        ChangeQuickRedirect redirect = StickyGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10185653)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 10185653);
        }
        // The consumed distance can be smaller than dy at the list edges; for example, dy=40 with
        // 15px left gives 15, and a result of 0 sends no notification.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (Math.abs(scrolled) > 0) {
            // While paused the handler receives 0 instead of the real distance, so a 15px scroll
            // arrives as (0, true).
            stickyHandler.onScrolled(
                stickyPaused ? 0 : scrolled, stickyPaused, AbsStickyHandlerProxy.UpdateHeaderScene.SCROLL_VERTICALLY);
        }
        return scrolled;
    }

    @Override
    public void refreshHeader(Runnable runnable) {
        Object[] args = {runnable};
        ChangeQuickRedirect redirect = StickyGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15960206)) {
            PatchProxy.accessDispatch(args, this, redirect, 15960206);
            return;
        }
        // With a StickyHandlerProxy, the runnable runs after the header container is rebound and
        // before the header state is recalculated, and it does not run at all while no header
        // helper exists.
        stickyHandler.updateHeader(true, runnable, AbsStickyHandlerProxy.UpdateHeaderScene.BDC);
    }

    @Override
    public void pauseSticky() {
        // Affects only the arguments of later onScrolled calls; updates from layout passes and
        // refreshHeader are not paused.
        stickyPaused = true;
    }

    @Override
    public void resumeSticky() {
        stickyPaused = false;
    }
}
