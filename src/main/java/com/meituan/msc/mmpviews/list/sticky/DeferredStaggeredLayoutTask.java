package com.meituan.msc.mmpviews.list.sticky;

import android.support.v7.widget.RecyclerView;

/**
 * Runs NoneCopyStickyStaggeredGridLayoutManager.invokeSuperOnLayoutChildren at a later time. It
 * keeps references to the recycler and state passed to the original onLayoutChildren and hands
 * over exactly those.
 */
final class DeferredStaggeredLayoutTask implements Runnable {

    private final NoneCopyStickyStaggeredGridLayoutManager manager;
    private final RecyclerView.State state;
    private final RecyclerView.Recycler recycler;

    private DeferredStaggeredLayoutTask(NoneCopyStickyStaggeredGridLayoutManager manager,
                                        RecyclerView.Recycler recycler,
                                        RecyclerView.State state) {
        this.manager = manager;
        this.recycler = recycler;
        this.state = state;
    }

    /**
     * Create a task
     *
     * @param manager NoneCopyStickyStaggeredGridLayoutManager
     * @param recycler recycler passed into onLayoutChildren
     * @param state  state passed into onLayoutChildren
     * @return  the new task as a Runnable
     */
    public static Runnable create(
        NoneCopyStickyStaggeredGridLayoutManager manager,
        RecyclerView.Recycler recycler,
        RecyclerView.State state) {
        // The constructor is private, so this factory is the only way to build a task.
        return new DeferredStaggeredLayoutTask(manager, recycler, state);
    }

    @Override
    public void run() {
        NoneCopyStickyStaggeredGridLayoutManager.invokeSuperOnLayoutChildren(manager, recycler, state);
    }
}
