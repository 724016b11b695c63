/*
 * Provides an abstract paged list screen: setContentView triggers initViews, which binds the swipe
 * refresh, RecyclerView and empty layout and builds the adapter. The subclass's loadData fetches
 * page pageIndex and reports back through onDataLoaded or showLoadError. A pull to refresh resets
 * to page 0, while scrolling to the footer advances pageIndex. isLoading blocks overlapping
 * requests and is cleared by stopRefreshing or showLoadError.
 */
package com.sankuai.merchant.platform.fast.baseui.ui;

import unnamed.UriRouter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.decoration.MarginDividerDecoration;
import com.sankuai.merchant.platform.fast.baseui.listener.RcvScrollListener;

import java.util.List;

import unnamed.HeaderFooterAdapter;
import unnamed.ItemClickListener;
import unnamed.ToastUtils8;

/**
 * 抽象列表类
 *
 */
@Deprecated
public abstract class BaseHeaderListActivity<T> extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        ItemClickListener<T> {
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout rcvContainer;
    public HeaderFooterAdapter<T> adapter;
    public RcvScrollListener scrollListener;

    public int listCount = 0;
    /**
     * Zero-based page number; page 0 replaces the list and later pages append to it.
     */
    public int pageIndex = 0;
    public boolean isLoading = false;
    /**
     * Set by onDataLoaded from the size of the last page and read by the load-more listener.
     */
    public boolean hasMore;

    public BaseHeaderListActivity() {
        // Built in the constructor so it already exists when initViews registers it. For example,
        // after a full first page hasMore is true, and scrolling to the end sets pageIndex to 1
        // and calls loadData(false).
        scrollListener = new RcvScrollListener() {
            @Override
            public void onLoadMore() {
                // 如果hasMore ，加载下一页
                if (hasMore && !isLoading) {
                    pageIndex += 1;
                    isLoading = true;
                    loadData(false);
                }
            }
        };
    }

    /**
     * 必须初始化控件，否则adapter为null，不能加载数据
     */
    public void initViews() {
        // The layout must contain all four ids; a missing one leaves its field null and fails at
        // the first use below.
        rcvContainer = (RelativeLayout) findViewById(R.id.rcv_container);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.biz_swiperefresh_color1, R.color.biz_swiperefresh_color2,
                R.color.biz_swiperefresh_color3, R.color.biz_swiperefresh_color4);
        emptyLayout.setMinorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry path marks loading but leaves pageIndex unchanged; reloadData decides
                // which page to fetch.
                isLoading = true;
                reloadData();
            }
        });

        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());

        // The adapter is created only once, so a repeated setContentView reuses it and its items.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setOnItemClickListener(this);
        }
        recyclerView.setAdapter(adapter);

        // The load-more listener is registered only when the footer is enabled, so with it off
        // only page 0 is ever requested.
        if (isFooterEnabled()) {
            adapter.addFooter(createFooterView());
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Every setContentView(int) runs initViews, so each layout passed here needs the list ids.
        initViews();
    }

    public abstract HeaderFooterAdapter<T> createAdapter();

    /**
     * 加载数据
     *
     * @param refresh 是否是下拉刷新
     */
    public abstract void loadData(boolean refresh);

    /**
     * 重新加载数据
     */
    public abstract void reloadData();

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Ignored while a load is running; otherwise it resets the paging counters before
        // requesting page 0.
        if (!isLoading) {
            pageIndex = 0;
            listCount = 0;
            startRefreshing();
            isLoading = true;
            loadData(true);
        }
    }

    public void startRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            // Disabled during the refresh so a second pull cannot start another one.
            swipeRefreshLayout.setEnabled(false);
        }
    }

    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
            // isLoading is reset only inside this null check.
            isLoading = false;
        }
    }

    public int getPageSize() {
        // A page with at least this many items sets hasMore; with the default of 10, a 10-item
        // page allows another load and a 7-item page ends paging.
        return 10;
    }

    public final void resetList(boolean clear) {
        listCount = 0;
        pageIndex = 0;

        // Only the counters and the footer are reset; isLoading and hasMore keep their values.
        adapter.setFooterVisible(false);

        if (clear) {
            adapter.clear();
        }
    }

    public void showEmptyView(EmptyLayout emptyLayout) {
        // 3: empty state
        emptyLayout.setShowType(3);
    }

    public final void showLoadError(String msg) {
        // On the first page the error is shown in the empty layout; on later pages a toast keeps
        // the items already loaded visible.
        if (pageIndex == 0) {
            // 1: error state
            emptyLayout.setShowType(1);
            if (!TextUtils.isEmpty(msg)) {
                emptyLayout.setTitleText(msg);
            }
        } else {
            // The failed page is rolled back so the next scroll requests it again.
            pageIndex -= 1;
            ToastUtils8.showToast(this, msg);
        }
        stopRefreshing();
        // Cleared here as well because stopRefreshing clears it only when the swipe layout exists.
        isLoading = false;
    }

    public  boolean hasValidUri() {
        Intent intent = getIntent();
        // Valid only when the intent carries a data URI that UriRouter supports.
        if (intent == null || getUri() == null || !UriRouter.isSupportedUri(getUri())) {
            return false;
        }
        return true;
    }

    public final void onDataLoaded(List<T> list) {
        // Null, or an empty first page, counts as no data. An empty later page falls through, so
        // hasMore becomes false and the footer is hidden.
        if (list == null || (list.size() == 0 && pageIndex ==0)) {
            // With headers present, a toast is used so the empty view does not cover them.
            if(adapter.getHeaderCount() == 0) {
                //只有在header数量为0时才显示emptyview
                showEmptyView(emptyLayout);
            }else{
                emptyLayout.hide();
                ToastUtils8.showToast(getApplicationContext(), R.string.biz_empty_view_no_data);
            }
            adapter.clear();
            stopRefreshing();
            return;
        }

        emptyLayout.hide();
        hasMore = list.size()!=0 && list.size() >= getPageSize();
        if (hasMore && isFooterEnabled()) {
            adapter.addFooter(createFooterView());
        }
        adapter.setFooterVisible(hasMore);
        // A first page or a refresh replaces the old items before appending.
        if (pageIndex == 0) {
            adapter.clear();
        }
        // listCount takes whatever count appendItems returns.
        listCount = adapter.appendItems(list);
        stopRefreshing();
    }

    public boolean isFooterEnabled() {
        return true;
    }

    public View createFooterView() {
        return LayoutInflater.from(this).inflate(Paladin.trace(R.layout.biz_list_footer_view), null);
    }

    public final void addFooter(View headerView) {
        adapter.addFooter(headerView);
    }

    public final void removeFooter(View headerView) {
        adapter.removeFooter(headerView);
    }

    /**
     * atTop puts the header before existing headers; otherwise it is appended. In both cases the
     * new header count is passed to the scroll listener.
     */
    public final void toggleHeader(View header, boolean atTop) {
        if (atTop) {
            adapter.insertHeaderAtTop(header);
        } else {
            adapter.addHeader(header);
        }

        adapter.notifyDataSetChanged();
        scrollListener.setHeaderCount(adapter.getHeaderCount());

    }

    public final void removeHeader(View header) {
        adapter.removeHeader(header);
        adapter.notifyDataSetChanged();
        scrollListener.setHeaderCount(adapter.getHeaderCount());
    }

    public Uri getUri() {
        // Returns null when the launching intent has no data URI.
        return getIntent().getData();
    }

    /**
     * Hook for subclasses; the default is a vertical linear list.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new MarginDividerDecoration.MarginBuilder(this).setColor(getResources().getColor(R.color.biz_list_driver_bg)).build();
    }
}
