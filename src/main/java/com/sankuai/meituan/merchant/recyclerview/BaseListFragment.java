/*
 * Fragment counterpart of the paged list screen: setupViews wires pull-to-refresh, the
 * RecyclerView, its adapter and the EmptyLayout overlay once the fragment's view exists.
 * Subclasses implement loadData, true for a full reload and false for the next page, and answer
 * with setData or showError. page, isLoading and hasMore are shared by the refresh gesture, the
 * scroll listener and those callbacks: page is the page being fetched, isLoading blocks
 * overlapping pull-to-refresh and load-more, and hasMore comes from the size of the last page.
 */
package com.sankuai.meituan.merchant.recyclerview;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseFragment;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.decoration.divider.DividerBuilder;
import com.sankuai.merchant.platform.fast.baseui.listener.RcvScrollListener;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.ListAdapterListener;

/**
 * 列表基类
 *
 * @see SwipeRefreshLayout.OnRefreshListener 刷新接口，重写loadData方法实现异步数据拉取
 */
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ListAdapterListener<T> {

    /**
     * 带有刷新功能的布局
     */
    @InjectView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 展示列表内容的控件
     */
    @InjectView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @InjectView(R.id.empty_layout)
    public EmptyLayout mEmptyLayout;

    /**
     * 列表的Adapter，通过addData添加数据
     */
    public BaseListAdapter<T> adapter;

    /**
     * adapter.addData返回的项数
     */
    public int itemCount = 0;

    /**
     * 最后加载的页码
     */
    protected int page = 0;

    //是否有更多项
    boolean hasMore;

    //是否正在加载数据
    boolean isLoading = false;

    public BaseListFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews needs the three views bound before this point, since it dereferences each of
        // them.
        setupViews();
    }

    /**
     * 设置列表
     */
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
            // With isAdapterListenerEnabled false the adapter gets no listener from here.
            if (isAdapterListenerEnabled()) {
                adapter.setListener(this);
            }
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
                    page ++;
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
        // drops the old rows and ends paging. An empty later page falls through and ends paging.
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

    protected final void addFooterView(View v) {
        // Replaces the adapter's load-more view with v instead of adding a separate footer.
        adapter.setLoadMoreView(v);
    }

    /**
     * 显示加载错误信息
     */
    public final void showError(String err) {
        // A first-page failure shows the tappable error overlay, with err replacing the default
        // text only when non-empty; a later page keeps the rows and toasts err.
        if (page == 0) {
            mEmptyLayout.setShowType(EmptyLayout.STATE_LOAD_ERROR);
            if (!TextUtils.isEmpty(err)) {
                mEmptyLayout.setEmptyMsg(err);
            }
        } else if(getActivity() != null){
            Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
        }
        // A failed later page is rolled back so the next load-more requests it again.
        if (page > 0) {
            page--;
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
        // Goes through reload so a subclass can change what a pull does without touching load-more
        // or the overlay retry, which call loadData directly.
        reload();
    }

    protected void reload() {
        loadData(true);
    }

    protected abstract void loadData(boolean reload);

    protected abstract BaseListAdapter<T> createAdapter();

    /**
     * 加载更多提示
     */
    protected View createFooterView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.list_footer_view, null);
    }

    /**
     * 列表分隔线样式
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerBuilder(getActivity())
                .setColor(getResources().getColor(R.color.list_driver_bg))
                .build();
    }

    /**
     *  RecyclerView的LayoutManager
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * 列表页大小
     */
    public int getPageSize() {
        return 10;
    }

    /**
     * 列表为空时显示空状态
     */
    protected void showEmptyState(EmptyLayout emptyLayout) {
        emptyLayout.setShowType(EmptyLayout.STATE_EMPTY_ITEM);
    }

    /**
     * 是否有加载更多提示
     */
    protected boolean hasFooter() {
        // Returning false skips both the load-more view and the scroll listener, so scrolling
        // never requests a next page.
        return true;
    }

    /**
     * 是否允许Adapter监听事件
     */
    protected boolean isAdapterListenerEnabled() {
        // Read once, when setupViews creates the adapter.
        return true;
    }
}
