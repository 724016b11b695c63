/*
 * Drives a paged list screen: pull-to-refresh, a RecyclerView fed page by page, and an EmptyLayout
 * overlay for loading, empty and error states. Subclasses implement loadData, called with true for
 * a full reload and false for the next page, and report back through setData or showError. page
 * holds the page being fetched, isLoading holds off pull-to-refresh and load-more until a result
 * arrives, and hasMore, derived from each page's size, decides whether scrolling to the end asks
 * for more.
 */
package com.sankuai.meituan.merchant.recyclerview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.decoration.divider.DividerBuilder;
import com.sankuai.merchant.platform.fast.baseui.listener.RcvScrollListener;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.ListAdapterListener;

/**
 * 列表基类
 */
public abstract class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ListAdapterListener<T> {

    @InjectView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @InjectView(R.id.empty_layout)
    protected EmptyLayout mEmptyLayout;

    // adapter.addData返回的项数
    public int itemCount = 0;

    /**
     * 最后加载的页码
     */
    protected int page = 0;

    //是否有更多项
    boolean hasMore;
    //是否正在加载数据
    boolean isLoading = false;

    /**
     * Kept across setContentView calls: setupViews builds it only while null, and the list methods
     * below use it without checks.
     */
    public BaseListAdapter<T> adapter;

    @Override
    public void setContentView(int layoutID) {
        super.setContentView(layoutID);
        // Must follow super.setContentView, since setupViews dereferences all three bound views;
        // the layout therefore needs swipe_refresh_layout, recycler_view and empty_layout.
        setupViews();
    }

    private void setupViews() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2,
                R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay retries as a full reload; clicks are ignored while a loading state
                // shows, and isLoading is set first so pull-to-refresh and load-more wait for the
                // result.
                isLoading = true;
                loadData(true);
            }
        });

        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.addItemDecoration(createItemDecoration());

        if (adapter == null) {
            adapter = createAdapter();
            // Only an adapter created here gets this activity as its listener; one assigned
            // beforehand is used as it is.
            adapter.setListener(this);
        }
        mRecyclerView.setAdapter(adapter);

        if (hasFooter()) {
            adapter.setLoadMoreView(createFooterView());
            mRecyclerView.addOnScrollListener(new RcvScrollListener() {
                @Override
                public void onLoadMore() {
                    // No request past the last page, and none while another is in flight.
                    if (!hasMore || isLoading) {
                        return;
                    }

                    // page is advanced before loadData so the subclass reads the number to fetch
                    // from it; showError steps it back on failure.
                    page++;
                    isLoading = true;
                    loadData(false);
                }
            });
        }

        // setupViews never calls loadData, so the first request has to be started elsewhere; until
        // then the loading overlay shows.
        showLoading(true);
    }

    private void showLoading(boolean refresh) {
        // reset state
        if (refresh) {
            mEmptyLayout.setShowType(EmptyLayout.STATE_LOADING);
        }
    }


    /**
     * 刷新数据
     *
     * @param resetAdapter true：清空adapter false：adapter保留
     */
    public final void refresh(boolean resetAdapter) {
        // Resets paging but calls no loadData itself; the adapter is told there is no further page
        // until setData decides again.
        itemCount = 0;
        page = 0;
        showLoading(resetAdapter);

        adapter.setHasMore(false);
        if (resetAdapter) {
            adapter.clear();
        }
    }

    /**
     * 加载数据成功后设置列表数据
     */
    public final void setData(List<T> data) {
        // Null data, or an empty first page, shows the empty state; an empty first page also
        // drops the old rows and ends paging. An empty later page falls through and sets hasMore
        // to false.
        if (data == null || (data.size() == 0 && page == 0 )) {
            showEmptyState(mEmptyLayout);
            // With null data on a later page, rows and hasMore are left as they were while the
            // overlay still covers the list.
            if (page == 0) {
                hasMore = false;
                adapter.clear();
            }
            hideRefreshing();
            return;
        }

        mEmptyLayout.hide();

        // With the default page size of 10, a page of 10 items sets hasMore and a page of 7 ends
        // paging.
        hasMore = data.size() != 0 && data.size() >= getPageSize();
        if (hasMore && hasFooter()) {
            adapter.setLoadMoreView(createFooterView());
        }
        adapter.setHasMore(hasMore);

        // 首页时先clear
        if (page == 0) {
            adapter.clear();
        }

        itemCount = adapter.addData(data);

        hideRefreshing();
    }

    protected final void addHeaderView(View v) {
        adapter.addHeaderView(v);
    }

    public final void addFooterView(View v) {
        adapter.addFooterView(v);
    }

    protected final void removeFooterView(View v) {
        adapter.setLoadMoreView(v);
    }

    /**
     * 显示加载错误信息
     */
    public final void showError(String err) {
        // A first-page failure shows the tappable error overlay, with err replacing the default
        // text only when non-empty; a later page keeps the rows and toasts err instead.
        if (page == 0) {
            mEmptyLayout.setShowType(EmptyLayout.STATE_LOAD_ERROR);
            if (!TextUtils.isEmpty(err)) {
                mEmptyLayout.setEmptyMsg(err);
            }
        } else {
            // The failed page is rolled back so the next load-more requests it again.
            page--;
            Toast.makeText(instance, err, Toast.LENGTH_SHORT).show();
        }
        hideRefreshing();
        // Set again because hideRefreshing skips it when the swipe layout is not bound.
        isLoading = false;
    }

    protected void showRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    protected void hideRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
            isLoading = false;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        if (isLoading) {
            return;
        }
        page = 0;
        itemCount = 0;
        showRefreshing();
        isLoading = true;
        // Unlike refresh(true), the rows stay visible during the pull; setData clears them when
        // page 0 arrives.
        loadData(true);
    }

    /**
     * 加载数据，需要自行实现
     */
    protected abstract void loadData(boolean loadType);

    protected abstract BaseListAdapter<T> createAdapter();

    protected View createFooterView() {
        return LayoutInflater.from(instance).inflate(R.layout.list_footer_view, null);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerBuilder(this)
                .setColor(getResources().getColor(R.color.list_driver_bg))
                .build();
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 列表页大小
     */
    public int getPageSize() {
        return 10;
    }

    /**
     * 若需要自定义显示空状态信息，重写此方法
     */
    protected void showEmptyState(EmptyLayout emptyLayout) {
        emptyLayout.setShowType(EmptyLayout.STATE_EMPTY_ITEM);
    }

    /**
     * adapter是否显示footer
     */
    protected boolean hasFooter() {
        // Returning false skips both the load-more view and the scroll listener, so scrolling
        // never requests a next page.
        return true;
    }

    public BaseListAdapter<T> getAdapter() {
        return adapter;
    }
}
