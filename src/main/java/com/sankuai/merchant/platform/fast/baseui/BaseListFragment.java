/*
 * Runs a paged, pull-to-refresh list screen on top of BaseFragment. After the view is created,
 * init wires the SwipeRefreshLayout, the RecyclerView, an adapter taken once from the subclass,
 * and a scroll listener that asks for the next page. The subclass fetches data in requestData and
 * reports back through setupRecyclerList on success or handleError on failure. mCurrentPage,
 * mOffset, mIsLoading and mHasMore are shared state: refresh and resetList rewind the page, each
 * delivered page advances it, and mIsLoading keeps a second request from starting while one is
 * out.
 */
package com.sankuai.merchant.platform.fast.baseui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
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
import unnamed.ToastUtils;

/**
 * T is the row type the adapter holds and onItemClick receives. Most methods below first ask
 * PatchProxy.isSupport and, when it says yes, hand the call to PatchProxy.accessDispatch and skip
 * their own body.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ItemClickListener<T> {

    /**
     * These hold the same values that getStartPageNo and getPageLimit return as literals, so
     * paging in this class changes only by overriding those methods, not by editing these
     * constants.
     */
    public static final int DEFAULT_START_PAGE = 0;
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static ChangeQuickRedirect changeQuickRedirect;
    public SwipeRefreshLayout mRefreshView;
    public RecyclerView mRecyclerView;
    public HeaderFooterAdapter<T> mAdapter;
    /**
     * Holds whatever appendItems returned after the last delivered page; the constructor,
     * onRefresh and resetList set it back to 0.
     */
    public int mOffset;
    /**
     * Page number of the next request. It starts at getStartPageNo and goes up by one after each
     * successful setupRecyclerList; comparing it with getStartPageNo is how the class tells a
     * first load from a later page.
     */
    public int mCurrentPage;
    /**
     * Set when retry, load-more or refresh starts a request, and cleared in handleError and
     * setSwipeRefreshLoadedState; onRefresh and the load-more listener start nothing while it is
     * true.
     */
    public boolean mIsLoading;
    /**
     * True only when the last delivered page was full; the load-more listener requests another
     * page only while it holds.
     */
    public boolean mHasMore;

    /**
     * Called from init only while mAdapter is null, so one adapter instance is kept even when the
     * view is created again.
     */
    public abstract HeaderFooterAdapter<T> getAdapter();

    /**
     * Each call has to end in setupRecyclerList or handleError; otherwise mIsLoading stays true
     * and refresh and load-more stay blocked. isForceRequest is true for refresh and retry, and
     * false for load-more.
     */
    public abstract void requestData(boolean isForceRequest);

    public BaseListFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2550564)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 2550564);
            return;
        }
        this.mOffset = 0;
        this.mCurrentPage = getStartPageNo();
        this.mIsLoading = false;
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The layout has to provide swipe_refresh_layout, recycler_view and ll_content_root, which
        // onViewCreated and getContentRootView look up by id.
        return PatchProxy.isSupport(objArr, this, redirect, 2041643) ? ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, 2041643)).intValue() : com.meituan.android.paladin.a.d(R.layout.baseui_list_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 10925518)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 10925518);
            return;
        }
        super.onViewCreated(view, bundle);
        this.mRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // init has to run after both lookups because it uses both views without null checks.
        init();
    }

    @NonNull
    private ViewGroup.LayoutParams generateLayoutparams(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 8375937)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(objArr, this, redirect, 8375937);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view with no params gets MATCH_PARENT width and WRAP_CONTENT height, so it stretches
        // across the content root.
        return layoutParams == null ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams;
    }

    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 13443720)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 13443720);
            return;
        }
        this.mRefreshView.setOnRefreshListener(this);
        this.mRefreshView.setColorSchemeResources(R.color.biz_swiperefresh_color1, R.color.biz_swiperefresh_color2, R.color.biz_swiperefresh_color3, R.color.biz_swiperefresh_color4);
        // Retry leaves mCurrentPage as it is; after a failure on the first page that means the
        // start page is requested again.
        getEmptyLayout().setRetryListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                BaseListFragment baseListFragment = BaseListFragment.this;
                baseListFragment.mIsLoading = true;
                baseListFragment.handleProgress(true);
                BaseListFragment.this.requestData(true);
            }
        });
        this.mRecyclerView.setLayoutManager(getLayoutManager());
        this.mRecyclerView.addItemDecoration(getDividerItemDecoration());
        // The click listener is attached only when the adapter is first made, so it is not
        // registered twice when the view is recreated.
        if (this.mAdapter == null) {
            this.mAdapter = getAdapter();
            if (itemClickable()) {
                this.mAdapter.setOnItemClickListener(this);
            }
        }
        this.mRecyclerView.setAdapter(this.mAdapter);
        // The footer is added up front, but whether it shows is decided later through
        // setFooterVisible from mHasMore.
        if (canLoadMore()) {
            this.mAdapter.addFooter(getFooterView());
            this.mRecyclerView.addOnScrollListener(new RcvScrollListener() {

                @Override // com.sankuai.merchant.platform.fast.baseui.listener.RcvScrollListener
                public void onLoadMore() {
                    // Guards against duplicate or pointless requests. For example, if the last
                    // page held 12 items against a limit of 20, mHasMore is false and reaching the
                    // end of the list does nothing.
                    if (BaseListFragment.this.mHasMore && !BaseListFragment.this.mIsLoading) {
                        BaseListFragment.this.mAdapter.setFooterVisible(true);
                        BaseListFragment.this.mIsLoading = true;
                        BaseListFragment.this.requestData(false);
                    }
                }
            });
        }
        // Sets page status 1; init does not call requestData itself, so the subclass has to start
        // the first load.
        handleProgress(true);
    }

    /**
     * Hook read by init and setupRecyclerList; returning false skips the loading footer and the
     * scroll listener.
     */
    public boolean canLoadMore() {
        return true;
    }

    public boolean itemClickable() {
        return true;
    }

    @Override
    public abstract void onItemClick(View view, T t);

    /**
     * Read each time loading ends, to decide whether the pull gesture is enabled again.
     */
    public boolean canRefresh() {
        return true;
    }

    @Override
    public void onRefresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 494817)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 494817);
        } else if (!this.mIsLoading) {
            this.mCurrentPage = getStartPageNo();
            this.mOffset = 0;
            setSwipeRefreshLoadingState();
            this.mIsLoading = true;
            requestData(true);
        }
    }

    public ViewGroup getContentRootView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The result is a cast lookup that may be null; the add and remove helpers below do
        // nothing in that case.
        return PatchProxy.isSupport(objArr, this, redirect, 6067689) ? (ViewGroup) PatchProxy.accessDispatch(objArr, this, redirect, 6067689) : (ViewGroup) getRootView().findViewById(R.id.ll_content_root);
    }

    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1249768)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(objArr, this, redirect, 1249768);
        }
        return new MarginDividerDecoration.MarginBuilder(getContext()).setColor(getResources().getColor(R.color.biz_list_driver_bg)).build();
    }

    public View getFooterView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Inflates a new view without a parent on each call, so each caller gets a separate footer
        // view.
        return PatchProxy.isSupport(objArr, this, redirect, 14471452) ? (View) PatchProxy.accessDispatch(objArr, this, redirect, 14471452) : LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.a.d(R.layout.biz_list_footer_view), (ViewGroup) null);
    }

    public View addFooterView(@LayoutRes int layoutResId) {
        Object[] objArr = {Integer.valueOf(layoutResId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 14530310)) {
            return (View) PatchProxy.accessDispatch(objArr, this, redirect, 14530310);
        }
        // Inflating against the content root without attaching gives the view layout params of
        // that root's type, which generateLayoutparams then keeps as they are.
        View inflate = getLayoutInflater().inflate(layoutResId, getContentRootView(), false);
        addFooterView(inflate);
        return inflate;
    }

    public void addFooterView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 9908861)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 9908861);
        } else if (view != null) {
            // A null view is ignored rather than added.
            addFooterView(view, generateLayoutparams(view));
        }
    }

    public View addHeaderView(@LayoutRes int layoutResId) {
        Object[] objArr = {Integer.valueOf(layoutResId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 15483623)) {
            return (View) PatchProxy.accessDispatch(objArr, this, redirect, 15483623);
        }
        View inflate = getLayoutInflater().inflate(layoutResId, getContentRootView(), false);
        addHeaderView(inflate);
        return inflate;
    }

    public void addHeaderView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 15268294)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 15268294);
        } else if (view != null) {
            addHeaderView(view, generateLayoutparams(view));
        }
    }

    /**
     * These helpers place views in the content root beside the RecyclerView, so they do not scroll
     * with the rows, unlike addListHeader, which goes through the adapter. Index 0 puts the view
     * ahead of every existing child.
     */
    public void addHeaderView(View view, ViewGroup.LayoutParams layoutParams) {
        Object[] objArr = {view, layoutParams};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 14102969)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 14102969);
            return;
        }
        ViewGroup contentRootView = getContentRootView();
        if (contentRootView != null) {
            contentRootView.addView(view, 0, layoutParams);
        }
    }

    public void addFooterView(View view, ViewGroup.LayoutParams layoutParams) {
        Object[] objArr = {view, layoutParams};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 3060543)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 3060543);
            return;
        }
        ViewGroup contentRootView = getContentRootView();
        if (contentRootView != null) {
            // Using getChildCount as the index places the view after all existing children.
            contentRootView.addView(view, contentRootView.getChildCount(), layoutParams);
        }
    }

    public void removeView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1950849)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 1950849);
            return;
        }
        ViewGroup contentRootView = getContentRootView();
        if (contentRootView != null) {
            contentRootView.removeView(view);
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The default is a vertical list; override it for grids or other layouts.
        return PatchProxy.isSupport(objArr, this, redirect, 1012922) ? (RecyclerView.LayoutManager) PatchProxy.accessDispatch(objArr, this, redirect, 1012922) : new LinearLayoutManager(getContext());
    }

    /**
     * Handles a successful response, with a page limit of 20. A null list, or an empty one on the
     * start page, sets status 2 and stops the spinner without touching the rows. A list of 20
     * items sets mHasMore and shows the footer, while 7 items hide it. An empty list on a later
     * page takes the else branch with mHasMore false.
     */
    public final void setupRecyclerList(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 13831976)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 13831976);
        } else if (list == null || (list.size() == 0 && this.mCurrentPage == getStartPageNo())) {
            setPageStatus(2);
            setSwipeRefreshLoadedState();
        } else {
            setPageStatus(0);
            // A full page means more data may follow
            this.mHasMore = list.size() != 0 && list.size() >= getPageLimit();
            if (this.mHasMore && canLoadMore()) {
                this.mAdapter.addFooter(getFooterView());
            }
            this.mAdapter.setFooterVisible(this.mHasMore);
            if (this.mCurrentPage == getStartPageNo()) {
                // Only a start-page result clears the old rows, so a refresh replaces them and
                // later pages append to them.
                this.mAdapter.clear();
            }
            // For example, delivering page 0 moves the next load-more request to page 1.
            this.mCurrentPage++;
            this.mOffset = this.mAdapter.appendItems(list);
            // This also clears mIsLoading, which lets load-more and refresh run again.
            setSwipeRefreshLoadedState();
        }
    }

    /**
     * Only the true case does anything; false leaves the page status unchanged, which is how
     * resetList(false) keeps the current rows on screen.
     */
    private void handleProgress(boolean showProgress) {
        Object[] objArr = {new Byte(showProgress ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1581449)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 1581449);
        } else if (showProgress) {
            setPageStatus(1);
        }
    }

    /**
     * The branch depends on whether any page has been delivered. On the start page the whole
     * screen switches to status 3, and the message is shown only if it is non-empty. On a later
     * page the rows stay, the loading footer is hidden and the message appears as a toast.
     */
    public final void handleError(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 10753901)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 10753901);
            return;
        }
        if (this.mCurrentPage == getStartPageNo()) {
            setPageStatus(3);
            if (!TextUtils.isEmpty(message)) {
                getEmptyLayout().showMessage(message);
            }
        } else {
            this.mAdapter.setFooterVisible(false);
            ToastUtils.show(getContext(), message);
        }
        setSwipeRefreshLoadedState();
        // Cleared here directly as well, because setSwipeRefreshLoadedState clears it only when
        // mRefreshView exists.
        this.mIsLoading = false;
    }

    /**
     * Every first-page test in this class compares mCurrentPage with this value.
     */
    public int getStartPageNo() {
        return 0;
    }

    /**
     * A page with at least this many items counts as full, which sets mHasMore.
     */
    public int getPageLimit() {
        return 20;
    }

    /**
     * Rewinds paging but sends no request. With clearData true the rows are removed and status 1
     * is shown; with false the old rows stay until the next start-page setupRecyclerList clears
     * them.
     */
    public final void resetList(boolean clearData) {
        Object[] objArr = {new Byte(clearData ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 7642785)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 7642785);
            return;
        }
        this.mOffset = 0;
        this.mCurrentPage = getStartPageNo();
        handleProgress(clearData);
        this.mAdapter.setFooterVisible(false);
        if (clearData) {
            this.mAdapter.clear();
        }
    }

    public void setSwipeRefreshLoadingState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 15516578)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 15516578);
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = this.mRefreshView;
        if (swipeRefreshLayout != null) {
            // Shows the spinner and disables the pull gesture so that a second pull cannot start
            // during the load.
            swipeRefreshLayout.setRefreshing(true);
            this.mRefreshView.setEnabled(false);
        }
    }

    public void setSwipeRefreshLoadedState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 15318864)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 15318864);
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = this.mRefreshView;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            // The pull gesture comes back only when canRefresh allows it.
            this.mRefreshView.setEnabled(canRefresh());
            this.mIsLoading = false;
        }
    }

    public HeaderFooterAdapter<T> getBaseAdapter() {
        return this.mAdapter;
    }

    /**
     * These go through the adapter, so the view becomes part of the list and scrolls with the
     * rows.
     */
    public final void addListHeader(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12460915)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 12460915);
        } else {
            this.mAdapter.addHeader(view);
        }
    }

    public final void removeListHeader(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 16472413)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 16472413);
        } else {
            this.mAdapter.removeHeader(view);
        }
    }

    public final void addListFooter(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1444374)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 1444374);
        } else {
            this.mAdapter.addFooter(view);
        }
    }

    public final void removeListFooter(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 8090037)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 8090037);
        } else {
            this.mAdapter.removeFooter(view);
        }
    }
}
