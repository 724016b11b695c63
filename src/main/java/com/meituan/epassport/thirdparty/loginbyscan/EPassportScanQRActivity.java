/*
 * Runs a camera QR scanner through BaseCaptureActivity and turns a decoded code into a scan-login
 * request. The code's text is parsed as JSON into APPScanCodeBean, and its uniqueId and uuid are
 * sent with the SDK token to ScanLoginPresenter.scanLogin. The presenter reports back through
 * showLoading/hideLoading and onLoginSuccess/onLoginFailure. Success opens
 * EPassportScanConfirmLoginActivity with the two IDs as extras and closes the scanner; failure
 * restarts the preview so the user can scan again. The IDs are kept in fields between the scan and
 * the success callback, and onPause and onDestroy pass on to the presenter when it exists.
 */
package com.meituan.epassport.thirdparty.loginbyscan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;

import com.google.gson.Gson;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.client.android.Result;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.thirdparty.model.APPScanCodeBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;
import com.sankuai.meituan.merchant.R;

public class EPassportScanQRActivity extends BaseCaptureActivity implements IEPassportScanLoginView {
    /**
     * Hot-patch hook: each method first asks PatchProxy whether a replacement exists for its key
     * and, if so, forwards its arguments to it and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ProgressDialog progressDialog;
    private IScanLoginPresenter presenter;
    private String uniqueId;
    private String uuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "016f7a1aefc67c9842bd3f21471682f7", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "016f7a1aefc67c9842bd3f21471682f7");
            return;
        }
        // Requested before super.onCreate, because Android accepts window features only before
        // content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        presenter = new ScanLoginPresenter(this);
        initProgressDialog();
    }

    private void initProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5149e503608b99254fd71b2dee83717", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5149e503608b99254fd71b2dee83717");
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    @Override
    public void handleDecodeResult(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "28dbca746922658e3902924284614a76", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "28dbca746922658e3902924284614a76");
            return;
        }
        // A null or empty decode is not treated as an error: scanning resumes after 100 ms and the
        // page stays open.
        if (result == null || TextUtils.isEmpty(result.getText())) {
            restartPreviewAfterDelay(100L);
            return;
        }
        final Gson gson = new Gson();
        APPScanCodeBean scanCodeBean;
        // Gson throws on text it cannot read as this bean, for example a plain URL. That path
        // closes the page instead of rescanning.
        try {
            scanCodeBean = gson.fromJson(result.getText(), APPScanCodeBean.class);
        } catch (Exception e) {
            handleInvalidQrCode(result.getText());
            return;
        }
        // A null bean, such as from whitespace-only text, restarts the preview in the same way as
        // an empty decode.
        if (scanCodeBean == null || presenter == null) {
            restartPreviewAfterDelay(100L);
        } else {
            // Kept in fields because onLoginSuccess runs later and must pass these same values on
            // to the confirm page.
            uniqueId = scanCodeBean.getUniqueId();
            uuid = scanCodeBean.getUuid();
            presenter.scanLogin(EPassportSdkManager.getToken(), uniqueId, uuid);
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84c565a503908099aa2b02a78836a0e5", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84c565a503908099aa2b02a78836a0e5");
            return;
        }
        // Guard so repeated showLoading calls do not show the dialog again.
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1360b4804ea63e191d1dc0b45ac0795a", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1360b4804ea63e191d1dc0b45ac0795a");
            return;
        }
        // Guard so hideLoading is harmless when nothing is showing.
        if (!progressDialog.isShowing()) {
            return;
        }
        progressDialog.dismiss();
    }

    @Override
    public void onLoginSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d605ca232a5bb6835b059170c6666a77", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d605ca232a5bb6835b059170c6666a77");
            return;
        }
        // The extra keys must match the ones EPassportScanConfirmLoginActivity.readIntentExtras
        // reads. finish() removes the scanner, so going back does not return to it.
        Intent intent = new Intent(this, EPassportScanConfirmLoginActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("uuid", uuid);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginFailure(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "2abd7f2b182d7d8f8ad9c9a1c6faf142", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "2abd7f2b182d7d8f8ad9c9a1c6faf142");
            return;
        }
        // Only server code 12001 shows its message; every other failure, including non-server
        // errors, restarts the preview without a toast.
        if (e instanceof ServerException) {
            ServerException exception = (ServerException) e;
            if (exception.code == 12001) {
                ToastUtils2.showToast(this, exception.message);
            }
        }
        // Waits 500 ms, longer than the 100 ms used after an empty decode.
        restartPreviewAfterDelay(500L);
    }

    public void handleInvalidQrCode(String qrCode) {
        if (PatchProxy.isSupport(new Object[]{qrCode}, this, changeQuickRedirect, false, "c754d602e00a6281d4c37edbdc6119a7", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{qrCode}, this, changeQuickRedirect, false, "c754d602e00a6281d4c37edbdc6119a7");
            return;
        }
        // Shows the fixed invalid-code message and closes the scanner rather than resuming the
        // preview.
        ToastUtils2.showToastWithoutView(this, "无效二维码，请重新扫描");
        finish();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a86a0ec177bc0830ff838653a3db97a0", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a86a0ec177bc0830ff838653a3db97a0");
            return;
        }
        super.onPause();
        // presenter is set in onCreate; the null check only covers a patched onCreate that did not
        // set it.
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61c9b2e530739300c8c8478b46d5e891", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61c9b2e530739300c8c8478b46d5e891");
            return;
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

}
