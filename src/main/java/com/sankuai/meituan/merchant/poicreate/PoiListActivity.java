/*
 * Shows a paged, pull-to-refresh, load-more list of BizPoi entries, fetched through a
 * BizPoiListLoader. onCreate sets the layout, wires the views and starts the loader. Refresh,
 * reload and load-more all restart it through the same loaderCallback, and the page field decides
 * which page is requested. handleResult fills PoiAdapter2, updates page and switches between
 * loading, content, empty and error states. When the list is empty, a button leads to
 * SearchToSelectPOIActivity.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.meituan.merchant.mylib.ActionCallback;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.OnRefreshListener;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;
import com.sankuai.meituan.merchant.mylib.ReloadListener;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.BizPoiListLoader;

public class PoiListActivity extends BaseActivity {
    @InjectView(R.id.list)
    PullAndLoadListView mList;
    @InjectView(R.id.load)
    LoadView mLoad;
    @InjectView(R.id.nodata_layout)
    ViewGroup mNodataLayout;
    @InjectView(R.id.gotoPoiSelect)
    Button mGotoSelect;
    PoiAdapter2 adapter;
    /**
     * Rows requested per page, passed together with page to each new loader.
     */
    int pageSize = 20;
    /**
     * Page to request next. Refresh, reload and loader reset set it to 0, and each successful load
     * takes its new value from the adapter's addItems or setItems.
     */
    int page = 0;
    LoaderManager.LoaderCallbacks<ApiResponse<List<BizPoi>>> loaderCallback = new LoaderManager.LoaderCallbacks() {
        @Override
        public void onLoadFinished(Loader loader, Object object) {
            handleResult(loader, (ApiResponse) object);
        }

        @Override
        public Loader<ApiResponse<List<BizPoi>>> onCreateLoader(int id, Bundle args) {
            // The full-screen loading view appears only for a first load or reload. Refresh and
            // load-more rely on the list's own indicators.
            mNodataLayout.setVisibility(View.GONE);
            if (!mList.isLoadingMore() && !(mList.isRefreshing())) {
                mLoad.showLoading(mList);
            }
            return new BizPoiListLoader(instance, pageSize, page);
        }

        public void handleResult(Loader<ApiResponse<List<BizPoi>>> loader, ApiResponse<List<BizPoi>> response) {
            // Destroys the loader under the id taken from this callback's hash code as soon as its
            // result arrives.
            getSupportLoaderManager().destroyLoader((loaderCallback.hashCode()));
            // A null response is handled like a failed one: the active list indicator is stopped
            // and the error view is shown.
            if (response == null) {
                if (mList.isRefreshing()) {
                    mList.onRefreshComplete();
                } else if (mList.isLoadingMore()) {
                    mList.onLoadMoreComplete();
                }
                mLoad.showError();
                return;
            }
            if (response.isSuccess()) {
                List<BizPoi> data = response.getData();
                if (mList.isRefreshing()) {
                    mList.onRefreshComplete();
                }
                // Load-more appends to the adapter and any other load replaces its contents. An
                // empty result clears the list, resets page to 0 and reveals the empty-state
                // layout.
                if (mList.isLoadingMore()) {
                    page = adapter.addItems(data);
                    mList.onLoadMoreComplete();
                } else {
                    if (data.isEmpty()) {
                        adapter.clear();
                        page = 0;
                        mNodataLayout.setVisibility(View.VISIBLE);
                    } else {
                        page = adapter.setItems(data);
                    }
                    mLoad.showContent(mList);
                }
                // The select button appears only while the adapter has no rows, for example after
                // a first load returns an empty list.
                if (adapter != null && adapter.isEmpty()) {
                    mGotoSelect.setVisibility(View.VISIBLE);
                } else {
                    mGotoSelect.setVisibility(View.GONE);
                }
            } else {
                if (mList.isRefreshing()) {
                    mList.onRefreshComplete();
                } else if (mList.isLoadingMore()) {
                    mList.onLoadMoreComplete();
                }
                mLoad.showError();
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
            // On reset, paging starts again from the first page and any running list indicator is
            // stopped.
            loader.stopLoading();
            page = 0;
            if (mList.isRefreshing()) {
                mList.onRefreshComplete();
            } else if (mList.isLoadingMore()) {
                mList.onLoadMoreComplete();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poicreate_poi_list);
        setupViews();
        startLoader(loaderCallback);
    }

    private void setupViews() {
        mGotoSelect.setVisibility(View.GONE);
        mGotoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent selectIntent = new Intent(PoiListActivity.this, SearchToSelectPOIActivity.class);
                selectIntent.putExtra("intent_from_code", 1);
                startActivity(selectIntent);
            }
        });
        // The adapter starts with no list; rows arrive in handleResult.
        adapter = new PoiAdapter2(this, null);
        mList.setAdapter(adapter);
        mList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                startLoader(loaderCallback);
            }
        });
        mList.setOnLoadMoreListener(new ActionCallback() {
            @Override
            public void onAction() {
                // Load-more keeps the current page, so it requests whatever page the last load
                // stored.
                startLoader(loaderCallback);
            }
        });
        mLoad.setOnReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                page = 0;
                startLoader(loaderCallback);
            }
        });
    }
}
