package com.zxingfragmentlib;

import android.view.View;

import com.google.zxing.Result;
import com.sankuai.merchant.qrcode.ScanResultListener;

/**
 * The scanner fragment of the zxing fragment library, on the app's own camera scanner
 * ({@link com.sankuai.merchant.qrcode.BarCodeScannerFragment}): a decoded code goes to the scan
 * listener once, and the next only after scanning is enabled again.
 */
public class BarCodeScannerFragment extends com.sankuai.merchant.qrcode.BarCodeScannerFragment {

    public void setScanListener(final BarCodeScanListener listener) {
        if (listener == null) {
            setResultListener(null);
            return;
        }
        setResultListener(new ScanResultListener() {
            @Override
            public void onScanResult(Result result) {
                listener.handleResult(result);
            }
        });
    }

    /** While disabled, decoded codes are not handed to the listener. */
    public void setScanEnabled(boolean enabled) {
        setScanResultSent(!enabled);
    }

    /** Lays the view over the camera preview. */
    public void setOverlayView(View overlayView) {
        addCustomView(overlayView);
    }
}
