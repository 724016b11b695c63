/*
 * Shows a paged list of DealDetail items, loaded ten at a time by DealListLoader, with
 * pull-to-refresh and load-more. Every load goes through the single listCallbacks object, with a
 * Bundle that gives the offset and whether the load is a refresh. onCreateLoader stores that flag
 * so deliverResult knows whether to replace or append the adapter data. itemCount holds the
 * adapter size after each successful load and is used as the next page's offset. The first load
 * and the reload action also show the LoadView spinner.
 */
package com.sankuai.merchant.platform.base.setting;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.PullAndLoadListView;
import com.sankuai.merchant.platform.base.component.ui.widget.PullToRefreshListView;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.DealListLoader;
import com.sankuai.merchant.platform.base.net.model.DealDetail;

import java.util.List;

public class ContactBDActivity extends BaseActivity {

    private PullAndLoadListView listView;
    private LoadView loadView;
    private ContactAdapter adapter;
    /**
     * Number of rows loaded so far. For example, after a refresh returns 10 rows and one load-more
     * returns 10, it is 20, so the next load-more starts at offset 20.
     */
    private int itemCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_more_contactbd);
        listView = (PullAndLoadListView) findViewById(R.id.list);
        loadView = (LoadView) findViewById(R.id.load);
        adapter = new ContactAdapter(this);
        listView.setAdapter(adapter);
        refresh();

        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                Bundle args = new Bundle();
                args.putInt("offset", 0);
                args.putBoolean("refresh", true);
                startLoader(args, listCallbacks);
            }
        });

        listView.setOnLoadMoreListener(new PullAndLoadListView.LoadMoreListener() {

            @Override
            public void onLoadMore() {
                Bundle args = new Bundle();
                args.putInt("offset", itemCount);
                args.putBoolean("refresh", false);
                startLoader(args, listCallbacks);
            }
        });
    }

    public void reload(View view) {
        refresh();
    }

    private void refresh() {
        loadView.showLoading(listView);
        Bundle args = new Bundle();
        args.putInt("offset", 0);
        args.putBoolean("refresh", true);
        startLoader(args, listCallbacks);
    }

    LoaderManager.LoaderCallbacks<ApiResponse<List<DealDetail>>> listCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<DealDetail>>>() {

        // Set in onCreateLoader and read in deliverResult. It is shared across loads, so it
        // reflects whichever loader was created last.
        private boolean refreshing;

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<DealDetail>>> loader,
                                   ApiResponse<List<DealDetail>> data) {
            deliverResult(loader, data);
        }

        @Override
        public Loader<ApiResponse<List<DealDetail>>> onCreateLoader(int id,
                                                                   Bundle args) {
            refreshing = args.getBoolean("refresh");
            // Uses an empty query string and a page size of 10. The offset is 0 for refreshes and
            // itemCount for load-more.
            return new DealListLoader(instance).query("",
                    args.getInt("offset"), 10);
        }

        public void deliverResult(Loader<ApiResponse<List<DealDetail>>> loader,
                                  ApiResponse<List<DealDetail>> data) {
            // Destroys the finished loader so the next refresh or load-more creates a new one with
            // new args.
            getSupportLoaderManager().destroyLoader(listCallbacks.hashCode());
            if (data.isSuccess()) {
                // A refresh replaces the adapter contents and ends the pull header. If the first
                // page is empty, the LoadView empty state is shown.
                if (refreshing) {
                    loadView.hideLoading(listView);
                    if (data.getData().isEmpty()) {
                        loadView.showEmpty();
                    }
                    adapter.setData(data.getData());
                    listView.onRefreshComplete();
                } else {
                    // Load-more appends the page and calls resetHeader instead of
                    // onRefreshComplete.
                    adapter.addData(data.getData());
                    listView.resetHeader();
                }
                // Taken from the adapter rather than adding 10, so a short last page still yields
                // the true offset.
                itemCount = adapter.getCount();
            } else if (refreshing) {
                loadView.showError();
                listView.onRefreshComplete();
            } else {
                listView.resetHeader();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<DealDetail>>> loader) {
            loader.stopLoading();
        }
    };

}
