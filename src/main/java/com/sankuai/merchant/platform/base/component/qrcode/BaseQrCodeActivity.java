/*
 * Hosts a barcode scanner fragment that subclasses place in their own layout; this activity
 * registers itself as the fragment's scan listener. onCreate inflates the layout from getLayoutId
 * and looks up the fragment by R.id.qrdecoderview. It fails fast when the fragment is absent, then
 * calls initViews, so subclasses can rely on scannerFragment there. Every onResume re-registers
 * the listener and switches scanning off, so scanning stays off until setScanEnabled(true) is
 * called.
 */
package com.sankuai.merchant.platform.base.component.qrcode;

import android.os.Bundle;
import android.view.View;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.zxingfragmentlib.BarCodeScannerFragment;
import com.zxingfragmentlib.BarCodeScanListener;

public abstract class BaseQrCodeActivity extends BaseActivity implements BarCodeScanListener {

    protected BarCodeScannerFragment scannerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The lookup must follow setContentView, since the fragment only exists once the layout is
        // inflated.
        scannerFragment = (BarCodeScannerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.qrdecoderview);
        if (scannerFragment == null) {
            throw new RuntimeException(
                    "You must include biz_common_scan_layout in your layout.xml");
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scannerFragment != null) {
            scannerFragment.setScanListener(this);  //设置监听
            // Runs on each resume, so scanning enabled before a pause has to be enabled again
            // afterwards.
            setScanEnabled(false); //设置是否可用
        }
    }

    /**
     * 设置 overlay view*
     */
    protected void setOverlayView(View overlayView) {
        if (scannerFragment != null) {
            scannerFragment.setOverlayView(overlayView); //设置叠层UI
        }
    }

    /**
     * 启用或者禁用扫码行为*
     */
    public void setScanEnabled(boolean enabled) {
        if (scannerFragment != null) {
            scannerFragment.setScanEnabled(enabled);
        }
    }

    protected abstract void initViews();


    protected abstract int getLayoutId();

}
