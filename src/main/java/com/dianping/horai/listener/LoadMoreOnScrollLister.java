/*
 * Scroll listener that calls the subclass's onLoadMore once the list is scrolled to its end, and
 * not again until the layout manager's item count grows. A loading flag, starting true, gates the
 * call: each scroll clears it when the item count exceeds the count remembered from the last
 * growth, and sets it again right after onLoadMore. setLoading lets outside code change the flag
 * directly.
 */
package com.dianping.horai.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LoadMoreOnScrollLister extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These counts are refreshed from the RecyclerView and LinearLayoutManager on every scroll;
     * previousTotal keeps the item count seen when loading was last cleared.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    private int previousTotal;
    private boolean loading;
    private LinearLayoutManager linearLayoutManager;

    public LoadMoreOnScrollLister(LinearLayoutManager manager) {
        if (PatchProxy.isSupport(new Object[]{manager}, this, changeQuickRedirect, false, "e5bce44f2f9650d3adebf0bbfff4d228", 4611686018427387904L, new Class[]{LinearLayoutManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager}, this, changeQuickRedirect, false, "e5bce44f2f9650d3adebf0bbfff4d228", new Class[]{LinearLayoutManager.class}, Void.TYPE);
        } else {
            totalItemCount = 0;
            previousTotal = 0;
            // Starting true means the first onLoadMore waits until the list holds at least one
            // item, since previousTotal starts at 0.
            loading = true;
            this.linearLayoutManager = manager;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "efa6e30314c80d63fd173f02e011349c", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "efa6e30314c80d63fd173f02e011349c", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = linearLayoutManager.getItemCount();
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // End test: e.g. 20 items, 8 attached child views and first visible position 12 give 20 -
        // 8 = 12 <= 12, so onLoadMore runs; if a load adds nothing, the count never grows and no
        // further call comes unless setLoading(false) is used.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
            // End has been reached
            onLoadMore();

            loading = true;
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public abstract void onLoadMore();
}
