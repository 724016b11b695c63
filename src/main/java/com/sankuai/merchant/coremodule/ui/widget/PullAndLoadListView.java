/*
 * Adds load-more paging to PullToRefreshListView by appending a footer with a progress bar and
 * calling a LoadMoreListener when scrolling reaches the end of the list. onScroll decides when to
 * trigger; it then shows the progress bar, sets loadingMore and calls notifyLoadMore, which sets
 * the inherited loadingState to 2 and calls the listener. The owner must call resetLoadMore once
 * its load ends. Until then loadingMore stays true and no further load is triggered.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class PullAndLoadListView extends PullToRefreshListView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout footerView;
    private ProgressBar footerProgressBar;
    private boolean loadMoreEnabled;
    private LoadMoreListener loadMoreListener;
    /**
     * Set in onScroll and cleared only by resetLoadMore; it stops onLoadMore from firing again
     * while a load is still running.
     */
    private boolean loadingMore;

    public PullAndLoadListView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b3cf234333399b7584c1d4de358fc6a2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b3cf234333399b7584c1d4de358fc6a2", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Each constructor sets the same starting state and adds the footer, unless PatchProxy
            // takes over the call.
            loadMoreEnabled = true;
            loadingMore = false;
            initFooter(context);
        }
    }

    public PullAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5417a48c6d3c8d5d6cd032e6ce3c3246", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "5417a48c6d3c8d5d6cd032e6ce3c3246", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            loadMoreEnabled = true;
            loadingMore = false;
            initFooter(context);
        }
    }

    public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "24f97480f21dc54b439c83080c9b7a34", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "24f97480f21dc54b439c83080c9b7a34", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            loadMoreEnabled = true;
            loadingMore = false;
            initFooter(context);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public void initFooter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "623e3f189d87ca5b60607cd87a94a4b6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "623e3f189d87ca5b60607cd87a94a4b6", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Inflated with attachToRoot false because addFooterView does the attaching; inflater is
        // inherited.
        footerView = (RelativeLayout) inflater.inflate(R.layout.biz_lib_load_more_footer, this, false);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progressBar);

        addFooterView(footerView);
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, "ee3e876c5e755904405fb4fd11594f55", 4611686018427387904L, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, "ee3e876c5e755904405fb4fd11594f55", new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Nothing triggers until a listener is set and the inherited loadMoreAllowed is true. The
        // further checks also need no load in progress, the end reached, loading enabled,
        // refreshState other than 4 and scrollState other than 0.
        if (loadMoreListener != null && loadMoreAllowed) {
            // The end counts as reached once the last visible position meets the total. For
            // example, first 10 plus 5 visible equals a total of 15. An empty list also passes,
            // since 0 + 0 >= 0.
            boolean scrollEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
            if (!loadingMore && scrollEnd && loadMoreEnabled && refreshState != 4 && scrollState != 0) {
                footerProgressBar.setVisibility(View.VISIBLE);
                // The flag is set before the listener runs, so a scroll event raised during the
                // callback cannot start a second load.
                loadingMore = true;
                notifyLoadMore();
            }
        }
    }

    public void notifyLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92ba5455d58bb9ca1a709ef98f23100e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92ba5455d58bb9ca1a709ef98f23100e", new Class[0], Void.TYPE);
            return;
        }
        Log.d("PullToRefreshListView", "onLoadMore");
        if (loadMoreListener != null) {
            // Sets loadingState but not loadingMore or the progress bar, so calling this directly
            // skips the guard that onScroll relies on.
            loadingState = 2;
            loadMoreListener.onLoadMore();
        }
    }

    public void resetLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca6ab7604ff232d5f54d10cb9b83f493", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca6ab7604ff232d5f54d10cb9b83f493", new Class[0], Void.TYPE);
            return;
        }
        loadingMore = false;
        // Clears both flags and hides the footer progress bar, allowing the next end-of-list
        // scroll to trigger again.
        loadingState = 0;
        footerProgressBar.setVisibility(View.GONE);
    }

    public boolean isLoadingMore() {
        // Reads loadingState rather than loadingMore, so it reflects what notifyLoadMore and
        // resetLoadMore last wrote to that field.
        return loadingState == 2;
    }
}
