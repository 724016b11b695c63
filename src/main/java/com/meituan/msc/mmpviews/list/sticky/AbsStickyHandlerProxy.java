package com.meituan.msc.mmpviews.list.sticky;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import unnamed.LinearLayoutManagerCompat;
import unnamed.StickyDataProvider;
import unnamed.StickyListener;

/**
 * What a sticky layout manager drives: the sticky headers of its list, told when the list attaches,
 * lays out, scrolls and recycles.
 */
public abstract class AbsStickyHandlerProxy<T> {

    /** What made the layout manager ask for a header update. */
    public enum UpdateHeaderScene {
        ATTACH,
        ON_LAYOUT_CHILDREN,
        REMOVE_AND_RECYCLE_ALL_VIEWS,
        SCROLL_VERTICALLY,
        SCROLL_HORIZONTALLY,
        BDC
    }

    public final int headerPosition;
    public final StickyDataProvider<T> stickyDataProvider;
    public LinearLayoutManagerCompat layoutManager;
    @Nullable
    public StickyListener stickyListener;
    /** The group the copies of stuck headers show in, when the list's own views are recycled; null for none. */
    @Nullable
    public android.view.ViewGroup headerContainer;
    /** How the headers are bound at attach; null for the defaults. */
    @Nullable
    public StickyOptions stickyOptions;

    public AbsStickyHandlerProxy(int headerPosition, StickyDataProvider<T> stickyDataProvider) {
        this.headerPosition = headerPosition;
        this.stickyDataProvider = stickyDataProvider;
    }

    public void bindLayoutManager(LinearLayoutManagerCompat layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void bindStickyData(@Nullable StickyListener listener) {
        this.stickyListener = listener;
    }

    public abstract void attach(RecyclerView recyclerView);

    public abstract void detach();

    public abstract void updateHeader(boolean updateScroll, Runnable runnable, UpdateHeaderScene scene);

    public abstract void onScrolled(int dy, boolean paused, UpdateHeaderScene scene);

    /** The headers are laid out again on the next layout pass. */
    public void onAllViewsRecycled(UpdateHeaderScene scene) {
    }
}
