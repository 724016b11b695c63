/*
 * Lists NextPay entries in a plain ListView, loaded through BillsNextLoaderCallback, with a retry
 * handler and a help tip dialog reached from layout clicks. The callback reads listView and
 * loadView directly, so onCreate must find them before loadData starts the loader.
 */
package com.sankuai.meituan.merchant.bills;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.ListView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.NextPay;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

public class BillsNextActivity extends BaseActivity{

    ListView listView;
    LoadView loadView;
    LoaderManager.LoaderCallbacks<ApiResponse<List<NextPay>>> loaderCallback = new BillsNextLoaderCallback(this);

    /**
     * Fixed help text shown by showTip; it is not read from resources.
     */
    private static String tipText = "1.示例网提供的两种结款方式分别是，每14天自动结款，或每28天自动结款同时可自提款，如果希望变更结款方式，请联系您的业务经理。\n\n2.支持自提的项目的可自提时间是上次结款后的第8个工作日，如果需要自提，请用电脑登陆merchant.example，在【财务合同管理】中的【自提结款】操作。";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bills_next);

        listView = (ListView) findViewById(R.id.list);
        loadView = (LoadView) findViewById(R.id.load);

        loadData();
    }

    // -------------------------------------
    // Invoked from XML
    // -------------------------------------
    public void reload(View view) {
        loadData();
    }

    // -------------------------------------
    // Private Methods
    // -------------------------------------
    private void loadData() {
        startLoader(loaderCallback);
    }

    /**
     * Public with a View argument so the layout can bind it as a click handler; the positive
     * button has no listener.
     */
    public void showTip(View view){
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.dialog_title)
                .setMessage(tipText)
                .setPositiveButton(R.string.dialog_iknow, null)
                .show();
    }
}
