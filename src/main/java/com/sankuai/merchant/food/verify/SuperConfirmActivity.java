/*
 * Confirms a batch verification for a coupon code that an earlier lookup already found valid.
 * onCreate reads the lookup result, the code and the source from the intent, shows the deal, and
 * keeps the number of usable coupons as maxCount. The count field starts at 1, and decrease and
 * increase keep it and their buttons' enabled state within 1..maxCount. consume re-checks the
 * typed count and starts verifyCallbacks with it: a successful response moves on to
 * SuperResultActivity, and a failed one shows a toast and leaves the screen as it is. cancel
 * leaves without verifying.
 */
package com.sankuai.merchant.food.verify;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.home.MainActivity;
import unnamed.SuperVerifyLoader;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadingDialogs;
import com.sankuai.merchant.platform.base.component.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class SuperConfirmActivity extends BaseActivity {

    /**
     * Code sent to the verify loader; read once from the intent in onCreate.
     */
    String couponCode;
    /**
     * Where the flow began. A value of 1 makes cancel return to ScanToVerifyActivity, and any
     * other value sends it to MainActivity; it is also passed on to the result screen. Defaults to
     * 0 when the extra is absent.
     */
    int couponSource;
    /**
     * Upper bound for the count, taken from the lookup result's getNum().
     */
    int maxCount;
    EditText verifyNumInput;
    View btnIncrease, btnDecrease;

    LoaderManager.LoaderCallbacks<ApiResponse<SuperVerify>> verifyCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<SuperVerify>>() {

        private ProgressDialog progressDialog;
        // Count of the current request, kept from onCreateLoader so the failure branch can report
        // it.
        private int couponNum;

        @Override
        public Loader<ApiResponse<SuperVerify>> onCreateLoader(int id, Bundle args) {
            // The dialog opens when the loader is created and is dismissed in onLoadFinished.
            progressDialog = LoadingDialogs.showProgress(instance, "正在验证...");
            // Must match the key consume puts in the Bundle; a missing key gives 0.
            couponNum = args.getInt("verifynum");
            return new SuperVerifyLoader(instance, KeyboardUtils.getToken(), couponCode, false, couponNum);
        }


        @Override
        public void onLoadFinished(Loader<ApiResponse<SuperVerify>> loader, ApiResponse<SuperVerify> data) {
            // Inside the anonymous class, hashCode() is this callbacks object's own, so the loader
            // under that id is removed before the result is handled.
            getSupportLoaderManager().destroyLoader(hashCode());

            if (progressDialog != null)
                progressDialog.dismiss();

            // On success the response data goes on to the result screen together with
            // couponSource.
            if (data.isSuccess()) {
                Map<String, Object> param = new HashMap<>();
                param.put("isSuccess", 1);
                AnalyticsTracker2.track(null,
                        "superverifypage", null, "verifyconfirmbutton", param);
                Intent intent = new Intent(SuperConfirmActivity.this, SuperResultActivity.class);
                intent.putExtra("coupon_verify", data.getData());
                intent.putExtra("coupon_source", couponSource);
                startNewActivity(intent, true);
            } else {
                // Failure keeps the user here so the count can be changed and consume tapped
                // again; the tracking event adds the error code and the count that was tried.
                Map<String, Object> param = new HashMap<>();
                param.put("isSuccess", 0);
                param.put("failReason", data.getErrorCode());
                param.put("couponnum", couponNum);
                AnalyticsTracker2.track(null,
                        "superverifypage", null, "verifyconfirmbutton", param);
                MTToast.makeFailure(instance, data.getErrorMsg("验券失败")).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<SuperVerify>> loader) {
            loader.stopLoading();
        }

    };


    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_super_confirm);

        btnIncrease = findViewById(R.id.btn_increase);
        btnDecrease = findViewById(R.id.btn_decrease);

        Intent intent = getIntent();

        // The lookup result must be present, because its fields are read below without a null
        // check.
        SuperVerify verifyResult = (SuperVerify) intent.getSerializableExtra("coupon_verify");
        couponCode = intent.getStringExtra("coupon_code");
        couponSource = intent.getIntExtra("coupon_source", 0);

        TextView titleText = (TextView) findViewById(R.id.deal_title);
        titleText.setText(verifyResult.getShortTitle());

        TextView priceText = (TextView) findViewById(R.id.deal_price);
        priceText.setText(ActivityUtils.highlight(getString(R.string.super_confirm_price, "￥" + verifyResult.getPrice()), "￥" + verifyResult.getPrice(), R.color.biz_text_stress));
        TextView beginDateText = (TextView) findViewById(R.id.deal_begindate);
        beginDateText.setText(getResources().getString(R.string.super_confirm_begindate, verifyResult.getBeginTime()));

        TextView tip1 = (TextView) findViewById(R.id.super_tip_coupon_num);
        maxCount = verifyResult.getNum();
        tip1.setText(ActivityUtils.highlight(getString(R.string.verify_superconfirm_tip1, maxCount), maxCount, R.color.biz_text_stress));

        // With zero or one coupon there is nothing to choose: the tip switches to the one-coupon
        // text, the count hint is hidden and increase stays disabled.
        if (maxCount <= 1) {
            TextView tip2 = (TextView) findViewById(R.id.super_result_tip1);
            tip2.setText(R.string.super_confirm_one_coupon);

            TextView tip3 = (TextView) findViewById(R.id.super_tip_select_verifynum);
            tip3.setVisibility(View.GONE);

            btnIncrease.setEnabled(false);

        }

        // Decrease is disabled in every case because the count starts at 1, its lower bound.
        btnDecrease.setEnabled(false);

        verifyNumInput = (EditText) findViewById(R.id.verifynum);
        verifyNumInput.setText("1");
        verifyNumInput.setSelection(verifyNumInput.getText().toString().length()); //将光标移至文字末尾

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void decrease(View view) {

        int num;
        // Text that is not an integer, such as an empty field, makes the tap do nothing.
        try {
            num = Integer.parseInt(verifyNumInput.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        int num_left = num - 1;
        // Typed text can be out of range, so the new value is checked again. With maxCount 5, "1"
        // gives 0 and "9" gives 8, and both leave the field unchanged; "-2147483648" minus 1 wraps
        // to Integer.MAX_VALUE and is rejected too.
        if (num_left < 1 || num_left > maxCount) {
            return;
        }
        // Example: "3" with maxCount 5 gives 2, which keeps decrease enabled and enables increase.
        if (num_left == 1) {
            btnDecrease.setEnabled(false);
        }
        if (num_left < maxCount) {
            btnIncrease.setEnabled(true);
        }

        verifyNumInput.setText("" + num_left);
        verifyNumInput.setSelection(verifyNumInput.getText().toString().length()); //将光标移至文字末尾

        AnalyticsTracker.track(AnalyticsTracker.COUPON_VERIFY_CONFIRM_REDUCE);

    }

    public void increase(View view) {
        int num;
        try {
            num = Integer.parseInt(verifyNumInput.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        // Integer.MAX_VALUE plus 1 wraps to a negative number, which the lower-bound check
        // rejects.
        int num_right = num + 1;
        if (num_right < 1 || num_right > maxCount) {
            return;
        }
        // Example: "4" with maxCount 5 gives 5, which enables decrease and disables increase; a
        // typed "0" gives 1, which is accepted but leaves decrease as it was.
        if (num_right > 1) {
            btnDecrease.setEnabled(true);
        }
        if (num_right == maxCount) {
            btnIncrease.setEnabled(false);
        }

        verifyNumInput.setText("" + num_right);
        verifyNumInput.setSelection(verifyNumInput.getText().toString().length()); //将光标移至文字末尾

        AnalyticsTracker.track(AnalyticsTracker.COUPON_VERIFY_CONFIRM_PLUS);
    }


    @SuppressWarnings("unchecked")
    public void consume(View view) {
        int num;
        try {
            num = Integer.parseInt(verifyNumInput.getText().toString());
        } catch (NumberFormatException e) {
            KeyboardUtils.showError(this, "请选择正确的消费张数");
            return;
        }

        // The count is checked here as well because the field can be edited directly, so the
        // buttons alone do not hold it within 1..maxCount.
        if (num < 1 || num > maxCount) {
            KeyboardUtils.showError(this, "请选择正确的消费张数");
            return;
        }


        // The key "verifynum" is the one onCreateLoader reads back.
        Bundle couponNum = new Bundle();
        couponNum.putInt("verifynum", num);

        startLoader(couponNum, verifyCallbacks);

        AnalyticsTracker.track(AnalyticsTracker.COUPON_VERIFY_CONFIRM_CONSUME);
    }

    public void cancel(View view) {
        AnalyticsTracker2.track(null,
                "superverifypage", null, "verifycancelbutton", null);
        ActivityUtils.hideKeyboard(verifyNumInput);

        // Source 1 returns to the scan screen; anything else, including the default 0, goes to
        // MainActivity.
        Intent intent = new Intent(this, couponSource == 1 ? ScanToVerifyActivity.class : MainActivity.class);
        startNewActivity(intent, true);

        AnalyticsTracker.track(AnalyticsTracker.COUPON_VERIFY_CONFIRM_CANCEL);
    }

}
