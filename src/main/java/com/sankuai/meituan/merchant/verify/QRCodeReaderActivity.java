package com.sankuai.meituan.merchant.verify;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.client.android.Result;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.fast.media.qrcode.BaseQrCodeActivity;

import unnamed.BillsApi;
import unnamed.TaskRunner;
import unnamed.UiUtil;

/**
 * 扫码验券: scans a coupon code with the camera and looks it up at the current poi. A coupon of this
 * app goes on to SuperConfirmActivity (coupon_source 1, so its cancel comes back here); a coupon
 * that must be verified in the partner app gets VerifyDialogTask's dialog; a failed lookup shows
 * its message and scanning goes on.
 */
public class QRCodeReaderActivity extends BaseQrCodeActivity {

    /** The reader on screen, which VerifyDialogTask shows its dialog over; null once destroyed. */
    public static QRCodeReaderActivity activeInstance;

    /**
     * True while a scanned code is being looked up or its dialog is open; further scans are
     * ignored until it is cleared (VerifyDialogTask clears it when its dialog closes).
     */
    boolean scanHandled;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activeInstance = this;
    }

    @Override
    public void onDestroy() {
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onScanResult(Result result) {
        // Decoding stops after each result; it is started again so the next code can be read.
        restartPreviewAfterDelay(1000);
        if (scanHandled || result == null || TextUtils.isEmpty(result.getText())) {
            return;
        }
        scanHandled = true;
        verify(result.getText().replace(" ", ""));
    }

    private void verify(final String code) {
        TaskRunner.execute(new AsyncTask<Void, Void, JSONResult<SuperVerify>>() {
            @Override
            protected JSONResult<SuperVerify> doInBackground(Void... params) {
                return BillsApi.verifyCoupon(UiUtil.getPoiId(), code, true, 0);
            }

            @Override
            protected void onPostExecute(JSONResult<SuperVerify> result) {
                onVerified(result, code);
            }
        });
    }

    void onVerified(JSONResult<SuperVerify> result, String code) {
        if (isFinishing()) {
            return;
        }
        SuperVerify superVerify = result.getObject();
        if (!result.isSuccess() || superVerify == null) {
            MTToast.error(this, TextUtils.isEmpty(result.getErrorMsg()) ? "验券失败" : result.getErrorMsg()).show();
            scanHandled = false;
            return;
        }
        if (!TextUtils.isEmpty(superVerify.getShowMsg()) || !TextUtils.isEmpty(superVerify.getShowButtonText())
                || !TextUtils.isEmpty(superVerify.getDianpingDownloadUrl())) {
            // A coupon of the partner app: its dialog offers to verify it there.
            runOnUiThread(new VerifyDialogTask(this, superVerify, code));
            return;
        }
        Intent intent = new Intent(this, SuperConfirmActivity.class);
        intent.putExtra("coupon_verify", superVerify);
        intent.putExtra("coupon_code", code);
        intent.putExtra("coupon_source", 1);
        startActivity(intent);
        finish();
    }
}
