/*
 * Shows consumption details for one deal. onCreate binds the header views and the list, reads the
 * deal id from the "dealid" intent extra and starts an asynchronous load. The shared callbacks
 * show a loading state while PoiConsumeLoader fetches, then either fill the header and list or
 * switch to the empty state.
 */
package com.sankuai.merchant.food.coupons;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.merchant.food.R;
import com.sankuai.meituan.merchant.coupons.PoiConsumeAdapter;
import unnamed.PoiConsumeLoader;
import com.sankuai.merchant.food.network.model.PoiConsume;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

public class PoiConsumeActivity extends BaseActivity {

    private View        contentView;
    private ListView    listView;
    private TextView    dealTitleView;
    private TextView    beginTimeView;
    private TextView    consumeView;
    private LoadView    loadView;

    private String dealId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consume_poiconsume);

        contentView = findViewById(R.id.content);
        listView = (ListView) findViewById(R.id.list);
        loadView = (LoadView) findViewById(R.id.load);

        dealTitleView = (TextView) findViewById(R.id.deal_title);
        beginTimeView = (TextView) findViewById(R.id.deal_begindate);
        consumeView = (TextView) findViewById(R.id.deal_consume);

        // getStringExtra returns null when the extra is absent, and that null goes unchanged to
        // both the loader and the adapter.
        dealId = getIntent().getStringExtra("dealid");
        loadData();
    }

    public void reload(View view) {
        loadData();
    }

    private void loadData() {
        startLoader(loaderCallbacks);
    }

    /**
     * onCreateLoader reads dealId when it runs, so the id must be assigned before loadData is
     * first called, as onCreate does.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<PoiConsume>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<PoiConsume>>() {
        @Override
        public Loader<ApiResponse<PoiConsume>> onCreateLoader(int arg0, Bundle arg1) {
            loadView.showLoading(contentView);
            return new PoiConsumeLoader(instance, dealId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<PoiConsume>> loader, ApiResponse<PoiConsume> response) {
            // The id passed is this callbacks object's hashCode. Destroying that loader after each
            // result lets a later reload build a new loader through onCreateLoader, provided
            // startLoader registers it under the same id.
            getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode());
            // An unsuccessful response shows the empty state and leaves the earlier header text
            // and adapter untouched.
            if (response.isSuccess()) {
                final PoiConsume data = response.getData();
                loadView.showContent(contentView);
                dealTitleView.setText(data.getDealtitle());
                beginTimeView.setText(String.format("上线时间：%s", data.getBegintime()));
                consumeView.setText(String.format("总消费：%s", data.getNum()));
                PoiConsumeAdapter adapter = new PoiConsumeAdapter(instance, data.getBizlogininfo(), dealId);
                listView.setAdapter(adapter);
            } else {
                loadView.showEmpty();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<PoiConsume>> loader) {
            loader.stopLoading();
        }
    };
}
