/*
 * Lets a merchant choose how many coupons of one deal to redeem, then redeems them in two server
 * steps. onCreate reads the deal and receipt counts from the launching intent, or fixed sample
 * values in test mode, and fills the screen. The plus and minus buttons and a text watcher keep
 * verifyCount near 1..maxVerifyCount. Pressing consume validates the count and posts a check
 * request; its response supplies the script for a Picasso confirmation dialog, whose submit
 * button, a rendering error or a failed check posts the actual verify request. The verify response
 * opens either the success screen, with receipt printing and a serial-number upload, or the error
 * screen, and this activity then finishes.
 */
package com.dianping.tuan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.rx.PicassoSubscriber;
import com.dianping.picassocontroller.vc.PicassoVCInput;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.PoiWifiUploader;
import unnamed.ValidationFailureLogger;
import unnamed.VerifyPrintHelper;

public class QuickVerifyReceiptActivity extends MerchantActivity implements View.OnClickListener {
    public Button addButton;
    public Button consumeButton;
    public EditText countInput;
    public TextView descView;
    public DPObject dealInfo;
    public String dealName;
    public String dealPrice;
    public Button subButton;
    /**
     * Non-null only while the check request is in flight; the response callbacks match requests by
     * identity against this field, so it is cleared once handled or aborted.
     */
    public CacheableResource checkVerifyRequest;
    public DPObject receiptInfo;
    /**
     * Same role as checkVerifyRequest, for the verify request.
     */
    public CacheableResource superVerifyRequest;
    /**
     * Coupons chosen for this redemption; it starts at 1 and is sent as verifycount with both
     * requests.
     */
    public int verifyCount;
    /**
     * Per-redemption limit, read from VerifyReceiptCount; totalCount, from TotalReceiptCount, only
     * shapes the description text and decides whether the count description is shown.
     */
    public int maxVerifyCount;
    public int totalCount;
    public String serialNumber;
    public TextView priceView;
    public String noticeMsg;
    public TextView titleView;
    public int unitCount;
    /**
     * Taken from the verifytype intent extra (-1 when absent) and passed on to the verify request
     * and the failure log.
     */
    public int verifyType;
    public TextWatcher countWatcher;

    public QuickVerifyReceiptActivity() {
        this.unitCount = 1;
        this.verifyCount = 1;
        // Runs on every edit of countInput once setupView attaches it, including edits made by
        // refreshCountView's own setText.
        this.countWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                    final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                    final int count) {
                int v = 0;
                try {
                    v = Integer.valueOf(s.toString());
                } catch (final Exception e) {
                    // non-numeric input counts as 0
                }
                // The equality test ends the loop started by refreshCountView: its setText fires
                // this callback again with the value just stored, which then only moves the
                // cursor. Example with maxVerifyCount 10: typing 15 stores 10, shows the limit
                // toast and rewrites the field to 10; the second callback sees 10 == verifyCount
                // and stops.
                if (v != verifyCount) {
                    verifyCount = v;
                    // A blank field or a value below 1 is stored as is and only warned about;
                    // submitVerifyCount blocks it later.
                    if (verifyCount < 1) {
                        showShortToast("最少验证1张券");
                    } else if (verifyCount > maxVerifyCount) {
                        verifyCount = maxVerifyCount;
                        showShortToast("最多验证" + maxVerifyCount + "张券");
                    }
                    QuickVerifyReceiptActivity.this.refreshCountView();
                } else {
                    QuickVerifyReceiptActivity.this.countInput.setSelection(QuickVerifyReceiptActivity.this.countInput.getText().length());
                }
            }
        };
    }

    /**
     * Binds the views and routes all three buttons to onClick; it runs before the test-mode branch
     * in onCreate, so both setupView paths can use these fields.
     */
    private void initView() {
        this.countInput = (EditText) this.findViewById(R.id.count);
        this.addButton = (Button) this.findViewById(R.id.add);
        this.subButton = (Button) this.findViewById(R.id.sub);
        this.consumeButton = (Button) this.findViewById(R.id.consume);
        this.priceView = (TextView) this.findViewById(R.id.deal_price);
        this.titleView = (TextView) this.findViewById(R.id.deal_title);
        this.descView = (TextView) this.findViewById(R.id.deal_desc);

        this.addButton.setOnClickListener(this);
        this.subButton.setOnClickListener(this);
        this.consumeButton.setOnClickListener(this);
    }

    private void setupView() {
        this.priceView.setText(this.dealPrice);
        this.titleView.setText(this.dealName);

        // A single-coupon receipt hides the count description and never attaches the watcher, so
        // verifyCount keeps its initial 1 unless the buttons change it.
        if (this.totalCount == 1) {
            this.findViewById(R.id.num_desc).setVisibility(View.GONE);
        } else {
            // A non-empty noticeMsg parameter replaces the built sentence; the built one appends
            // the per-redemption limit only when totalCount exceeds maxVerifyCount, as with the
            // demo values 30 and 10.
            if (TextUtils.isEmpty(this.noticeMsg)) {
                final SpannableStringBuilder ssb = new SpannableStringBuilder("顾客该套餐共 " + this.totalCount + " 张可验证,请选择本次消费的张数");
                if (totalCount > maxVerifyCount) {
                    ssb.append(",单次验券最多 " + maxVerifyCount + " 张");
                }
                this.descView.setText(ssb);
            } else {
                this.descView.setText(this.noticeMsg);
            }
            this.refreshCountView();

            // Attached after refreshCountView so that the first setText does not run the watcher.
            this.countInput.addTextChangedListener(this.countWatcher);

        }
    }


    static {
        com.meituan.android.paladin.a.c(-8115934686309232094L);
    }

    /**
     * Posts the pre-check with the account credentials, chosen count, serial number and shop id
     * string; the result comes back through onRequestFinish or onRequestFailed.
     */
    private void requestCheckVerify() {
        this.checkVerifyRequest = this.mapiPost("https://api.merchant.example/mtuangou/app/mcheckverifyinfo.mp",
                this, "edper", this.accountService().getEdper(),
                "customerid",
                this.accountService().getCustomerId() + "", "usertype", this.accountService().getUserType() + "", "verifycount", this.verifyCount + "",
                "serialnumber", this.serialNumber, "shopidstr", this.shopConfig().j());
        this.mapiService().exec(this.checkVerifyRequest, this);
        showProgressDialog("加载中...");
    }

    private void submitVerifyCount() {
        try {
            // Re-parses the field so the submitted count matches what is shown; anything
            // unparsable, below 1 or above maxVerifyCount stops here with a toast and no request.
            this.verifyCount = Integer.parseInt(countInput.getText().toString());
        } catch (Exception e) {
            showShortToast("请输入正确的张数");
            return;
        }
        if (this.verifyCount < 1) {
            showShortToast("最少验证1张券");
            return;
        } else if (this.verifyCount > maxVerifyCount) {
            showShortToast("最多验证" + maxVerifyCount + "张券");
            return;
        }
        requestCheckVerify();
    }

    private void requestSuperVerify() {
        // Posts the real redemption; unlike the check it sends the serial under serialno and adds
        // verifytype.
        this.superVerifyRequest = this.mapiPost("https://api.merchant.example/mtuangou/app/mnewsuperverify.mp",
                this, "edper", this.accountService().getEdper(),
                "customerid",
                this.accountService().getCustomerId() + "", "usertype", this.accountService().getUserType() + "", "verifycount", this.verifyCount + "",
                "serialno", this.serialNumber, "verifytype", verifyType + "", "shopidstr", this.shopConfig().j());
        this.mapiService().exec(this.superVerifyRequest, this);
        this.showProgressDialog("正在验证...");
    }

    // fixed sample data used when the activity is opened with schemetest=1
    private void setupDemoData() {
        maxVerifyCount = 10;
        totalCount = 30;
        this.serialNumber = "4558675118";
        dealPrice = "200";
        dealName = "优惠券";
        this.setupView();
    }

    private void refreshCountView() {
        // With maxVerifyCount 10, a count of 10 disables plus and a count of 1 disables minus;
        // this is what keeps onClick's plain increment and decrement inside 1..maxVerifyCount.
        this.addButton.setEnabled(this.verifyCount < this.maxVerifyCount);
        this.subButton.setEnabled(this.verifyCount > 1);
        // Once the watcher is attached, this setText re-enters it a single time with an unchanged
        // value.
        this.countInput.setText(verifyCount + "");
        this.countInput.setSelection(countInput.getText().length());
    }

    public void showPicassoDialog(String jsContent) {

        // Not cancelable, so the dialog closes only through cancel, submit or a rendering error.
        final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).create();
        dialog.show();

        final Window window = dialog.getWindow();
        window.setContentView(com.meituan.android.paladin.a.d(R.layout.alert_picasso_view));
        final PicassoView picassoView = (PicassoView) window.findViewById(R.id.picasso_view);

        final PicassoVCInput vcInput = new PicassoVCInput();
        // Fixed size in which the script is laid out.
        vcInput.width = 258;
        vcInput.height = 118;
        vcInput.jsContent = jsContent;
        vcInput.computeObservable(this).subscribe(new PicassoSubscriber<PicassoVCInput>() {
            @Override
            public void onNext(PicassoVCInput picassoInput) {
                // The view is painted only when the computation produced a result.
                if (picassoInput.hasResult) {
                    picassoView.paintPicassoInput(vcInput);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A rendering failure skips confirmation and redeems at once.
                dialog.dismiss();
                requestSuperVerify();
            }
        });

        window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel ends the flow with nothing sent; the count stays as chosen for another
                // attempt.
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestSuperVerify();
            }
        });
    }

    @Override
    public void onClick(final View v) {
        // No range checks here; the bounds rely on refreshCountView having disabled the button at
        // each limit.
        if (v == this.addButton) {
            ++this.verifyCount;
            this.refreshCountView();
        } else if (v == this.subButton) {
            --this.verifyCount;
            this.refreshCountView();
        } else if (v == this.consumeButton) {
            this.submitVerifyCount();
        }
    }


    @Override
    public void onSetContentView() {
        this.setContentView(com.meituan.android.paladin.a.d(R.layout.quick_verify_receipt_activity));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
        // schemetest=1 fills fixed sample values and returns before any intent data is read, so no
        // receipt object is needed.
        final int test = this.getIntParam("schemetest");
        if (test == 1) {
            this.setupDemoData();
            return;
        }
        this.receiptInfo = (DPObject) this.getIntent().getParcelableExtra("dealreceiptinfo");
        verifyType = this.getIntent().getIntExtra("verifytype", -1);

        // Without the receipt object the screen cannot be filled, so it shows an error toast and
        // closes.
        if (this.receiptInfo == null) {
            this.showShortToast("系统错误，请联系客服");
            this.finish();
            return;
        }
        this.dealInfo = this.receiptInfo.z("SimpleDealInfo");
        maxVerifyCount = receiptInfo.v("VerifyReceiptCount");
        totalCount = receiptInfo.v("TotalReceiptCount");
        this.serialNumber = this.getStringParam("serialno");
        // Both the deal object and a non-empty serialno parameter are required, since the requests
        // and result intents use them.
        if (this.dealInfo == null || TextUtils.isEmpty(serialNumber)) {
            showShortToast("没有可验券号");
            finish();
            return;
        }
        dealPrice = dealInfo.B("DealPrice");
        this.dealName = this.dealInfo.B("DealShortName");
        // An empty or missing noticeMsg makes setupView build its own description.
        noticeMsg = getStringParam("noticeMsg");
        this.setupView();
    }

    @Override
    public void onProgressDialogCancel() {
        // Both the check request and the verify request are aborted here, so a cancelled check
        // does not open the dialog.
        if (this.checkVerifyRequest != null) {
            // The final true is passed to every abort; clearing the field afterwards makes any
            // late callback for that request match neither branch in the handlers.
            this.mapiService().abort(this.checkVerifyRequest, this, true);
            this.checkVerifyRequest = null;
        }
        if (this.superVerifyRequest != null) {
            this.mapiService().abort(this.superVerifyRequest, this, true);
            this.superVerifyRequest = null;
        }
    }

    @Override
    public void onRequestFailed(final CacheableResource request, final MsgResponse response) {
        if (request == this.superVerifyRequest) {
            // The log records the request parameters, with edper reduced to set or empty, plus the
            // server message.
            ValidationFailureLogger.logFailure(request.url(),
                    "customerid:" + this.accountService().getCustomerId()
                            + " usertype:" + this.accountService().getUserType()
                            + " shopid:" + this.shopConfig().i()
                            + " verifycount:" + this.verifyCount
                            + " serialno:" + this.serialNumber
                            + " verifytype:" + this.verifyType
                            + " edper:" + (TextUtils.isEmpty(this.accountService().getEdper()) ? "empty" : "set")
                    , response.message().content());
            this.dismissDialog();
            this.superVerifyRequest = null;
            // The server message is handed to the error result screen, then this activity closes.
            final Intent lResult = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://quickverifyresulterror"));
            lResult.putExtra("error", response.message().content());
            this.startActivity(lResult);
            this.finish();
        } else if (request == checkVerifyRequest) {
            // A failed check is not shown to the user; it skips the confirmation dialog and goes
            // straight to the verify request.
            dismissDialog();
            checkVerifyRequest = null;
            requestSuperVerify();
        }
    }

    @Override
    public void onRequestFinish(final CacheableResource request, final MsgResponse response) {
        if (request == this.superVerifyRequest) {
            this.dismissDialog();
            this.superVerifyRequest = null;
            DPObject dpSuperverifyInfo = (DPObject) response.result();
            String[] successSerialNumber = null;
            String totalAmount = "";
            // A null result leaves no success list and an empty totalAmount, which skips printing
            // but still opens the success screen.
            if (dpSuperverifyInfo != null) {
                successSerialNumber = dpSuperverifyInfo.D("SuccessSerialNumberList");
                totalAmount = dpSuperverifyInfo.B("totalAmount");
            }
            // Printing and the upload happen only when at least one serial number was redeemed.
            if (successSerialNumber != null && successSerialNumber.length > 0) {
                // Prints with the deal object read from receiptInfo again, the response's
                // totalAmount and its success list, with a final argument of 1.
                VerifyPrintHelper.printRepeatedly(
                        receiptInfo != null ? receiptInfo.z("SimpleDealInfo") : null,
                        totalAmount,
                        this,
                        dpSuperverifyInfo.D("SuccessSerialNumberList"),
                        1
                );

                // The serial number is placed unquoted inside the JSON array text.
                PoiWifiUploader.upload(this, "{\"couponIDs\": [" + this.serialNumber + "]}");
            }
            // The result screen receives the whole response and the deal id, or an empty string
            // when dealInfo is null, as in test mode.
            final Intent lResult = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://quickverifyresult"));
            lResult.putExtra("superverifyresponse", dpSuperverifyInfo);
            lResult.putExtra("dealid", this.dealInfo != null ? dealInfo.v("DealId") + "" : "");
            this.startActivity(lResult);
            this.finish();
        } else if (request == checkVerifyRequest) {
            dismissDialog();
            checkVerifyRequest = null;
            // The check response is cast to DPObject. Its "content" string, or null when there is
            // no result, becomes the body of the confirmation dialog.
            final DPObject checkResult = (DPObject) response.result();
            // A null content value is passed to the dialog as its script unchanged.
            String content = checkResult != null ? checkResult.B("content") : null;
            showPicassoDialog(content);
        }
    }

}
