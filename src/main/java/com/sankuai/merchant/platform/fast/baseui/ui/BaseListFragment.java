/*
 * Drives a paged list screen in which a pull-to-refresh layout wraps a RecyclerView, with an
 * EmptyLayout that shows the loading, error and empty states. onViewCreated finds the three views,
 * and init wires up the refresh listener, the layout manager, an optional divider and the subclass
 * adapter. When load-more is on, init also adds a footer and a scroll listener, then shows the
 * loading state. Pull-to-refresh, the empty view's retry click and scrolling to the end all call
 * the subclass's requestData, which reports back through setupRecyclerList on success or
 * handleError on failure. mIsLoading, mCurrentPage, mHasMore and mOffset are the shared state that
 * keeps one request in flight and tracks the page.
 */
package com.sankuai.merchant.platform.fast.baseui.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.decoration.MarginDividerDecoration;
import com.sankuai.merchant.platform.fast.baseui.listener.RcvScrollListener;

import java.util.List;

import unnamed.HeaderFooterAdapter;
import unnamed.ItemClickListener;
import unnamed.ToastUtils8;

@Deprecated
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<T> {
    /**
     * Equal to the default page size, but getPageLimit returns the literal 10 and does not read
     * this constant.
     */
    public static final int LIMIT = 10;
    /**
     * Most methods pass this to PatchProxy.isSupport with their own id; when it returns true,
     * accessDispatch runs in place of the method body, which is then skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public EmptyLayout emptyLayout;
    public HeaderFooterAdapter<T> mAdapter;
    /**
     * Set by setupRecyclerList when a page comes back full; the load-more listener requests the
     * next page only while this is true.
     */
    public boolean mHasMore;
    /**
     * Blocks overlapping requests: it is set before each requestData call from this class and
     * cleared by handleError or by setSwipeRefreshLoadedState, which clears it only when the
     * refresh layout exists.
     */
    public boolean mIsLoading;
    /**
     * Holds the value returned by the adapter's appendItems after the latest page; onRefresh and
     * resetList set it back to 0.
     */
    public int mOffset;
    /**
     * Zero-based page index: at 0 the next result replaces the list, and above 0 it is appended.
     * Load-more increments it and handleError rolls it back.
     */
    public int mCurrentPage;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    public BaseListFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9831195)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9831195);
            return;
        }
        this.mOffset = 0;
        this.mCurrentPage = 0;
        this.mIsLoading = false;
    }

    /**
     * init dereferences all three views, so the inflated layout must contain these ids.
     */
    private void findView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1328856)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1328856);
            return;
        }
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
    }

    /**
     * Must run after findView. The adapter is created only when none exists, so a view recreated
     * on the same fragment instance gets the existing adapter and its items back.
     */
    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5082758)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5082758);
            return;
        }
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.swipeRefreshLayout.setColorSchemeResources(R.color.biz_swiperefresh_color1, R.color.biz_swiperefresh_color2, R.color.biz_swiperefresh_color3, R.color.biz_swiperefresh_color4);
        // Retry from the empty view shows the loading state and calls requestData(true), the same
        // argument pull-to-refresh uses.
        this.emptyLayout.setMinorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseListFragment.this.mIsLoading = true;
                BaseListFragment.this.handleProgress(true);
                BaseListFragment.this.requestData(true);
            }
        });
        this.recyclerView.setLayoutManager(getLayoutManager());
        if (hasItemDivider()) {
            this.recyclerView.addItemDecoration(getDividerItemDecoration());
        }
        if (this.mAdapter == null) {
            this.mAdapter = getAdapter();
            // The click listener is registered only on a newly created adapter and only when
            // itemClickable() is true; onItemClick does nothing by default.
            if (itemClickable()) {
                this.mAdapter.setOnItemClickListener(this);
            }
        }
        this.recyclerView.setAdapter(this.mAdapter);
        if (enableLoadMore()) {
            this.mAdapter.addFooter(getFooterView());
            // The next page is requested at the end of the list only if the last page was full and
            // no request is running. Example: page 0 returns 10 items with a limit of 10, so
            // mHasMore is true; scrolling to the end then sets mCurrentPage to 1 and calls
            // requestData(false).
            this.recyclerView.addOnScrollListener(new RcvScrollListener() {
                @Override
                public void onLoadMore() {
                    if (BaseListFragment.this.mHasMore && !BaseListFragment.this.mIsLoading) {
                        BaseListFragment.this.mCurrentPage++;
                        BaseListFragment.this.mIsLoading = true;
                        BaseListFragment.this.requestData(false);
                    }
                }
            });
        }
        // Nothing in init calls requestData, so the first load is left to the subclass while the
        // empty view shows loading.
        handleProgress(true);
    }

    /**
     * Used only when hasItemDivider() is true; by default it builds a MarginDividerDecoration
     * colored with biz_list_driver_bg.
     */
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6240948) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6240948) : new MarginDividerDecoration.MarginBuilder(getActivity()).color(getResources().getColor(R.color.biz_list_driver_bg)).build();
    }

    /**
     * Failure callback for requestData. On the first page the error shows in the empty view as
     * show type 1, and the existing title is kept when str is empty. On later pages the message is
     * toasted instead, or dropped if the fragment has no activity. Example: a failed page 2 is
     * toasted and mCurrentPage drops to 1.
     */
    public final void handleError(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4618759)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4618759);
            return;
        }
        if (this.mCurrentPage == 0) {
            this.emptyLayout.setShowType(1);
            if (!TextUtils.isEmpty(str)) {
                this.emptyLayout.setTitleText(str);
            }
        } else if (getActivity() != null) {
            ToastUtils8.showToast(getActivity(), str);
        }
        // A failed later page is rolled back so the next load-more requests it again.
        if (this.mCurrentPage > 0) {
            this.mCurrentPage--;
        }
        // The refresh indicator is stopped and the loading flag is cleared.
        setSwipeRefreshLoadedState();
        this.mIsLoading = false;
    }

    @Override
    public void onHiddenChanged(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9131748)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9131748);
            return;
        }
        super.onHiddenChanged(z);
        // Copies the new visibility into the inherited hidden field after the superclass has
        // handled the change.
        this.hidden = z;
    }

    @Override
    public void onItemClick(View view, T t) {
    }

    /**
     * Ignored while a request is running, so pulling during a load-more starts no second request.
     * Otherwise it rewinds paging to page 0, locks the layout in its refreshing state and calls
     * pullToRefreshHook, which subclasses can override.
     */
    @Override
    public void onRefresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14862406)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14862406);
        } else if (!this.mIsLoading) {
            this.mCurrentPage = 0;
            this.mOffset = 0;
            setSwipeRefreshLoadingState();
            this.mIsLoading = true;
            pullToRefreshHook();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4499732)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4499732);
            return;
        }
        // The views exist only from this point, so findView and init run after the superclass
        // call.
        super.onViewCreated(view, bundle);
        findView(view);
        init();
    }

    /**
     * Rewinds paging to page 0 and hides the footer. With true it also shows the loading state and
     * empties the adapter; with false the old items stay visible until the next page-0 result from
     * setupRecyclerList clears them.
     */
    public final void resetList(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3589095)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3589095);
            return;
        }
        this.mCurrentPage = 0;
        this.mOffset = 0;
        handleProgress(z);
        this.mAdapter.setFooterVisible(false);
        if (z) {
            this.mAdapter.clear();
        }
    }

    /**
     * Stops the refresh animation and re-enables pulling. mIsLoading is cleared only inside the
     * null check, so the flag is left unchanged before findView has run.
     */
    public void setSwipeRefreshLoadedState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13001565)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13001565);
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            this.swipeRefreshLayout.setEnabled(true);
            this.mIsLoading = false;
        }
    }

    /**
     * Disabling the layout stops another pull until setSwipeRefreshLoadedState enables it again.
     */
    public void setSwipeRefreshLoadingState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12308785)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12308785);
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            this.swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Success callback for requestData. A null list or an empty first page shows the empty view,
     * while an empty later page hides the footer and appends nothing. A page counts as full when
     * its size reaches getPageLimit(): with a limit of 10, 10 items set mHasMore to true, and 7
     * set it to false, which ends load-more.
     */
    public void setupRecyclerList(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9764552)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9764552);
        } else if (list == null || (list.size() == 0 && this.mCurrentPage == 0)) {
            showEmptyView(this.emptyLayout);
            setSwipeRefreshLoadedState();
        } else {
            this.emptyLayout.hide();
            this.mHasMore = list.size() != 0 && list.size() >= getPageLimit();
            if (this.mHasMore && enableLoadMore()) {
                this.mAdapter.addFooter(getFooterView());
            }
            this.mAdapter.setFooterVisible(this.mHasMore);
            // A page-0 result replaces the existing items, so a refresh does not duplicate rows.
            if (this.mCurrentPage == 0) {
                this.mAdapter.clear();
            }
            this.mOffset = this.mAdapter.appendItems(list);
            setSwipeRefreshLoadedState();
        }
    }

    /**
     * Delegates to the adapter, which is created only in init, so call this only after
     * onViewCreated.
     */
    public final void addFooter(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7658333)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7658333);
        } else {
            this.mAdapter.addFooter(view);
        }
    }

    public final void addHeader(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14353152)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14353152);
        } else {
            this.mAdapter.addHeader(view);
        }
    }

    /**
     * Called from init only while no adapter exists, so once per fragment instance unless the
     * field is cleared.
     */
    public abstract HeaderFooterAdapter<T> getAdapter();

    /**
     * Inflates a new footer with no parent on each call, so each caller gets its own view.
     */
    public View getFooterView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9064726) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9064726) : LayoutInflater.from(getActivity()).inflate(com.meituan.android.paladin.a.d(R.layout.biz_list_footer_view), (ViewGroup) null);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15379295) ? (RecyclerView.LayoutManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15379295) : new LinearLayoutManager(getActivity());
    }

    /**
     * setupRecyclerList compares each page's size with this to decide mHasMore; override it to
     * match the page size requestData asks for.
     */
    public int getPageLimit() {
        return 10;
    }

    public boolean hasItemDivider() {
        return true;
    }

    public boolean itemClickable() {
        return true;
    }

    /**
     * Default refresh action; subclasses can override it to add steps before requestData(true) or
     * to replace that call.
     */
    public void pullToRefreshHook() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6084700)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6084700);
        } else {
            requestData(true);
        }
    }

    /**
     * Refresh and retry call this with true, and load-more calls it with false. Only
     * setupRecyclerList, handleError or setSwipeRefreshLoadedState clear mIsLoading, so a request
     * that reports neither blocks later refreshes and load-mores.
     */
    public abstract void requestData(boolean z);

    /**
     * Called for a null list or an empty first page; by default it switches the layout to show
     * type 3.
     */
    public void showEmptyView(EmptyLayout emptyLayout) {
        Object[] objArr = {emptyLayout};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15155073)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15155073);
        } else {
            emptyLayout.setShowType(3);
        }
    }

    public boolean enableLoadMore() {
        return true;
    }

    /**
     * Only true has an effect, switching to show type 2; false leaves the empty view as it is.
     */
    public void handleProgress(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11302167)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11302167);
        } else if (z) {
            this.emptyLayout.setShowType(2);
        }
    }

    /**
     * Like the other header and footer helpers, this needs the adapter that init creates.
     */
    public final void removeFooter(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5939883)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5939883);
        } else {
            this.mAdapter.removeFooter(view);
        }
    }

    public final void removeHeader(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9067632)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9067632);
        } else {
            this.mAdapter.removeHeader(view);
        }
    }
}
