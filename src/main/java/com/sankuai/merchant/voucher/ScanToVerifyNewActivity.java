/*
 * Scans QR codes from the camera and verifies the decoded text as a coupon code through
 * CouponVerifyDelegate. onCreate first shows a toast and finishes when no store id is available,
 * then attaches the delegate with a LoadingView2 whose callbacks drive this activity's loading
 * dialog and camera preview. Each scan result records the input method and passes the text to the
 * delegate. onDestroy clears the delegate's callback and drops it, so later scan results are
 * ignored.
 */
package com.sankuai.merchant.voucher;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.client.android.Result;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.LoadingDialogFactory;
import com.sankuai.merchant.platform.fast.media.qrcode.BaseQrCodeActivity;

import unnamed.CouponVerifyDelegate;
import unnamed.LoadingView2;
import unnamed.UiUtils;
import unnamed.ToastUtils;
import unnamed.MerchantStatistics;

public class ScanToVerifyNewActivity extends BaseQrCodeActivity {
    static {
        com.meituan.android.paladin.a.c(-5041579418886402739L);
    }

    /**
     * At most one dialog is held at a time, because showing a new one dismisses the previous one
     * first.
     */
    public BaseDialog progressDialog;
    public CouponVerifyDelegate verifyHelper;

    private void checkPoiData() {// 判断poiId是否为空，没有poi信息的不能使用该功能
        if (TextUtils.isEmpty(UiUtils.getPoiId())) {
            ToastUtils.showToast(this, getString(R.string.voucher_wrong_poi_data_tips));
            finish();
        }
    }

    public void hideProgressDialog() {
        // Skipped once the activity is finishing; nulling the field keeps a second call from
        // dismissing the same dialog again.
        if (!this.isFinishing() && this.progressDialog != null) {
            this.progressDialog.dismissAllowingStateLoss();
            this.progressDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPoiData();
        verifyHelper = new CouponVerifyDelegate();
        // The delegate's callbacks map onto this activity: hide dismisses the dialog, show
        // restarts the camera preview after 100 ms so another code can be scanned, and getProgress
        // always reports 1.
        verifyHelper.attach(this, new LoadingView2() {
            @Override
            public void hide() {
                ScanToVerifyNewActivity.this.hideProgressDialog();
            }

            @Override
            public int getProgress() {
                return 1;
            }

            @Override
            public void show() {
                restartPreviewAfterDelay(100L);
            }

            @Override
            public void showProgressDialog(String message) {
                ScanToVerifyNewActivity.this.showProgressDialog(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback before dropping the reference stops the delegate from calling back
        // into a destroyed activity.
        if (verifyHelper != null) {
            verifyHelper.clearCallback();
            verifyHelper = null;
        }
    }

    @Override
    public boolean isPhotoPickEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        // Page info is set before super.onResume, and the scan event log is sent after it on every
        // resume.
        MerchantStatistics.setPageInfo("merchant", this, "c_fivtj1w6");
        super.onResume();
        MerchantStatistics.sendEventLog("coupon_qrcode_scan", "coupon_qrcode_scan", null, "coupon_qrcode_scan", null, null);
    }

    @Override
    public void onScanResult(Result result) {
        // A null delegate means onDestroy has run, so the result is ignored.
        if (verifyHelper != null) {
            // Records input method 1 before passing the decoded text to the delegate.
            UiUtils.saveInputMethod(1);
            verifyHelper.verifyCode(result.getText());
            MerchantStatistics.sendEventLog("coupon_qrcode_success", "coupon_qrcode_success", null, "coupon_qrcode_success", null, null);
        }
    }

    /**
     * Does nothing once the activity is finishing; otherwise it dismisses any current dialog
     * before creating the new one.
     */
    public void showProgressDialog(String message, boolean show) {
        if (!this.isFinishing()) {
            hideProgressDialog();
            this.progressDialog = LoadingDialogFactory.createLoadingDialog(this, message, show);
        }
    }

    /**
     * Single-argument form used by the delegate callback; it passes false as the second flag.
     */
    public void showProgressDialog(String message) {
        this.showProgressDialog(message, false);
    }
}
