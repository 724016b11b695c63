/*
 * Shows a paged comparison list of either deals or stores, chosen once in onCreate from the
 * "title" intent extra: a missing extra or "deal" selects deals, and any other value selects
 * stores. onCreate binds the views, builds the one adapter that mode uses and calls switchTab,
 * which starts the matching loader through loadData. Each finish callback destroys its loader,
 * replaces or appends adapter items, turns load-more on or off at twenty items, and sets the
 * LoadView state. The refreshing and loadingMore flags, set by the list's pull and load-more
 * listeners, decide whether the full-screen loading state appears and whether results replace or
 * extend the list. stopRefreshing clears both flags after each load.
 */
package com.sankuai.merchant.food.datacenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.Ids;
import com.sankuai.merchant.food.Layouts;
import com.sankuai.merchant.food.Strings;
import com.sankuai.merchant.food.network.loader.DealCompareLoader;
import com.sankuai.merchant.food.network.loader.PoiCompareLoader;
import com.sankuai.merchant.food.network.model.CompareDeal;
import com.sankuai.merchant.food.network.model.ComparePoi;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.OnLoadMoreListener;
import com.sankuai.merchant.platform.base.component.ui.widget.OnRefreshListener;
import com.sankuai.merchant.platform.base.component.ui.widget.OnReloadListener;
import com.sankuai.merchant.platform.base.component.ui.widget.PullAndLoadListView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

public class CompareActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private LinearLayout tabLayout;
    private TextView consumesTab;
    private TextView salesTab;
    private View tabDivider;
    PullAndLoadListView listView;
    View headerDivider;
    LoadView loadView;

    private TextView tipView;

    CompareListAdapter<CompareDeal> dealAdapter;
    CompareListAdapter<ComparePoi> poiAdapter;

    /**
     * Starts as "consumption"; switchTab replaces it with the clicked tab's view tag, and both
     * loaders are built with the current value.
     */
    String tabType = "consumption";
    /**
     * Holds the count returned by the adapter's setItems or addItems after each successful load.
     * It is passed to every new loader and forced to zero before reloads, refreshes and tab
     * switches.
     */
    int itemCount;

    /**
     * True from a pull-to-refresh until stopRefreshing; while set, the full-screen loading view
     * and the scroll to the top are skipped.
     */
    boolean refreshing;
    /**
     * True from a load-more request until stopRefreshing; while set, results are appended and an
     * empty page does not show the empty state.
     */
    boolean loadingMore;

    /**
     * Fixed in onCreate; selects the adapter, the loader id, the callbacks and the tab layout.
     */
    boolean isDeal;

    private void bindViews() {
        titleView = (TextView) findViewById(Ids.title);
        tabLayout = (LinearLayout) findViewById(Ids.layout_tab);
        consumesTab = (TextView) findViewById(Ids.tab_consumes);
        salesTab = (TextView) findViewById(Ids.tab_sales);
        tabDivider = findViewById(Ids.divider);
        listView = (PullAndLoadListView) findViewById(Ids.list);
        headerDivider = findViewById(Ids.divider1);
        loadView = (LoadView) findViewById(Ids.load);
        consumesTab.setOnClickListener(this);
        salesTab.setOnClickListener(this);
    }

    /**
     * Handles loader id 1, the deal list. Results arrive on the main thread through the
     * LoaderManager.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<CompareDeal>>> dealLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<CompareDeal>>>() {
        @Override
        public Loader<ApiResponse<List<CompareDeal>>> onCreateLoader(int id, Bundle args) {
            showLoadingViews(listView, headerDivider);
            return new DealCompareLoader(instance, tabType, itemCount);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<CompareDeal>>> loader, ApiResponse<List<CompareDeal>> data) {
            // Destroying loader 1 once its result arrives makes the next initLoader or
            // restartLoader with this id build a fresh DealCompareLoader from the current tabType
            // and itemCount.
            getSupportLoaderManager().destroyLoader(1);
            // A null response leaves the adapter unchanged and only shows the error state.
            if (null == data) {
                stopRefreshing();
                loadView.showError();
            } else {
                if (data.isSuccess()) {
                    List<CompareDeal> result = data.getData();
                    // Load-more appends and a normal load replaces. If the returned count is 15,
                    // load-more is disabled; if it is 20 or more, it is enabled.
                    itemCount = loadingMore ? dealAdapter.addItems(result) : dealAdapter.setItems(result);
                    if (itemCount < 20) {
                        listView.setCanLoadMore(false);
                    } else {
                        listView.setCanLoadMore(true);
                    }
                    // This branch does not check for a null list, so a null result reaches
                    // updateEmptyState, which shows the error state. It runs before stopRefreshing
                    // so the flags still describe the request being finished.
                    updateEmptyState(result, listView, headerDivider);
                } else {
                    loadView.showError();
                    loadView.setNoneText(data.getErrorMsg("获取数据失败"));
                }
                stopRefreshing();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<CompareDeal>>> loader) {
            loader.stopLoading();
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<List<ComparePoi>>> poiLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<ComparePoi>>>() {
        @Override
        public Loader<ApiResponse<List<ComparePoi>>> onCreateLoader(int id, Bundle args) {
            showLoadingViews(listView, headerDivider);
            return new PoiCompareLoader(CompareActivity.this, tabType, itemCount);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<ComparePoi>>> loader, ApiResponse<List<ComparePoi>> data) {
            // Same pattern as the deal callbacks, for loader id 2.
            getSupportLoaderManager().destroyLoader(2);
            if (null == data) {
                stopRefreshing();
                loadView.showError();
                return;
            }
            // Unlike the deal branch, a success with a null list takes the error path, so the
            // server's error text is shown.
            if (data.isSuccess() && null != data.getData()) {
                List<ComparePoi> result = data.getData();
                itemCount = loadingMore ? poiAdapter.addItems(result) : poiAdapter.setItems(result);
                updateEmptyState(result, listView, headerDivider);
                if (itemCount < 20) {
                    listView.setCanLoadMore(false);
                } else {
                    listView.setCanLoadMore(true);
                }
            } else {
                loadView.showError();
                loadView.setNoneText(data.getErrorMsg("获取数据失败"));
            }
            stopRefreshing();
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<ComparePoi>>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * Notifies the list only for the operation that was actually in progress, so a full load does
     * not call the refresh-complete or load-more-complete hooks.
     */
    final void stopRefreshing() {
        if (refreshing) {
            listView.onRefreshComplete();
            refreshing = false;
        }

        if (loadingMore) {
            listView.onLoadMoreComplete();
            loadingMore = false;
        }
    }

    /**
     * Chooses among error (null list), empty (an empty list on a non-append load) and content. An
     * empty page during load-more keeps the existing rows visible.
     */
    private void updateEmptyState(List<?> list, View... views) {
        if (list == null) {
            loadView.showError();
        } else if (list.isEmpty() && !loadingMore) {
            loadView.showEmpty(views);
        } else {
            loadView.showContent(views);
        }

        // Jumps back to the first row only after full loads, so pulling or paging does not move
        // the user's position.
        if (!refreshing && !loadingMore) listView.setSelection(0);
    }

    private void showLoadingViews(View... views) {
        if (!refreshing && !loadingMore) {
            loadView.showLoading(views);
        }
    }

    /**
     * These ids must match the ones the callbacks pass to destroyLoader: 1 for deals, 2 for
     * stores.
     */
    final int getLoaderId() {
        return isDeal ? 1 : 2;
    }

    /**
     * With init true, initLoader is used, which reuses a live loader with the same id. Otherwise
     * restartLoader discards any running request.
     */
    private void loadData(boolean init) {
        if (isDeal) {
            if (init) {
                getSupportLoaderManager().initLoader(getLoaderId(), null, dealLoaderCallbacks);
            } else {
                // The deal adapter is given the new tabType before the reload starts.
                dealAdapter.setType(tabType);
                getSupportLoaderManager().restartLoader(getLoaderId(), null, dealLoaderCallbacks);
            }
        } else {
            // Store data needs a master account. For any other account, no loader starts and the
            // empty state shows the login hint, which replaces the "no store" text set in
            // setupListeners.
            if (!userCenter.isMaster()) {
                loadView.setNoneText(Strings.login_need_master);
                loadView.showEmpty(listView, headerDivider);
            } else {
                if (init) {
                    getSupportLoaderManager().initLoader(getLoaderId(), null, poiLoaderCallbacks);
                } else {
                    getSupportLoaderManager().restartLoader(getLoaderId(), null, poiLoaderCallbacks);
                }
            }
        }
    }

    private void setupListeners() {
        loadView.setNoneText(isDeal ? Strings.datacenter_compare_nodeal : Strings.datacenter_compare_nopoi);
        loadView.setOnReloadListener(new OnReloadListener() {
            @Override
            public void reload() {
                // Reload starts from zero and, with neither flag set, shows the full loading view.
                itemCount = 0;
                loadData(false);
            }
        });
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh discards the current count, and the refreshing flag keeps the pull
                // indicator visible instead of the loading view.
                itemCount = 0;
                refreshing = true;
                if (isDeal) {
                    getSupportLoaderManager().restartLoader(getLoaderId(), null, dealLoaderCallbacks);
                } else {
                    getSupportLoaderManager().restartLoader(getLoaderId(), null, poiLoaderCallbacks);
                }
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // itemCount is left unchanged, so the new loader is built with the current count
                // and its result is appended.
                loadingMore = true;
                if (isDeal) {
                    getSupportLoaderManager().restartLoader(getLoaderId(), null, dealLoaderCallbacks);
                } else {
                    getSupportLoaderManager().restartLoader(getLoaderId(), null, poiLoaderCallbacks);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.tab_consumes || v.getId() == Ids.tab_sales) {
            switchTab(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.datacenter_compare);
        bindViews();
        Intent starter = getIntent();
        String type = starter.getStringExtra("title");
        // Only a missing extra or exactly "deal" selects deals.
        isDeal = type == null || type.equals("deal");

        titleView.setText(getString(isDeal ? Strings.datacenter_compare_deal : Strings.datacenter_compare_poi));
        // Inflated against listView with attachToRoot false, so the header receives list layout
        // params without being added twice.
        View header = LayoutInflater.from(instance).inflate(Layouts.datacenter_compare_header, listView, false);
        tipView = (TextView) header.findViewById(Ids.tip);
        listView.addHeaderView(header);

        if (isDeal) {
            dealAdapter = new CompareListAdapter<>(instance);
            listView.setAdapter(dealAdapter);
        } else {
            poiAdapter = new CompareListAdapter<>(instance);
            listView.setAdapter(poiAdapter);
        }
        setupListeners();
        // A null tab keeps the default tabType and makes the first load use initLoader.
        switchTab(null);
    }

    public void switchTab(View tab) {
        // Resetting before loadData means the loader built for the new tab receives zero.
        itemCount = 0;
        if (tab != null) {
            tabType = (String) tab.getTag();
            loadData(false);
        } else {
            loadData(true);
        }

        if (isDeal) {
            if (tabType.equals("consumption")) {
                consumesTab.setSelected(true);
                salesTab.setSelected(false);
                tipView.setText(Strings.datacenter_compare_consume_tip);
            } else {
                salesTab.setSelected(true);
                consumesTab.setSelected(false);
                tipView.setText(Strings.datacenter_compare_sales_tip);
            }
        } else {
            // Store mode has no consumption/sales split, so the tabs are hidden and the
            // consumption tip is always shown.
            tabLayout.setVisibility(View.GONE);
            tabDivider.setVisibility(View.GONE);
            tipView.setText(Strings.datacenter_compare_consume_tip);
        }
    }
}
