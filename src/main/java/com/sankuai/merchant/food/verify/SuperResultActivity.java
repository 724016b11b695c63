/*
 * Shows the outcome of a batch verification. onCreate reads the SuperVerify result and
 * couponSource from the intent, puts a header with the count of verified codes above a list of
 * those codes, and then requests a promotion for the result's order id. The promotion callback
 * fills a text view inside that header, so the header must be inflated before the loader starts.
 * The two buttons route through onClick to continueVerify, which goes back to the screen matching
 * couponSource, or to returnHome, which opens MainActivity with clearCode and showIndex set.
 */
package com.sankuai.merchant.food.verify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.home.MainActivity;
import unnamed.VerifyPromotionLoader;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.verify.SuperVerifyAdapter;
import com.sankuai.meituan.merchant.model.VerifyPromotion;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * 验券结果      		批量验券
 */
public class SuperResultActivity extends BaseActivity implements View.OnClickListener {

    private ListView codeListView;

    /**
     * Lives in the list header, not the activity layout; set in onCreate before the promotion
     * loader starts.
     */
    private TextView promotionText;

    /**
     * A value of 1 sends continueVerify to ScanToVerifyActivity; anything else, including the
     * default 0, sends it to MainActivity.
     */
    private int couponSource;
    LoaderManager.LoaderCallbacks<ApiResponse<VerifyPromotion>> promotionCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<VerifyPromotion>>() {

        @Override
        public Loader<ApiResponse<VerifyPromotion>> onCreateLoader(int id, Bundle args) {
            // An args bundle without "orderid" requests order 0.
            long orderId = 0;
            if(args.containsKey("orderid")){
                orderId = args.getLong("orderid");
            }
            return new VerifyPromotionLoader(instance, orderId);
        }


        @Override
        public void onLoadFinished(Loader<ApiResponse<VerifyPromotion>> loader, ApiResponse<VerifyPromotion> data) {
            // hashCode() here is the callbacks object's own, so the loader registered under it is
            // removed once the result arrives.
            getSupportLoaderManager().destroyLoader(hashCode());
            // A null or failed response leaves the promotion text as the layout defined it.
            if (data != null && data.isSuccess()) {
                VerifyPromotion promotion = data.getData();
                // Only success 1 with a non-empty message shows the text and records NEWUSER_SHOW;
                // 0, any other value, or an empty message hide it.
                switch (promotion.getSuccess()) {
                    case 0:
                        promotionText.setVisibility(View.GONE);
                        break;
                    case 1:
                        if(!TextUtils.isEmpty(promotion.getMsg())) {
                            promotionText.setText(promotion.getMsg());
                            promotionText.setVisibility(View.VISIBLE);
                            AnalyticsTracker.track(AnalyticsTracker.NEWUSER_SHOW);
                        }else {
                            promotionText.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        promotionText.setVisibility(View.GONE);
                        break;
                }
            }

        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<VerifyPromotion>> loader) {
            loader.stopLoading();
        }
    };
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_super_result);
        initViews();

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with the list as parent for its layout params but not attached; addHeaderView
        // attaches it below.
        View headerView = inflater.inflate(R.layout.verify_super_result_header, codeListView, false);

        Intent intent = getIntent();
        couponSource = intent.getIntExtra("coupon_source", 0);

        TextView tip = (TextView) headerView.findViewById(R.id.super_result_tip1);

        promotionText = (TextView) headerView.findViewById(R.id.verify_promotion);

        // Passing false makes the header not selectable. It is added before showCodeList sets the
        // adapter.
        codeListView.addHeaderView(headerView, null, false);

        SuperVerify verifyResult = (SuperVerify) intent.getSerializableExtra("coupon_verify");

        // Without a result or code list, the tip stays unset, no list is shown and no promotion is
        // requested. Example: three codes give a tip built from 3, with the 3 highlighted.
        if (verifyResult != null && verifyResult.getCodeArr() != null) {
            int size = verifyResult.getCodeArr().size();
            tip.setText(ActivityUtils.highlight(getString(R.string.verify_super_result_tip1, size), size, R.color.biz_text_stress));
            showCodeList(verifyResult);
            Bundle args = new Bundle();
            args.putLong("orderid",verifyResult.getOrderId());
            startLoader(args,promotionCallbacks);
        }

    }

    private void initViews() {
        codeListView = (ListView) findViewById(R.id.list);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        Button btnBack = (Button) findViewById(R.id.btn_back);

        codeListView = (ListView) findViewById(R.id.list);

        btnBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }


    private void showCodeList(SuperVerify verifyResult) {

        SuperVerifyAdapter mCodeListAdapter = new SuperVerifyAdapter(this, verifyResult.getCodeArr());
        codeListView.setAdapter(mCodeListAdapter);
    }

    public void continueVerify() {
        AnalyticsTracker2.track(null,
                "verifyresultpage", null, "continueverifybutton", null);

        Intent intent;
        // Leaving for the main screen also sets clearCode, while the scan screen gets a plain
        // intent.
        if (couponSource == 1) {
            intent = new Intent(this, ScanToVerifyActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("clearCode", true);
        }
        startNewActivity(intent, true);

        AnalyticsTracker.track(AnalyticsTracker.COUPON_VERIFY_CONTINUE);
    }

    public void returnHome() {
        AnalyticsTracker2.track(null,
                "verifyresultpage", null, "returnhomebutton", null);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("clearCode", true);
        intent.putExtra("showIndex", true);
        startNewActivity(intent, true);

        AnalyticsTracker.track(AnalyticsTracker.COUPON_BACK_INDEX);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, set in initViews, and are told apart by view id.
        if (v.getId() == R.id.btn_confirm) {
            continueVerify();
        } else if (v.getId() == R.id.btn_back) {
            returnHome();
        }
    }
}
