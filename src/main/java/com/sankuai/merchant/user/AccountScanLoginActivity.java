/*
 * Scans QR codes for login. A scan whose text begins with "http" or "merchant" is opened as a URI
 * and the scanner closes. Any other text is parsed as JSON into APPScanCodeBean, and its ids are
 * sent with the current token to the login presenter. On onScanSuccess the ids go to
 * AccountScanConfirmLoginActivity as extras and this screen finishes. Empty or unparseable scans
 * and reported errors restart the camera preview so scanning continues.
 */
package com.sankuai.merchant.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;

import com.google.zxing.client.android.Result;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.thirdparty.model.APPScanCodeBean;
import com.sankuai.merchant.platform.fast.media.qrcode.BaseQrCodeActivity;

import unnamed.EventListener4;
import unnamed.JsonUtils7;
import unnamed.LoginPresenterImpl;
import unnamed.ScanLoginView;
import unnamed.ToastUtils6;
import unnamed.UriRouter;

public class AccountScanLoginActivity extends BaseQrCodeActivity implements ScanLoginView {

    public EventListener4 loginPresenter;
    public ProgressDialog loadingDialog;
    public String uniqueId;
    public String uuid;

    private void initLoadingDialog() {
        // Indeterminate dialog that back can cancel but a touch outside cannot.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage("加载中......");
    }

    @Override
    public boolean isPhotoPickEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this comes
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        loginPresenter = new LoginPresenterImpl(this);
        initLoadingDialog();
    }

    @Override
    public void onScanResult(Result result) {
        if (result == null || TextUtils.isEmpty(result.getText())) {
            // Blank results resume scanning after 100 ms.
            restartPreviewAfterDelay(100);
            return;
        }
        // The prefix test is case-sensitive, and "https" also matches "http".
        if (result.getText().startsWith("http") || result.getText().startsWith("merchant")) {
            UriRouter.openUriString(this, result.getText());
            finish();
        } else {
            try {
                APPScanCodeBean appScanCodeBean = JsonUtils7.fromJson(result.getText(), APPScanCodeBean.class);
                if (appScanCodeBean == null || loginPresenter == null) {
                    restartPreviewAfterDelay(100);
                    return;
                }
                uniqueId = appScanCodeBean.getUniqueId();
                uuid = appScanCodeBean.getUuid();
                loginPresenter.onEvent(EPassportSdkManager.getToken(), uniqueId, uuid);
            } catch (Exception e) {
                // Any exception from parsing or the presenter call resumes scanning after 500 ms.
                restartPreviewAfterDelay(500);
            }
        }
    }

    @Override
    public void onScanSuccess() {
        Intent intent = new Intent(this, AccountScanConfirmLoginActivity.class);
        // These keys are the ones AccountScanConfirmLoginActivity falls back to when its URI lacks
        // the ids.
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("uuid", uuid);
        startActivity(intent);
        finish();
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof ServerException) {
            if (((ServerException) throwable).code == 12001) {
                ToastUtils6.showTextSafely(this, ((ServerException) throwable).message);
            }
        }
        // Every error resumes scanning; only server code 12001 also shows a message.
        restartPreviewAfterDelay(500);
    }

    @Override
    public void hideLoading() {
        // Both loading methods check isShowing first, so repeated calls do nothing extra.
        if (!loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return null;
    }
}
