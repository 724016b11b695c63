/*
 * Lets the user choose how many of the coupons in a SuperVerify to verify, then submits that
 * count. onCreate fills the deal fields from the intent extra and sets maxNum from its count.
 * decrease and increase move the number in verifyNumInput within 1..maxNum and switch the two
 * buttons to match. consume checks the text again and starts the loader in SuperConfirmActivity$1
 * with the count in a bundle. source, read from the intent, chooses where cancel goes and is
 * passed on to the result screen.
 */
package com.sankuai.meituan.merchant.verify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.main.MainActivity;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.UiUtil;

/**
 * 选择验证张数并提交验券的确认页面
 */
public class SuperConfirmActivity extends BaseActivity {
    EditText verifyNumInput;
    View decreaseButton;
    View increaseButton;
    /**
     * Upper bound for the count, from SuperVerify.getNum(); the lower bound is 1.
     */
    int maxNum;
    String couponCode;
    /**
     * When 1, cancel returns to QRCodeReaderActivity, otherwise to MainActivity; 0 if the extra is
     * missing.
     */
    int source;
    /**
     * Package-visible so the callback can read its own hash code back through this field when
     * freeing the loader.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<SuperVerify>> loaderCallback = new SuperConfirmActivity$1(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_super_confirm);

        increaseButton = findViewById(R.id.btn_increase);
        decreaseButton = findViewById(R.id.btn_decrease);

        Intent intent = getIntent();
        // onCreate dereferences this right away, so callers must put a SuperVerify under
        // "coupon_verify".
        SuperVerify superVerify = (SuperVerify) intent.getSerializableExtra("coupon_verify");
        couponCode = intent.getStringExtra("coupon_code");
        source = intent.getIntExtra("coupon_source", 0);

        TextView textView = (TextView) findViewById(R.id.deal_title);
        textView.setText(superVerify.getShortTitle());

        textView = (TextView) findViewById(R.id.deal_price);
        String price = "￥" + superVerify.getPrice();
        textView.setText(
                UiUtil.formatColoredText(R.string.super_confirm_price, price, R.color.text_stress));

        textView = (TextView) findViewById(R.id.deal_begindate);
        String beginDateStr = getResources().getString(R.string.super_confirm_begindate);
        String beginDate = String.format(beginDateStr, superVerify.getBeginTime());
        textView.setText(beginDate);

        textView = (TextView) findViewById(R.id.super_tip_coupon_num);
        maxNum = superVerify.getNum();
        textView.setText(UiUtil.formatColoredText(R.string.verify_superconfirm_tip1, maxNum, R.color.text_stress));
        // With 0 or 1 coupons there is nothing to choose: the tip text is replaced, the selection
        // hint is hidden and increase is disabled.
        if (maxNum <= 1) {
            textView = (TextView) findViewById(R.id.super_result_tip1);
            textView.setText(R.string.super_confirm_one_coupon);
            textView = (TextView) findViewById(R.id.super_tip_select_verifynum);
            textView.setVisibility(View.GONE);
            increaseButton.setEnabled(false);
        }
        // The count starts at 1, the minimum, so decrease starts disabled.
        decreaseButton.setEnabled(false);

        verifyNumInput = (EditText) findViewById(R.id.verifynum);
        verifyNumInput.setText("1");
        // Places the cursor after the text.
        verifyNumInput.setSelection(verifyNumInput.getText().toString().length());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void decrease(View v) {
        // The initial 1 is never used, since a parse failure returns.
        int verifyNum = 1;
        try {
            verifyNum = Integer.parseInt(verifyNumInput.getText().toString());
        } catch (NumberFormatException e) {
            //ignore
            return;
        }
        verifyNum--;
        // A step that leaves 1..maxNum is dropped: text "1" gives 0 and nothing changes; with
        // maxNum 3, a typed "5" gives 4 and is also dropped.
        if (verifyNum < 1 || verifyNum > maxNum) {
            return;
        }
        // Reaching 1 disables decrease, and anything under maxNum turns increase back on; with
        // maxNum 3, going from "3" to 2 enables it.
        if (verifyNum == 1) {
            decreaseButton.setEnabled(false);
        }
        if (verifyNum < maxNum) {
            increaseButton.setEnabled(true);
        }

        verifyNumInput.setText("" + verifyNum);
        verifyNumInput.setSelection(verifyNumInput.getText().toString().length());
        AnalyticsEvent.logEvent(AnalyticsEvent.COUPON_VERIFY_CONFIRM_REDUCE);
    }

    public void increase(View v) {
        int verifyNum = 1;
        try {
            verifyNum = Integer.parseInt(verifyNumInput.getText().toString());
        } catch (NumberFormatException e) {
            //ignore
            return;
        }
        verifyNum++;
        // Same bounds as decrease: with maxNum 3, "3" becomes 4 and is dropped.
        if (verifyNum < 1 || verifyNum > maxNum) {
            return;
        }
        // After a valid step the count is at least 2, so decrease comes on; reaching maxNum turns
        // increase off.
        if (verifyNum > 1) {
            decreaseButton.setEnabled(true);
        }
        if (verifyNum == maxNum) {
            increaseButton.setEnabled(false);
        }

        verifyNumInput.setText("" + verifyNum);
        verifyNumInput.setSelection(verifyNumInput.getText().toString().length());
        AnalyticsEvent.logEvent(AnalyticsEvent.COUPON_VERIFY_CONFIRM_PLUS);
    }

    public void consume(View v) {
        int verifyNum = 1;
        // The field can be edited by hand, so the button states alone do not guarantee a valid
        // count; bad or out-of-range text shows a toast and sends nothing.
        try {
            verifyNum = Integer.parseInt(verifyNumInput.getText().toString());
        } catch (NumberFormatException e) {
            UiUtil.showLongToast(this, "请选择正确的消费张数");
            return;
        }
        if (verifyNum < 1 || verifyNum > maxNum) {
            UiUtil.showLongToast(this, "请选择正确的消费张数");
            return;
        }
        Bundle b = new Bundle();
        b.putInt("verifynum", verifyNum);
        // The inherited startLoader gets the bundle that SuperConfirmActivity$1.onCreateLoader
        // reads "verifynum" from.
        startLoader(b, loaderCallback);
        AnalyticsEvent.logEvent(AnalyticsEvent.COUPON_VERIFY_CONFIRM_CONSUME);
    }

    public void cancel(View v) {
        // Leaves through startNewActivity with true, the same call the result handler uses.
        Intent intent = new Intent(this, source == 1 ? QRCodeReaderActivity.class : MainActivity.class);
        startNewActivity(intent, true);
        AnalyticsEvent.logEvent(AnalyticsEvent.COUPON_VERIFY_CONFIRM_CANCEL);
    }
}
