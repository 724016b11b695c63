/*
 * Base activity for scan screens. It styles the toolbar, finds the BarCodeScannerFragment declared
 * in its layout and fails fast if it is missing, then lets the subclass build its own views.
 * Subclasses implement ScanResultListener and initCustomView. On each resume the activity
 * registers itself as the fragment's listener and reopens result delivery through setStop(false).
 */
package com.sankuai.merchant.qrcode;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.baseui.BaseActivity;

public abstract class BaseQrCodeActivity extends BaseActivity implements ScanResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null once onCreate finishes, since onCreate throws when the fragment is missing.
     */
    protected BarCodeScannerFragment mScannerFragment;

    /**
     * Called at the end of onCreate, after mScannerFragment is found, so subclasses can pass their
     * views to setBottomView from here.
     */
    public abstract void initCustomView();

    public BaseQrCodeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3be2c55cd15862c6651f99cdef19069", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3be2c55cd15862c6651f99cdef19069", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "5e32b323addaa6d444eb0bd8aac77de0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "5e32b323addaa6d444eb0bd8aac77de0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        ((CoordinatorLayout.LayoutParams) getContentView().getLayoutParams()).setBehavior((CoordinatorLayout.Behavior) null);
        getToolbar().bringToFront();
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_4C4C4C));
        getToolbar().setTitleColor(getResources().getColor(R.color.color_FFFFFF));
        getToolbar().setNavigationIcon(R.mipmap.platform_titlebar_back_icon_white);
        // The layout must declare the fragment with id qrdecoderview; without it onCreate throws
        // and initCustomView never runs.
        this.mScannerFragment = (BarCodeScannerFragment) getSupportFragmentManager().findFragmentById(R.id.qrdecoderview);
        if (this.mScannerFragment == null) {
            throw new RuntimeException("You must include voucher_common_scan_layout in your layout.xml");
        }
        initCustomView();
    }

    /**
     * Forwards to the fragment's addCustomView, which ignores a null view or a container not yet
     * bound.
     */
    public void setBottomView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bf61c034c2c682b27016d171bfbbc3a0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bf61c034c2c682b27016d171bfbbc3a0", new Class[]{View.class}, Void.TYPE);
        } else if (this.mScannerFragment != null) {
            this.mScannerFragment.addCustomView(view);
        }
    }

    /**
     * true marks a result as already sent, so later decodes are not passed to this activity; false
     * lets the next one through.
     */
    public void setStop(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4a2b2cc2bd8374eb7b34d332fb4dcc08", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4a2b2cc2bd8374eb7b34d332fb4dcc08", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.mScannerFragment != null) {
            this.mScannerFragment.setScanResultSent(z);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02863f12c32d2d6f67d3f6ae2033042e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02863f12c32d2d6f67d3f6ae2033042e", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Because the listener is registered and the gate cleared on every resume, the first
        // decode after returning to this screen is delivered even if an earlier result had closed
        // the gate.
        if (this.mScannerFragment != null) {
            this.mScannerFragment.setResultListener(this);
            setStop(false);
        }
    }
}
