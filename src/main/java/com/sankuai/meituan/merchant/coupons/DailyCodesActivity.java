/*
 * Shows a paged list of a deal's codes for one poi and date, taken from the launching intent's
 * extras. onCreate fills the title with the date, attaches the adapter and starts the first load.
 * It then wires pull-to-refresh and load-more, which feed the same loader callbacks object through
 * a Bundle of offset and refresh flag.
 */
package com.sankuai.meituan.merchant.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.DailyConsume;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

public class DailyCodesActivity extends BaseActivity {
    String date;
    String dealId;
    String poiId;
    DailyCodesAdapter adapter;
    LoadView loadView;
    PullAndLoadListView listView;
    /**
     * Start position of the next load-more; after each success the callbacks set it to the
     * adapter's row count.
     */
    int offset;
    int pageSize;

    LoaderManager.LoaderCallbacks<ApiResponse<List<DailyConsume>>> loaderCallbacks;

    /**
     * The callbacks are built in the constructor, so they exist before onCreate starts the first
     * load.
     */
    public DailyCodesActivity() {
        offset = 0;
        pageSize = 20;

        loaderCallbacks = new DailyCodesActivity$3(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consume_dailycodes);
        Intent intent = getIntent();
        dealId = intent.getStringExtra("dealid");
        poiId = intent.getStringExtra("poiid");
        date = intent.getStringExtra("date");
        TextView title = (TextView)findViewById(R.id.title);
        listView = (PullAndLoadListView)findViewById(R.id.list);
        loadView = (LoadView)findViewById(R.id.load);
        title.setText(String.format(getResources().getString(R.string.consume_dailycodes_title), new Object[] {
                date
        }));
        adapter = new DailyCodesAdapter(instance);
        listView.setAdapter(adapter);
        loadData();
        listView.setOnRefreshListener(new DailyCodesActivity$1(this));
        listView.setOnLoadMoreListener(new DailyCodesActivity$2(this));
    }

    /**
     * Has the public void method(View) shape that a layout onClick attribute needs; the view is
     * ignored and the first page reloads.
     */
    public void reload(View view) {
        loadData();
    }

    private void loadData() {
        loadView.showLoading(listView);
        Bundle args = new Bundle();
        args.putBoolean("refresh", true);
        args.putInt("offset", 0);
        startLoader(args, loaderCallbacks);
    }

}
