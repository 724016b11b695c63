package com.meituan.msc.mmpviews.scroll.sticky;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.LayoutHelper2;
import unnamed.LinearLayoutManagerCompat;
import unnamed.StickyData;
import unnamed.StickyDataProvider;
import unnamed.StickyListener;

/**
 * The sticky headers of a newer scroll view list as its header proxy drives them: paused and resumed with the
 * list's attachment, refreshed when the list's data changes and laid out again as it scrolls. The work is done
 * by a {@link StickyHeaderHelper} over the list's layout manager.
 */
public class StickyHandler {
    public final RecyclerView recyclerView;
    /** Whether the list is laid out from the end (reverse order). */
    public final boolean reverse;
    public final StickyHeaderHelper helper;
    /**
     * Whether the page defers the headers' first refresh to after the list's layout (then the refresh runs
     * when the helper attaches on the UI thread instead of at resume).
     */
    public final boolean stickyFlagEnabled;

    public StickyHandler(RecyclerView recyclerView, boolean reverse, StickyDataProvider<StickyData> stickyDataProvider,
                         LinearLayoutManagerCompat layoutManager) {
        this.recyclerView = recyclerView;
        this.reverse = reverse;
        this.helper = new StickyHeaderHelper(recyclerView, layoutHelperOf(recyclerView, layoutManager), stickyDataProvider, layoutManager);
        this.stickyFlagEnabled = helper.reactAttached;
    }

    /** The layout manager's own LayoutHelper2, else one over the list's layout manager. */
    private static LayoutHelper2 layoutHelperOf(final RecyclerView recyclerView, LinearLayoutManagerCompat layoutManager) {
        if (layoutManager instanceof LayoutHelper2) {
            return (LayoutHelper2) layoutManager;
        }
        return new LayoutHelper2() {
            @Override
            public View findViewByPosition(int position) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                return manager != null ? manager.findViewByPosition(position) : null;
            }

            @Override
            public int getDecoratedTop(View view) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                return manager != null ? manager.getDecoratedTop(view) : view.getTop();
            }

            @Override
            public void updateHeadersOnBdc(Runnable action) {
                if (action != null) {
                    action.run();
                }
            }
        };
    }

    public void setStickyListener(@Nullable StickyListener listener) {
        helper.setStickyListener(listener);
    }

    /** The list is attached (again): headers follow it. */
    public void resume() {
        helper.start();
    }

    /** The list is detached: headers stop following it until resume. */
    public void pause() {
        helper.stop();
    }

    /**
     * The list's data changed: the headers are applied again, callback runs, and with relayout the headers are
     * laid out from the list's visible range.
     */
    public void refreshStickyLayout(int headerPosition, boolean relayout, @Nullable Runnable callback) {
        helper.refresh("refresh:" + headerPosition, relayout, callback);
    }

    /** The list scrolled (direction as the layout manager reports it): the headers are laid out again. */
    public void layoutStickyHeaders(int direction, boolean animation) {
        helper.relayout("scroll:" + direction);
    }
}
