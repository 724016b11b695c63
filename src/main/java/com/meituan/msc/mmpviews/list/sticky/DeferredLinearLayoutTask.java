package com.meituan.msc.mmpviews.list.sticky;

import android.support.v7.widget.RecyclerView;

/**
 * Runs NoneCopyStickyLinearLayoutManager.invokeSuperOnLayoutChildren at a later time. It keeps
 * references to the recycler and state from the original onLayoutChildren call and passes exactly
 * those.
 */
final class DeferredLinearLayoutTask implements Runnable {

    private final NoneCopyStickyLinearLayoutManager manager;
    private final RecyclerView.State state;
    private final RecyclerView.Recycler recycler;

    private DeferredLinearLayoutTask(NoneCopyStickyLinearLayoutManager manager,
                                     RecyclerView.Recycler recycler,
                                     RecyclerView.State state) {
        this.manager = manager;
        this.recycler = recycler;
        this.state = state;
    }

    /**
     * Create a task
     *
     * @param manager NoneCopyStickyLinearLayoutManager
     * @param recycler recycler passed into onLayoutChildren
     * @param state  state passed into onLayoutChildren
     * @return  the new task as a Runnable
     */
    public static Runnable create(
        NoneCopyStickyLinearLayoutManager manager,
        RecyclerView.Recycler recycler,
        RecyclerView.State state) {
        // The constructor is private, so create is the only way to obtain a task.
        return new DeferredLinearLayoutTask(manager, recycler, state);
    }

    @Override
    public void run() {
        NoneCopyStickyLinearLayoutManager.invokeSuperOnLayoutChildren(manager, recycler, state);
    }
}
