/*
 * Shows a WeChat login QR code and reacts as a presenter reports progress on it. onCreate applies
 * the theme, inflates the layout, finds the views and builds the progress dialog, and only then
 * creates WXScanLoginPresenterImpl with this activity as its view. The presenter drives the screen
 * through the view callbacks: loading on and off, the QR image bytes to decode and show, the
 * scanned notice, and the final auth code, which goes to WXApiUtils before the activity closes.
 * Pause and destroy are forwarded to the presenter. Each method first offers the call to
 * PatchProxy and returns early if it is taken.
 */
package com.meituan.epassport.libcore.modules.wxloginbyscan;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.libcore.wxapi.WXApiUtils;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

/**
 * 微信扫码二维码
 */
public class EPassportWXScanLoginActivity extends AppCompatActivity implements WXScanLoginView {

    static {
        PaladinResolver.register("2f8da407c74dbfbc31238d4547848888");
    }

    /**
     * Static, so a single value is shared by every instance, and passed to each PatchProxy check
     * in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView scanImage;

    private ImageView scanStatusIcon;

    private TextView tipsView;

    /**
     * Built once in initDialog and then only shown or dismissed through showProgress, which relies
     * on it being non-null.
     */
    private ProgressDialog progressDialog;

    /**
     * Assigned at the end of onCreate, so it stays null if that body is skipped; onPause,
     * onDestroy and onAuthFinish check for null before using it.
     */
    private WXScanLoginPresenter loginPresenter;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "8bd658a023b28cff701cc8023b08e97f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "8bd658a023b28cff701cc8023b08e97f");
            return;
        }
        super.onCreate(savedInstanceState);
        // Only a theme value other than -1 is applied, and it is set before setContentView so the
        // inflated layout uses it.
        if (ThemeConfig.getThemeRes() != -1) {
            setTheme(ThemeConfig.getThemeRes());
        }
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        this.supportRequestWindowFeature(1);
        this.setContentView(PaladinResolver.resolve(R.layout.epassport_wx_scan_login_layout));
        initView();
        initDialog();
        // Created last because its callbacks touch the views and the dialog that initView and
        // initDialog have just prepared.
        loginPresenter = new WXScanLoginPresenterImpl(this);
    }

    // 初始化布局
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "79ad00bc5b22a304c043362e7ce63644", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "79ad00bc5b22a304c043362e7ce63644");
            return;
        }
        scanImage = (ImageView) findViewById(R.id.wx_scan_image);
        // The activity is captured under its own name so the back-arrow handler can pass it to
        // PatchProxy and ActivityUtils2.
        final EPassportWXScanLoginActivity this_ = this;
        final SimpleActionBar actionBar = (SimpleActionBar) this.findViewById(R.id.scan_action_bar);
        actionBar.setLeftImage(view -> {
            if (PatchProxy.isSupport(new Object[] { view }, this_, EPassportWXScanLoginActivity.changeQuickRedirect, false, "498e0091e54355dbc59dfc9dbb1d25ec", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[] { view }, this_, EPassportWXScanLoginActivity.changeQuickRedirect, false, "498e0091e54355dbc59dfc9dbb1d25ec");
                return;
            }
            // If ActivityUtils2 reports the activity as invalid, the back arrow does nothing
            // instead of calling finish.
            if (ActivityUtils2.isActivityInvalid(this_)) {
                return;
            }
            this_.finish();
        });
        scanStatusIcon = (ImageView) findViewById(R.id.scan_status_icon);
        tipsView = (TextView) findViewById(R.id.scan_tips);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "cec1b81ebbc4c0cfa3321517da4093d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "cec1b81ebbc4c0cfa3321517da4093d2");
            return;
        }
        super.onPause();
        if (loginPresenter != null) {
            loginPresenter.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "4d21ab29bf066f81ef4a7cdeb33cbfc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "4d21ab29bf066f81ef4a7cdeb33cbfc7");
            return;
        }
        // The dialog is dismissed before super.onDestroy so it is not left attached to the
        // activity's window as it is torn down.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        if (loginPresenter != null) {
            loginPresenter.destroy();
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "009f73ed7e99c4253348d7e5b34b76a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "009f73ed7e99c4253348d7e5b34b76a1");
            return;
        }
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "352f38862a99bf039dd853c41b16e5ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "352f38862a99bf039dd853c41b16e5ba");
            return;
        }
        showProgress(false);
    }

    public void getWXCodeFail() {

    }

    @Override
    public void onAuthGotQrcode(final String path, final byte[] imgBuf) {
        if (PatchProxy.isSupport(new Object[] { path, imgBuf }, this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "51736e4a63cd30fd4f0dcfefdbc62c06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { path, imgBuf }, this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "51736e4a63cd30fd4f0dcfefdbc62c06");
            return;
        }
        // The spinner is closed first so the QR image and tips are not hidden behind it.
        hideLoading();

        // Default Options decode the image at full size. getPicFromBytes returns null for null
        // bytes, and decodeByteArray returns null for data it cannot decode, so the image view may
        // be set to no image.
        final Bitmap bitmap = this.getPicFromBytes(imgBuf, new BitmapFactory.Options());
        this.scanImage.setVisibility(View.VISIBLE);
        this.scanImage.setImageBitmap(bitmap);
        this.tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQrcodeScanned() {
        if (PatchProxy.isSupport(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "7fb04237c1de5a1b88ea9e14ef1cd8da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "7fb04237c1de5a1b88ea9e14ef1cd8da");
            return;
        }
        // Confirms the scan both as a short toast and in the tips text, and reveals the status
        // icon beside the code.
        Toast.makeText(this, "扫码成功", Toast.LENGTH_SHORT).show();
        this.tipsView.setText("微信扫描二维码成功");
        this.scanStatusIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
        if (PatchProxy.isSupport(new Object[] { errCode, authCode }, this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "e4ace95239f5c0f51a037e5b5a0d6e0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { errCode, authCode }, this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "e4ace95239f5c0f51a037e5b5a0d6e0f");
            return;
        }
        // The presenter is told that auth has ended first. The auth code then goes to
        // WXApiUtils.handleAuthResult with this activity, and the screen closes.
        if (loginPresenter != null) {
            loginPresenter.finishAuth();
        }
        WXApiUtils.handleAuthResult(this, authCode);
        this.finish();
    }

    /**
     * Null bytes give null. With bytes, the whole array from offset 0 to bytes.length is decoded,
     * with opts when they are given and plain defaults when opts is null.
     */
    private Bitmap getPicFromBytes(final byte[] bytes, final BitmapFactory.Options opts) {
        if (PatchProxy.isSupport(new Object[] { bytes, opts }, this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "9a78bae2ca2476f207e09f07039689fd", 4611686018427387904L)) {
            return (Bitmap)PatchProxy.accessDispatch(new Object[] { bytes, opts }, this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "9a78bae2ca2476f207e09f07039689fd");
        }
        if (bytes != null) {
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }

    private void initDialog() {
        if (PatchProxy.isSupport(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "5dc56b9234267326ace09791bb949873", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "5dc56b9234267326ace09791bb949873");
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        // The back key can cancel the dialog, but a tap outside it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(this.getString(R.string.epassport_dialog_loading));
    }

    private void showProgress(final boolean isShow) {
        if (PatchProxy.isSupport(new Object[] { new Byte((byte)(isShow ? 1 : 0)) }, this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "86b6bb6fcc0817c642baf917457d5e9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { new Byte((byte)(isShow ? 1 : 0)) }, this, EPassportWXScanLoginActivity.changeQuickRedirect, false, "86b6bb6fcc0817c642baf917457d5e9a");
            return;
        }
        // Nothing is shown or dismissed once the activity is finishing, since showing a dialog on
        // a closing window can fail.
        if (this.isFinishing()) {
            return;
        }
        // The isShowing checks make repeated calls harmless; for example, showLoading twice shows
        // the dialog once, and hideLoading with no dialog on screen does nothing.
        if (isShow && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
        else if (!isShow && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }
}
