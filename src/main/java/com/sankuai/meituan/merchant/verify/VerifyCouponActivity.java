/*
 * Shows one coupon found by its code and lets the user verify it. searchKey comes from a system
 * search intent or the "search" extra. loadCoupon shows the loading state and starts the coupon
 * loader in VerifyCouponActivity$4, which fills the views and sets actionButton's listener.
 * onNewIntent replaces the key and reloads. The listener and loader-callback fields are created
 * with the activity, and the helper classes read them.
 */
package com.sankuai.meituan.merchant.verify;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.Coupon;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * 券详情和验证页面
 */
public class VerifyCouponActivity extends BaseActivity {
    /**
     * Coupon code used by both loaders and the verify check; null when the intent carries none.
     */
    String searchKey;
    TextView dealTitleText;
    TextView codeText;
    TextView statusText;
    TextView useTimeText;
    TextView couponPriceText;
    TextView poiNameText;
    TextView onlineDateText;
    TextView priceText;
    View statusLayout;
    View infoLayout;
    View useTimeLayout;
    View poiNameLayout;
    ImageView statusIcon;
    LoadView loadView;
    Button actionButton;
    View rootView;
    /**
     * The loader callbacks free their loaders by the hash code read back from these fields.
     */
    View.OnClickListener verifyClickListener = new VerifyCouponActivity$2(this);
    LoaderManager.LoaderCallbacks<ApiResponse<SuperVerify>> verifyLoaderCallback = new VerifyCouponActivity$3(this);
    LoaderManager.LoaderCallbacks<ApiResponse<Coupon>> couponLoaderCallback = new VerifyCouponActivity$4(this);
    View.OnClickListener retryClickListener = new VerifyCouponActivity$5(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_coupon_detail);
        searchKey = parseSearchKey(getIntent());

        statusIcon = (ImageView) findViewById(R.id.search_result);
        dealTitleText = (TextView) findViewById(R.id.coupon_title);
        codeText = (TextView) findViewById(R.id.coupon_code);
        statusText = (TextView) findViewById(R.id.coupon_status);
        useTimeText = (TextView) findViewById(R.id.coupon_usetime);
        couponPriceText = (TextView) findViewById(R.id.coupon_couponprice);
        poiNameText = (TextView) findViewById(R.id.coupon_poiname);
        onlineDateText = (TextView) findViewById(R.id.coupon_onlinedate);
        priceText = (TextView) findViewById(R.id.coupon_price);

        rootView = findViewById(R.id.sv);
        statusLayout = findViewById(R.id.layout_couponstatus);
        infoLayout = findViewById(R.id.layout_couponinfo);
        useTimeLayout = findViewById(R.id.layout_couponusetime);
        poiNameLayout = findViewById(R.id.layout_couponpoiname);
        loadView = (LoadView) findViewById(R.id.load);
        actionButton = (Button) findViewById(R.id.button);
        // Clicking the load view, such as in its error state, reloads.
        loadView.setOnClickListener(new VerifyCouponActivity$1(this));

        loadCoupon();
    }

    /**
     * Package-visible so VerifyCouponActivity$1 can call it to retry.
     */
    final void loadCoupon() {
        // Without a key there is nothing to look up, so the screen is left via back(null).
        if (searchKey == null) {
            back(null);
            return;
        }
        // Hides status, info and button while the request runs; VerifyCouponActivity$4 shows them
        // again.
        loadView.showLoading(statusLayout, infoLayout, actionButton);
        startLoader(couponLoaderCallback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The key changes, then the coupon for it is loaded again.
        searchKey = parseSearchKey(intent);
        loadCoupon();
    }

    /**
     * 解析搜索关键词
     */
    private String parseSearchKey(Intent intent) {
        // 通过系统搜索启动时从 query 中取关键词
        return (Intent.ACTION_SEARCH.equals(intent.getAction())) ? intent.getStringExtra(SearchManager.QUERY)
                : // 代码中传入参数
                intent.getStringExtra("search");
    }
}
