/*
 * Shows how much of one deal was consumed at one poi, with a list of coupon entries. The deal id,
 * poi id and poi name come from the launching Intent, and a loader fetches the totals. On success,
 * the poi name, the count and a new adapter over the coupon data are shown; on failure, the error
 * view is shown. reload runs the same load again.
 */
package com.sankuai.merchant.food.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.meituan.merchant.coupons.DailyConsumeAdapter;
import unnamed.PoiConsumeLoader;
import com.sankuai.merchant.food.network.model.PoiConsume;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

public class DailyConsumeActivity extends BaseActivity {

    private ListView listView;
    private LoadView loadView;
    private TextView poiNameView;
    private TextView consumeView;
    private View contentView;

    private String dealId;
    private String poiId;
    /**
     * Taken from the Intent and shown as is; it is not part of the fetched data.
     */
    private String poiName;

    LoaderManager.LoaderCallbacks<ApiResponse<PoiConsume>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<PoiConsume>>() {

        @Override
        public Loader<ApiResponse<PoiConsume>> onCreateLoader(int arg0, Bundle arg1) {
            // The loading state is shown when the loader is created, so the first load and each
            // reload both show it.
            loadView.showLoading(contentView);
            return new PoiConsumeLoader(instance, dealId, poiId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<PoiConsume>> arg0, ApiResponse<PoiConsume> arg1) {
            handleResult(arg0, arg1);
        }

        public void handleResult(Loader<ApiResponse<PoiConsume>> loader, ApiResponse<PoiConsume> apiResp) {
            // The loader is destroyed before the result is handled, so loadData always starts a
            // new request.
            getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode());

            if (apiResp.isSuccess()) {

                PoiConsume data = apiResp.getData();

                loadView.showContent(contentView);

                poiNameView.setText(poiName);
                // The count is added after a fixed label.
                consumeView.setText("本店消费 : " + data.getNum());

                // Each success builds a new adapter, replacing the previous list and passing on
                // the deal and poi ids.
                DailyConsumeAdapter couponAdapter = new DailyConsumeAdapter(instance, data.getCouponinfo(),
                        dealId, poiId);
                listView.setAdapter(couponAdapter);
            } else {
             loadView.showError();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<PoiConsume>> loader) {
            loader.stopLoading();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResIds.LayoutRes.consume_dailyconsume);

        Intent intent = getIntent();
        dealId = intent.getStringExtra("dealid");
        poiId = intent.getStringExtra("poiid");
        poiName = intent.getStringExtra("poiname");

        contentView = findViewById(ResIds.IdRes.content);
        poiNameView = (TextView) findViewById(ResIds.IdRes.poiName);
        consumeView = (TextView) findViewById(ResIds.IdRes.poiconsume);
        listView = (ListView) findViewById(ResIds.IdRes.list);
        loadView = (LoadView) findViewById(ResIds.IdRes.load);

        loadData();
    }

    /**
     * Starts the same load as onCreate again.
     */
    public void reload(View v) {
        loadData();
    }

    private void loadData() {
        startLoader(loaderCallbacks);
    }

}
