/*
 * Fires a one-shot load-more on a RecyclerView once its last item is completely visible and
 * scrolling then stops. onScrolled records in isLoading whether the last adapter item is
 * completely visible. onScrollStateChanged, on reaching idle with that flag, loadMoreEnabled and
 * its further checks all passing, clears loadMoreEnabled and notifies the callback and every
 * collected LoadMoreListener. bindLoadMoreViews gathers listeners from a view and its direct
 * children, hands the view to RecyclerHeaderHelper and registers the scroll listener. rebindViews
 * resets both flags before binding again, so another trigger can happen.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paybase.widgets.powerfulrecyclerview.PowerfulRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的滑动加载更多 Helper：列表滑动到底部且停止滚动时触发加载更多
 */
public class LoadMoreScrollHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Result of the latest onScrolled that was not skipped: true when the last adapter item was
     * completely visible.
     */
    public boolean isLoading;
    /**
     * Cleared as soon as load-more fires; in this class only rebindViews sets it back to true, so
     * one stop at the bottom triggers at most one load until then.
     */
    public boolean loadMoreEnabled;
    /**
     * Set true only in the constructor, so only the very first onScrolled after construction is
     * ignored; rebindViews does not re-arm it.
     */
    public boolean skipNextScroll;
    public LoadMoreCallback loadMoreCallback;
    public List<LoadMoreListener> listeners;
    /**
     * One instance for the helper's lifetime, which lets bindLoadMoreViews remove it before adding
     * it and so keep at most one registration per RecyclerView.
     */
    public RecyclerView.p scrollListener;
    public PowerfulRecyclerView recyclerView;

    static {
        com.meituan.android.paladin.a.c(6832949007145173096L);
    }

    public LoadMoreScrollHelper(PowerfulRecyclerView recyclerView) {
        Object[] args = {recyclerView};
        ChangeQuickRedirect changeQuickRedirect = LoadMoreScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7073778)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7073778);
            return;
        }
        this.isLoading = false;
        this.loadMoreEnabled = true;
        this.skipNextScroll = true;
        this.scrollListener = new RecyclerView.p() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isLoading && loadMoreEnabled) {
                    // The helper's own recyclerView field is checked here, not the rv passed in;
                    // with no callback set, nothing fires and loadMoreEnabled stays true.
                    if (LoadMoreScrollHelper.this.recyclerView.C() && loadMoreCallback != null) {
                        // Cleared before notifying, so later idle events do not fire again until
                        // rebindViews.
                        loadMoreEnabled = false;
                        loadMoreCallback.onLoadMore();
                        for (LoadMoreListener listener : listeners) {
                            listener.onLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // 忽略绑定后的第一次滚动回调
                if (skipNextScroll) {
                    skipNextScroll = false;
                } else if (rv.getLayoutManager() instanceof LinearLayoutManager) {
                    // findLastCompletelyVisibleItemPosition returns -1 when no item is fully
                    // shown, so that case matches only an empty adapter. With 20 items and
                    // position 19 fully shown, 19 + 1 == 20 sets the flag. GridLayoutManager
                    // extends LinearLayoutManager and takes this branch too.
                    if (((LinearLayoutManager) rv.getLayoutManager()).findLastCompletelyVisibleItemPosition()
                            + 1 == rv.getAdapter().getItemCount()) {
                        isLoading = true;
                    } else {
                        isLoading = false;
                    }
                } else {
                    // Any other layout manager is cast to StaggeredGridLayoutManager, and passing
                    // null makes it allocate one entry per span. Only the last span's entry is
                    // compared: spans showing [17, 18, 19] of 20 items give 19 + 1 == 20.
                    int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) rv.getLayoutManager())
                            .findLastCompletelyVisibleItemPositions(null);
                    if (lastVisibleItemPositions[lastVisibleItemPositions.length - 1] + 1
                            == rv.getAdapter().getItemCount()) {
                        isLoading = true;
                    } else {
                        isLoading = false;
                    }
                }
            }
        };
        this.recyclerView = recyclerView;
    }

    public void bindLoadMoreViews(RecyclerView rv, View view) {
        Object[] args = {rv, view};
        ChangeQuickRedirect changeQuickRedirect = LoadMoreScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3058907)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3058907);
            return;
        }
        // A null view leaves the listener list and the scroll registration as they were.
        if (view == null) {
            return;
        }
        // The list is emptied rather than replaced, so repeated binds do not accumulate listeners
        // from earlier views.
        if (listeners != null) {
            listeners.clear();
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (view instanceof LoadMoreListener) {
            listeners.add((LoadMoreListener) view);
        }
        // Only direct children are checked; deeper descendants implementing LoadMoreListener are
        // not collected.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View childAt = ((ViewGroup) view).getChildAt(i);
                if (childAt instanceof LoadMoreListener) {
                    listeners.add((LoadMoreListener) childAt);
                }
            }
        }
        RecyclerHeaderHelper.getInstance().bindView(rv, view);
        rv.removeOnScrollListener(scrollListener);
        rv.addOnScrollListener(scrollListener);
        // Listeners are notified at bind time without any scrolling, while loadMoreCallback is not
        // called and loadMoreEnabled is unchanged.
        for (LoadMoreListener listener : listeners) {
            listener.onLoadMore();
        }
    }

    public void onChildViewAdded(View parent, View child) {
        Object[] args = {parent, child};
        ChangeQuickRedirect changeQuickRedirect = LoadMoreScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10041442)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10041442);
            return;
        }
        // Children added to any other kind of parent are ignored.
        if (parent instanceof RecyclerView) {
            trackChildView((RecyclerView) parent, child);
        }
    }

    public void rebindViews(RecyclerView rv, View view) {
        Object[] args = {rv, view};
        ChangeQuickRedirect changeQuickRedirect = LoadMoreScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3428694)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3428694);
            return;
        }
        // Resetting both flags re-arms the one-shot trigger before the views are bound again.
        isLoading = false;
        loadMoreEnabled = true;
        bindLoadMoreViews(rv, view);
    }

    public static void trackChildView(RecyclerView recyclerView, View child) {
        Object[] args = {recyclerView, child};
        ChangeQuickRedirect changeQuickRedirect = LoadMoreScrollHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14197056)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14197056);
            return;
        }
        RecyclerHeaderHelper.getInstance().attachView(recyclerView, child);
    }

    public void setLoadMoreCallback(LoadMoreCallback loadMoreCallback) {
        this.loadMoreCallback = loadMoreCallback;
    }
}
