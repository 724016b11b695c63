/*
 * Shows a comparison list of either deals or stores, picked once in onCreate from the "title"
 * extra, with consumption and sales tabs in deal mode. Each load runs through the support
 * LoaderManager under the id from getLoaderId. onCreateLoader builds a loader from the current
 * tabType and position. handleResult destroys that loader, puts the items into the one adapter
 * that exists and keeps what the adapter returns as the next position. The refreshing and
 * loadingMore flags, set by the pull listeners, decide whether LoadView shows full-screen states,
 * and finishLoading clears them.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AccountManager;
import com.sankuai.meituan.merchant.model.CompareDeal;
import com.sankuai.merchant.food.network.model.ComparePoi;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.OnLoadMoreListener;
import com.sankuai.meituan.merchant.mylib.OnRefreshListener;
import com.sankuai.meituan.merchant.mylib.OnReloadListener;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;

import java.util.List;

import unnamed.CompareDealLoader;
import unnamed.PoiListLoader;

public class CompareActivity extends BaseActivity {
    CompareAdapter<CompareDeal> dealAdapter;
    CompareAdapter<ComparePoi> poiAdapter;
    AccountManager accountManager;

    /**
     * Fixed in onCreate; it chooses the adapter, loader id, callbacks and whether the tab row
     * shows.
     */
    boolean isDealTab;
    /**
     * Replaced by the clicked tab's tag; passed to the deal loader and the deal adapter's metric.
     */
    String tabType = "consumption";

    /**
     * Offset handed to each new loader. It is reset to 0 on tab switch, reload and refresh, and
     * set from the adapter after each successful page, so load-more continues from there.
     */
    int position;
    /**
     * True only while a pull-to-refresh or load-more request runs; these flags suppress the
     * full-screen loading state and the scroll to top.
     */
    boolean refreshing;
    boolean loadingMore;
    TextView tipView;

    @InjectView(R.id.title)
    TextView mTitle;
    @InjectView(R.id.list)
    PullAndLoadListView mList;
    @InjectView(R.id.load)
    LoadView mLoad;
    @InjectView(R.id.tab_consumes)
    TextView mTabConsumes;
    @InjectView(R.id.tab_sales)
    TextView mTabSales;
    @InjectView(R.id.layout_tab)
    View mTab;
    @InjectView(R.id.divider)
    View mDivider;
    @InjectView(R.id.divider1)
    View mDivider1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datacenter_compare);

        String type = getIntent().getStringExtra("title");

        // A missing extra or "deal" gives deal mode; any other value, for example "poi", gives
        // store mode.
        isDealTab = (type == null || type.equals("deal"));

        mTitle.setText(getString(isDealTab ? R.string.datacenter_compare_deal : R.string.datacenter_compare_poi));

        View v = LayoutInflater.from(instance).inflate(R.layout.datacenter_compare_header, mList, false);
        tipView = (TextView) v.findViewById(R.id.tip);
        mList.addHeaderView(v);

        // Only one adapter is created; the other stays null and is only reached by code that runs
        // in its own mode.
        if (isDealTab) {
            dealAdapter = new CompareAdapter<>(instance);
            mList.setAdapter(dealAdapter);
        } else {
            poiAdapter = new CompareAdapter<>(instance);
            mList.setAdapter(poiAdapter);
        }

        accountManager = AccountManager.getInstance(instance);

        // This has to run before switchTab: it sets the default empty text, which loadData then
        // replaces for a non-master account in store mode.
        setupListeners();

        // A null view marks the first load: loadData uses initLoader, and tabType keeps its
        // "consumption" default.
        switchTab(null);
    }

    @OnClick({R.id.tab_consumes, R.id.tab_sales})
    public void switchTab(View v) {
        position = 0;

        if (v != null) {
            // The tab's tag must be a String. It becomes tabType, and the loader is restarted so
            // the new type is used.
            tabType = (String) v.getTag();
            loadData(false);
        } else {
            loadData(true);
        }

        if (isDealTab) {
            if (tabType.equals("consumption")) {
                mTabConsumes.setSelected(true);
                mTabSales.setSelected(false);
                tipView.setText(R.string.datacenter_compare_consume_tip);
            } else {
                mTabSales.setSelected(true);
                mTabConsumes.setSelected(false);
                tipView.setText(R.string.datacenter_compare_sales_tip);
            }
        } else {
            // Store mode has no tabs, so the tab row and its divider are hidden and the consume
            // tip is always shown.
            mTab.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            tipView.setText(R.string.datacenter_compare_consume_tip);
        }
    }

    private void loadData(boolean init) {
        if (isDealTab) {
            // initLoader reuses a loader already registered under this id, while restartLoader
            // always builds a new one; that is how a changed tabType or position takes effect.
            if (init) {
                getSupportLoaderManager().initLoader(getLoaderId(), null, dealLoaderCallbacks);
            } else {
                dealAdapter.setMetric(tabType);
                getSupportLoaderManager().restartLoader(getLoaderId(), null, dealLoaderCallbacks);
            }
        } else {
            // store comparison needs a master account
            if (!accountManager.isMaster()) {
                // No loader is started here; the list area shows the empty state with the
                // master-login text instead.
                mLoad.setNoneText(R.string.login_need_master);
                mLoad.showEmpty(mList, mDivider1);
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
        mLoad.setNoneText(isDealTab ? R.string.datacenter_compare_nodeal : R.string.datacenter_compare_nopoi);

        // Reload from the error or empty state starts again at the first page of the current tab.
        mLoad.setOnReloadListener(new OnReloadListener() {
            @Override
            public void reload() {
                position = 0;
                loadData(false);
            }
        });

        // Refresh starts from offset 0 but sets refreshing, so the list's own indicator is used
        // instead of the full-screen loading view.
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                position = 0;
                refreshing = true;
                if (isDealTab) {
                    getSupportLoaderManager().restartLoader(getLoaderId(), null, dealLoaderCallbacks);
                } else {
                    getSupportLoaderManager().restartLoader(getLoaderId(), null, poiLoaderCallbacks);
                }
            }
        });

        // Load-more keeps position, so the new loader fetches the page after the items already
        // shown.
        mList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadingMore = true;
                if (isDealTab) {
                    getSupportLoaderManager().restartLoader(getLoaderId(), null, dealLoaderCallbacks);
                } else {
                    getSupportLoaderManager().restartLoader(getLoaderId(), null, poiLoaderCallbacks);
                }
            }
        });
    }

    private void showLoading(View... views) {
        if (!refreshing && !loadingMore) {
            mLoad.showLoading(views);
        }
    }

    /**
     * A null list means error. An empty page during load-more still shows content because the
     * earlier items stay: an empty first page gives showEmpty, an empty third page does not.
     */
    private void showResult(List<?> data, View... views) {
        if (data == null) {
            mLoad.showError();
        } else {
            if (data.isEmpty() && !loadingMore) {
                mLoad.showEmpty(views);
            } else {
                mLoad.showContent(views);
            }
        }

        // Fresh loads jump back to the top; refresh and load-more leave the scroll where it is.
        if (!refreshing && !loadingMore) {
            mList.setSelection(0);
        }
    }

    /**
     * Closes whichever pull indicator is active and clears its flag. Both result handlers call
     * this on every path, so the next request starts with clear flags.
     */
    final void finishLoading() {
        if (refreshing) {
            mList.onRefreshComplete();
            refreshing = false;
        }
        if (loadingMore) {
            mList.onLoadMoreComplete();
            loadingMore = false;
        }
    }

    // loader 1 serves deals, loader 2 serves stores
    final int getLoaderId() {
        return isDealTab ? 1 : 2;
    }

    LoaderManager.LoaderCallbacks<JSONResult<CompareDeal>> dealLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<JSONResult<CompareDeal>>() {
        @Override
        public Loader<JSONResult<CompareDeal>> onCreateLoader(int id, Bundle args) {
            // The loader is built from tabType and position as they are now, which is why callers
            // restart it after changing either.
            showLoading(mList, mDivider1);
            return new CompareDealLoader(instance, tabType, position);
        }

        @Override
        public void onLoadFinished(Loader<JSONResult<CompareDeal>> loader, JSONResult<CompareDeal> listJSONResult) {
            handleResult(loader, listJSONResult);
        }

        @Override
        public void onLoaderReset(Loader<JSONResult<CompareDeal>> loader) {
            loader.stopLoading();
        }

        public void handleResult(Loader<JSONResult<CompareDeal>> loader, JSONResult<CompareDeal> result) {
            // With the finished loader destroyed, a later initLoader builds a fresh one instead of
            // handing back this cached result.
            getSupportLoaderManager().destroyLoader(1);

            if (result == null) {
                finishLoading();
                mLoad.showError();
            } else {
                if (result.isSuccess() && result.getList() != null) {
                    List<CompareDeal> list = result.getList();
                    // setItems replaces the rows for a fresh load and addItems appends for
                    // load-more; the returned value becomes the offset of the next request.
                    position = loadingMore ? dealAdapter.addItems(list) : dealAdapter.setItems(list);
                    showResult(list, mList, mDivider1);
                } else if (!TextUtils.isEmpty(result.getErrorMsg())) {
                    mLoad.showError();
                    mLoad.setNoneText(result.getErrorMsg());
                } else {
                    mLoad.showError();
                }
                finishLoading();
            }
        }
    };

    /**
     * Follows the deal callbacks step for step, but uses loader id 2 and PoiListLoader and sets no
     * metric on the adapter.
     */
    LoaderManager.LoaderCallbacks<JSONResult<ComparePoi>> poiLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<JSONResult<ComparePoi>>() {
        @Override
        public Loader<JSONResult<ComparePoi>> onCreateLoader(int id, Bundle args) {
            showLoading(mList, mDivider1);
            return new PoiListLoader(CompareActivity.this, tabType, position);
        }

        @Override
        public void onLoadFinished(Loader<JSONResult<ComparePoi>> loader, JSONResult<ComparePoi> listJSONResult) {
            handleResult(loader, listJSONResult);
        }

        @Override
        public void onLoaderReset(Loader<JSONResult<ComparePoi>> loader) {
            loader.stopLoading();
        }

        public void handleResult(Loader<JSONResult<ComparePoi>> loader, JSONResult<ComparePoi> result) {
            getSupportLoaderManager().destroyLoader(2);

            if (result == null) {
                finishLoading();
                mLoad.showError();
            } else {
                if (result.isSuccess() && result.getList() != null) {
                    List<ComparePoi> list = result.getList();
                    position = loadingMore ? poiAdapter.addItems(list) : poiAdapter.setItems(list);
                    showResult(list, mList, mDivider1);
                } else if (!TextUtils.isEmpty(result.getErrorMsg())) {
                    mLoad.showError();
                    mLoad.setNoneText(result.getErrorMsg());
                } else {
                    mLoad.showError();
                }
                finishLoading();
            }
        }
    };
}
