/*
 * Screen for one deal's consumption at one poi, opened with dealid, poiid and poiname extras.
 * onCreate reads them, finds the views and starts the loader, whose callbacks do all the drawing;
 * reload reruns the same load.
 */
package com.sankuai.meituan.merchant.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.food.network.model.PoiConsume;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

public class DailyConsumeActivity extends BaseActivity {
    View contentView;
    String dealId;
    ListView listView;
    LoadView loadView;
    String poiId;
    TextView poiNameView;
    TextView consumeNumView;
    /**
     * Shown as given in the poi name view; it is not part of the request.
     */
    String poiName;

    LoaderManager.LoaderCallbacks<ApiResponse<PoiConsume>> loaderCallbacks = new DailyConsumeActivity$1(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consume_dailyconsume);
        Intent intent = getIntent();
        dealId = intent.getStringExtra("dealid");
        poiId = intent.getStringExtra("poiid");
        poiName = intent.getStringExtra("poiname");
        contentView = findViewById(R.id.content);
        poiNameView = (TextView)findViewById(R.id.poiName);
        consumeNumView = (TextView)findViewById(R.id.poiconsume);
        listView = (ListView)findViewById(R.id.list);
        loadView = (LoadView)findViewById(R.id.load);
        loadData();
    }

    /**
     * Has the public void method(View) shape that a layout onClick attribute requires; the view
     * argument is ignored.
     */
    public void reload(View view) {
        loadData();
    }

    private void loadData() {
        // No arguments are passed; the loader takes its ids from the activity's fields.
        startLoader(loaderCallbacks);
    }
}
