/*
 * Shows the coupon codes used for one deal at one poi on one date, loading them 20 at a time.
 * Every load passes a Bundle with a refresh flag and an offset. The callbacks keep the flag from
 * the latest onCreateLoader, so the result handler knows whether to replace or append. Initial
 * load, reload and pull-to-refresh start from offset 0, while load-more starts from the number of
 * items already loaded.
 */
package com.sankuai.merchant.food.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.meituan.merchant.coupons.DailyCodesAdapter;
import com.sankuai.meituan.merchant.model.DailyConsume;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.PullAndLoadListView;
import com.sankuai.merchant.platform.base.component.ui.widget.PullToRefreshListView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.DailyConsumeLoader;

public class DailyCodesActivity extends BaseActivity {

    private DailyCodesAdapter couponAdapter;

    private String dealId;
    private String poiId;
    private String date;

    private PullAndLoadListView listView;
    private LoadView loadView;

    /**
     * Offset for the next load-more; it is set from the adapter's count after each successful
     * page.
     */
    private int loadedCount = 0;

    private int pageSize = 20;

    LoaderManager.LoaderCallbacks<ApiResponse<List<DailyConsume>>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<DailyConsume>>>() {

        // Shared across loads: onCreateLoader sets it and handleResult reads it, which is correct
        // only while one load runs at a time.
        private boolean refresh;

        @Override
        public Loader<ApiResponse<List<DailyConsume>>> onCreateLoader(int arg0, Bundle arg1) {

            // arg1 must not be null; every caller in this class passes a bundle with both keys.
            refresh = arg1.getBoolean("refresh");
            return new DailyConsumeLoader(instance, dealId, poiId, date, arg1.getInt("offset"), pageSize);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<DailyConsume>>> arg0, ApiResponse<List<DailyConsume>> arg1) {
            handleResult(arg0, arg1);
        }

        public void handleResult(Loader<ApiResponse<List<DailyConsume>>> loader, ApiResponse<List<DailyConsume>> apiResp) {
            getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode());

            // The list's loading indicator is stopped before branching, so it ends on both success
            // and error.
            listView.onLoadComplete();

            if (apiResp.isSuccess()) {
                // A refresh with no rows shows the empty view; otherwise the list is replaced. For
                // example, a first page of 20 sets loadedCount to 20, and a load-more then asks
                // for offset 20 and brings the count to 40.
                if (refresh) {
                    if (apiResp.getData().isEmpty()) {
                        loadView.showEmpty();
                    } else {
                        loadView.showContent(listView);
                        couponAdapter.setItems(apiResp.getData());
                        loadedCount = couponAdapter.getCount();
                    }
                } else {
                    // Load-more appends, even when the page comes back empty.
                    couponAdapter.addItems(apiResp.getData());
                    loadedCount = couponAdapter.getCount();
                }
            } else {
                // Both refresh and load-more failures switch to the error view.
                loadView.showError();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<DailyConsume>>> loader) {
            loader.stopLoading();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResIds.LayoutRes.consume_dailycodes);

        Intent intent = getIntent();
        dealId = intent.getStringExtra("dealid");
        poiId = intent.getStringExtra("poiid");
        date = intent.getStringExtra("date");

        TextView title = (TextView) findViewById(ResIds.IdRes.title);
        listView = (PullAndLoadListView) findViewById(ResIds.IdRes.list);
        loadView = (LoadView) findViewById(ResIds.IdRes.load);

        title.setText(getResources().getString(ResIds.StringRes.consume_dailycodes_title, date));

        couponAdapter = new DailyCodesAdapter(instance);
        listView.setAdapter(couponAdapter);

        reloadData();

        // Unlike reloadData, pull-to-refresh does not switch the load view to its loading state.
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("refresh", true);
                bundle.putInt("offset", 0);
                startLoader(bundle, loaderCallbacks);
            }
        });

        listView.setOnLoadMoreListener(new PullAndLoadListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("refresh", false);
                bundle.putInt("offset", loadedCount);
                startLoader(bundle, loaderCallbacks);
            }
        });
    }

    public void reload(View v) {
        reloadData();
    }

    /**
     * Shows the loading state over the list, then requests the first page with refresh set to
     * true.
     */
    private void reloadData() {
        loadView.showLoading(listView);

        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh", true);
        bundle.putInt("offset", 0);
        startLoader(bundle, loaderCallbacks);
    }
}
