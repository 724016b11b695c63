/*
 * Provides an Activity base that shows a pull-to-refresh RecyclerView list and pages through data
 * that subclasses fetch. onCreate finds the refresh layout and RecyclerView, then init wires the
 * refresh listener, adapter, optional load-more footer and scroll listener. Subclasses implement
 * getAdapter and requestData. requestData is triggered by pull-to-refresh, the empty-layout retry
 * and the scroll listener's onLoadMore, and the subclass reports back through setupRecyclerList or
 * handleError. mIsLoading keeps one request in flight. mCurrentPage equal to the start page marks
 * the next result as a first page that replaces the adapter data.
 */
package com.sankuai.merchant.baseui;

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
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecorationBuilder;
import com.sankuai.merchant.coremodule.ui.listener.ListLoadListener;
import com.sankuai.merchant.coremodule.ui.listener.RcvScrollListener;

import java.util.List;

/**
 * 包含列表页模板的Activity
 *
 * @param <T>
 */
public abstract class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ListLoadListener<T> {
    /**
     * 默认做为分页用的初始页号
     */
    private static final int DEFAULT_START_PAGE = 0;
    /**
     * 默认的分页计算条数
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * Passed to every PatchProxy.isSupport check in this class together with that method's
     * arguments and parameter types. When the check succeeds, the call goes to
     * PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 当前页号
     */
    protected int mCurrentPage;

    /**
     * RecyclerView
     */
    protected RecyclerView mRecyclerView;
    /**
     * 下拉刷新容器
     */
    protected SwipeRefreshLayout mRefreshView;
    /**
     * 列表适配器
     */
    protected BaseListAdapter<T> mAdapter;
    /**
     * 下一个位置
     */
    protected int mOffset;
    /**
     * 是否正在加载数据
     */
    protected boolean mIsLoading;
    /**
     * true:有更多数据；false:无更多数据
     */
    protected boolean mHasMore;

    /**
     * getStartPageNo is a virtual call made during construction, so an override runs before the
     * subclass's own field initializers and must not depend on them.
     */
    public BaseListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30bb5aa120995854ab16152c0ffac96c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30bb5aa120995854ab16152c0ffac96c", new Class[0], Void.TYPE);
            return;
        }

        // Starts paging state at the first page with no loading in progress. mHasMore keeps its
        // default false, so load-more stays inert until the first setupRecyclerList.
        mOffset = 0;
        mCurrentPage = getStartPageNo();
        mIsLoading = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7cec12987f8785b52b5e16b6265e1602", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7cec12987f8785b52b5e16b6265e1602", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }

        // findView must run before init, because init dereferences mRefreshView and mRecyclerView
        // without null checks. The layout in use must therefore contain both swipe_refresh_layout
        // and recycler_view.
        super.onCreate(savedInstanceState);
        findView();
        init();
    }

    /**
     * 直接使用默认的布局模板即可
     *
     * @return 对应的布局id
     */
    @Override
    public int getContentViewLayoutId() {
        // Default template layout; it is expected to provide the ids that findView and
        // getContentRootView look up.
        return R.layout.baseui_list_activity;
    }

    /**
     * A screen that sets its own layout after onCreate (holding swipe_refresh_layout and
     * recycler_view) gets its list views found and wired again, as the other list bases do.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // mRecyclerView is only non-null after findView has run once, so a call before that only
        // sets the layout. A later call looks up the views again and re-runs init. init reuses the
        // existing adapter, because it only creates one when mAdapter is null.
        if (mRecyclerView != null) {
            findView();
            init();
        }
    }

    public View addFooterView(@LayoutRes int viewId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, "72eb4c2b993a03a406968ff0e52664f9", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, "72eb4c2b993a03a406968ff0e52664f9", new Class[]{Integer.TYPE}, View.class);
        }

        // Inflating against the content root with attachToRoot false gives the view layout params
        // of the root's type without attaching it yet.
        View headerView = getLayoutInflater().inflate(viewId, getContentRootView(), false);
        addFooterView(headerView);
        return headerView;
    }

    /**
     * A null view is ignored. Otherwise its own layout params are kept, or full-width and
     * wrap-content params are supplied.
     */
    public void addFooterView(View headerView) {
        if (PatchProxy.isSupport(new Object[]{headerView}, this, changeQuickRedirect, false, "589649cf1dc805538928c846439b80d3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headerView}, this, changeQuickRedirect, false, "589649cf1dc805538928c846439b80d3", new Class[]{View.class}, Void.TYPE);
        } else if (headerView != null) {
            ViewGroup.LayoutParams bean = generateLayoutparams(headerView);
            addFooterView(headerView, bean);
        }
    }

    public void addFooterView(View headerView, ViewGroup.LayoutParams lp) {
        if (PatchProxy.isSupport(new Object[]{headerView, lp}, this, changeQuickRedirect, false, "cefea9e34cc601b17353567367ccda83", 4611686018427387904L, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headerView, lp}, this, changeQuickRedirect, false, "cefea9e34cc601b17353567367ccda83", new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE);
        } else {
            ViewGroup parent = getContentRootView();
            if (parent != null) {
                // Inserting at the current child count appends, so footers appear in the order
                // they were added, below existing children.
                parent.addView(headerView, parent.getChildCount(), lp);
            }
        }
    }

    public View addHeaderView(@LayoutRes int viewId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, "ade10997f67da61448bf45d9dd89934f", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, "ade10997f67da61448bf45d9dd89934f", new Class[]{Integer.TYPE}, View.class);
        }

        View headerView = getLayoutInflater().inflate(viewId, getContentRootView(), false);
        addHeaderView(headerView);
        return headerView;
    }

    public void addHeaderView(View headerView) {
        if (PatchProxy.isSupport(new Object[]{headerView}, this, changeQuickRedirect, false, "23b4e194fbaf63da4f782ab578179157", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headerView}, this, changeQuickRedirect, false, "23b4e194fbaf63da4f782ab578179157", new Class[]{View.class}, Void.TYPE);
        } else if (headerView != null) {
            ViewGroup.LayoutParams bean = generateLayoutparams(headerView);
            addHeaderView(headerView, bean);
        }
    }

    public void addHeaderView(View headerView, ViewGroup.LayoutParams lp) {
        if (PatchProxy.isSupport(new Object[]{headerView, lp}, this, changeQuickRedirect, false, "fc56809b11fcf35adcb33d4a7ad340f1", 4611686018427387904L, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headerView, lp}, this, changeQuickRedirect, false, "fc56809b11fcf35adcb33d4a7ad340f1", new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE);
        } else {
            ViewGroup parent = getContentRootView();
            if (parent != null) {
                // Index 0 puts each new header above everything, so two headers added in turn end
                // up in reverse order: the second added sits on top.
                parent.addView(headerView, 0, lp);
            }
        }
    }

    /**
     * 取view已有的布局参数，没有时使用宽度撑满、高度自适应的参数
     */
    @NonNull
    private ViewGroup.LayoutParams generateLayoutparams(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "78b327776354d800375377da19b4bb66", 4611686018427387904L, new Class[]{View.class}, ViewGroup.LayoutParams.class)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "78b327776354d800375377da19b4bb66", new Class[]{View.class}, ViewGroup.LayoutParams.class);
        }

        // Existing params are returned unchanged. Only a view that has none gets MATCH_PARENT
        // width and WRAP_CONTENT height as MarginLayoutParams.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return lp;
    }

    /**
     * 如果不想要默认的LL布局，可以重写该方法
     */
    public ViewGroup getContentRootView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77c293ef973d5c3075028a60ea53a7a5", 4611686018427387904L, new Class[0], ViewGroup.class)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77c293ef973d5c3075028a60ea53a7a5", new Class[0], ViewGroup.class);
        }

        // If the content view is itself a LinearLayout it is the container. Otherwise
        // ll_content_root is looked up, which yields null when the layout lacks it. Every caller
        // in this class checks for that null.
        final View contentView = getContentView();
        ViewGroup parent;
        if (contentView instanceof LinearLayout) {
            parent = (LinearLayout) contentView;
        } else {
            parent = (ViewGroup) findViewById(R.id.ll_content_root);
        }
        return parent;
    }

    public void removeView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9d377fd1ffb90b5958b390458364fe47", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9d377fd1ffb90b5958b390458364fe47", new Class[]{View.class}, Void.TYPE);
        } else {
            ViewGroup parent = getContentRootView();
            if (parent != null) {
                // Removes only from the content root, not from the RecyclerView adapter. List
                // headers and footers go through removeListHeader and removeListFooter.
                parent.removeView(view);
            }
        }
    }

    /**
     * 在外部调用，内部系统会自动计算offset
     *
     * @param dataList
     */
    public final void setupRecyclerList(List<T> dataList) {
        if (PatchProxy.isSupport(new Object[]{dataList}, this, changeQuickRedirect, false, "224bd16930c39fa5f5930b43ae6707f3", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList}, this, changeQuickRedirect, false, "224bd16930c39fa5f5930b43ae6707f3", new Class[]{List.class}, Void.TYPE);
            return;
        }

        // A null list on any page, or an empty list for the first page, ends with page status 2.
        // The method returns before mCurrentPage or the adapter changes, so a retry still counts
        // as a first-page load.
        if (dataList == null || (dataList.size() == 0 && mCurrentPage == getStartPageNo())) {
            setPageStatus(2);
            setSwipeRefreshLoadedState();
            return;
        }

        setPageStatus(0);
        // A full page implies more may follow. With the default limit 20, a first page of 20 items
        // sets mHasMore true, while a page of 7 sets it false and stops onLoadMore from requesting
        // again.
        mHasMore = dataList.size() != 0 && dataList.size() >= getPageLimit();
        if (mHasMore && canLoadMore()) {
            mAdapter.addFooterView(getFooterView());
        }
        mAdapter.setLoadingMore(mHasMore);

        // Only a first-page result replaces the old data; later pages append. After the first page
        // the counter moves from 0 to 1, so the next result appends. An empty later page still
        // gets here: it sets mHasMore false and advances the page.
        if (mCurrentPage == getStartPageNo()) {
            mAdapter.clearData();
        }
        mCurrentPage++;

        // mOffset takes whatever appendData returns, so offset-based requests read it instead of
        // mCurrentPage.
        mOffset = mAdapter.appendData(dataList);
        setSwipeRefreshLoadedState();
    }

    /**
     * 在外部调用，内部系统会自动计算offset
     *
     * @param dataList
     */
    public final void setupRecyclerList(List<T> dataList, int reqCount) {
        if (PatchProxy.isSupport(new Object[]{dataList, new Integer(reqCount)}, this, changeQuickRedirect, false, "08b8289609cbcef60c3fe72b3ed5a6b2", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataList, new Integer(reqCount)}, this, changeQuickRedirect, false, "08b8289609cbcef60c3fe72b3ed5a6b2", new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Same flow as the single-argument form, except that fullness is judged against the
        // caller's reqCount rather than getPageLimit. A reqCount of 10 with 10 items keeps
        // load-more on.
        if (dataList == null || (dataList.size() == 0 && mCurrentPage == getStartPageNo())) {
            setPageStatus(2);
            setSwipeRefreshLoadedState();
            return;
        }

        setPageStatus(0);
        // A reqCount of 0 or less makes any non-empty page count as full.
        mHasMore = dataList.size() != 0 && dataList.size() >= reqCount;
        if (mHasMore && canLoadMore()) {
            mAdapter.addFooterView(getFooterView());
        }
        mAdapter.setLoadingMore(mHasMore);

        // Like the single-argument form, this one advances mCurrentPage after the start-page
        // check. mOffset is updated from appendData.
        if (mCurrentPage == getStartPageNo()) {
            mAdapter.clearData();
        }
        mCurrentPage++;

        mOffset = mAdapter.appendData(dataList);
        setSwipeRefreshLoadedState();
    }

    /**
     * 重置列表数据
     */
    public final void resetList(boolean clearCache) {
        if (PatchProxy.isSupport(new Object[]{new Byte(clearCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7d4c145d222228cb8f16d92c417c268f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(clearCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7d4c145d222228cb8f16d92c417c268f", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        // Returns paging to the first page so the next setupRecyclerList clears and reloads. No
        // request is issued here, and mIsLoading is left as it is.
        mOffset = 0;
        mCurrentPage = getStartPageNo();
        // With clearCache true the page shows status 1 and the adapter is emptied. With false the
        // old rows stay visible until the next first-page result replaces them.
        handleProgress(clearCache);
        mAdapter.setLoadingMore(false);
        if (clearCache) {
            mAdapter.clearData();
        }
    }

    /**
     * 是否可以上拉加载更多
     */
    public boolean canLoadMore() {
        // Read both in init and in setupRecyclerList. Returning false skips the load-more footer
        // and the scroll listener.
        return true;
    }

    /**
     * 是否可以下拉刷新
     */
    public boolean canRefresh() {
        // Also re-read each time a refresh finishes, so the pull gesture is re-enabled only when
        // this returns true.
        return true;
    }

    /**
     * 获取页面开始页号。如果是偏移量的分页查询，不需要重写该方法获取页号。
     */
    public int getStartPageNo() {
        // Returned by this method and compared with mCurrentPage in several places to decide
        // whether a result or error belongs to the first page. An override must return a stable
        // value.
        return DEFAULT_START_PAGE;
    }

    /**
     * 返回请求的条数
     */
    public int getPageLimit() {
        // The full-page size used by the single-argument setupRecyclerList to decide whether more
        // data may follow.
        return DEFAULT_PAGE_SIZE;
    }

    /**
     * 处理进度框
     */
    private void handleProgress(boolean isRefresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ca421df11a1325d95428368a50e0001e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ca421df11a1325d95428368a50e0001e", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isRefresh) {
            setPageStatus(1);
        }
    }

    /**
     * 设置下拉刷新的加载框状态
     */
    public void setSwipeRefreshLoadingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb81aa4ce0327dafdc023d26a02ca2eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb81aa4ce0327dafdc023d26a02ca2eb", new Class[0], Void.TYPE);
        } else if (mRefreshView != null) {
            // The gesture is disabled while the spinner shows, so a second pull cannot start
            // another refresh during this one.
            mRefreshView.setRefreshing(true);
            mRefreshView.setEnabled(false);
        }
    }

    /**
     * 设置下拉刷新的完成状态
     */
    public void setSwipeRefreshLoadedState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49cefc670ee0816032d784834631e0ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49cefc670ee0816032d784834631e0ed", new Class[0], Void.TYPE);
        } else if (mRefreshView != null) {
            // Re-enables the pull gesture according to canRefresh. mIsLoading is cleared only
            // inside this null check, which is why handleError clears it again itself.
            mRefreshView.setRefreshing(false);
            mRefreshView.setEnabled(canRefresh());
            mIsLoading = false;
        }
    }

    /**
     * 初始化RecyclerView，必须在主线程调用
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b1c88b60ce557f7911aaa9c30878eea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b1c88b60ce557f7911aaa9c30878eea", new Class[0], Void.TYPE);
            return;
        }

        //pull to refresh
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setEnabled(canRefresh());
        mRefreshView.setColorSchemeResources(R.color.biz_swiperefresh_color1,
                R.color.biz_swiperefresh_color2, R.color.biz_swiperefresh_color3,
                R.color.biz_swiperefresh_color4);
        getEmptyLayout().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry marks loading before requesting, so a concurrent pull or onLoadMore is
                // ignored until setupRecyclerList or handleError finishes. mCurrentPage is not
                // reset here.
                mIsLoading = true;
                handleProgress(true);
                requestData(true);
            }
        });
        //layout
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.addItemDecoration(getDividerItemDecoration());
        // The adapter is created once. getAdapter must not return null, because
        // setListLoadListener is called on the result right away.
        if (mAdapter == null) {
            mAdapter = getAdapter();
            mAdapter.setListLoadListener(this);
        }
        mRecyclerView.setAdapter(mAdapter);

        // The footer is added before any data arrives. setupRecyclerList adds getFooterView again
        // each time a page comes back full.
        if (canLoadMore()) {
            mAdapter.addFooterView(getFooterView());
            mRecyclerView.addOnScrollListener(new RcvScrollListener() {
                @Override
                public void onLoadMore() {
                    // Both flags gate the request. mHasMore is false until a full page has
                    // arrived, and mIsLoading blocks a second page request while one is pending.
                    if (mHasMore && !mIsLoading) {
                        mAdapter.setLoadingMore(true);
                        mIsLoading = true;
                        requestData(false);
                    }
                }
            });
        }

        // Leaves the page in status 1. init issues no request itself, so the first requestData has
        // to come from elsewhere.
        handleProgress(true);
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e26de8354e51f0e4207cf95037019cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e26de8354e51f0e4207cf95037019cc", new Class[0], Void.TYPE);
            return;
        }

        // A pull during any pending request is ignored. Otherwise page and offset are reset first,
        // so the result is treated as a first page and replaces the list.
        if (!mIsLoading) {
            mCurrentPage = getStartPageNo();
            mOffset = 0;
            setSwipeRefreshLoadingState();
            mIsLoading = true;
            requestData(true);
        }
    }

    /**
     * 获取适配器对象，不能返回null
     */
    public abstract BaseListAdapter<T> getAdapter();

    /**
     * 获取适配器对象
     */
    public BaseListAdapter<T> getBaseAdapter() {
        // Returns null until init has created the adapter.
        return mAdapter;
    }

    /**
     * 请求数据，获取第一页数据时isRefresh为true；否则为false
     *
     * @param isRefresh
     */
    public abstract void requestData(boolean isRefresh);

    /**
     * 初始化条目分割线
     */
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f8090730bc43fc4a9ab8c065bb1d3ce", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f8090730bc43fc4a9ab8c065bb1d3ce", new Class[0], RecyclerView.ItemDecoration.class);
        }

        // Divider colored with biz_list_driver_bg; override to change or drop the separators.
        return new DividerDecorationBuilder(this).setColor(getResources().getColor(R.color.biz_list_driver_bg)).build();
    }

    /**
     * 添加listHeader
     *
     * @param view
     */
    public final void addListHeader(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "70bb71566b3a5296fb296c6385485e0a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "70bb71566b3a5296fb296c6385485e0a", new Class[]{View.class}, Void.TYPE);
        } else {
            // These four methods forward to the adapter and need init to have run, since mAdapter
            // is null before that.
            mAdapter.addHeaderView(view);
        }
    }

    /**
     * 删除listHeader
     *
     * @param view
     */
    public final void removeListHeader(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9091d5f9ff3294b7d0b12d4b34c0597d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9091d5f9ff3294b7d0b12d4b34c0597d", new Class[]{View.class}, Void.TYPE);
        } else {
            mAdapter.removeHeaderView(view);
        }
    }

    /**
     * 添加ListFooter
     *
     * @param view
     */
    public final void addListFooter(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ef562442f205f4bf3af63d6faed434a6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ef562442f205f4bf3af63d6faed434a6", new Class[]{View.class}, Void.TYPE);
        } else {
            mAdapter.addFooterView(view);
        }
    }

    /**
     * 删除ListFooter
     *
     * @param view
     */
    public final void removeListFooter(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "82928debfb29818336b8c127ec13b9ff", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "82928debfb29818336b8c127ec13b9ff", new Class[]{View.class}, Void.TYPE);
        } else {
            mAdapter.removeFooterView(view);
        }
    }

    /**
     * 获取Footer view
     */
    public View getFooterView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d54e480816e9723cbbd42d329ee62087", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d54e480816e9723cbbd42d329ee62087", new Class[0], View.class);
        }

        // A new view is inflated with no parent on each call, so every caller gets its own
        // instance without layout params from a container.
        return LayoutInflater.from(this).inflate(R.layout.biz_list_footer_view, null);
    }

    public boolean itemClickable() {
        return true;
    }

    public void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a86926ecfd5c15509512fd84253f6a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a86926ecfd5c15509512fd84253f6a1", new Class[0], Void.TYPE);
        } else {
            // Public so a subclass with a different layout can look up its own views. init still
            // needs both fields non-null.
            mRefreshView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        }
    }

    /**
     * 获取布局管理器，可扩展为 GridLayoutManager等
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba3160d8b67f99c0fd6aa6178de85712", 4611686018427387904L, new Class[0], RecyclerView.LayoutManager.class)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba3160d8b67f99c0fd6aa6178de85712", new Class[0], RecyclerView.LayoutManager.class);
        }

        // The default LinearLayoutManager lays items out vertically.
        return new LinearLayoutManager(this);
    }

    public final void handleError(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "b31e816447ff77f5b5d47361349a5c48", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "b31e816447ff77f5b5d47361349a5c48", new Class[]{String.class}, Void.TYPE);
        } else {
            // mCurrentPage only advances on a successful result. A failure on the first load, or
            // after a pull refresh reset the page, shows status 3 and the message on the empty
            // layout; a failure on a later page only stops the load-more state and shows a toast.
            if (mCurrentPage == getStartPageNo()) {
                setPageStatus(3);
                // An empty or null message leaves the empty layout's current error text in place.
                if (!TextUtils.isEmpty(msg)) {
                    getEmptyLayout().setErrorMessage(msg);
                }
            } else {
                mAdapter.setLoadingMore(false);
                ToastUtils2.showToast(this, msg);
            }
            setSwipeRefreshLoadedState();
            // Cleared here as well because setSwipeRefreshLoadedState leaves mIsLoading set when
            // mRefreshView is null. Without this, onRefresh and onLoadMore would stay blocked.
            mIsLoading = false;
        }
    }
}
