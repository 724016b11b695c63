/*
 * Shows the outcome of a quick coupon verification. onCreate binds the views, then either seeds
 * fixed sample values or goes straight to loadData, which reads the result on a worker thread. The
 * worker first reads the launch URI's query parameters when fromSource is 1, and otherwise falls
 * back to a response object in the intent extras. It then builds the headline and the spaced
 * coupon-code list and signals a handler that copies those fields into the views. The public
 * fields are the hand-off between the worker and the handler. One button opens the verification
 * record and the other closes the screen.
 */
package com.dianping.tuan.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.sankuai.meituan.merchant.R;

import unnamed.ActivityHandler2;
import unnamed.ArrayUtils;
import unnamed.DisplayUtils7;
import unnamed.ScreenUtils2;

/**
 * 快捷验证结果页
 */
public class QuickVerifyResultActivity extends MerchantActivity implements View.OnClickListener {

    public LinearLayout dealIdContainer;
    public LinearLayout consumePriceContainer;
    public LinearLayout discountContainer;
    public TextView dealIdView;
    public TextView dealTitleView;
    public TextView resultDescView;
    public TextView resultCodeView;
    public Button seeConsumeButton;
    public Button goVerifyButton;
    public View resultIconView;
    public TextView consumePriceView;
    public TextView discountInfoView;
    public String transactionIdText;
    public String serialNumbersText;
    public String[] serialNumbers;
    public String resultMessage;
    public String verifyInfoTitle;
    public String jumpUrl;
    public String totalAmount;
    public String discountInfoText;
    public ActivityHandler2 uiHandler;
    public DPObject verifyResponse;
    /**
     * Set only on the URI path; on the intent-extra path it stays false, so the ID row is shown.
     */
    public Boolean isTransactionIdEmpty = false;

    static {
        com.meituan.android.paladin.a.c(1209484942337741367L);
    }

    /**
     * 查看验券记录
     */
    private void openVerifyRecord() {
        // The record page opens from jumpUrl when that is non-empty, else from the fixed
        // verifyrecord scheme.
        finish();
        startActivity(!TextUtils.isEmpty(jumpUrl) ? jumpUrl : "dpmer://verifyrecord");
    }

    /**
     * 加载测试数据
     */
    private void loadTestData() {
        // Because serialNumbers is already non-null, loadData skips the intent extras unless the
        // launch URI carries fromSource 1. No amount, discount or message is set, so those rows
        // stay hidden and the count message is used.
        this.serialNumbers = new String[]{"4558675118", "4558675119"};
        this.transactionIdText = "983547363";
        this.verifyInfoTitle = "券ID：";
        loadData();
    }


    /**
     * 初始化视图
     */
    private void initView() {
        seeConsumeButton = (Button) findViewById(R.id.see_consume);
        goVerifyButton = (Button) findViewById(R.id.go_verify);
        resultDescView = (TextView) findViewById(R.id.result_desc);
        resultCodeView = (TextView) findViewById(R.id.result_code);
        dealIdContainer = (LinearLayout) findViewById(R.id.deal_id_container);
        dealIdView = (TextView) findViewById(R.id.deal_id);
        dealTitleView = (TextView) findViewById(R.id.deal_title);
        resultIconView = findViewById(R.id.result_icon);
        consumePriceContainer = (LinearLayout) findViewById(R.id.consume_price_container);
        discountContainer = (LinearLayout) findViewById(R.id.discount_container);
        consumePriceView = (TextView) findViewById(R.id.consume_price);
        discountInfoView = (TextView) findViewById(R.id.discount_info);
        seeConsumeButton.setOnClickListener(this);
        goVerifyButton.setOnClickListener(this);
    }


    /**
     * Puts a space after the 4th and after the 8th original character, e.g. "4558675118" becomes
     * "4558 675118" (length 11 > 9), then "4558 6751 18". Input of 4 or fewer characters is
     * unchanged, and null gives "", which later counts as an empty transaction ID.
     */
    public String formatCouponCode(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(str);
        if (stringBuilder.length() > 4) {
            stringBuilder.insert(4, " ");
            if (stringBuilder.length() > 9) {
                stringBuilder.insert(9, " ");
            }
        }
        return stringBuilder.toString();
    }


    public void loadData() {
        // Built before the worker starts so that the worker's sendEmptyMessage at the end has a
        // target; it reads the fields the worker filled and ignores the message contents.
        uiHandler = new ActivityHandler2(this) {
            @Override
            public void processMessage(Message msg) {
                dealIdContainer.setVisibility(isTransactionIdEmpty ? View.GONE : View.VISIBLE);
                dealIdView.setText(transactionIdText);
                dealTitleView.setText(verifyInfoTitle);
                // With codes present the list and message are shown; with none, the icon switches
                // to the warning drawable and only the message is shown.
                if (!ArrayUtils.isEmpty(serialNumbers)) {
                    resultDescView.setText(resultMessage);
                    resultCodeView.setText(serialNumbersText);
                    final View descContent = findViewById(R.id.desc_content);
                    // Posted so it runs after layout, when descContent.getHeight() is measured
                    // rather than 0.
                    descContent.post(new Runnable() {
                        public void run() {
                            int screenContentHeight = ScreenUtils2.getScreenHeight(QuickVerifyResultActivity.this);
                            int statusBarHeight = ScreenUtils2.getStatusBarHeight(getWindow())
                                    + DisplayUtils7.dpToPx(QuickVerifyResultActivity.this, 185.0F);//加上状态栏
                            // If the screen height minus the description height is below the
                            // status bar plus 185 dp, the description is capped. For example, a
                            // 1920 px screen, a 60 px bar and 555 px for 185 dp give 615; a 1400
                            // px description leaves 520 < 615, so its height becomes 1305.
                            if (screenContentHeight - descContent.getHeight() < statusBarHeight) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenContentHeight - statusBarHeight);
                                findViewById(R.id.desc_content).setLayoutParams(layoutParams);
                            }
                        }
                    });
                } else {
                    resultIconView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.purchase_warning));
                    resultDescView.setText(resultMessage);
                }
                // Each optional row is shown only when its text is non-empty and is hidden
                // otherwise.
                if(!TextUtils.isEmpty(totalAmount)){
                    consumePriceView.setText(totalAmount);
                    consumePriceContainer.setVisibility(View.VISIBLE);
                } else {
                    consumePriceContainer.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(discountInfoText)){
                    discountInfoView.setText(discountInfoText);
                    discountContainer.setVisibility(View.VISIBLE);
                } else {
                    discountContainer.setVisibility(View.GONE);
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty unless a source supplies one; only a non-empty value replaces the
                // computed headline.
                String successMsg = "";
                Uri uri = getIntent().getData();
                if (uri != null) {
                    try {
                        // Any exception here is printed and swallowed, leaving whatever fields
                        // were already set. If serialNumbers is still null, the intent extras are
                        // tried next.
                        Uri params = uri;
                        // fromSource 为 1 时从链接参数中取结果
                        if (params.getQueryParameter("fromSource") != null &&
                                params.getQueryParameter("fromSource").equals("1")) {
                            successMsg = params.getQueryParameter("successMsg");
                            verifyInfoTitle = params.getQueryParameter("verifyInfoTitle");
                            transactionIdText = formatCouponCode(params.getQueryParameter("transactionId"));
                            jumpUrl = params.getQueryParameter("jumpUrl");
                            totalAmount = params.getQueryParameter("totalAmount");
                            discountInfoText = params.getQueryParameter("discountInfo");
                            serialNumbers = splitSerialNumbers(params.getQueryParameter("successSerialNumberList"));
                            // formatCouponCode turns a missing parameter into "", so absence
                            // counts as empty here.
                            isTransactionIdEmpty = transactionIdText == null || transactionIdText.length() == 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //链接中没有券编号时，从 intent 中取参数
                if (serialNumbers == null){
                    verifyResponse = getIntent().getParcelableExtra("superverifyresponse");
                    if (verifyResponse != null){
                        successMsg = verifyResponse.B("successMsg");
                        totalAmount= verifyResponse.B("totalAmount");
                        discountInfoText = verifyResponse.B("discountInfo");
                        serialNumbers = verifyResponse.D("SuccessSerialNumberList");
                        // A non-empty VerifyInfoDetails is shown as-is with its own title.
                        // Otherwise the "dealid" extra is formatted and shown under a fixed
                        // deal-ID title.
                        if (!TextUtils.isEmpty(verifyResponse.B("VerifyInfoDetails"))){
                            transactionIdText = verifyResponse.B("VerifyInfoDetails");
                            verifyInfoTitle = verifyResponse.B("VerifyInfoTitle");
                        } else {
                            verifyInfoTitle = "套餐ID：";
                            transactionIdText = formatCouponCode(getIntent().getStringExtra("dealid"));
                        }
                    } else {
                        // With neither source available the screen closes, and the return skips
                        // the handler message, so no view is filled.
                        showShortToast("缺少必要参数");
                        finish();
                        return;
                    }
                }


                // One code gives the singular message; n codes give the "共 n 张" count. Codes are
                // joined by a blank line, e.g. two codes become "4558 6751 18\n\n4558 6751 19". A
                // null or empty array gives the zero-count message.
                if (!ArrayUtils.isEmpty(serialNumbers)) {
                    if (serialNumbers.length == 1) {
                        resultMessage = "券消费成功";
                    } else {
                        resultMessage = "共 " + serialNumbers.length + " 张券消费成功";
                    }
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
                    for (int i = 0; i < serialNumbers.length; i++) {
                        if (i == serialNumbers.length - 1) {
                            spannableStringBuilder.append(formatCouponCode(serialNumbers[i]));
                        } else {
                            spannableStringBuilder.append(formatCouponCode(serialNumbers[i]) + "\n\n");
                        }
                    }
                    serialNumbersText = spannableStringBuilder.toString();
                } else {
                    resultMessage = "共 0 张券消费成功";
                }
                if (!TextUtils.isEmpty(successMsg))
                    resultMessage = successMsg;

                uiHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        if (view == seeConsumeButton) {
            openVerifyRecord();
        } else if (view == goVerifyButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // A schemetest parameter of 1 swaps real input for the sample values.
        if (this.getIntParam("schemetest") == 1) {
            loadTestData();
        } else {
            loadData();
        }
    }

    /**
     * Uses String.split, so "a,b," gives two elements because trailing empty strings are dropped,
     * and a null argument throws NullPointerException.
     */
    public String[] splitSerialNumbers(String str) {
        return str.split(",");
    }

    @Override
    public void onSetContentView() {
        setContentView(com.meituan.android.paladin.a.d(R.layout.quick_verify_result_activity));
    }
}
