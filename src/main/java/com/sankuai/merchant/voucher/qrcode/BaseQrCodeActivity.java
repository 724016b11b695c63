/*
 * Base screen for QR scanning that hosts a BarCodeScannerFragment declared in the subclass's
 * layout and serves as that fragment's ScanCallback. onCreate finds the fragment and places the
 * toolbar over the camera preview. It then calls the subclass's initCustomView, so subclasses can
 * already use setBottomView there. onResume registers the callback again and clears the fragment's
 * stop flag, so one new scan can be delivered each time the screen comes back. setBottomView and
 * setStop pass through to the fragment and do nothing when it is absent.
 */
package com.sankuai.merchant.voucher.qrcode;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.voucher.R;
import com.sankuai.merchant.voucher.zxing.BarCodeScannerFragment;
import com.sankuai.merchant.voucher.zxing.ScanCallback;

public abstract class BaseQrCodeActivity extends BaseActivity implements ScanCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate from the layout, and onCreate throws if it is missing, so it is non-null
     * once onCreate has returned.
     */
    protected BarCodeScannerFragment mScannerFragment;

    public BaseQrCodeActivity() {
        // PatchProxy guard, repeated in every method: when a redirect is registered for the
        // method, the call is dispatched to it, and where a return follows, the original body is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39a08a5f19113723fb316965e5e7af1f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39a08a5f19113723fb316965e5e7af1f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "68dad95f1278d4ad024e63f32ce26be6", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "68dad95f1278d4ad024e63f32ce26be6", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        ((CoordinatorLayout.LayoutParams) getContentView().getLayoutParams()).setBehavior(null);
        // Raised above its siblings and given a fixed background color so it draws on top of the
        // preview that now lies beneath it.
        getToolbar().bringToFront();
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_4C4C4C));
        mScannerFragment = (BarCodeScannerFragment) getSupportFragmentManager().findFragmentById(R.id.qrdecoderview);
        // Precondition for every subclass: its layout must contain the scanner fragment under
        // qrdecoderview.
        if (mScannerFragment == null) {
            throw new RuntimeException("You must include voucher_common_scan_layout in your layout.xml");
        }
        // Called last so that subclass code finds mScannerFragment already set.
        initCustomView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac0109d24f8e3aa64db23428f3571f19", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac0109d24f8e3aa64db23428f3571f19", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (mScannerFragment != null) {
            // The fragment sets its stop flag when it hands over a result, and clearing the flag
            // here allows exactly one further result per resume.
            mScannerFragment.setCallback(this);
            setStop(false);
        }
    }

    public void setBottomView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "14cb1d2793e5a20aad1790b532d92dc4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "14cb1d2793e5a20aad1790b532d92dc4", new Class[]{View.class}, Void.TYPE);
        } else if (mScannerFragment != null) {
            mScannerFragment.addCustomView(view);
        }
    }

    public void setStop(boolean stopped) {
        if (PatchProxy.isSupport(new Object[]{new Byte(stopped ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e51d0abc092f8e552b1b09d7e1cd58a8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(stopped ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e51d0abc092f8e552b1b09d7e1cd58a8", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (mScannerFragment != null) {
            mScannerFragment.setStop(stopped);
        }
    }

    public abstract void initCustomView();
}
