/*
 * Base screen for a paged list with pull-to-refresh and load-more: subclasses supply the adapter
 * and loadListData, and this class runs refresh, paging and the empty, content, loading and error
 * page states. onCreate finds the swipe layout and RecyclerView, wires them, then issues the first
 * request. requestData records in isRefesh whether the request starts over, then calls
 * loadListData. Loaded pages are handed to setupRecyclerList (append, or replace on refresh) or
 * setupToTopRecyclerList (prepend); both go through isEmptyAndHandleState, which picks the page
 * status and recomputes mHasMore. mIsLoading keeps refresh and load-more from overlapping and is
 * cleared only in setSwipeRefreshLoadedState.
 */
package com.sankuai.merchant.home.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecoration;
import com.sankuai.merchant.platform.fast.baseui.listener.OnItemClickListener;
import com.sankuai.merchant.platform.fast.baseui.listener.RcvScrollListener;

import java.util.List;

public abstract class RecyclerViewActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener<T> {
    /**
     * Redirect that PatchProxy.isSupport checks in each guarded method; when it reports support,
     * the patched dispatch runs and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page size, 20 by default; a page with at least this many items turns mHasMore on, so a
     * shorter page ends load-more.
     */
    protected int LIMIT;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected BaseRecyclerAdapter<T> mAdapter;
    protected boolean mIsLoading;//表示是否在加载数据
    /**
     * Starts at 0, and while it is 0 an empty page counts as empty; after an append it holds what
     * appendData returns, after a prepend the adapter's total item count.
     */
    protected int mOffset;
    protected boolean mHasMore;//true表示还有新数据未加载
    /**
     * Set by requestData; when true, setupRecyclerList clears old items and skips the scroll, and
     * an empty page shows the empty view even after earlier data. setupRecyclerList sets it false
     * again once it accepts a page.
     */
    protected boolean isRefesh;

    public RecyclerViewActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a26eacbc7792d599ea835c33ee0dee18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a26eacbc7792d599ea835c33ee0dee18");
            return;
        }
        // mHasMore keeps Java's default false, so onLoadMore does nothing until a full page has
        // arrived.
        this.LIMIT = 20;
        this.mOffset = 0;
        this.mIsLoading = false;
        this.isRefesh = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6a470375fc0b0a08d4327f0d0f22d729", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6a470375fc0b0a08d4327f0d0f22d729");
            return;
        }
        super.onCreate(savedInstanceState);
        // Both lookups run after super.onCreate, so the views with these ids must be in place by
        // then; initBaseView uses them without null checks.
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        initBaseView();
    }

    private void initBaseView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d09f3bf706fe8ac91a3d3b8b8685f3f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d09f3bf706fe8ac91a3d3b8b8685f3f6");
            return;
        }
        // This activity is the refresh listener, so a pull reaches onRefresh.
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.swipeRefreshLayout.setColorSchemeResources(R.color.biz_swiperefresh_color1, R.color.biz_swiperefresh_color2, R.color.biz_swiperefresh_color3, R.color.biz_swiperefresh_color4);
        // getLayoutManager casts back to LinearLayoutManager and setupRecyclerList calls
        // findLastVisibleItemPosition on it, so an override must return one.
        this.recyclerView.setLayoutManager(generateLayoutManager());
        // needDecoration returns false here, so dividers appear only when a subclass turns them
        // on.
        if (needDecoration()) {
            this.recyclerView.addItemDecoration(getDividerItemDecoration());
        }
        // An adapter already assigned is kept as is; otherwise generateAdapter supplies one and
        // this activity becomes its item click listener.
        if (this.mAdapter == null) {
            this.mAdapter = generateAdapter();
            this.mAdapter.setOnItemClickListener(this);
        }
        this.recyclerView.setAdapter(this.mAdapter);
        // The footer is attached once here and again by handleListState each time a full page sets
        // mHasMore; the scroll listener only forwards reaching the bottom, and onLoadMore decides
        // whether to load.
        if (enableLoadMore()) {
            this.mAdapter.setFooterView(getFooterView());
            this.recyclerView.addOnScrollListener(new RcvScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReachBottom() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "817f4d0640b5a47651398e3e05eda3b3", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "817f4d0640b5a47651398e3e05eda3b3");
                        return;
                    }
                    RecyclerViewActivity.this.onLoadMore();
                }
            });
        }
        // initView runs after the adapter and listeners are wired but before the first request, so
        // a subclass can adjust views before data arrives.
        initView();
        // Shows status 1, the one showLoadingView also sets, and then asks for the first page as a
        // refresh; this first request does not set mIsLoading.
        setPageStatus(1);
        requestData(true);
    }

    public void onLoadMore() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9471ff218d2be25a7ad85c28982da95f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9471ff218d2be25a7ad85c28982da95f");
        } else if (this.mHasMore && !this.mIsLoading) {
            this.mIsLoading = true;
            requestData(false);
        }
    }

    public abstract BaseRecyclerAdapter<T> generateAdapter();

    public void initView() {
    }

    /**
     * Called only through requestData, which sets isRefesh first, so the page it produces can be
     * passed to setupRecyclerList or setupToTopRecyclerList to be replaced or appended correctly.
     */
    public abstract void loadListData();

    public final void setupRecyclerList(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8d3992ca80725a909305b06be9820c0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8d3992ca80725a909305b06be9820c0c");
        } else if (!isEmptyAndHandleState(list)) {
            if (this.isRefesh) {
                this.mAdapter.clearData();
            }
            // On refresh the old items are cleared first, so the new page replaces them instead of
            // being added after them.
            this.mOffset = this.mAdapter.appendData(list);
            if (!this.isRefesh) {
                // After a load-more, asks the list to show the item just past the last visible
                // one, e.g. last visible 19 brings position 20, the first new item, into view.
                this.recyclerView.scrollToPosition(getLayoutManager().findLastVisibleItemPosition() + 1);
            }
            setSwipeRefreshLoadedState();
            this.isRefesh = false;
        }
    }

    private boolean isEmptyAndHandleState(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = false;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b146c343cf27828c91cf9c880d74298", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b146c343cf27828c91cf9c880d74298")).booleanValue();
        }
        // A list counts as empty when it is null, or when it has no items while mOffset is 0 or on
        // a refresh. An empty load-more page after earlier data falls through and only turns
        // mHasMore off.
        if (list == null || (list.size() == 0 && (this.mOffset == 0 || this.isRefesh))) {
            z = true;
        }
        // Runs for both outcomes, so every page, empty or not, updates the page status.
        handleListState(list, z);
        return z;
    }

    private void handleListState(List<T> list, boolean z) {
        Object[] objArr = {list, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fad15576110b93ed122d5c9539cbf799", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fad15576110b93ed122d5c9539cbf799");
            return;
        }
        boolean z2 = false;
        // An empty result only shows the empty view and stops the refresh; mHasMore keeps its
        // earlier value.
        if (z) {
            showEmptyView();
            setSwipeRefreshLoadedState();
            return;
        }
        showContentView();
        // E.g. with the limit of 20, a page of 20 sets mHasMore and a page of 13 clears it; an
        // empty page always clears it.
        if (list.size() != 0 && list.size() >= getPageLimit()) {
            z2 = true;
        }
        this.mHasMore = z2;
        // Attaches a newly inflated footer whenever more pages remain and load-more is on;
        // setHasMore then tells the adapter the same flag.
        if (this.mHasMore && enableLoadMore()) {
            this.mAdapter.setFooterView(getFooterView());
        }
        this.mAdapter.setHasMore(this.mHasMore);
    }

    public void setSwipeRefreshLoadedState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ee43e56bf34fbe01ea8c3d7fc47ea576", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ee43e56bf34fbe01ea8c3d7fc47ea576");
        } else if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
            // Re-enables the pull gesture per canRefresh, which subclasses may override to keep it
            // off.
            this.swipeRefreshLayout.setEnabled(canRefresh());
            this.mIsLoading = false;
        }
    }

    @Override
    public void onRefresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f26193cfe529f13ab6e6350509e817c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f26193cfe529f13ab6e6350509e817c4");
        } else if (!this.mIsLoading) {
            this.mIsLoading = true;
            requestData(true);
        }
    }

    public View getFooterView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2971288a2852091c1f81b80d6ebd1bb0", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2971288a2852091c1f81b80d6ebd1bb0");
        }
        // Inflates a fresh footer with no parent on every call, so each attach gets its own view.
        return LayoutInflater.from(this).inflate(PaladinResolver.resolve(R.layout.biz_list_footer_view), null);
    }

    public void requestData(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6dd6a653a16cc901094616ab0479a2ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6dd6a653a16cc901094616ab0479a2ba");
            return;
        }
        // isRefesh must be set before loadListData, since the handling of the loaded page reads
        // it.
        this.isRefesh = z;
        loadListData();
    }

    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "842f769b1a9593226eb5399efd041fdb", 4611686018427387904L)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "842f769b1a9593226eb5399efd041fdb");
        }
        // Used only when needDecoration is true; divider color comes from the biz_list_driver_bg
        // resource.
        return new com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecorationBuilder(this).setColor(getResources().getColor(R.color.biz_list_driver_bg)).build();
    }

    public boolean canRefresh() {
        return true;
    }

    public boolean enableLoadMore() {
        return true;
    }

    public int getPageLimit() {
        return this.LIMIT;
    }

    /**
     * Changes the threshold handleListState uses for mHasMore; e.g. a limit of 0 makes any
     * non-empty page count as full.
     */
    public void setPageLimit(int i) {
        this.LIMIT = i;
    }

    public void showEmptyView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "59c7d4fb25856a45ab45f6a8a8d67c97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "59c7d4fb25856a45ab45f6a8a8d67c97");
            return;
        }
        setPageStatus(2);
    }

    public void showContentView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "20bb27713d9338a91ed85ab030192c12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "20bb27713d9338a91ed85ab030192c12");
            return;
        }
        setPageStatus(0);
    }

    public void showErrorView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "69390555bd76da7a8359bd19a44cbb79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "69390555bd76da7a8359bd19a44cbb79");
        } else {
            setPageStatus(3, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    Object[] objArr2 = {view};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "5ec7cbb82adcd58f93d8111430f53310", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "5ec7cbb82adcd58f93d8111430f53310");
                        return;
                    }
                    // Retry switches to the loading status and requests a fresh first page; unlike
                    // onRefresh it does not check or set mIsLoading.
                    RecyclerViewActivity.this.showLoadingView();
                    RecyclerViewActivity.this.requestData(true);
                }
            });
        }
    }

    public LinearLayoutManager generateLayoutManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8fbe5a1e41bb11fac214410e7dd0e21c", 4611686018427387904L)) {
            return (LinearLayoutManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8fbe5a1e41bb11fac214410e7dd0e21c");
        }
        return new LinearLayoutManager(this);
    }

    public LinearLayoutManager getLayoutManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e9792f34019bb84ad3b04e76b5212f48", 4611686018427387904L)) {
            return (LinearLayoutManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e9792f34019bb84ad3b04e76b5212f48");
        }
        // Valid only after initBaseView has set the layout manager.
        return (LinearLayoutManager) this.recyclerView.getLayoutManager();
    }

    public boolean needDecoration() {
        return false;
    }

    public void handleProgress(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e39eeb5ebed49530f56bf08da5a91548", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e39eeb5ebed49530f56bf08da5a91548");
        } else if (z) {
            // true shows the progress dialog, false hides it.
            showProgressDialog("");
        } else {
            hideProgressDialog();
        }
    }

    public void showLoadingView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4062a01c275b18182a94a23b709eeff1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4062a01c275b18182a94a23b709eeff1");
            return;
        }
        setPageStatus(1);
    }

    public List<T> getAdapterData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d6d451a23aa03675d1e9c4ab878aba89", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d6d451a23aa03675d1e9c4ab878aba89");
        }
        return this.mAdapter.getData();
    }

    public final void setupToTopRecyclerList(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1be17de2e31976d1e30bda65067f1eea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1be17de2e31976d1e30bda65067f1eea");
        } else if (!isEmptyAndHandleState(list)) {
            // Existing items are kept whatever isRefesh is; the new items go in front, and mOffset
            // becomes the full item count.
            this.mAdapter.prependData(list);
            this.mOffset = this.mAdapter.getData().size();
            // Reports the inserted range to the adapter, e.g. 5 new items fill positions 0 to 4.
            this.mAdapter.notifyItemRangeInserted(0, list.size());
            // Brings the last of the prepended items into view, e.g. position 4 for 5 new items;
            // isRefesh is not reset here.
            this.recyclerView.scrollToPosition(list.size() - 1);
            setSwipeRefreshLoadedState();
        }
    }
}
