/*
 * Verifies coupon codes read by a camera barcode scanner. initViews places the toolbar over the
 * content and binds the BarCodeScannerFragment with id qrdecoderview, failing at once if the
 * layout lacks it. onResume registers this activity as the fragment's ScanResultCallback and calls
 * setStop(false). Each decoded Result reaches the inherited verifyCode through onScanResult, and
 * cancelling the confirm dialog calls setStop(false) again.
 */
package com.sankuai.merchant.voucher;

import android.support.design.widget.CoordinatorLayout;

import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.annotation.ActivityUrl;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.media.qrcode.BarCodeScannerFragment;
import com.sankuai.merchant.platform.fast.media.qrcode.ScanResultCallback;

@ActivityUrl
public class ScanToVerifyActivity extends BaseVerifyActivity implements ScanResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null only before initViews, which throws instead of leaving it null, so the null checks
     * below guard calls made before that point.
     */
    protected BarCodeScannerFragment mScannerFragment;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.voucher_activity_scan_to_verify;
    }

    /**
     * 1 marks scanning; the manual entry screen returns 0.
     */
    @Override
    public int getVerifyType() {
        return 1;
    }

    /**
     * No intent data is read here, so codes arrive only from the scanner.
     */
    @Override
    public void initData() {
    }

    /**
     * Clears the content view's CoordinatorLayout behavior, which requires its layout params to be
     * CoordinatorLayout.LayoutParams or the cast throws, then brings the toolbar to the front so
     * it draws over the content.
     */
    @Override
    public void initViews() {
        // Each PatchProxy.isSupport check asks whether a patch replaces this method; if so,
        // accessDispatch runs the patch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f34e889949d89d8089ef494b65acebe2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f34e889949d89d8089ef494b65acebe2");
            return;
        }
        ((CoordinatorLayout.LayoutParams) getContentView().getLayoutParams()).setBehavior(null);
        setTitleText(getString(R.string.voucher_scan_verify_title));
        // The toolbar is recolored for the dark scanning screen: dark background, white title and
        // a white back icon.
        getToolbar().bringToFront();
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_4C4C4C));
        getToolbar().setTitleColor(getResources().getColor(R.color.color_FFFFFF));
        getToolbar().setNavigationIcon(R.mipmap.platform_titlebar_back_icon_white);
        this.mScannerFragment = (BarCodeScannerFragment) getSupportFragmentManager().findFragmentById(R.id.qrdecoderview);
        if (this.mScannerFragment == null) {
            throw new RuntimeException("You must include voucher_activity_scan_to_verify in your layout.xml");
        }
    }

    @Override
    public void onConfirmDialogCancelClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56ebd91f4cce2e73fca2a747726f4899", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56ebd91f4cce2e73fca2a747726f4899");
        } else {
            // Cancelling the confirm dialog makes the same setStop(false) call that onResume
            // makes.
            setStop(false);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b6560c05e1075cd907c054295e390bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b6560c05e1075cd907c054295e390bf");
            return;
        }
        AnalyticsTracker.logPageView("merchant", this, "c_fivtj1w6");
        super.onResume();
        // The callback is registered again on every resume, and the scan event below is logged on
        // every resume, not only the first.
        if (this.mScannerFragment != null) {
            this.mScannerFragment.setScanResultCallback(this);
            setStop(false);
        }
        AnalyticsTracker.logEvent("coupon_qrcode_scan", "coupon_qrcode_scan", null, "coupon_qrcode_scan", null, null);
    }

    /**
     * Passes the flag straight to the fragment's setResultDelivered, and does nothing before the
     * fragment is bound.
     */
    public void setStop(boolean stop) {
        if (PatchProxy.isSupport(new Object[]{new Byte(stop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d1afd4d09683db936f133b914e2d112d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(stop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d1afd4d09683db936f133b914e2d112d");
        } else if (this.mScannerFragment != null) {
            this.mScannerFragment.setResultDelivered(stop);
        }
    }

    @Override
    public void onScanResult(Result result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "3af4d88bdb444527033acf06469c0775", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "3af4d88bdb444527033acf06469c0775");
        } else {
            // ZXing's Result.toString() returns the decoded text, which goes to verifyCode as is,
            // without the CouponCodeFormatter conversion the manual screen applies.
            verifyCode(result.toString());
            // Logged after verifyCode returns, once for each decoded result.
            AnalyticsTracker.logEvent("coupon_qrcode_success", "coupon_qrcode_success", null, "coupon_qrcode_success", null, null);
        }
    }
}
