/*
 * Looks up a coupon by code and offers the next step for it. The code comes from the starting
 * intent or, through onNewIntent, a later one, and is held in searchCode, which both loaders read.
 * loadCoupon starts couponCallbacks, whose result picks the icon, text, visible sections and the
 * action button's listener from the coupon status. For an unused coupon the button runs
 * verifyCallbacks, which checks the code with SuperVerifyLoader and on success opens
 * SuperConfirmActivity with the result and the code. No coupon_source is sent, so that screen uses
 * 0; for other statuses the button calls back().
 */
package com.sankuai.merchant.food.verify;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.food.R;
import unnamed.CouponLoader;
import unnamed.SuperVerifyLoader;
import com.sankuai.meituan.merchant.model.Coupon;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadingDialogs;
import com.sankuai.merchant.platform.base.component.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.net.ApiResponse;

public class VerifyCouponActivity extends BaseActivity {


    private ImageView statusIcon;
    private TextView dealTitleText, couponCodeText, statusText, useTimeText, couponPriceText, poiNameText, onlineDateText, priceText;

    private View rootView, statusLayout, infoLayout, useTimeLayout, poiLayout;
    private LoadView loadView;
    private Button actionButton;

    /**
     * Current code, set by parseSearchCode in onCreate and onNewIntent; null makes loadCoupon
     * leave through back(null).
     */
    private String searchCode;



    /**
     * Attached only for unused coupons; the code is checked locally before any request is made.
     */
    private View.OnClickListener verifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(!KeyboardUtils.isValidCode(searchCode)){
                KeyboardUtils.showMessage(instance,"目测您输入的不是团购券验证码～");
            }else{
                startLoader(verifyCallbacks);
            }
        }
    };

    /**
     * Lookup step of the batch verification: the loader gets true and a count of 0, while
     * SuperConfirmActivity later sends false with the chosen count for the same code.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<SuperVerify>> verifyCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<SuperVerify>>() {

        private ProgressDialog progressDialog;



        @Override
        public Loader<ApiResponse<SuperVerify>> onCreateLoader(int id, Bundle args) {
            progressDialog = LoadingDialogs.showProgress(instance, "正在验证...");
            return new SuperVerifyLoader(instance, KeyboardUtils.getToken(), searchCode, true, 0);
        }


        @Override
        public void onLoadFinished(Loader<ApiResponse<SuperVerify>> loader, ApiResponse<SuperVerify> data) {
            // hashCode() is this callbacks object's own, so that loader is removed before the
            // response is read.
            getSupportLoaderManager().destroyLoader(hashCode());

            if (progressDialog != null)
                progressDialog.dismiss();

            // Success starts SuperConfirmActivity with a plain startActivity, so this screen stays
            // below it in the back stack; failure shows the server's message or the default text.
            if (data.isSuccess()) {
                Intent intent = new Intent(instance, SuperConfirmActivity.class);
                intent.putExtra("coupon_verify", data.getData());
                intent.putExtra("coupon_code", searchCode);
                startActivity(intent);
            } else {
                MTToast.makeFailure(instance, data.getErrorMsg("验券失败")).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<SuperVerify>> loader) {
            loader.stopLoading();
        }

    };

    LoaderManager.LoaderCallbacks<ApiResponse<Coupon>> couponCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<Coupon>>() {


        @Override
        public Loader<ApiResponse<Coupon>> onCreateLoader(int id, Bundle args) {
            return new CouponLoader(instance, searchCode, KeyboardUtils.getToken());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<Coupon>> loader, ApiResponse<Coupon> data) {

            getSupportLoaderManager().destroyLoader(hashCode());

            if (data.isSuccess()) {

                Coupon coupon = data.getData();

                // Status decides both the look and the button's action: 0 offers verification, 128
                // adds use time and store name, -1 marks the code invalid and tints the
                // background, and any other value shows the success icon. Every case except 0
                // makes the button call back().
                switch (coupon.getStatus()) {

                    case 0: // not yet used
                        statusIcon.setImageResource(R.drawable.ic_info_large);
                        actionButton.setText("验证该券");
                        actionButton.setOnClickListener(verifyClickListener);
                        break;
                    case 128: // already used
                        statusIcon.setImageResource(R.drawable.biz_ic_success_large);
                        useTimeText.setText(coupon.getUsetime());
                        poiNameText.setText(coupon.getPoiname());

                        useTimeLayout.setVisibility(View.VISIBLE);
                        poiLayout.setVisibility(View.VISIBLE);
                        actionButton.setText("继续搜索");
                        actionButton.setOnClickListener(retryClickListener);
                        break;
                    case -1: // invalid code
                        statusIcon.setImageResource(R.drawable.ic_warning_large);
                        actionButton.setText("重新输入");
                        actionButton.setOnClickListener(retryClickListener);
                        rootView.setBackgroundResource(R.color.biz_bg_theme2);
                        break;
                    default:
                        statusIcon.setImageResource(R.drawable.biz_ic_success_large);
                        actionButton.setText("继续搜索");
                        actionButton.setOnClickListener(retryClickListener);
                        break;
                }

                // Only the status text after the fixed prefix is highlighted.
                statusText.setText(ActivityUtils.highlight("团购券 - " + coupon.getStatusText(), coupon.getStatusText(), R.color.biz_text_stress));

                // Invalid codes hide the info section and ask the user to check the formatted
                // code; other statuses fill the deal details and show all three sections.
                if (coupon.getStatus() != -1) {
                    couponCodeText.setText("验证码 " + KeyboardUtils.formatCode(coupon.getCode()));
                    dealTitleText.setText(coupon.getDealtitle());
                    couponPriceText.setText("￥" + coupon.getCouponprice());
                    priceText.setText("￥" + coupon.getPrice());
                    onlineDateText.setText(coupon.getOnlinedate());

                    loadView.showViews(statusLayout, infoLayout, actionButton);
                } else {
                    infoLayout.setVisibility(View.GONE);
                    couponCodeText.setText("请检查验证码 " + KeyboardUtils.formatCode(coupon.getCode()) + " 是否正确");

                    // The button is pushed down 45 dp, converted to pixels by density: at density
                    // 2.0 that is 90 px. Layout params that are not margin params are left alone.
                    ViewGroup.LayoutParams lp = actionButton.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        mlp.topMargin = (int) (45 * dm.density);
                        actionButton.setLayoutParams(mlp);
                    }

                    loadView.showViews(statusLayout, actionButton);
                }

            } else {
                // A failed request shows the error state, and tapping loadView calls loadCoupon
                // again.
                loadView.showError();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<Coupon>> loader) {
            loader.stopLoading();
        }

    };

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back(v);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_coupon_detail);

        // Read before the views are bound, but only used once loadCoupon runs at the end of
        // onCreate.
        searchCode = parseSearchCode(getIntent());

        statusIcon = (ImageView) findViewById(R.id.search_result);

        dealTitleText = (TextView) findViewById(R.id.coupon_title);
        couponCodeText = (TextView) findViewById(R.id.coupon_code);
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
        poiLayout = findViewById(R.id.layout_couponpoiname);
        loadView = (LoadView) findViewById(R.id.load);
        actionButton = (Button) findViewById(R.id.button);


        // Tapping the load view retries the whole lookup with the current searchCode.
        loadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadCoupon();

            }
        });

        loadCoupon();

    }

    private void loadCoupon() {

        // There is no code to look up, for example with an intent that carries neither extra, so
        // the screen is left through back(null).
        if (searchCode == null) {
            back(null);
            return;
        }

        // Shows the loading state over the three sections before the request; couponCallbacks
        // later replaces it with views or an error.
        loadView.showLoading(statusLayout, infoLayout, actionButton);

        startLoader(couponCallbacks);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the code is replaced, then the coupon for it is loaded again.
        // getIntent() still returns the first intent.
        searchCode = parseSearchCode(intent);
        loadCoupon();

    }

    private String parseSearchCode(Intent intent) {
        // Search intents carry the code as SearchManager.QUERY; any other intent uses the "search"
        // extra, and the result is null if that extra is missing.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) { // search intent

            return intent.getStringExtra(SearchManager.QUERY);
        } else {
            return intent.getStringExtra("search");
        }
    }


}
