/*
 * Shows the coupon codes that were just verified and offers ways out of the verify flow. onCreate
 * reads the SuperVerify and source extras and builds a header with the code count and
 * promotionText. It puts that header on a list backed by SuperVerifyAdapter, then starts the
 * promotion loader with the order id. continueVerify and backIndex are bound through ButterKnife
 * and leave via startNewActivity.
 */
package com.sankuai.meituan.merchant.verify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.main.MainActivity;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.model.VerifyPromotion;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.UiUtil;

/**
 * 验券结果页面
 */
public class SuperResultActivity extends BaseActivity {
    private ListView listView;
    private View headerView;
    /**
     * Package-visible so SuperResultActivity$1 can fill, show or hide it.
     */
    TextView promotionText;

    LoaderManager.LoaderCallbacks<ApiResponse<VerifyPromotion>> loaderCallback = new SuperResultActivity$1(this);
    private int source;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_super_result);
        listView = (ListView) findViewById(R.id.list);
        // Inflated with the list as parent for its layout params but not attached, so
        // addHeaderView can add it.
        headerView = LayoutInflater.from(this).inflate(R.layout.verify_super_result_header, listView, false);

        Intent intent = getIntent();
        SuperVerify superVerify = (SuperVerify) intent.getSerializableExtra("coupon_verify");
        source = intent.getIntExtra("coupon_source", 0);

        TextView textView = (TextView) headerView.findViewById(R.id.super_result_tip1);
        promotionText = (TextView) headerView.findViewById(R.id.verify_promotion);
        textView.setText(
                UiUtil.formatColoredText(R.string.verify_super_result_tip1, superVerify.getCodeArr().size(),
                        R.color.text_stress));
        // Added as a non-selectable header, with null data and false, before initList sets the
        // adapter, which older Android versions require.
        listView.addHeaderView(headerView, null, false);

        initList(superVerify);

        // The order id goes under "orderid", the key SuperResultActivity$1 reads.
        Bundle b = new Bundle();
        b.putLong("orderid", superVerify.getOrderId());
        startLoader(b, loaderCallback);
    }

    private void initList(SuperVerify superVerify) {
        SuperVerifyAdapter adapter = new SuperVerifyAdapter(this, superVerify.getCodeArr());
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_confirm)
    public void continueVerify(View v) {
        // With source 1 the user goes back to the scanner; any other source goes to MainActivity
        // with clearCode set to true.
        Intent intent = new Intent(this, source == 1 ? QRCodeReaderActivity.class : MainActivity.class);
        if (source != 1) {
            intent.putExtra("clearCode", true);
        }
        startNewActivity(intent, true);
        AnalyticsEvent.logEvent(AnalyticsEvent.COUPON_VERIFY_CONTINUE);
    }

    @OnClick(R.id.btn_back)
    public void backIndex(View v) {
        // Always goes to MainActivity, asking through the two extras to clear the code and show
        // the index.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("clearCode", true);
        intent.putExtra("showIndex", true);
        startNewActivity(intent, true);
        AnalyticsEvent.logEvent(AnalyticsEvent.COUPON_BACK_INDEX);
    }
}
