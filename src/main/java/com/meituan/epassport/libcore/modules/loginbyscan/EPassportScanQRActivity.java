/*
 * Runs a camera code scanner for scan-to-login and hands each decoded code to a ScanQRPresenter.
 * handleDecodeResult parses the text as JSON into an APPScanCodeBean, keeps its unique id and uuid
 * in fields, and calls appScan with the SDK token; text that fails to parse goes to handleRawCode
 * instead. The presenter reports back through showLoading, hideLoading, appScanSuccess,
 * appScanFail and invalidQrCode. On success the kept ids go to EPassportScanConfirmLoginActivity
 * as unique_id and uuid extras and this screen finishes. On failure, scanning restarts.
 */
package com.meituan.epassport.libcore.modules.loginbyscan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;

import com.google.gson.Gson;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.google.zxing.client.android.Result;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.libcore.modules.model.APPScanCodeBean;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportScanQRActivity extends BaseCaptureActivity implements ScanQRView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ProgressDialog progressDialog;
    private ScanQRPresenter loginPresenter;
    /**
     * Kept between appScan and appScanSuccess because the success callback takes no arguments;
     * each parsed scan overwrites both fields.
     */
    private String uniqueId;
    private String uuid;

    static {
        PaladinResolver.register("117ca87ab541d01afb00b06cc039cf0f");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5f42b8afe8b2d4b135da3684c5aacc9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5f42b8afe8b2d4b135da3684c5aacc9c");
            return;
        }
        // Called before super.onCreate because Android requires window features to be requested
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Created after the base capture setup and given this activity as its view.
        loginPresenter = new ScanQRPresenterImpl(this);
        initDialog();
    }

    private void initDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d187559ef3edad4ad2ab63114c338278", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d187559ef3edad4ad2ab63114c338278");
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }


    @Override
    public void handleDecodeResult(Result obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "0bd367ee1d2450deb9f159ef346daaeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "0bd367ee1d2450deb9f159ef346daaeb");
            return;
        }
        // A missing or empty result restarts the preview through restartPreviewAfterDelay(100), so
        // scanning simply continues.
        if (obj == null || TextUtils.isEmpty(obj.getText())) {
            restartPreviewAfterDelay(100);
        } else {
            // A fresh Gson instance is built for each decode.
            Gson gson = new Gson();
            APPScanCodeBean appScanCodeBean;
            try {
                // Text that is not valid JSON throws here and takes the raw-code path below, so
                // ids from an earlier scan are left untouched.
                appScanCodeBean = gson.fromJson(obj.getText(), APPScanCodeBean.class);
            } catch (Exception e) {
                // Not a JSON scan code; let the presenter handle the raw text
                loginPresenter.handleRawCode(obj.getText());
                return;
            }
            // A null bean or a missing presenter restarts the preview with the same delay used for
            // an empty result.
            if (appScanCodeBean == null || loginPresenter == null) {
                restartPreviewAfterDelay(100);
                return;
            }
            uniqueId = appScanCodeBean.getUniqueId();
            uuid = appScanCodeBean.getUuid();
            // The token is read at decode time and sent with the two ids just parsed.
            String token = EPassportSDK.getInstance().getToken(this);
            loginPresenter.appScan(token, uniqueId, uuid);
        }

    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public void invalidQrCode(String uuid) {
        if (PatchProxy.isSupport(new Object[]{uuid}, this, changeQuickRedirect, false, "152d055899910539f25ecccb07daad44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uuid}, this, changeQuickRedirect, false, "152d055899910539f25ecccb07daad44");
            return;
        }
        // Shows a fixed warning message and closes the scanner.
        ToastUtils2.showWarningToast(this, "无效二维码，请重新扫描");
        finish();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee0dee236a616a8ca7fa4c935e1aa0fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee0dee236a616a8ca7fa4c935e1aa0fc");
            return;
        }
        // The isShowing guard means repeated showLoading calls show the dialog only once.
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2256cdd908f9a45ea3950f0f754b160b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2256cdd908f9a45ea3950f0f754b160b");
            return;
        }
        // Likewise, hideLoading does nothing when the dialog is not showing.
        if (!progressDialog.isShowing()) {
            return;
        }
        progressDialog.dismiss();
    }

    @Override
    public void appScanSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "657ac86b7c3c55cadca023c0569fccd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "657ac86b7c3c55cadca023c0569fccd0");
            return;
        }
        // The extra keys must match the ones EPassportScanConfirmLoginActivity reads in its
        // initData.
        Intent intent = new Intent(this, EPassportScanConfirmLoginActivity.class);
        intent.putExtra("unique_id", uniqueId);
        intent.putExtra("uuid", uuid);
        startActivity(intent);
        // Finishing here means leaving the confirm screen does not return to the scanner.
        finish();
    }

    @Override
    public void appScanFail(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "1e5b31191783dbba5bfe0fe40d2c7fc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "1e5b31191783dbba5bfe0fe40d2c7fc9");
            return;
        }
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            // Only a ServerException with code 12001 shows its message; every other failure is
            // silent.
            if (serverException.code == 12001) {
                ToastUtils2.showToast(this, serverException.message);
            }
        }
        // Scanning resumes after 500, a longer delay than the 100 used for an unreadable scan.
        restartPreviewAfterDelay(500);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6324d10a1f80413ff28ecb5d88812c38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6324d10a1f80413ff28ecb5d88812c38");
            return;
        }
        super.onPause();
        // Guarded because loginPresenter is set only at the end of onCreate.
        if (loginPresenter != null) {
            loginPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c671e1fd31e3ca85d43a27837e59d306", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c671e1fd31e3ca85d43a27837e59d306");
            return;
        }
        super.onDestroy();
        if (loginPresenter != null) {
            // The same null guard applies here, and the call runs after the framework's own
            // destroy handling.
            loginPresenter.onDestroy();
        }
    }
}
