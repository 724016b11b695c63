/*
 * Screen for one deal's consumption summary, opened with a dealid extra. onCreate finds the views,
 * reads the id and starts the loader, whose callbacks do all the drawing; reload reruns the same
 * load.
 */
package com.sankuai.meituan.merchant.coupons;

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

public class PoiConsumeActivity extends BaseActivity {
    View contentView;
    String dealId;
    ListView listView;
    LoadView loadView;
    TextView titleView;
    TextView beginDateView;
    TextView consumeView;


    LoaderManager.LoaderCallbacks<ApiResponse<PoiConsume>> loaderCallbacks;

    /**
     * The callbacks are created in the constructor, before onCreate can start the loader.
     */
    public PoiConsumeActivity() {
        loaderCallbacks = new PoiConsumeActivity$1(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consume_poiconsume);
        contentView = findViewById(R.id.content);
        listView = (ListView)findViewById(R.id.list);
        loadView = (LoadView)findViewById(R.id.load);
        this.titleView = (TextView)findViewById(R.id.deal_title);
        beginDateView = (TextView)findViewById(R.id.deal_begindate);
        consumeView = (TextView)findViewById(R.id.deal_consume);
        dealId = getIntent().getStringExtra("dealid");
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
        // No Bundle is passed; the loader reads dealId from the activity.
        startLoader(loaderCallbacks);
    }

}
