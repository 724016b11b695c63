/*
 * Forwards list events to a sticky-header handler proxy, which it binds to itself when it is
 * constructed. After the base class lays out children, scrolls, or recycles all views, it tells
 * the handler to update the header. Each call carries a scene value that names the trigger.
 * pauseSticky and resumeSticky toggle the local paused flag; while it is set, scroll amounts reach
 * the handler as 0, but the flag itself still goes along with them. setHeaderPaused is a separate
 * path that reaches the handler only when the handler is a StickyHandlerProxy.
 */
package com.meituan.msc.mmpviews.list.sticky;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.list.MSCLinearLayoutManager;

import unnamed.LinearLayoutManagerCompat;
import unnamed.StickyCallback;

public class NewStickyLinearLayoutManager<T> extends MSCLinearLayoutManager implements StickyCallback, LinearLayoutManagerCompat {

    static {
        Paladin.record(5862953068563047847L);
    }

    /**
     * 为true时滚动偏移量按0传给stickyHandler
     */
    public boolean paused;

    /**
     * Must be non-null: the constructor calls bindLayoutManager on it at once.
     */
    public AbsStickyHandlerProxy<T> stickyHandler;


    public NewStickyLinearLayoutManager(Context context, int orientation,
                                        boolean reverseLayout, AbsStickyHandlerProxy<T> stickyHandler) {
        super(context, orientation, reverseLayout);
        paused = false;
        this.stickyHandler = stickyHandler;
        // Binding here lets the handler reach this manager before any attach, layout or scroll
        // callback arrives.
        stickyHandler.bindLayoutManager(this);
    }

    @Override
    public void setHeaderPaused(boolean paused) {
        // Other AbsStickyHandlerProxy subclasses ignore this call, and the local paused field is
        // left unchanged either way.
        if (stickyHandler instanceof StickyHandlerProxy) {
            ((StickyHandlerProxy) stickyHandler).setPaused(paused);
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // The handler attaches before the base class and detaches before it too.
        stickyHandler.attach(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        stickyHandler.detach();
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Runs after the base layout so that the handler sees the children just placed; no resume
        // task is passed here.
        stickyHandler.updateHeader(true, null, AbsStickyHandlerProxy.UpdateHeaderScene.ON_LAYOUT_CHILDREN);
    }

    @Override
    public void removeAndRecycleAllViews(@NonNull RecyclerView.Recycler recycler) {
        super.removeAndRecycleAllViews(recycler);
        stickyHandler.onAllViewsRecycled(AbsStickyHandlerProxy.UpdateHeaderScene.REMOVE_AND_RECYCLE_ALL_VIEWS);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = super.scrollHorizontallyBy(dx, recycler, state);
        // A scroll that moves nothing, such as dy 30 at the end of the list giving consumed 0,
        // sends no call; consumed 30 while paused sends onScrolled(0, true, ...).
        if (Math.abs(consumed) > 0) {
            stickyHandler.onScrolled(paused ? 0 : consumed, paused, AbsStickyHandlerProxy.UpdateHeaderScene.SCROLL_HORIZONTALLY);
        }
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = super.scrollVerticallyBy(dy, recycler, state);
        if (Math.abs(consumed) > 0) {
            stickyHandler.onScrolled(paused ? 0 : consumed, paused, AbsStickyHandlerProxy.UpdateHeaderScene.SCROLL_VERTICALLY);
        }
        return consumed;
    }

    @Override
    public void refreshHeader(Runnable resume) {
        // The resume task is handed to the handler along with the header update.
        stickyHandler.updateHeader(true, resume, AbsStickyHandlerProxy.UpdateHeaderScene.BDC);
    }

    @Override
    public void pauseSticky() {
        paused = true;
    }

    @Override
    public void resumeSticky() {
        paused = false;
    }

    @Override
    public void scrollToPosition(int position) {
        // Always uses offset 0, so the target item is placed at the start edge of the list.
        super.scrollToPositionWithOffset(position, 0);
    }
}
