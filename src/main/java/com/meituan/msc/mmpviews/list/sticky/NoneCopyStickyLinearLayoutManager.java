/*
 * Lays out a linear list and delegates sticky headers to a StickyHeaderHelper. The helper is built
 * in the constructor from the given view, this manager (passed in two argument slots), and the
 * data provider. Attaching starts the helper and detaching stops it. Each layout pass and each
 * removeAllViews call triggers a refresh, and each nonzero vertical scroll triggers a relayout;
 * every call is tagged with a reason string. The layout refresh receives a task that reruns only
 * the base class layout through a static chain ending in a private method. That method skips this
 * override, so running the task does not start another refresh.
 */
package com.meituan.msc.mmpviews.list.sticky;

import android.support.v7.widget.RecyclerView;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.list.MSCLinearLayoutManager;
import com.meituan.msc.mmpviews.scroll.sticky.StickyHeaderHelper;

import unnamed.LinearLayoutManagerCompat;
import unnamed.LayoutHelper2;
import unnamed.StickyData;
import unnamed.StickyDataProvider;
import unnamed.StickyListener;

public class NoneCopyStickyLinearLayoutManager extends MSCLinearLayoutManager implements LayoutHelper2, LinearLayoutManagerCompat {

    static {
        Paladin.record(-6367413977860198817L);
    }

    public StickyHeaderHelper stickyDelegate;
    /**
     * attachScrollView can replace this field, but stickyDelegate is not rebuilt and keeps the
     * view given to the constructor.
     */
    public RecyclerView recyclerView;

    public NoneCopyStickyLinearLayoutManager(RecyclerView view,
                                             int orientation, boolean reverseLayout,
                                             StickyDataProvider<StickyData> stickyDataProvider) {
        super(view.getContext(), orientation, reverseLayout);
        recyclerView = view;
        stickyDelegate = new StickyHeaderHelper(view, this, stickyDataProvider, this);
    }


    /** The list this manager lays out (the one its sticky headers float over). */
    public void attachScrollView(RecyclerView scrollView) {
        this.recyclerView = scrollView;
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
        // The task passed here reruns only the base layout with the same recycler and state, not
        // this override.
        stickyDelegate.refresh("onLayoutChildren", true, () -> invokeSuperOnLayoutChildren(this, recycler, state));
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Unlike the layout refresh, this one passes false and no task.
        stickyDelegate.refresh("removeAllViews", false, null);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = super.scrollVerticallyBy(dy, recycler, state);
        // A scroll that consumes 0 pixels, as at either end of the list, skips the relayout.
        if (Math.abs(consumed) > 0) {
            stickyDelegate.relayout("scrollBy");
        }
        return consumed;
    }

    /**
     * Both static methods only forward the call; together they lead to the private
     * superOnLayoutChildren.
     */
    public static void callSuperOnLayoutChildren(NoneCopyStickyLinearLayoutManager manager, RecyclerView.Recycler recycler, RecyclerView.State state) {
        manager.superOnLayoutChildren(recycler, state);
    }

    public static void invokeSuperOnLayoutChildren(NoneCopyStickyLinearLayoutManager manager, RecyclerView.Recycler recycler, RecyclerView.State state) {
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

    // Runs the base layout without the sticky header refresh of the override
    private void superOnLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
