/*
 * Paged list of DealDetail items with a loading view, pull-to-refresh and load-more. Every load
 * passes a Bundle with an offset and a refresh flag to the same loader callback. A refresh always
 * asks from offset 0 and replaces the adapter's items. A load-more asks from nextOffset and
 * appends the new items. After each successful reply, nextOffset is reset to the adapter's item
 * count.
 */
package com.sankuai.meituan.merchant.more;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.DealDetail;
import com.sankuai.meituan.merchant.mylib.ActionCallback;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.OnRefreshListener;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.DealDetailLoader;

public class ContactBDActivity extends BaseActivity {

    PullAndLoadListView   listView;
    LoadView              loadView;
    ContactBdAdapter adapter;
    /**
     * Offset for the next load-more. It equals the number of items held after the last successful
     * load and is left unchanged when a load fails.
     */
    int                 nextOffset;

    LoaderManager.LoaderCallbacks<ApiResponse<List<DealDetail>>> loaderCallback =
        new LoaderManager.LoaderCallbacks<ApiResponse<List<DealDetail>>>() {
            // Set when the loader is created and read when its reply arrives, so it decides
            // whether the reply replaces the list or extends it.
            private boolean refresh;

            @Override
            public Loader<ApiResponse<List<DealDetail>>> onCreateLoader(
                    int id, Bundle args) {
                // args must not be null, and every caller here passes a Bundle holding both keys.
                refresh = args.getBoolean("refresh");
                return new DealDetailLoader(instance).setQuery(null,
                        args.getInt("offset"), 10);
            }

            public void handleResponse(
                    Loader<ApiResponse<List<DealDetail>>> loader,
                    ApiResponse<List<DealDetail>> response) {
                // Destroying the loader lets the next start build a new one with new offset and
                // refresh arguments.
                getSupportLoaderManager().destroyLoader(loaderCallback.hashCode());
                if (response.isSuccess()) {
                    if (refresh) {
                        // The list stays shown under the empty message, so a pull refresh still
                        // works.
                        loadView.showContent(listView);
                        // An empty reply on refresh shows the empty message on top of the already
                        // cleared list.
                        if (response.getData().isEmpty()) {
                            loadView.showEmpty();
                        }
                        adapter.setItems(response.getData());
                        listView.onRefreshComplete();
                    } else {
                        adapter.addItems(response.getData());
                        listView.onLoadMoreComplete();
                    }
                    // For example, a refresh that returns 10 items sets nextOffset to 10, and a
                    // later load-more that returns 7 sets it to 17.
                    nextOffset = adapter.getCount();
                } else {
                    // A failed refresh shows the error view. A failed load-more only stops the
                    // footer spinner, keeping the current items and nextOffset so that a retry
                    // asks for the same offset.
                    if (refresh) {
                        loadView.showError();
                        listView.onRefreshComplete();
                    } else {
                        listView.onLoadMoreComplete();
                    }
                }
            }

            @Override
            public void onLoadFinished(
                    Loader<ApiResponse<List<DealDetail>>> loader,
                    ApiResponse<List<DealDetail>> response) {
                handleResponse(loader, response);
            }

            @Override
            public void onLoaderReset(
                    Loader<ApiResponse<List<DealDetail>>> loader) {
                loader.stopLoading();
            }

        };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_contactbd);
        listView = (PullAndLoadListView) findViewById(R.id.list);
        loadView = (LoadView) findViewById(R.id.load);
        // setAdapter
        adapter = new ContactBdAdapter(this);
        // The adapter is set before the first load, so the reply always has an adapter to fill.
        listView.setAdapter(adapter);
        // 初始加载团购
        loadDeals();
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks from offset 0 like loadDeals does, but without switching to
                // the loading view.
                Bundle bundle = new Bundle();
                bundle.putInt("offset", 0);
                bundle.putBoolean("refresh", true);
                startLoader(bundle, loaderCallback);
            }
        });
        listView.setOnLoadMoreListener(new ActionCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putInt("offset", nextOffset);
                bundle.putBoolean("refresh", false);
                startLoader(bundle, loaderCallback);
            }
        });
    }

    /**
     * 重新加载Loading页面
     */
    public void reload(View view) {
        // Repeats the first load, bringing the loading view back over the list.
        loadDeals();
    }

    /**
     * 加载团购列表
     */
    private void loadDeals() {
        loadView.showLoading(listView);
        Bundle bundle = new Bundle();
        bundle.putInt("offset", 0);
        bundle.putBoolean("refresh", true);
        startLoader(bundle, loaderCallback);
    }
}
